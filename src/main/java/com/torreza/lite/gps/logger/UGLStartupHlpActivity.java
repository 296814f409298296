/*
 * Relays its launch intent to GPSService and closes at once. The action and the "time", "sender"
 * and "callmode" extras are copied across, while "origin" is always set to "StartupHlp".
 */
package com.torreza.lite.gps.logger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import unnamed.AppUtils;

public
class UGLStartupHlpActivity extends Activity {
    public Intent launchIntent;

    /**
     * Forwards the received intent to GPSService and finishes
     * @param state State
     */
    @Override
    public
    void onCreate(Bundle state) {
        super.onCreate(state);

        Intent currentIntent = getIntent();
        String time = currentIntent.getStringExtra("time");
        String origin = currentIntent.getStringExtra("origin");
        String sender = currentIntent.getStringExtra("sender");
        // A missing "callmode" extra becomes 0 before it is forwarded.
        int callMode = currentIntent.getIntExtra("callmode", 0);
        String action = currentIntent.getAction();

        launchIntent = new Intent(this, GPSService.class);
        launchIntent.setAction(action);
        launchIntent.putExtra("time", time);
        launchIntent.putExtra("origin", "StartupHlp");
        launchIntent.putExtra("sender", sender);
        launchIntent.putExtra("callmode", callMode);
        AppUtils.startLocationService(this, launchIntent);
        // finish() runs inside onCreate, so the activity ends without showing a layout.
        finish();
    }
}
