package com.torreza.lite.gps.logger;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import unnamed.AppUtils;
import unnamed.TaskRunnable2;

/**
 * The QRCode command: shows the position ("mode" live, poi or track) as a QR code and as text.
 * TaskRunnable2 kind 5 builds both and posts itself again on refreshHandler about once a second
 * while refreshing is true (from onResume to onPause).
 */
public class QRActivity extends Activity {
	public String type;
	public GPSService gpsService;
	public boolean refreshing;
	public final Handler refreshHandler = new Handler(Looper.getMainLooper());
	public final TaskRunnable2 refreshTask = new TaskRunnable2(5, this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type = getIntent().getStringExtra("mode");
		gpsService = AppUtils.gpsService;
		setContentView(R.layout.qr);
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshing = true;
		refreshHandler.post(refreshTask);
	}

	@Override
	public void onPause() {
		super.onPause();
		refreshing = false;
		refreshHandler.removeCallbacks(refreshTask);
	}
}
