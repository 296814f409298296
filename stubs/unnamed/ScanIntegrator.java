// Stand-in for the barcode scanner integration (the separate scanner app is not part of this
// build): starts the scanner app's SCAN intent with the given extras, or says that no scanner is
// installed. The result comes back under REQUEST_CODE (see ScanResultParser).
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

public final class ScanIntegrator {
    public static final int REQUEST_CODE = 0x0000c0de;
    public final Activity activity;
    public final HashMap extras = new HashMap();

    public ScanIntegrator(Activity activity) {
        this.activity = activity;
    }

    public final void prepare() {
        extras.clear();
    }

    public final void initiateScan() {
        Intent intent = new Intent("com.google.zxing.client.android.SCAN");
        intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
        for (Object entry : extras.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            if (e.getValue() instanceof Boolean) {
                intent.putExtra((String) e.getKey(), (Boolean) e.getValue());
            } else {
                intent.putExtra((String) e.getKey(), String.valueOf(e.getValue()));
            }
        }
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            Toast.makeText(activity, "No barcode scanner installed", Toast.LENGTH_LONG).show();
            return;
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
