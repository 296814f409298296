package com.torreza.lite.gps.charts;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import unnamed.AppLog;
import unnamed.AppUtils;
import unnamed.ChartSegmentState;
import unnamed.DateAxisFormatter;
import unnamed.GpsServiceConnection2;
import unnamed.Preferences;
import unnamed.RouteSplitter;
import unnamed.TrackPoint2;
import unnamed.b00;
import unnamed.ba4;
import unnamed.be3;
import unnamed.ca4;
import unnamed.ce3;
import unnamed.gk3;
import unnamed.gl7;
import unnamed.hw6;
import unnamed.jw6;
import unnamed.ki0;
import unnamed.l80;
import unnamed.li0;
import unnamed.va1;

/**
 * Draws one track as a line chart in one of four modes picked from the menu: altitude or speed,
 * plotted against distance or elapsed time. The track comes from the bound GPSService, either its
 * live points or a file it loads.
 */
public class LineChartActivity extends DemoBase implements ba4, ca4 {

	/**
	 * Holds the menu id of the chart now shown. It is 0 until the first draw.
	 */
	public int chartType = 0;

	public LineChart chart1;
	
	public Bundle savedState = null;

	public String filePath = "";
	public String chartTitle = "";
	public GPSService gpsService;

	public Intent serviceIntent;
	public boolean serviceBound;
	
	public final GpsServiceConnection2 serviceConnection = new GpsServiceConnection2( this , 1 );
	
	public final void logScaleZoom(float scaleX, float scaleY) {
		Log.i("Scale / Zoom", "ScaleX: " + scaleX + ", ScaleY: " + scaleY);
	}

	public MyMarkerView marker;
	/**
	 * Only the time charts fill this map, keyed by point time in ms. A point whose time is already
	 * a key gets no entry, so each timestamp is plotted once. The map is cleared on every rebuild.
	 */
	public final HashMap<Long, Double> speedByTime = new HashMap<>();

	/**
	 * Position 0 means the default chart, altitude over distance. An id that matches none of the
	 * four chart ids draws nothing.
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
	 * Rebuilds the chart data for the chart id in position. If that chart is already shown, it
	 * returns before any data is touched.
	 */
	public final void drawChart(String chartTitle, int position) {
		if (position == 0) {
			selectChartType(position);
			return;

		}

		if (position == chartType) {
			chart1.d(0);
			return;

		}

		chart1.d(2500);
		// This is set before the track is read, so it changes even when the build below stops
		// early.
		chartType = position;

		List<TrackPoint2> m_kml_Track;

		if (this.chartTitle != null && !this.chartTitle.equalsIgnoreCase("")) {
			ChartSegmentState.title = this.chartTitle;

		}
        
		// A null path is treated as the live track.
		if (filePath == null) {
			filePath = "live";

		}
		if (filePath.equals("live")) {
			m_kml_Track = gpsService.liveTrackPoints;

		} else {
			// The file extension picks the loader. A path that matches no extension leaves
			// fileTrackPoints as the service already holds it. Load errors are printed and the
			// points are read anyway.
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
				e.printStackTrace();
			}
			m_kml_Track = gpsService.fileTrackPoints;
		}
		
		// wenn genug Trackpunkte da sind!
		if (m_kml_Track.size() < 2) {
			// One point makes no line, so the chart keeps whatever data it had.
			return;

		}

		int divisor = 1;
		int size = m_kml_Track.size();
		for (int i = 0; size > 1000; i++) {
			divisor = i + 2;
			size = m_kml_Track.size() / divisor;

		}

		ArrayList<Entry> values = new ArrayList<Entry>();

		List<TrackPoint2> trackPoints = AppUtils.simplifyTrack(m_kml_Track, 0.000003d);
		trackPoints.size();

		RouteSplitter routeSplitter2 = new RouteSplitter();
		routeSplitter2.points = trackPoints;
        routeSplitter2.split();

		speedByTime.clear();

        // The lock is held for the whole build, including the axis setup. Code that locks the same
        // list cannot change it mid-loop.
        synchronized (trackPoints) {

		// On the time charts, elapsed time is measured from the first point's time.
		long startTime = trackPoints.get(0).time.getTime();
		double distTravelled = 0.0;

		TrackPoint2 lastPoint = null;
		
		for (TrackPoint2 location : trackPoints) {

			// The first point only seeds lastPoint and never gets an entry. So the first plotted
			// distance is already the length of the first step.
			if (lastPoint != null) {
			try {
				double distance = AppUtils.distanceBetween(lastPoint.latitude, lastPoint.longitude, location.latitude, location.longitude,"meter");
				// A NaN step adds nothing to the running distance, but the point is still plotted.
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
					values.add(new Entry( (float) distTravelled,
							(float) location.altitude,getResources().getDrawable(R.drawable.star)));
				} catch (Exception ex) {
					AppLog.logError("LineChartActivity","Error during chart building", ex);
				}
			} else if 
				(position == R.id.chart_DistSpeed) {
				try {
					
					// Location speed is in m/s. Multiplying by 3.6 plots km/h.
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
							// Elapsed ms is scaled by 10000/3600, truncating after each division.
							// For example, 90,000 ms gives 9,000,000 / 60 = 150,000, then
							// 15,000,000 / 60 = 250,000. One hour gives 10,000,000. MyMarkerView
							// reverses this with the same steps in the opposite order.
							long xValue = time * 100L / 60L * 100L / 60L;
							// A float holds whole numbers exactly only up to 16,777,216. After
							// scaling, that is about 100 minutes of track.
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
							// This uses the same scaling as the altitude-over-time chart. Keep
							// both in step with MyMarkerView.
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
        	// A nonzero reference time makes MyMarkerView show time labels. A value of 0 keeps the
        	// plain value labels used by the distance charts.
        	marker.referenceTime = startTime;       	
        	b00 xAxis = chart1.p;
        	DateAxisFormatter formatter = new DateAxisFormatter();
        	formatter.dateFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        	formatter.date = new Date();
    		xAxis.e = formatter;
        } else {
        	marker.referenceTime = 0;
        	b00 xAxis = chart1.p;
    		xAxis.e = new va1(0);        	
        }
		
        }

		ce3 set1;

		// If the chart already holds a data set, only its values and label are swapped in and its
		// styling is kept. The style block below runs only for the first chart drawn.
		if (chart1.e != null && ((be3) chart1.e).i != null && ((be3) chart1.e).i.size() > 0) {
			set1 = (ce3) ((be3) chart1.e).b(0);
			set1.p = values;
			set1.a();
			set1.c = chartTitle;
			((be3) chart1.e).a();
			chart1.m();
			return;

		}

		// create a dataset with its default values
		set1 = new ce3();
		// Defaults are assigned field by field. The style section further down overwrites several
		// of them (l, x, a, F, C, H, N, n, D, h, i, j), so the later value is the one in effect.
		set1.a = null;
		set1.b = null;
		set1.c = "DataSet";
		set1.d = gl7.LEFT;
		set1.e = true;
		set1.g = 3;
		set1.h = Float.NaN;
		set1.i = Float.NaN;
		set1.j = null;
		set1.k = true;
		set1.l = true;
		set1.m = new gk3();
		set1.n = 17.0f;
		set1.o = true;
		set1.a = new ArrayList<>();
		set1.b = new ArrayList<>();
		set1.a.add(Color.rgb(140, 234, 255));
		set1.b.add(Color.BLACK);
		set1.c = chartTitle;
		set1.q = -Float.MAX_VALUE;
		set1.r = Float.MAX_VALUE;
		set1.s = -Float.MAX_VALUE;
		set1.t = Float.MAX_VALUE;
		set1.p = values;
		set1.a();
		set1.u = Color.rgb(255, 187, 115);
		set1.v = true;
		set1.w = true;
		set1.x = 0.5f;
		set1.y = null;
		set1.x = jw6.c(0.5f);
		set1.z = Color.rgb(140, 234, 255);
		set1.B = 85;
		set1.C = 2.5f;
		set1.D = false;
		set1.E = 1;
		set1.F = null;
		set1.G = -1;
		set1.H = 8f;
		set1.I = 4f;
		set1.J = 0.2f;
		set1.K = null;
		set1.L = new l80();
		set1.M = true;
		set1.N = true;
		set1.F = new ArrayList<>();
		set1.F.clear();
		set1.F.add(Color.rgb(140, 234, 255));

		// LINE STYLE
        set1.l = false;
        float[] floatA = {10.0F, 5.0F};
        set1.K = new DashPathEffect(floatA, 0.0F);
        set1.y = new DashPathEffect(new float[]{10.0F, 5.0F}, 0.0F);

        if (set1.a == null) {
        	set1.a = new ArrayList<>();
        }
        set1.a.clear();
        set1.a.add(Color.BLACK);
        if (set1.F == null) {
        	set1.F = new ArrayList<>();
        }
        set1.F.clear();
        set1.F.add(Color.BLACK);

        set1.C = jw6.c(1.0F);
        set1.H = jw6.c(3.0F);
        set1.N = false;
        set1.n = jw6.c(9.0F);
        set1.D = true;
        set1.i = 1.0F;
        set1.j = new DashPathEffect(new float[]{10.0F, 5.0F}, 0.0F);
        set1.h = 15.0F;

		Drawable drawable = getDrawable(R.drawable.fade_red);
		set1.A = drawable;

		ArrayList dataSets = new ArrayList<>();
		dataSets.add(set1); // add the datasets
		li0 data = new be3();
		data.a = -Float.MAX_VALUE;
		data.b = Float.MAX_VALUE;
		data.c = -Float.MAX_VALUE;
		data.d = Float.MAX_VALUE;
		data.e = -Float.MAX_VALUE;
		data.f = Float.MAX_VALUE;
		data.g = -Float.MAX_VALUE;
		data.h = Float.MAX_VALUE;
		data.i = dataSets;
		data.a();
		chart1.setData(data);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		savedState = savedInstanceState;

		AppUtils.prepareActivity(this, false);

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_linechart);

		chart1 = (LineChart) findViewById(R.id.chart1);
		chart1.setOnChartGestureListener(this);
		chart1.setOnChartValueSelectedListener(this);
		chart1.setDrawGridBackground(false);
		
		chart1.r.a = false;

		chart1.setTouchEnabled(true);
		chart1.setDragEnabled(true);
		chart1.setScaleEnabled(true);

		// if disabled, scaling can be done on x- and y-axis separately
		chart1.setPinchZoom(true);

		// set an alternative background color
		chart1.setBackgroundColor(Color.WHITE);

		// marker view with the custom layout
		marker = new MyMarkerView(this);
		marker.d = new gk3();
		marker.e = new gk3();
		// The marker is inflated, measured with UNSPECIFIED specs and laid out by hand. This gives
		// getWidth and getHeight real values before first display, and MyMarkerView.b() offsets by
		// those sizes.
		View markerLayout = LayoutInflater.from(marker.getContext()).inflate(R.layout.custom_marker_view, marker);
		markerLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		markerLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		markerLayout.layout(0, 0, markerLayout.getMeasuredWidth(), markerLayout.getMeasuredHeight());
		// HH:mm drops seconds, so marker times show only to the minute.
		marker.timeFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
		marker.referenceTime = 0L;
		marker.scratchDate = new Date();
		marker.contentView = (TextView) marker.findViewById(R.id.tvContent);
		
		marker.setChartView(chart1);
		chart1.setMarker(marker);

		// limit line values; computed but not applied to any axis
		jw6.c(10.0F);
		Color.rgb(237, 91, 91);
		Paint.Style limitLineStyle = Paint.Style.FILL_AND_STROKE;
		jw6.c(4.0F);
		new DashPathEffect(new float[]{10.0F, 10.0F}, 0.0F);
		jw6.c(10.0F);

        b00 xAxis3 = chart1.p;
        float[] floatCorn = {10.0F, 10.0F};
        DashPathEffect dashPathEffect= new DashPathEffect(floatCorn, 0.0F);
        xAxis3.i = dashPathEffect;        

		// Y-Axis Style
		b00 yAxis = chart1.f0;
		yAxis.j.clear();
		yAxis.i = new DashPathEffect(new float[]{10.0F, 10.0F}, 0.0F);
        yAxis.k = true;      

		chart1.g0.a = (false); // no right axis

		// Without the alternative bind preference, the service is bound once here. onPause
		// releases only bindings made under that preference, which happen in onResume. Flag 1 is
		// Context.BIND_AUTO_CREATE.
		if (!Preferences.prefs_alt_service_bind) {
			bindService(serviceIntent, serviceConnection, 1);
			serviceBound = true;
		}		
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.line, menu);
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {

		// Any id not matched below falls through to selectChartType. The chart menu entries
		// therefore need no branch of their own.
		int itemId = item.getItemId();
		if (itemId == R.id.actionSave) {
			LineChart chart = chart1;
			String filename = "title" + System.currentTimeMillis();
			// RGB_565 has no alpha, so the background is painted first, in white when the chart
			// has none. Otherwise unpainted areas would save as black.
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

				// PNG is lossless, so the quality argument 40 has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 40, out);
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(),"Saving FAILED!", Toast.LENGTH_SHORT).show();
				return true;
			}
            Toast.makeText(getApplicationContext(),"Saving SUCCESSFUL!", Toast.LENGTH_SHORT).show();
			return true;

		} else if (itemId == R.id.actionToggleValues) {
			ArrayList sets = ((be3) chart1.e)
					.i;
			for (Object iSet : sets) {

				ce3 set = (ce3) iSet;
				set.k = !set.k;

			}
			chart1.invalidate();

		} else if (itemId == R.id.actionToggleHighlight) {
			if (chart1.e != null) {
				ArrayList sets = ((be3) chart1.e)
						.i;

				// If any set has e false, all sets are switched to true. Only when every set has e
				// true are all switched to false.
				boolean enabled = false;

				// Check first
				for (Object iSet : sets) {
					if (!((ce3) iSet).e) {
						enabled = true;
						break;

					}

				}

				for (Object iSet : sets) {

					((ce3) iSet).e = enabled;

				}

				chart1.invalidate();

			}

		} else if (itemId == R.id.actionToggleFilled) {

			ArrayList sets = ((be3) chart1.e)
					.i;

			for (Object iSet : sets) {

				ce3 set = (ce3) iSet;
				if (set.D) {
					set.D = false;

				} else {
					set.D = true;

				}

			}
			chart1.invalidate();

		} else if (itemId == R.id.actionToggleCircles) {
			ArrayList sets = ((be3) chart1.e)
					.i;

			for (Object iSet : sets) {

				ce3 set = (ce3) iSet;
				if (set.M) {
					set.M = false;

				} else {
					set.M = true;

				}

			}
			chart1.invalidate();
		}

		else if (itemId == R.id.actionToggleCubic) {

			ArrayList sets = ((be3) chart1.e)
					.i;

			for (Object iSet : sets) {

				ce3 set = (ce3) iSet;

				// From any other mode, including 2 or 4, this switches to 3, and pressing again
				// returns to 1. The stepped and horizontal-cubic toggles follow the same pattern
				// with 2 and 4.
				set.E = set.E == 3 ? 1 : 3;

			}
			chart1.invalidate();
		} else if (itemId == R.id.actionToggleStepped) {

			ArrayList sets = ((be3) chart1.e)
					.i;

			for (Object iSet : sets) {

				ce3 set = (ce3) iSet;

				set.E = set.E == 2 ? 1 : 2;

			}

			chart1.invalidate();

		} else if (itemId == R.id.actionToggleHorizontalCubic) {

			ArrayList sets = ((be3) chart1.e)
					.i;

			for (Object iSet : sets) {

				ce3 set = (ce3) iSet;

				set.E = set.E == 4 ? 1 : 4;

			}

			chart1.invalidate();

		} else if (itemId == R.id.animateX) {

			chart1.d(3000);

		} else if (itemId == R.id.animateY) {

			ki0 chartAnimator = chart1.B;
			ObjectAnimator animatorY = ObjectAnimator.ofFloat(chartAnimator, "phaseY", new float[]{0.0F, 1.0F});
			animatorY.setInterpolator(hw6.e);
			animatorY.setDuration(3000L);
			animatorY.addUpdateListener(chartAnimator.a);
			animatorY.start();

		} else if (itemId == R.id.animateXY) {

			ki0 chartAnimator = chart1.B;
			ObjectAnimator animatorY = ObjectAnimator.ofFloat(chartAnimator, "phaseY", new float[]{0.0F, 1.0F});
			animatorY.setDuration(3000L);
			ObjectAnimator animatorX = ObjectAnimator.ofFloat(chartAnimator, "phaseX", new float[]{0.0F, 1.0F});
			animatorX.setDuration(3000L);
			animatorY.addUpdateListener(chartAnimator.a);
			animatorX.start();
			animatorY.start();

		} else if (itemId == R.id.actionToggleAutoScaleMinMax) {

			chart1.setAutoScaleMinMaxEnabled(!chart1.O);
			chart1.m();

		} else if (itemId == R.id.actionToggleIcons) {

			ArrayList sets = ((be3) chart1.e)
					.i;

			for (Object iSet : sets) {

				ce3 set = (ce3) iSet;
				set.l = !set.l;

			}

			chart1.invalidate();

		} else if (itemId == R.id.actionTogglePinch) {
			if (chart1.P)
				chart1.setPinchZoom(false);

			else
				chart1.setPinchZoom(true);

			chart1.invalidate();

		} else {
			selectChartType(item.getItemId());
		}

		return true;
	}
	
	@Override
    public final void onResume() {
        super.onResume();

    	AppLog.log("LineChartActivity","onResume",true);
		// Under the preference, the service is started and bound again on every resume. This
		// matches the unbind in onPause.
		if (Preferences.prefs_alt_service_bind) {
			serviceIntent = new Intent(this, GPSService.class);
			AppUtils.startServiceIntent(this, serviceIntent);
			bindService(serviceIntent, serviceConnection, 1);
			serviceBound = true;
		}

        // Registration and the resume call are skipped while gpsService is null.
        if (gpsService != null) {
        	gpsService.registerActivity(this , false);    
        }
                
		AppUtils.activityResumed();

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
        
		AppUtils.activityPaused();      
		
        if (gpsService != null) {
        	gpsService.onActivityPaused();    
        }   
        
        // The reference is dropped before unbinding, so later calls cannot reach the released
        // service. onClientUnbind is reported before unbindService.
        if (Preferences.prefs_alt_service_bind == true) {
            if (serviceBound == true) {
                if (Preferences.prefs_alt_service_bind == true) {
                    gpsService = null;                      
                }
                GPSService.onClientUnbind("LineChartActivity");
                unbindService(serviceConnection);
                serviceBound = false;                 
            }
        }
    }
}
