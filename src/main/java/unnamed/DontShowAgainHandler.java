package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import com.torreza.lite.gps.logger.GPS;

/**
 * "Do not show again" of the cleanup-app warning: a checked box turns the warning setting off.
 */
public final class DontShowAgainHandler implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    public final int kind;
    public final GPS gps;

    public DontShowAgainHandler(int kind, GPS gps) {
        this.kind = kind;
        this.gps = gps;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        Prefs2.prefs_cleanup = !checked;
        Prefs2.savePrefsWithOptions(false, false);
    }

    @Override
    public final void onClick(View view) {
        onCheckedChanged((CompoundButton) view, ((CompoundButton) view).isChecked());
    }
}
