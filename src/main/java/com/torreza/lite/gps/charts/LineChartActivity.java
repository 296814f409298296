/*
 * Charts one track as altitude or speed against distance or elapsed time, and lets the options
 * menu restyle, animate, save or switch that chart. A menu id reaches drawChart through
 * selectChartType, which adds a title. drawChart reads either the live path or a file loaded by
 * the bound GPSService, simplifies it and runs a RouteSplitter over it, and turns each point into
 * an Entry. It then either refills the chart's first data set or creates and styles one. The
 * service is bound in onCreate or in onResume, as a preference chooses, and released in onDestroy
 * or onPause to match; gpsService must be set before any chart is drawn. The time charts pass
 * their start time to the MyMarkerView, so a touched point can show its elapsed and clock time.
 */
package com.torreza.lite.gps.charts;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.DefaultAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.AppLog;
import unnamed.AppUtils;
import unnamed.ChartSegmentState;
import unnamed.DateAxisFormatter;
import unnamed.MainAndChartServiceConnection;
import unnamed.Prefs2;
import unnamed.RouteSplitter;
import unnamed.BasicTrackPoint;

/**
 * onCreate registers this as both the gesture listener and the value-selection listener of chart1;
 * of those callbacks only onChartScale does anything, and it logs the scale factors.
 */
public class LineChartActivity extends DemoBase implements OnChartGestureListener, OnChartValueSelectedListener {

	/**
	 * Holds the menu id of the chart now shown. It is 0 until the first draw and after a build
	 * that stops for too few points.
	 */
	public int chartType = 0;

	public LineChart chart1;
	
	public Bundle savedState = null;

	/**
	 * A null value or "live" charts the service's live path; any other value is a file whose
	 * extension picks the loader in drawChart. An extension not listed there loads nothing, and
	 * the chart shows whatever trackPoints2 already holds.
	 */
	public String filePath = "";
	public String chartTitle = "";
	/**
	 * drawChart uses this without a null check, so a chart can only be built while it is set;
	 * onPause (in the alternate-bind mode) and onDestroy clear it when they unbind.
	 */
	public GPSService gpsService;

	public Intent serviceIntent;
	/**
	 * True from bindService until unbindService; onPause and onDestroy both check it, so the
	 * connection is unbound at most once.
	 */
	public boolean serviceBound;
	
	/**
	 * Both bind paths use this one connection, so unbindService always releases the same
	 * connection that bindService registered.
	 */
	public final MainAndChartServiceConnection serviceConnection = new MainAndChartServiceConnection( this , 1 );
	
	public final void logScaleZoom(float scaleX, float scaleY) {
		Log.i("Scale / Zoom", "ScaleX: " + scaleX + ", ScaleY: " + scaleY);
	}

	/**
	 * drawChart sets its referenceTime, and that value decides whether the marker shows times or
	 * plain numbers.
	 */
	public MyMarkerView marker;
	/**
	 * Rebuilt by every drawChart. On the time charts it maps each point's time in ms to its speed
	 * in km/h, and a point whose time repeats an earlier key adds no entry. It stays empty after a
	 * distance chart is built.
	 */
	public final HashMap<Long, Double> speedByTime = new HashMap<>();

	/**
	 * An id of 0 means the altitude-over-distance chart; an id that is none of the four chart ids
	 * draws nothing.
	 */
	public final void selectChartType(int position) {
		if (position == 0) {
			position = (R.id.chart_DistAltitude);
		}
		if (position == (R.id.chart_DistAltitude)) {
			drawChart("Altitude / Distance", position);
		}
		if (position == (R.id.chart_DistSpeed)) {
			drawChart("Speed / Distance", position);
		}
		
		if (position == (R.id.chart_TimeAltitude)) {
			drawChart("Altitude / Time", position);
		}		
		if (position == (R.id.chart_TimeSpeed)) {
			drawChart("Speed / Time", position);
		}		
	}

	/**
	 * Choosing the chart already shown only calls animateX(0) and does not reread the track.
	 * Example: once Speed / Time is drawn, picking it again returns at once, while picking
	 * Altitude / Time rebuilds.
	 */
	public final void drawChart(String chartTitle, int position) {
		if (position == 0) {
			// selectChartType turns 0 into the altitude-over-distance id and calls back here with
			// a real id and title.
			selectChartType(position);
			return;

		}

		if (position == chartType) {
			chart1.animateX(0);
			return;

		}

		chart1.animateX(2500);
		// This is set before the track is read. It is reset to 0 when the build below stops for
		// too few points.
		chartType = position;

		List<BasicTrackPoint> m_kml_Track;

		// This reads the field this.chartTitle, not the parameter of the same name; the parameter
		// is used only to label the data set.
		if (this.chartTitle != null && !this.chartTitle.equalsIgnoreCase("")) {
			ChartSegmentState.segment = this.chartTitle;

		}
        
		if (filePath == null) {
			filePath = "live";

		}
		// Live mode charts the service's current path directly; file mode loads the file into
		// trackPoints2 and charts that list.
		if (filePath.equals("live")) {
			m_kml_Track = gpsService.gpsPath;

		} else {
			try {
				if (filePath.endsWith(".kml")) {
					gpsService.loadKml(filePath, false);
				}
				if (filePath.endsWith(".gpx")) {
					gpsService.loadGpx(filePath, false);
				}
				if (filePath.endsWith(".csv")) {
					gpsService.loadCsv(filePath);
				}
				if (filePath.endsWith(".txt")) {
					gpsService.loadNmea(filePath);
				}
				if (filePath.endsWith(".nmea")) {
					gpsService.loadNmea(filePath);
				}			
			} catch (Exception e) {
				// A failed load is only printed, and the chart is then built from whatever
				// trackPoints2 already holds.
				e.printStackTrace();
			}
			m_kml_Track = gpsService.trackPoints2;
		}
		
		// wenn genug Trackpunkte da sind!
		if (m_kml_Track.size() < 2) {
			// With fewer than two points there is no line to draw. Resetting chartType lets the
			// same menu id try again, and the chart keeps its previous data.
			chartType = 0;
			return;

		}

		int divisor = 1;
		int size = m_kml_Track.size();
		for (int i = 0; size > 1000; i++) {
			divisor = i + 2;
			size = m_kml_Track.size() / divisor;

		}

		ArrayList<Entry> values = new ArrayList<Entry>();

		// The simplified list, not the raw track, feeds both the RouteSplitter and the chart
		// entries.
		List<BasicTrackPoint> trackPoints = AppUtils.simplifyTrack(m_kml_Track, 0.000003d);
		trackPoints.size();

		RouteSplitter routeSplitter2 = new RouteSplitter();
		routeSplitter2.locations = trackPoints;
        routeSplitter2.computeSplits();

		speedByTime.clear();

        // The lock on this list is held while the entries and the x-axis formatter are built; the
        // data set update further down runs after it is released.
        synchronized (trackPoints) {

		// On the time charts, elapsed time is measured from the first timed point's time.
		long startTime = 0L;
		for (BasicTrackPoint timed : trackPoints) {
			if (timed.time != null) {
				startTime = timed.time.getTime();
				break;
			}
		}
		double distTravelled = 0.0;

		BasicTrackPoint lastPoint = null;
		
		// The first point only becomes lastPoint, so each chart gets at most one entry fewer than
		// the simplified list. On the distance charts, x is the metres travelled so far.
		for (BasicTrackPoint location : trackPoints) {

			if (lastPoint != null) {
			try {
				double distance = AppUtils.calculateDistance(lastPoint.latitude, lastPoint.longitude, location.latitude, location.longitude,"meter");
				// A NaN step adds no distance, but its point still gets an entry at the previous
				// distance.
				if (!Double.isNaN(distance)) {
					distTravelled += distance;
				}

			} catch (Exception ex) {
				AppLog.logError("LineChartActivity","Error during chart building", ex);
				// a point without a distance gets no entry
				lastPoint = location;
				continue;
			}

			if (position == R.id.chart_DistAltitude) {

				try {
					// Every entry carries the star drawable. Icons are drawn only after the icons
					// toggle turns them on, because a new data set starts with drawIcons off.
					values.add(new Entry( (float) distTravelled,
							(float) location.altitude,getResources().getDrawable(R.drawable.star)));
				} catch (Exception ex) {
					AppLog.logError("LineChartActivity","Error during chart building", ex);
				}
			} else if 
				(position == R.id.chart_DistSpeed) {
				try {
					
					// Location.getSpeed is in metres per second, and times 3.6 gives km/h; for
					// example, 5 m/s plots as 18.
					values
							.add(new Entry(
									(float) distTravelled,
									(float) (location.toLocation().getSpeed() * 3.6),getResources().getDrawable(R.drawable.star)));
					
				} catch (Exception ex) {
					AppLog.logError("LineChartActivity","Error during chart building", ex);
				}
				
			} else if 
				(position == R.id.chart_TimeAltitude) {
				try {
					if (location.time != null) {
						if (!speedByTime.containsKey(location.time.getTime())) { 
							speedByTime.put(location.time.getTime(), location.toLocation().getSpeed() * 3.6);
							long time = location.time.getTime() - startTime;
							// Integer steps scale elapsed ms by 10000/3600 and truncate at each
							// division. One hour, 3,600,000 ms, becomes 360,000,000, then
							// 6,000,000, then 600,000,000, then 10,000,000. MyMarkerView reverses
							// the same steps to get the elapsed ms back.
							long xValue = time * 100L / 60L * 100L / 60L;
							values.add(new Entry( (float) xValue, 
												(float) location.altitude, 
												getResources().getDrawable(R.drawable.star)));
						}
					}
				} catch (Exception ex) {
					AppLog.logError("LineChartActivity","Error during chart building", ex);
				}	
				} else if 
				(position == R.id.chart_TimeSpeed) {
				try {
					if (location.time != null) {
						if (!speedByTime.containsKey(location.time.getTime())) { 
							speedByTime.put(location.time.getTime(), location.toLocation().getSpeed() * 3.6);
							long time = location.time.getTime() - startTime;
							long xValue = time * 100L / 60L * 100L / 60L;
							values.add(new Entry( (float) xValue, 
												(float) (location.toLocation().getSpeed() * 3.6), 
												getResources().getDrawable(R.drawable.star)));
						}
					}
				} catch (Exception ex) {
					AppLog.logError("LineChartActivity","Error during chart building", ex);
				}					
			}
			}

			lastPoint = location;

		}

        if ((position == R.id.chart_TimeSpeed) || (position == R.id.chart_TimeAltitude)) {
        	// A non-zero referenceTime makes the marker show times. When no point has a time,
        	// startTime is still 0, and the marker then shows plain numbers.
        	marker.referenceTime = startTime;       	
        	AxisBase xAxis = chart1.getXAxis();
        	DateAxisFormatter formatter = new DateAxisFormatter();
        	formatter.dateFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        	// the labels are elapsed times, not clock times of this zone
        	formatter.dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        	formatter.date = new Date();
    		xAxis.setValueFormatter(formatter);
        } else {
        	marker.referenceTime = 0;
        	AxisBase xAxis = chart1.getXAxis();
    		// Zero decimal digits, so the distance labels are whole metres.
    		xAxis.setValueFormatter(new DefaultAxisValueFormatter(0));        	
        }
		
        }

		LineDataSet set1;

		// Once the chart has a data set, later builds only swap its values and label. The styling
		// below therefore applies only to the first chart drawn in this activity, and menu toggles
		// carry over when the chart type changes.
		if (chart1.getData() != null && chart1.getData().getDataSetCount() > 0) {
			set1 = (LineDataSet) chart1.getData().getDataSetByIndex(0);
			set1.setValues(values);
			set1.setLabel(chartTitle);
			chart1.getData().notifyDataChanged();
			// Both calls are needed: the first recomputes the data's min and max, and the second
			// recomputes the chart's axes and offsets from that data.
			chart1.notifyDataSetChanged();
			return;

		}

		// create a dataset with its default values
		set1 = new LineDataSet(values, chartTitle);

		// LINE STYLE
        set1.setDrawIcons(false);
        set1.enableDashedLine(10.0F, 5.0F, 0.0F);
        set1.enableDashedHighlightLine(10.0F, 5.0F, 0.0F);

        set1.setColor(Color.BLACK);
        set1.setCircleColor(Color.BLACK);

        set1.setLineWidth(1.0F);
        set1.setCircleRadius(3.0F);
        set1.setDrawCircleHole(false);
        set1.setValueTextSize(9.0F);
        set1.setDrawFilled(true);
        set1.setFormLineWidth(1.0F);
        set1.setFormLineDashEffect(new DashPathEffect(new float[]{10.0F, 5.0F}, 0.0F));
        set1.setFormSize(15.0F);

		// This gradient drawable is used as the fill that setDrawFilled(true) above turned on.
		Drawable drawable = getDrawable(R.drawable.fade_red);
		set1.setFillDrawable(drawable);

		ArrayList dataSets = new ArrayList<>();
		dataSets.add(set1); // add the datasets
		LineData data = new LineData(dataSets);
		chart1.setData(data);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		savedState = savedInstanceState;

		AppUtils.applyActivityTheme(this, false);

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_linechart);

		chart1 = (LineChart) findViewById(R.id.chart1);
		chart1.setOnChartGestureListener(this);
		chart1.setOnChartValueSelectedListener(this);
		chart1.setDrawGridBackground(false);
		
		chart1.getDescription().setEnabled(false);

		chart1.setTouchEnabled(true);
		chart1.setDragEnabled(true);
		chart1.setScaleEnabled(true);

		// if disabled, scaling can be done on x- and y-axis separately
		chart1.setPinchZoom(true);

		// set an alternative background color
		chart1.setBackgroundColor(Color.WHITE);

		// marker view with the custom layout
		// The marker inflates its layout and lays it out at its own size, so MyMarkerView.getOffset()
		// has real sizes before first display.
		marker = new MyMarkerView(this, R.layout.custom_marker_view);
		// refreshContent uses the format, the scratch date and the text view without null checks,
		// so all three must be set before the marker is first shown.
		marker.timeFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
		marker.referenceTime = 0L;
		marker.scratchDate = new Date();
		marker.contentView = (TextView) marker.findViewById(R.id.tvContent);
		
		marker.setChartView(chart1);
		chart1.setMarker(marker);

		// limit line values; computed but not applied to any axis
		Utils.convertDpToPixel(10.0F);
		Color.rgb(237, 91, 91);
		Paint.Style limitLineStyle = Paint.Style.FILL_AND_STROKE;
		Utils.convertDpToPixel(4.0F);
		new DashPathEffect(new float[]{10.0F, 10.0F}, 0.0F);
		Utils.convertDpToPixel(10.0F);

        AxisBase xAxis3 = chart1.getXAxis();
        xAxis3.enableGridDashedLine(10.0F, 10.0F, 0.0F);

		// Y-Axis Style
		AxisBase yAxis = chart1.getAxisLeft();
		yAxis.removeAllLimitLines();
		yAxis.enableGridDashedLine(10.0F, 10.0F, 0.0F);
        yAxis.setDrawLimitLinesBehindData(true);

		chart1.getAxisRight().setEnabled(false); // no right axis

		// With the alternate-bind preference off, the service stays bound for the whole life of
		// the activity and is released in onDestroy; with it on, onResume binds and onPause
		// unbinds. Flag 1 is Context.BIND_AUTO_CREATE.
		if (!Prefs2.prefs_alt_service_bind) {
			serviceIntent = new Intent(this, GPSService.class);
			bindService(serviceIntent, serviceConnection, 1);
			serviceBound = true;
		}		
	}

	/** The chart's data sets; none before the first chart is drawn. */
	public final List dataSets() {
		return chart1.getData() == null ? new ArrayList() : chart1.getData().getDataSets();
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.line, menu);
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {

		int itemId = item.getItemId();
		// Renders the chart into an off-screen bitmap and writes it as a PNG to the external
		// storage root, named "title" plus the current millis.
		if (itemId == R.id.actionSave) {
			LineChart chart = chart1;
			String filename = "title" + System.currentTimeMillis();
			// RGB_565 has no alpha channel, so the background is painted first; without a
			// background drawable, the image gets a white fill.
			Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(),
									Bitmap.Config.RGB_565);
			final android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);

			android.graphics.drawable.Drawable d = chart.getBackground();
            if (d != null) {
                d.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }

            chart.draw(canvas);
			
			try {

	            FileOutputStream out = new FileOutputStream(Environment.getExternalStorageDirectory().getPath() + "/" + filename + ".png");

				// The quality value 40 is ignored for lossless PNG. A false return is turned into
				// an exception so the failure toast shows, and the stream is closed first in
				// either case.
				boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 40, out);
				out.close();
				if (!written) {
					throw new java.io.IOException("PNG not written");
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(),"Saving FAILED!", Toast.LENGTH_SHORT).show();
				return true;
			}
            Toast.makeText(getApplicationContext(),"Saving SUCCESSFUL!", Toast.LENGTH_SHORT).show();
			return true;

		} else if (itemId == R.id.actionToggleValues) {
			List sets = dataSets();
			for (Object iSet : sets) {

				LineDataSet set = (LineDataSet) iSet;
				set.setDrawValues(!set.isDrawValuesEnabled());

			}
			chart1.invalidate();

		} else if (itemId == R.id.actionToggleHighlight) {
			if (chart1.getData() != null) {
				List sets = chart1.getData().getDataSets();

				// If any set has highlighting off, all sets are switched on. Only when every set has
				// it on are all switched off.
				boolean enabled = false;

				// Check first
				for (Object iSet : sets) {
					if (!((LineDataSet) iSet).isHighlightEnabled()) {
						enabled = true;
						break;

					}

				}

				for (Object iSet : sets) {

					((LineDataSet) iSet).setHighlightEnabled(enabled);

				}

				chart1.invalidate();

			}

		} else if (itemId == R.id.actionToggleFilled) {

			List sets = dataSets();

			for (Object iSet : sets) {

				LineDataSet set = (LineDataSet) iSet;
				if (set.isDrawFilledEnabled()) {
					set.setDrawFilled(false);

				} else {
					set.setDrawFilled(true);

				}

			}
			chart1.invalidate();

		} else if (itemId == R.id.actionToggleCircles) {
			List sets = dataSets();

			for (Object iSet : sets) {

				LineDataSet set = (LineDataSet) iSet;
				if (set.isDrawCirclesEnabled()) {
					set.setDrawCircles(false);

				} else {
					set.setDrawCircles(true);

				}

			}
			chart1.invalidate();
		}

		else if (itemId == R.id.actionToggleCubic) {

			List sets = dataSets();

			for (Object iSet : sets) {

				LineDataSet set = (LineDataSet) iSet;

				// From any other mode, including STEPPED or HORIZONTAL_BEZIER, this switches to
				// CUBIC_BEZIER, and pressing again returns to LINEAR. The stepped and
				// horizontal-cubic toggles follow the same pattern.
				set.setMode(set.getMode() == LineDataSet.Mode.CUBIC_BEZIER ? LineDataSet.Mode.LINEAR : LineDataSet.Mode.CUBIC_BEZIER);

			}
			chart1.invalidate();
		} else if (itemId == R.id.actionToggleStepped) {

			List sets = dataSets();

			for (Object iSet : sets) {

				LineDataSet set = (LineDataSet) iSet;

				set.setMode(set.getMode() == LineDataSet.Mode.STEPPED ? LineDataSet.Mode.LINEAR : LineDataSet.Mode.STEPPED);

			}

			chart1.invalidate();

		} else if (itemId == R.id.actionToggleHorizontalCubic) {

			List sets = dataSets();

			for (Object iSet : sets) {

				LineDataSet set = (LineDataSet) iSet;

				set.setMode(set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER ? LineDataSet.Mode.LINEAR : LineDataSet.Mode.HORIZONTAL_BEZIER);

			}

			chart1.invalidate();

		} else if (itemId == R.id.animateX) {

			chart1.animateX(3000);

		} else if (itemId == R.id.animateY) {

			chart1.animateY(3000);

		} else if (itemId == R.id.animateXY) {

			chart1.animateXY(3000, 3000);

		} else if (itemId == R.id.actionToggleAutoScaleMinMax) {

			// Recomputing is needed so the y range follows the new auto-scale setting.
			chart1.setAutoScaleMinMaxEnabled(!chart1.isAutoScaleMinMaxEnabled());
			chart1.notifyDataSetChanged();

		} else if (itemId == R.id.actionToggleIcons) {

			List sets = dataSets();

			for (Object iSet : sets) {

				LineDataSet set = (LineDataSet) iSet;
				set.setDrawIcons(!set.isDrawIconsEnabled());

			}

			chart1.invalidate();

		} else if (itemId == R.id.actionTogglePinch) {
			if (chart1.isPinchZoomEnabled())
				chart1.setPinchZoom(false);

			else
				chart1.setPinchZoom(true);

			chart1.invalidate();

		} else {
			// The four chart ids arrive here; any other unmatched id does nothing in
			// selectChartType.
			selectChartType(item.getItemId());
		}

		// Every item, handled or not, is reported as consumed.
		return true;
	}
	
	@Override
    public final void onResume() {
        super.onResume();

    	AppLog.log("LineChartActivity","onResume",true);
		if (Prefs2.prefs_alt_service_bind) {
			serviceIntent = new Intent(this, GPSService.class);
			AppUtils.startLocationService(this, serviceIntent);
			bindService(serviceIntent, serviceConnection, 1);
			serviceBound = true;
		}

        // Android connects bound services asynchronously, so after a bind made just above,
        // gpsService may still be null and these calls are skipped.
        if (gpsService != null) {
        	gpsService.registerActivity(this , false);    
        }
                
		// Each resume raises this counter and each pause lowers it, so the two calls must stay
		// paired.
		AppUtils.increaseForegroundCounter();

        if (gpsService != null) {
        	gpsService.onActivityResumed();    
        }
    }
	
	@Override
    public final void onPause() {
        super.onPause();
 
        AppLog.log("LineChartActivity","onPause",true);
        if (gpsService != null) {
        	gpsService.unregisterActivity(this);    
        }
        
		AppUtils.decreaseForegroundCounter();      
		
        if (gpsService != null) {
        	gpsService.onActivityPaused();    
        }   
        
        // Only the alternate-bind mode unbinds here; in the other mode, the binding made in
        // onCreate lasts until onDestroy.
        if (Prefs2.prefs_alt_service_bind == true) {
            if (serviceBound == true) {
                if (Prefs2.prefs_alt_service_bind == true) {
                    gpsService = null;                      
                }
                GPSService.onClientUnbind("LineChartActivity");
                unbindService(serviceConnection);
                serviceBound = false;                 
            }
        }
    }

	@Override
	protected void onDestroy() {
		// Releases a binding that is still held, which in the default mode is the one from
		// onCreate. After an alternate-mode onPause, serviceBound is already false and nothing
		// happens.
		if (serviceBound) {
			gpsService = null;
			GPSService.onClientUnbind("LineChartActivity");
			unbindService(serviceConnection);
			serviceBound = false;
		}
		super.onDestroy();
	}

	@Override
	public final void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
	}

	@Override
	public final void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
	}

	@Override
	public final void onChartLongPressed(MotionEvent me) {
	}

	@Override
	public final void onChartDoubleTapped(MotionEvent me) {
	}

	@Override
	public final void onChartSingleTapped(MotionEvent me) {
	}

	@Override
	public final void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
	}

	@Override
	public final void onChartScale(MotionEvent me, float scaleX, float scaleY) {
		logScaleZoom(scaleX, scaleY);
	}

	@Override
	public final void onChartTranslate(MotionEvent me, float dX, float dY) {
	}

	@Override
	public final void onValueSelected(Entry e, Highlight h) {
	}

	@Override
	public final void onNothingSelected() {
	}
}
