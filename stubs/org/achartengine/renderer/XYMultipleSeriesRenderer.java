// Stand-in for AChartEngine's XYMultipleSeriesRenderer, which no registry serves. Written from the
// app's calls: one renderer per series of the dataset, in the same order, and the grid switch.
package org.achartengine.renderer;

import java.util.ArrayList;

public class XYMultipleSeriesRenderer {
    public final ArrayList<XYSeriesRenderer> renderers = new ArrayList<>();
    public boolean showGrid = true;
}
