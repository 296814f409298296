/*
 * Holds chart layout settings plus per-series value ranges and value labels, prepared for a single
 * series at index 0. Every per-series array has length one, so an index of 1 or above throws
 * ArrayIndexOutOfBoundsException in the setters. The min and max arrays start at the extreme
 * doubles, and each setter copies its first real value into the matching slot of that series'
 * array in rangeByIndex, while later calls change only the live arrays. getLabel reads the label
 * map stored per series.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ChartSeries implements Serializable {
    /**
     * Maps a series index to a four-slot array of the first values set; the slot order is given
     * beside its initialisation below.
     */
    public final LinkedHashMap rangeByIndex;
    public final String[] seriesNames;
    public final double[] minY;
    public final double[] maxY;
    public final double[] minX;
    public final double[] maxX;
    public final LinkedHashMap valueLabels;
    public final int[] colors;
    public final int gridColor;
    public final Paint.Align[] xAlignments;
    public final Paint.Align[] yAlignments;
    public final ArrayList items;
    public final HashMap labelsByIndex;
    public final String serifName;

    /**
     * Style 0 is Typeface.NORMAL, so this is the plain serif face, shared by all instances.
     */
    public static final Typeface serifTypeface = Typeface.create(Typeface.SERIF, 0);
    public float axisTextSize;
    public float legendTextSize;
    public float lineWidth;
    public float titleSize;
    public float valueTextSize;
    public String title;
    public int labelCount;
    public int maxLabelLength;
    public int selectedIndex;
    public int pointCount;
    public boolean animated;
    public boolean clickable;
    public boolean showGrid;
    public boolean showLabels;
    public boolean showLegend;
    public int[] padding;

    public ChartSeries() {
        titleSize = 15.0f;
        serifName = serifTypeface.toString();
        axisTextSize = 10.0f;
        legendTextSize = 12.0f;
        showGrid = false;
        showLegend = false;
        items = new ArrayList();
        selectedIndex = 0;
        padding = new int[]{20, 30, 10, 20};
        animated = false;
        clickable = false;
        maxLabelLength = 15;
        title = "";
        valueTextSize = 12.0f;
        labelsByIndex = new HashMap();
        valueLabels = new LinkedHashMap();
        pointCount = 0;
        rangeByIndex = new LinkedHashMap();
        lineWidth = 3.0f;
        // Alpha 75 of 255 gives a translucent light grey.
        gridColor = Color.argb(75, 200, 200, 200);
        Paint.Align[] alignmentArr = {Paint.Align.CENTER};
        seriesNames = new String[1];
        xAlignments = new Paint.Align[1];
        yAlignments = new Paint.Align[1];
        colors = new int[1];
        minY = new double[1];
        maxY = new double[1];
        minX = new double[1];
        maxX = new double[1];
        colors[0] = -3355444;
        // Sentinels: any real minimum is below Double.MAX_VALUE and any real maximum is above its
        // negative, and the setters compare against these exact values to detect a first
        // assignment.
        minY[0] = Double.MAX_VALUE;
        maxY[0] = -1.7976931348623157E308d;
        minX[0] = Double.MAX_VALUE;
        maxX[0] = -1.7976931348623157E308d;
        // range entries: [0] minY, [1] maxY, [2] minX, [3] maxX
        rangeByIndex.put(0, new double[]{minY[0], maxY[0], minX[0], maxX[0]});
        seriesNames[0] = "";
        valueLabels.put(0, new HashMap());
        xAlignments[0] = alignmentArr[0];
        yAlignments[0] = Paint.Align.LEFT;
    }

    /**
     * Looks up the series' label map by boxed index, then the label by Double key. Returns null
     * when the value has no label, and throws NullPointerException for a series index with no map.
     * It is synchronized, unlike the setters.
     */
    public synchronized String getLabel(Double d, int i) {
        Map map;
        map = (Map) valueLabels.get(i);
        return (String) map.get(d);
    }

    /**
     * Example: the first setMaxY(5, 0) sets both maxY[0] and range slot 1 to 5. A later setMaxY(8,
     * 0) changes only maxY[0], so the range keeps 5.
     */
    public void setMaxY(double d, int i) {
        double[] values = maxY;
        if (values[i] == -1.7976931348623157E308d) {
            double[] range = (double[]) rangeByIndex.get(Integer.valueOf(i));
            range[1] = d;
        }
        maxY[i] = d;
    }

    /**
     * Follows the same first-value pattern as setMaxY, using range slot 0; the X setters use slots
     * 3 and 2.
     */
    public void setMinY(double d, int i) {
        double[] values = minY;
        if (values[i] == Double.MAX_VALUE) {
            double[] range = (double[]) rangeByIndex.get(Integer.valueOf(i));
            range[0] = d;
        }
        minY[i] = d;
    }

    public void setMaxX(double d, int i) {
        double[] values = maxX;
        if (values[i] == -1.7976931348623157E308d) {
            double[] range = (double[]) rangeByIndex.get(Integer.valueOf(i));
            range[3] = d;
        }
        maxX[i] = d;
    }

    public void setMinX(double d, int i) {
        double[] values = minX;
        if (values[i] == Double.MAX_VALUE) {
            double[] range = (double[]) rangeByIndex.get(Integer.valueOf(i));
            range[2] = d;
        }
        minX[i] = d;
    }
}
