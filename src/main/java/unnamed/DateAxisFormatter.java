package unnamed;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Labels the x axis of the time charts: x is elapsed ms scaled by 10000/3600 (LineChartActivity), undone here with
 * the steps MyMarkerView uses.
 */
public final class DateAxisFormatter extends ValueFormatter {

    public SimpleDateFormat dateFormat;

    public Date date;

    @Override
    public String getFormattedValue(float value) {
        date.setTime((long) value / 100L * 60L / 100L * 60L);
        return dateFormat.format(date);
    }
}
