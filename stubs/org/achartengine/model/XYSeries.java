// Stand-in for AChartEngine's XYSeries, which no registry serves. Written from the app's calls:
// a titled list of (x, y) points.
package org.achartengine.model;

import java.util.ArrayList;

public class XYSeries {
    public final String title;
    public final ArrayList<double[]> points = new ArrayList<>();

    public XYSeries(String title) {
        this.title = title;
    }

    public synchronized void addPoint(double x, double y) {
        points.add(new double[]{x, y});
    }

    public synchronized int getItemCount() {
        return points.size();
    }

    public synchronized double getX(int index) {
        return points.get(index)[0];
    }

    public synchronized double getY(int index) {
        return points.get(index)[1];
    }
}
