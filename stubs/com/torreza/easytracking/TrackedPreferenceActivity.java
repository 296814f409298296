// Stand-in for the app's usage-tracking (analytics) base classes: a plain superclass, no tracking.
package com.torreza.easytracking;

import android.preference.PreferenceActivity;

public abstract class TrackedPreferenceActivity extends PreferenceActivity {
}
