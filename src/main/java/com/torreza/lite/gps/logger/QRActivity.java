package com.torreza.lite.gps.logger;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;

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

	/** The QR code of text (UTF-8) as a black on white bitmap. */
	public static Bitmap createQrBitmap(String text) throws WriterException {
		HashMap<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 512, 512, hints);
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
