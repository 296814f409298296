/*
 * Collects the choices from an export dialog and starts GPS logging with them through GPSService.
 * One click runs a fixed order of checks: when GPS is required but switched off it swaps the
 * dialog for a GPS warning, then it requires at least one format, then it resolves the category
 * and storage target. The chosen category is saved to Prefs2 before logging starts. The listener
 * keeps references to the dialog's widgets and reads them only when clicked, so their values are
 * the ones showing at that moment.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.torreza.lite.gps.logger.GPSService;

public final class ExportClickListener implements View.OnClickListener {
    public final Context context;
    public final Dialog dialog;
    public final CheckBox formatCheckBox1;
    public final CheckBox formatCheckBox2;
    public final CheckBox formatCheckBox3;
    public final CheckBox formatCheckBox4;
    public final Spinner categorySpinner;
    public final Spinner storageSpinner;
    public final EditText nameEditText;
    public final EditText descriptionEditText;
    public final GPSService gpsService;
    /**
     * Holds the same object as this once the constructor has run.
     */
    public final ExportClickListener self;

    public ExportClickListener(Context $context, Dialog $dialog, CheckBox $formatCheckBox1, CheckBox $formatCheckBox2,
                               CheckBox $formatCheckBox3, CheckBox $formatCheckBox4, Spinner $categorySpinner,
                               Spinner $storageSpinner, EditText $nameEditText, EditText $descriptionEditText,
                               GPSService $gpsService) {
        context = $context;
        dialog = $dialog;
        formatCheckBox1 = $formatCheckBox1;
        formatCheckBox2 = $formatCheckBox2;
        formatCheckBox3 = $formatCheckBox3;
        formatCheckBox4 = $formatCheckBox4;
        categorySpinner = $categorySpinner;
        storageSpinner = $storageSpinner;
        nameEditText = $nameEditText;
        descriptionEditText = $descriptionEditText;
        gpsService = $gpsService;
        self = this;
    }

    @Override
    public final void onClick(View view) {
        // Fetched before the check, but isProviderEnabled below is called only when view is
        // non-null and prefs_gps_provider is above zero, because && stops at the first false
        // operand.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        
        // A null view skips the GPS check and goes straight to the format checks. With Bluetooth
        // support on, a disabled GPS provider does not block logging.
        if (view != null && Prefs2.prefs_gps_provider > 0 && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !Prefs2.prefs_bt_support) {
            // The export dialog is hidden, not cancelled, so DialogItemListener still holds the
            // same dialog and its widget state for whichever of the three items is picked.
            dialog.hide();
            
            new AlertDialog.Builder(context)
                .setTitle("GPS is disabled")
                .setItems(
                    new CharSequence[]{"Go to settings, to enable GPS", "Start logging, anyway", "Cancel"},
                    new DialogItemListener(this, dialog, context, 3)
                )
                .create()
                .show();
            return;
        }
        
        boolean format1 = formatCheckBox1.isChecked();
        boolean format2 = formatCheckBox2.isChecked();
        boolean format3 = formatCheckBox3.isChecked();
        boolean format4 = formatCheckBox4.isChecked();
        
        // Returning here leaves the dialog open so the user can tick a format; nothing is saved
        // and logging does not start.
        if (!format1 && !format2 && !format3 && !format4) {
            Toast.makeText(context, "Select at least one format!", Toast.LENGTH_LONG).show();
            return;
        }
        
        Object selectedItem = categorySpinner.getSelectedItem();
        
        // With no category selected, no prefs are saved and logging does not start, yet the dialog
        // is still cancelled below.
        if (selectedItem != null) {
            String categoryName = selectedItem.toString();
            if (categoryName.equalsIgnoreCase("[auto define]")) {
                // The "[auto define]" entry is matched ignoring case and replaced by the first
                // translated name before translation.
                categoryName = AppUtils.getTranslatedNames().get(0).toString();
            }
            
            String translatedCategory = AppUtils.translateSecondaryKey(categoryName);
            Prefs2.prefs_last_cat = translatedCategory;
            // The last category is stored and saved before logging starts, so it is kept even if
            // startLogging then fails.
            Prefs2.savePrefsWithOptions(false, false);
            
            String storageLocation = storageSpinner.getSelectedItem().toString();
            
            // A label carrying the "[SAF]" marker is turned into a document URI string where
            // possible; otherwise the label text itself is passed on as the location.
            if (storageLocation.contains("[SAF]")) {
                Uri treeUri = Prefs2.getPersistedTreeUri(context);
                if (treeUri != null) {
                    androidx.documentfile.provider.DocumentFile docFile = androidx.documentfile.provider.DocumentFile.fromTreeUri(context, treeUri);
                    // Example: with the persisted tree named "Tracks", the label "Tracks [SAF]"
                    // resolves to the tree URI, while "Sub [SAF]" goes on to look up a child named
                    // "Sub".
                    if ((docFile.getName() + " [SAF]").equalsIgnoreCase(storageLocation)) {
                        storageLocation = treeUri.toString();
                    } else {
                        androidx.documentfile.provider.DocumentFile subFile = docFile.findFile(storageLocation.replace("[SAF]", "").trim());
                        // If no child has that name, storageLocation keeps the raw label, "[SAF]"
                        // marker included.
                        if (subFile != null) {
                            storageLocation = subFile.getUri().toString();
                        }
                    }
                }
            }
            
            String exportName = nameEditText.getText().toString();
            
            // The description field can be absent from the dialog, in which case null is passed as
            // the description.
            if (descriptionEditText == null) {
                gpsService.startLogging(exportName, storageLocation, translatedCategory, format1, format2, format3, format4, null);
            } else {
                gpsService.startLogging(exportName, storageLocation, translatedCategory, format1, format2, format3, format4, descriptionEditText.getText().toString());
            }
        }
        
        // Reached after every path that does not return early, including the one with no selected
        // category.
        dialog.cancel();
    }
}
