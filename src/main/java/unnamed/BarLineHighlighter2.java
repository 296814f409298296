/*
 * Builds highlight candidates for a bar-line chart: b gathers the entries of one series at a given
 * x and turns each into a ChartRenderer2 carrying its pixel position, while d compares points by
 * vertical distance alone.
 */
package unnamed;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.Iterator;

public final class BarLineHighlighter2 extends w10 {
    public BarLineHighlighter2(BarLineChartBase barLineChartBase) {
        super(barLineChartBase);
    }

    // Distance is measured along the y axis only
    @Override // unnamed.w10
    public final float d(float f, float f2, float f3, float f4) {
        return Math.abs(f2 - f4);
    }

    @Override // unnamed.w10
    public final ArrayList b(ChartDataSet chartDataSet, int i, float f) {
        ArrayList arrayList = new ArrayList();
        EntrySeries series = (EntrySeries) chartDataSet;
        ArrayList entries = series.entriesAtX(f);
        // If nothing sits exactly at f, the series' closestEntry is asked for an entry and the
        // entries at its b() value are used instead; if that still yields none, an empty list is
        // returned.
        if (entries.size() == 0) {
            Entry closest = series.closestEntry(f, Float.NaN, 3);
            if (closest != null) {
                entries = series.entriesAtX(closest.b());
            }
        }
        if (entries.size() == 0) {
            return arrayList;
        }
        Iterator it = entries.iterator();
        while (it.hasNext()) {
            Entry entry = (Entry) it.next();
            ChartDataSource chart = (ChartDataSource) this.a;
            YAxisSide axis = series.axis;
            // The object the chart returns from s for the series' own axis converts c() then b()
            // into a pixel point, whose x and y go into the result together with dataset index i
            // and that axis.
            ChartPoint pixel = ((BarLineChartBase) chart).s(axis).valueToPixel(entry.c(), entry.b());
            arrayList.add(new ChartRenderer2(entry.b(), entry.c(), (float) pixel.x, (float) pixel.y, i, series.axis));
        }
        return arrayList;
    }

    @Override // unnamed.w10
    public final ChartRenderer2 a(float f, float f2) {
        ((ChartDataSource) ((BarLineChartBase) this.a)).getChartData();
        if (e((float) ((BarLineChartBase) this.a).s(YAxisSide.LEFT).touchToValue(f2, f).y, f2, f) == null) {
            return null;
        }
        throw null;
    }
}
