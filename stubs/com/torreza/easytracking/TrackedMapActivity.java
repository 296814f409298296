// Stand-in for the app's usage-tracking (analytics) base classes: a plain superclass, no tracking.
package com.torreza.easytracking;

import com.google.android.maps.MapActivity;

public abstract class TrackedMapActivity extends MapActivity {
}
