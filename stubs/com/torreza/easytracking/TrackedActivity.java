// Stand-in for the app's usage-tracking (analytics) base classes: a plain superclass, no tracking.
package com.torreza.easytracking;

import android.app.Activity;

public abstract class TrackedActivity extends Activity {
}
