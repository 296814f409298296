/*
 * Fills the pop-up for a touched chart point. It shows the point's y value together with either
 * its x value or, on the time charts, its elapsed and clock time. LineChartActivity sets the
 * public fields and switches referenceTime between 0 and the track's start time.
 */
package com.torreza.lite.gps.charts;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class MyMarkerView extends MarkerView {

    public TextView contentView;
    public long referenceTime;
	public SimpleDateFormat timeFormat;
	public Date scratchDate;
    
 	public MyMarkerView(Context context, int layoutResource) {
 		super(context, layoutResource);
 	}    

	@Override
	public final void refreshContent(Entry e, Highlight highlight) {

		long valueDate;
		
		if (e instanceof CandleEntry) {
			contentView.setText("" + Utils.formatNumber(0f, 0, false));

		} else {
			if (referenceTime == 0) {
				contentView.setText(Utils.formatNumber(e.getY(), 2, false) + " :: "+ Utils.formatNumber(e.getX(), 2, false));
			} else {
				String timeString1 = "xx";
				String timeString2 = "xx";
				// undo the x scaling used for the time charts
				valueDate = (long) e.getX() / 100l * 60l / 100l * 60l;
				try {
					scratchDate.setTime(valueDate);
					// an elapsed time, not a clock time of this zone
					timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
					timeString1 = timeFormat.format(scratchDate);
				}		
				catch (Exception error){
					
				}
				// Adding the start time gives the point's own time, formatted in the device zone,
				// so the text ends like "01:00 [14:30]". Each call resets the format's zone, so no
				// zone carries over between calls.
				valueDate = referenceTime + valueDate;
				try {
					scratchDate.setTime(valueDate);
					timeFormat.setTimeZone(TimeZone.getDefault());
					timeString2 = timeFormat.format(scratchDate);
				}		
				catch (Exception error){
					
				}
				contentView.setText(Utils.formatNumber(e.getY(), 2, false) + " :: "+ timeString1 +"" +" [" + timeString2+"]");
			}
		}

		super.refreshContent(e, highlight);
	}
 	
	/**
	 * Centres the marker over the point and places it above it; a 200 by 80 marker shifts by
	 * (-100, -80).
	 */
	@Override
	public final MPPointF getOffset() {
		// This relies on the size set by the layout of MarkerView.
		return new MPPointF(-(getWidth() / 2), -getHeight());
	}
}
