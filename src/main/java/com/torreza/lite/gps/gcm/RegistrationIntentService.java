/*
 * Runs on an IntentService worker thread to get a messaging registration token when
 * Prefs2.prefs_gcm is set. It keeps the token in a field, signals the handler with message 102,
 * and may subscribe to a topic named by Prefs2.prefs_rcfg_user. The outcome is saved as
 * "sentTokenToServer" in the default shared preferences. A local "registrationComplete" broadcast
 * follows on every path. Subscribing lazily creates one process-wide TopicPublisher under a class
 * lock.
 */
package com.torreza.lite.gps.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AppLog;
import unnamed.GcmConstants;
import unnamed.Prefs2;
import unnamed.StringUtils;
import unnamed.TokenClient;
import unnamed.TokenHandler;
import unnamed.TopicPublisher;

public class RegistrationIntentService extends IntentService {

  public final TokenHandler handler = new TokenHandler(this);

  /**
   * Static and changed in onHandleIntent, so the last chosen topic stays for later service
   * instances in the same process.
   */
  public static final String[] topics = {"ugl"};
  public String token;

  public RegistrationIntentService() {
    super("RegIntentService");
  }

  /**
   * Builds "/topics/" plus topics[0], checks the token and the topic, then asks the shared
   * publisher's token client to subscribe. Invalid input throws IllegalArgumentException, which
   * onHandleIntent catches.
   */
  public final void subscribeToTopic(String token) {
    // Lazily create the shared topic publisher
    TopicPublisher publisher;
    // The lock on the class makes sure that concurrent callers create only one publisher.
    synchronized (TopicPublisher.class) {
      publisher = TopicPublisher.instance;
      if (publisher == null) {
        int versionCode = GcmConstants.versionCode;
        String packageName = getPackageName();
        // The two fixed text pieces add up to 48 characters, so a 20-character package name gives
        // a capacity of 68.
        int capacity = String.valueOf(packageName).length() + 48;
        Log.w("GCM",
            new StringBuilder(capacity).append("GCM SDK is deprecated, ").append(packageName)
            .append(" should update to use FCM").toString());
        publisher = new TopicPublisher();
        publisher.tokenClient = TokenClient.getInstance(this, null);
        TopicPublisher.instance = publisher;
      }
    }
    String topic = StringUtils.concat("/topics/", topics[0]);
    // An empty token is rejected before any request is made.
    if (token.isEmpty()) {
      throw new IllegalArgumentException(token.length() != 0 ? "Invalid appInstanceToken: ".concat(token)
          : new String("Invalid appInstanceToken: "));
    }
    if (!TopicPublisher.TOPIC_PATTERN.matcher(topic).matches()) {
      throw new IllegalArgumentException(topic.length() != 0 ? "Invalid topic name: ".concat(topic)
          : new String("Invalid topic name: "));
    }
    Bundle bundle = new Bundle();
    bundle.putString("gcm.topic", topic);
    publisher.tokenClient.getToken(token, topic, bundle);
  }

  @Override
  public final void onHandleIntent(Intent intent) {
    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
    String SENDER_ID = "YOUR_GCM_SENDER_ID";

    try {
      // Any exception in this block is caught below and stores "sentTokenToServer" as false.
      if (Prefs2.prefs_gcm) {
        TokenClient client = TokenClient.getInstance(this, null);
        String token = client.getToken(SENDER_ID, "GCM", null);
        Log.i("RegIntentService", "GCM Registration Token received");
        this.token = token;
        handler.sendEmptyMessage(102);

        // Subscribe to topic channels
        if (Prefs2.prefs_rcfg_user != null && !Prefs2.prefs_rcfg_user.equalsIgnoreCase("")) {
          // The user's name replaces the default "ugl" topic before subscribing; with no user set,
          // no subscription is made.
          topics[0] = Prefs2.prefs_rcfg_user;
          subscribeToTopic(token);
        }

        // Only reached after the token and any subscription have succeeded.
        sp.edit().putBoolean("sentTokenToServer", true).apply();
      } else {
        // When the setting is off, a fixed marker string stands in for the token and the handler
        // is still signalled.
        token = "just register";
        handler.sendEmptyMessage(102);
      }
    } catch (Exception e) {
      AppLog.logError("RegIntentService", "Failed to complete token refresh", e);
      sp.edit().putBoolean("sentTokenToServer", false).apply();
    }
    // Notify that registration has completed.
    Intent registrationComplete = new Intent("registrationComplete");
    // Placed after the try/catch, so listeners hear this on success and on failure alike.
    LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
  }
}
