// Stand-in for AChartEngine's SeriesSelection, which no registry serves. Written from the app's
// calls: the data point nearest to the last touch (series index, point index, x and y value).
package org.achartengine.model;

public class SeriesSelection {
    public int sampleIndex;
    public int sampleCount;
    public double minValue;
    public double maxValue;
}
