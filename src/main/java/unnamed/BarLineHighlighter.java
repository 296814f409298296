/*
 * Wraps the superclass highlighter for a bar-line chart, which it keeps in inherited field a.
 * a(...) returns null when the superclass finds no highlight, and d(...) measures distance by the
 * first and third arguments only.
 */
package unnamed;

import com.github.mikephil.charting.charts.BarLineChartBase;

public class BarLineHighlighter extends mi0 {
    public BarLineHighlighter(BarLineChartBase barLineChartBase) {
        super(barLineChartBase);
    }

    @Override
    public ur2 a(float f, float f2) {
        ur2 highlight = super.a(f, f2);
        if (highlight == null) {
            return null;
        }
        gl7 axis = gl7.LEFT;
        BarLineChartBase barLineChartBase = this.a;
        barLineChartBase.s(axis).b(f, f2);
        ((v10) barLineChartBase).c();
        throw null;
    }

    @Override
    public final z10 c() {
        ((v10) this.a).c();
        return null;
    }

    /**
     * Only f and f3 count: for f=5 and f3=2 the distance is 3, whatever f2 and f4 are.
     */
    @Override
    public float d(float f, float f2, float f3, float f4) {
        return Math.abs(f - f3);
    }
}
