// Stand-in for the app's usage-tracking (analytics) base classes: a plain superclass, no tracking.
package com.torreza.easytracking;

import com.torreza.lite.gps.logger.FragmentListActivity;

public abstract class TrackedListActivity extends FragmentListActivity {
}
