// Stand-in for MPAndroidChart's AxisBase (no registry serves MPAndroidChart): labels and grid lines of one axis.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class AxisBase extends ComponentBase {

    private ValueFormatter valueFormatter;
    private DashPathEffect gridDashPathEffect;
    private boolean drawLimitLinesBehindData;

    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    /** The formatter set, or null: the chart then labels with the digits its label step needs. */
    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return gridDashPathEffect;
    }

    /** This stand-in draws no limit lines, so there are none to remove. */
    public void removeAllLimitLines() {
    }

    public void setDrawLimitLinesBehindData(boolean behind) {
        this.drawLimitLinesBehindData = behind;
    }

    public boolean isDrawLimitLinesBehindDataEnabled() {
        return drawLimitLinesBehindData;
    }
}
