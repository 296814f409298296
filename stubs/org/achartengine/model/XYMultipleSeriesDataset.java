// Stand-in for AChartEngine's XYMultipleSeriesDataset, which no registry serves. Written from the
// app's calls: the series one chart draws.
package org.achartengine.model;

import java.util.ArrayList;

public class XYMultipleSeriesDataset {
    public final ArrayList<XYSeries> series = new ArrayList<>();

    public void addSeries(XYSeries s) {
        series.add(s);
    }
}
