package com.torreza.lite.gps.logger;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.widget.TextView;

import unnamed.AppUtils;

/**
 * The QRCode command: shows the current position as a "geo:" link that another device can take
 * over ("mode" live: the position being logged), and offers to send it.
 */
public class QRActivity extends Activity {
	public String type;
	public GPSService gpsService;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type = getIntent().getStringExtra("mode");
		gpsService = AppUtils.gpsService;
		Location location = AppUtils.getLastLocation();
		String link = location == null ? getString(R.string.position_not_acquired)
				: "geo:" + location.getLatitude() + "," + location.getLongitude();
		TextView text = new TextView(this);
		text.setPadding(24, 24, 24, 24);
		text.setTextSize(18);
		text.setText(link);
		setContentView(text);
		if (location != null) {
			Intent send = new Intent(Intent.ACTION_SEND);
			send.setType("text/plain");
			send.putExtra(Intent.EXTRA_TEXT, link);
			text.setOnClickListener(v -> startActivity(Intent.createChooser(send, getString(R.string.QRCode))));
		}
	}
}
