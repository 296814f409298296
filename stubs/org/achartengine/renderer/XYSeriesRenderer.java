// Stand-in for AChartEngine's XYSeriesRenderer, which no registry serves. Written from the app's
// calls: how one series is drawn (line colour, legend entry and its text size).
package org.achartengine.renderer;

public class XYSeriesRenderer {
    public int color = 0xFF0000FF;
    public boolean showLegend = true;
    public float textSize = 12f;
}
