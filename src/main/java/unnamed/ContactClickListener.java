package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.torreza.lite.gps.logger.GPS;

/** Contact in the remote-configuration dialog: an e-mail to the app's support address. */
public final class ContactClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final GPS gps;

    public ContactClickListener(Dialog dialog, GPS gps) {
        this.dialog = dialog;
        this.gps = gps;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + AppUtils.supportAddress));
        intent.putExtra(Intent.EXTRA_SUBJECT, AppUtils.appName + ": Remote Cfg");
        dialog.dismiss();
        gps.startActivity(Intent.createChooser(intent, "Remote Cfg"));
    }
}
