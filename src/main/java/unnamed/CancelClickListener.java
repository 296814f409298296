package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.torreza.lite.gps.logger.GPS;

import java.io.File;

/**
 * Kind 0 closes: on GPS the "Okay" of the battery warning closes that dialog; on another screen
 * (the error report) its Cancel leaves the screen for GPS. Kind 3 is the photo button of the POI dialog:
 * the camera writes a picture into the log folder, and the result comes back under request code
 * 10010, where AppUtils.cameraFile is taken from AppUtils.cameraFilePath.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener, View.OnClickListener {
    public final int kind;
    public final Object target;

    public CancelClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        run();
    }

    @Override
    public final void onClick(View view) {
        run();
    }

    public final void run() {
        if (kind == 3) {
            Activity activity = (Activity) target;
            File photo = new File(Prefs2.getStorageDir(), "POI_" + System.currentTimeMillis() + ".jpg");
            AppUtils.cameraFilePath = photo.getPath();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
            activity.startActivityForResult(intent, 10010);
        } else if (target instanceof GPS) {
            AppHandler.dismissDialog();
        } else {
            new ExitToGpsThread(new ErrorActivityHolder((Activity) target)).start();
        }
    }
}
