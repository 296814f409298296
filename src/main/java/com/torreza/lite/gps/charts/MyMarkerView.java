package com.torreza.lite.gps.charts;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.gk3;
import unnamed.jw6;
import unnamed.ur2;

/**
 * This is the marker for LineChartActivity. It shows both values when referenceTime is 0, and
 * elapsed and clock time otherwise.
 */
public class MyMarkerView extends MarkerView {

    public TextView contentView;
    public long referenceTime;
	public SimpleDateFormat timeFormat;
	public Date scratchDate;
    
 	public MyMarkerView(Context context) {
 		super(context);
 	}    

	@Override
	public final void a(Entry e, ur2 highlight) {

		long valueDate;
		
		if (e instanceof CandleEntry) {
			contentView.setText("" + jw6.d(0, 0f));

		} else {
			if (referenceTime == 0) {
				contentView.setText(jw6.d(2, e.c()) + " :: "+ jw6.d(2, e.b()));
			} else {
				// The text keeps "xx" when formatting throws.
				String timeString1 = "xx";
				String timeString2 = "xx";
				// undo the x scaling used for the time charts
				valueDate = (long) e.b() / 100l * 60l / 100l * 60l;
				// This reverses the drawChart scaling: 250,000 becomes 2,500, then 150,000, then
				// 1,500, then 90,000 ms.
				try {
					scratchDate.setTime(valueDate);
					timeString1 = timeFormat.format(scratchDate);
				}		
				catch (Exception error){
					
				}
				valueDate = referenceTime + valueDate;
				try {
					scratchDate.setTime(valueDate);
					timeString2 = timeFormat.format(scratchDate);
				}		
				catch (Exception error){
					
				}
				contentView.setText(jw6.d(2, e.c()) + " :: "+ timeString1 +"" +" [" + timeString2+"]");
			}
		}

		super.a(e, highlight);
	}
 	
	@Override
	public final gk3 b() {
		// This relies on the size set by the manual layout in LineChartActivity.onCreate.
		return new gk3(-(getWidth() / 2), -getHeight());
	}
}
