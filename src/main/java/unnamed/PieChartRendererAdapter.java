/*
 * Adapter over a PieRadarChartBase; the constructor hands the chart to the parent class, and
 * getRenderer reads it as a PieChart.
 */
package unnamed;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.charts.PieRadarChartBase;

public final class PieChartRendererAdapter extends ChartRendererBase2 {

   @Override
   public final ChartRenderer2 getRenderer() {
      ((PieChart) (PieRadarChartBase) this.chart).e.getClass();
      throw new ClassCastException();
   }

   public PieChartRendererAdapter(PieRadarChartBase chart) {
      super(chart);
   }
}
