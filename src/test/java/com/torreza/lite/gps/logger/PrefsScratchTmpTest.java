package com.torreza.lite.gps.logger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.Prefs2;

@RunWith(RobolectricTestRunner.class)
public class PrefsScratchTmpTest {
    void walk(Prefs prefs, PreferenceGroup g, StringBuilder out) {
        for (int i = 0; i < g.getPreferenceCount(); i++) {
            Preference p = g.getPreference(i);
            if (p.getOnPreferenceClickListener() != null) {
                try {
                    p.getOnPreferenceClickListener().onPreferenceClick(p);
                    shadowOf(Looper.getMainLooper()).idle();
                    android.app.Dialog d = ShadowAlertDialog.getLatestDialog();
                    out.append("OK ").append(p.getKey()).append(" ").append(p.getOnPreferenceClickListener().getClass().getSimpleName()).append(d != null && d.isShowing() ? " dialog" : "").append('\n');
                    if (d != null && d.isShowing() && d instanceof android.app.AlertDialog) {
                        android.widget.Button b = ((android.app.AlertDialog) d).getButton(-1);
                        if (b != null) { try { b.performClick(); shadowOf(Looper.getMainLooper()).idle(); out.append("   pos ok\n"); } catch (Throwable t) { out.append("   POS FAIL ").append(t).append('\n'); t.printStackTrace(); } }
                        d.dismiss();
                    }
                } catch (Throwable t) {
                    out.append("FAIL ").append(p.getKey()).append(" ").append(t).append('\n');
                    t.printStackTrace();
                }
            }
            if (p instanceof PreferenceGroup && !(p instanceof PreferenceScreen && p.getOnPreferenceClickListener() != null)) walk(prefs, (PreferenceGroup) p, out);
            else if (p instanceof PreferenceGroup) walk(prefs, (PreferenceGroup) p, out);
        }
    }

    @Test
    public void clickAll() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("storage");
        Prefs2.appContext = app;
        app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit().putString("prefs_user_lvl", "2").commit();
        Prefs2.loadPreferences();
        Prefs prefs = Robolectric.buildActivity(Prefs.class, new Intent(app, Prefs.class)).setup().get();
        StringBuilder out = new StringBuilder();
        walk(prefs, prefs.getPreferenceScreen(), out);
        System.err.println("SCRATCH\n" + out);
        // change listeners on pref values
        String[][] changes = {{"prefs_alt_comp", "3"}, {"prefs_autolog_mode", "2"}, {"prefs_kml_trigger", "150"}, {"prefs_locale", "de"}, {"prefs_mapsforge_where", "1"}};
        for (String[] c : changes) {
            try {
                Preference p = prefs.findPreference(c[0]);
                if (p instanceof android.preference.ListPreference) ((android.preference.ListPreference) p).setValue(c[1]);
                shadowOf(Looper.getMainLooper()).idle();
                System.err.println("SCRATCH change ok " + c[0] + " " + (p == null ? "null" : p.getSummary()));
            } catch (Throwable t) { System.err.println("SCRATCH change FAIL " + c[0] + " " + t); t.printStackTrace(); }
        }
        try { prefs.onOptionsItemSelected(null); } catch (Throwable t) { t.printStackTrace(); }
    }
}
