package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;

import com.torreza.lite.gps.logger.GPS;
import com.torreza.lite.gps.signin.SignInActivity;

/**
 * "Log on" of the Online Services dialog: starts the sign-in screen, whose result comes back to
 * GPS under request code 10008.
 */
public final class GpsButtonDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final GPS gps;
    public final Button button;

    public GpsButtonDialogListener(int kind, GPS gps, Button button) {
        this.kind = kind;
        this.gps = gps;
        this.button = button;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(gps, SignInActivity.class);
        intent.putExtra("descr", "Online Services");
        intent.putExtra("requestCode", 10008);
        intent.putExtra("responseCode", 20002);
        gps.startActivityForResult(intent, 10008);
    }
}
