/*
 * Receives passive location broadcasts: the static disabled flag turns it off, one-shot updates
 * are only logged, and a location extra is wrapped and stored in the shared
 * AppUtils.passiveLocation.
 */
package com.torreza.lite.gps.passive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.torreza.lite.gps.logger.position.AdvLocation;

import unnamed.AppLog;
import unnamed.AppUtils;

public class PassiveLocationChangedReceiver extends BroadcastReceiver {
	public static boolean disabled;

	@Override
	public final void onReceive(Context context, Intent intent) {
		if(disabled) return;

		if(intent.hasCategory("INTENT_CATEGORY_ONE_SHOT_UPDATE")){
			AppLog.info("PassiveLocationChangedReceiver", " It's a one-shot update from Gingerbread and higher", true);
			return;
		}

		if(intent.hasExtra(LocationManager.KEY_LOCATION_CHANGED)){
			Location l = (Location) intent.getExtras().get(LocationManager.KEY_LOCATION_CHANGED);
			// Wraps the location with the fixed tag 7, replacing the previous shared value, and
			// logs it in the same step.
			AppLog.info("PassiveLocationChangedReceiver", (AppUtils.passiveLocation = new AdvLocation(7, l)).toString(), true);
		} else AppLog.warn("PassiveLocationChangedReceiver", "onReceive: Unknown update received");
	}
}
