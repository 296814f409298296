/*
 * Supplies one column per weekday for a calendar header. Columns start at a chosen first day and
 * wrap around the week. `getView` writes a narrow day name as the label text and a long day name
 * into an accessibility description.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

public final class CalendarWeekdayAdapter extends BaseAdapter {
   public final Calendar calendar = CalendarUtils.getCalendar(null);
   public final int firstDayOfWeek;
   /**
    * Takes the maximum value of the `DAY_OF_WEEK` field, so the column count comes from the
    * calendar rather than a literal.
    */
   public final int daysInWeek = this.calendar.getMaximum(7);

   public CalendarWeekdayAdapter() {
      this.firstDayOfWeek = this.calendar.getFirstDayOfWeek();
   }

   public CalendarWeekdayAdapter(int firstDayOfWeek) {
      this.firstDayOfWeek = firstDayOfWeek;
   }

   @Override
   public final int getCount() {
      return this.daysInWeek;
   }

   @Override
   public final Object getItem(int position) {
      // Positions at or past the day count have no item and yield null. Valid positions map to the
      // same wrapped day that `getView` computes.
      int count = this.daysInWeek;
      if (position >= count) {
         return null;
      }

      // Wraps once. With `firstDayOfWeek` 2 and 7 days, position 6 gives 8, which becomes 1.
      int day = position + this.firstDayOfWeek;
      if (day > count) {
         day = day - count;
      }

      return day;
   }

   @Override
   public final long getItemId(int position) {
      return 0L;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      TextView label = (TextView)convertView;
      if (convertView == null) {
         label = (TextView)LayoutInflater.from(parent.getContext()).inflate(LayoutIds.mtrl_calendar_day_of_week, parent, false);
      }

      int day = position + this.firstDayOfWeek;
      int count = this.daysInWeek;
      if (day > count) {
         day = day - count;
      }

      Object[] formatArgs = new Object[1];
      Calendar calendar = this.calendar;
      // Moves the shared calendar to that day. Its narrow name in the label's locale becomes the
      // text. Its long name in the default locale fills the column-header format string for the
      // content description.
      calendar.set(7, day);
      Object dayName = calendar.getDisplayName(7, 4, label.getResources().getConfiguration().locale);
      label.setText((CharSequence)dayName);
      CharSequence header = parent.getContext().getString(StringResources.mtrl_picker_day_of_week_column_header);
      Locale locale = Locale.getDefault();
      formatArgs[0] = calendar.getDisplayName(7, 2, locale);
      String description = String.format((String)header, formatArgs);
      label.setContentDescription(description);
      return label;
   }
}
