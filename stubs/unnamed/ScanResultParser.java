// Stand-in for the barcode scanner's result parsing (see ScanIntegrator): a result of the scan
// request becomes a ScanResult (null contents when cancelled); any other result gives null.
package unnamed;

import android.app.Activity;
import android.content.Intent;

public final class ScanResultParser {
    private ScanResultParser() {
    }

    public static ScanResult parseActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != ScanIntegrator.REQUEST_CODE) {
            return null;
        }
        if (resultCode == Activity.RESULT_OK && intent != null) {
            return new ScanResult(intent.getStringExtra("SCAN_RESULT"), intent.getStringExtra("SCAN_RESULT_FORMAT"));
        }
        return new ScanResult(null, null);
    }
}
