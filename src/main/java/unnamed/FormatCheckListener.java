/*
 * Validates the FileSelect send options whenever a checkbox changes. Each time, every box is
 * re-read and the selected formats among nmea, gpx, kml and csv are counted. The send button is
 * then enabled or disabled, with a toast naming the rule that failed. Without an in-app purchase,
 * lite rules also reset the boxes to an allowed set and post a LicenseOrAckTask; which rules apply
 * depends on AppUtils.isUnitSystemOther.
 */
package unnamed;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.torreza.lite.gps.logger.FileSelect;
import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.R;

public final class FormatCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final CheckBox attachBox;
    public final CheckBox publishUosBox;
    public final CheckBox publishFtpBox;
    public final CheckBox dropboxBox;
    public final CheckBox skyDriveBox;
    public final CheckBox googleDriveBox;
    public final CheckBox mergeBox;
    public final CheckBox autoSendBox;
    public final CheckBox emailBox;
    public final CheckBox nmeaBox;
    public final CheckBox gpxBox;
    public final CheckBox kmlBox;
    public final CheckBox csvBox;
    public final Button sendButton;
    public final GPSService service;
    public final FileSelect fileSelect;

    public FormatCheckListener(FileSelect fileSelect, CheckBox attachBox, CheckBox publishUosBox, CheckBox publishFtpBox, CheckBox dropboxBox, CheckBox skyDriveBox, CheckBox googleDriveBox, CheckBox mergeBox, CheckBox autoSendBox, CheckBox emailBox, CheckBox nmeaBox, CheckBox gpxBox, CheckBox kmlBox, CheckBox csvBox, Button sendButton, GPSService service) {
        this.attachBox = attachBox;
        this.publishUosBox = publishUosBox;
        this.publishFtpBox = publishFtpBox;
        this.dropboxBox = dropboxBox;
        this.skyDriveBox = skyDriveBox;
        this.googleDriveBox = googleDriveBox;
        this.mergeBox = mergeBox;
        this.autoSendBox = autoSendBox;
        this.emailBox = emailBox;
        this.nmeaBox = nmeaBox;
        this.gpxBox = gpxBox;
        this.kmlBox = kmlBox;
        this.csvBox = csvBox;
        this.sendButton = sendButton;
        this.service = service;
        this.fileSelect = fileSelect;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        FileSelect fileSelect = this.fileSelect;
        ActivityResultHelper activityResultHelper = fileSelect.activityResultHelper;
        // All states are read up front, so the setChecked calls further down do not change what
        // this pass decides.
        CompoundButton extraCheck = this.attachBox;
        boolean isChecked = extraCheck.isChecked();
        CompoundButton extraCheck2 = this.publishUosBox;
        boolean isChecked2 = extraCheck2.isChecked();
        CompoundButton extraCheck3 = this.publishFtpBox;
        boolean isChecked3 = extraCheck3.isChecked();
        CompoundButton extraCheck4 = this.dropboxBox;
        boolean isChecked4 = extraCheck4.isChecked();
        CompoundButton extraCheck5 = this.skyDriveBox;
        boolean isChecked5 = extraCheck5.isChecked();
        CompoundButton extraCheck6 = this.googleDriveBox;
        boolean isChecked6 = extraCheck6.isChecked();
        CompoundButton extraCheck7 = this.mergeBox;
        boolean isChecked7 = extraCheck7.isChecked();
        CompoundButton extraCheck8 = this.autoSendBox;
        boolean isChecked8 = extraCheck8.isChecked();
        boolean isChecked9 = this.emailBox.isChecked();
        CompoundButton extraCheck9 = this.nmeaBox;
        // Counting starts at 1 if nmeaBox is checked; for example, nmea plus kml checked gives 2
        // after the steps below.
        int isChecked10 = extraCheck9.isChecked() ? 1 : 0;
        CompoundButton extraCheck10 = this.gpxBox;
        boolean isChecked11 = extraCheck10.isChecked();
        CompoundButton extraCheck11 = this.kmlBox;
        boolean isChecked12 = extraCheck11.isChecked();
        boolean isChecked13 = this.csvBox.isChecked();
        // isChecked10 counts the selected formats
        if (isChecked11) {
            isChecked10++;
        }
        if (isChecked12) {
            isChecked10++;
        }
        if (isChecked13) {
            isChecked10++;
        }
        Button service = this.sendButton;
        // The button is re-enabled on every change, so it ends up disabled only when one of the
        // rules below still fails.
        service.setEnabled(true);
        GPSService service2 = this.service;
        // attachBox and publishUosBox both need emailBox; this rule disables sending but leaves
        // the boxes as they are.
        if (!isChecked9 && (isChecked || isChecked2)) {
            service.setEnabled(false);
            service2.showToast("In order to Attach or use UOS, SendEMail needs to be checked.", 1);
        }
        // With no format selected the button stays disabled, unless a reset branch below turns it
        // back on.
        if (isChecked10 == 0) {
            service2.showToast(fileSelect.getString(R.string.please_select_at_least_1_format_), 1);
            service.setEnabled(false);
        }
        // Rules for when isUnitSystemOther is false and nothing was purchased: more than one
        // format, or any box from publishUosBox through autoSendBox, rejects the selection, while
        // attachBox alone is accepted.
        if (!AppUtils.isUnitSystemOther() && !AppUtils.hasInAppPurchase()) {
            boolean z3;
            if (isChecked10 > 1) {
                service.setEnabled(false);
                service2.showToast(fileSelect.getString(R.string.the_lite_version_only_allows_to_select_1_format), 1);
                z3 = true;
            } else {
                z3 = false;
            }
            if (isChecked2 || isChecked3 || isChecked4 || isChecked5 || isChecked6 || isChecked7 || isChecked8) {
                service2.showToast("The Lite version only allows to ATTACH", 1);
                z3 = true;
            }
            // A rejected selection is replaced rather than only blocked: attachBox and kmlBox are
            // checked, the sharing, merge, nmea and gpx boxes are cleared, and the button is
            // enabled again.
            if (z3) {
                // The task is queued on AppHandler.handler rather than run inside this callback,
                // once for each rejected change.
                AppHandler.handler.post(new LicenseOrAckTask(activityResultHelper, fileSelect, FileSelect.class));
                extraCheck.setChecked(true);
                extraCheck2.setChecked(false);
                extraCheck3.setChecked(false);
                extraCheck4.setChecked(false);
                extraCheck5.setChecked(false);
                extraCheck6.setChecked(false);
                extraCheck7.setChecked(false);
                extraCheck8.setChecked(false);
                extraCheck9.setChecked(false);
                extraCheck11.setChecked(true);
                extraCheck10.setChecked(false);
                service.setEnabled(true);
            }
        }
        // Rules for when isUnitSystemOther is true and nothing was purchased: there is no format
        // limit, mergeBox and autoSendBox stay allowed, and only the five publishing boxes trigger
        // the reset.
        if (AppUtils.isUnitSystemOther() && !AppUtils.hasInAppPurchase()) {
            if (isChecked2 || isChecked3 || isChecked4 || isChecked5 || isChecked6) {
                service2.showToast("This edition only allows to ATTACH", 1);
                AppHandler.handler.post(new LicenseOrAckTask(activityResultHelper, fileSelect, FileSelect.class));
                // This reset leaves the format boxes, mergeBox and autoSendBox untouched.
                extraCheck.setChecked(true);
                extraCheck2.setChecked(false);
                extraCheck3.setChecked(false);
                extraCheck4.setChecked(false);
                extraCheck5.setChecked(false);
                extraCheck6.setChecked(false);
                service.setEnabled(true);
            }
        }
    }
}
