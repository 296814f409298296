/*
 * Renderer tied to a radar chart. createHighlighter empties the shared buffer and reads values
 * from the chart, then ends with throw null, which raises a NullPointerException, so it never
 * returns a highlighter.
 */
package unnamed;

import com.github.mikephil.charting.charts.PieRadarChartBase;
import com.github.mikephil.charting.charts.RadarChart;

import java.util.ArrayList;

public final class RadarRenderer extends ChartRendererBase2 {
    public RadarRenderer(PieRadarChartBase chart) {
        super(chart);
    }

    @Override
    public final ChartRenderer2 createHighlighter() {
        ((ArrayList) this.buffer).clear();
        // The chart passed to the constructor must be a RadarChart, or this cast throws
        // ClassCastException.
        RadarChart radarChart = (RadarChart) ((PieRadarChartBase) this.chart);
        radarChart.B.getPhaseX();
        radarChart.B.getPhaseY();
        radarChart.w();
        throw null;
    }
}
