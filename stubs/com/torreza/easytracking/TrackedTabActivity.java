// Stand-in for the app's usage-tracking (analytics) base classes: a plain superclass, no tracking.
package com.torreza.easytracking;

import android.app.TabActivity;

public abstract class TrackedTabActivity extends TabActivity {
}
