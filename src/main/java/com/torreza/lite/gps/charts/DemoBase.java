package com.torreza.lite.gps.charts;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the chart screens.
 */
public abstract class DemoBase extends FragmentActivity {
}
