/*
 * Handles a tap in a Bluetooth device list dialog, updating either the server or the client
 * address depending on the mode fixed at construction. Position 0 opens the system Bluetooth
 * settings for a result, position 1 clears the address, and later positions pick devices[which -
 * 2]. The chosen address goes into the static Prefs2 field and the name plus address into the
 * matching preference summary, then Prefs2.savePrefsWithOptions persists it.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;

import com.torreza.lite.gps.logger.Prefs;
import com.torreza.lite.gps.logger.R;

public final class BluetoothDeviceClickListener implements DialogInterface.OnClickListener {
    /**
     * Indexed two behind the dialog positions, because the first two items are the fixed settings
     * and clear entries.
     */
    public final BluetoothDevice[] devices;
    public final boolean serverMode;
    public final Prefs prefs;

    public BluetoothDeviceClickListener(Prefs prefs, boolean serverMode, BluetoothDevice[] devices) {
        this.serverMode = serverMode;
        this.devices = devices;
        this.prefs = prefs;
    }

    @Override  // android.content.DialogInterface$OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        boolean serverMode = this.serverMode;
        Prefs prefs = this.prefs;
        // Item 0 opens the system Bluetooth settings, item 1 clears the address, the rest are paired devices.
        if(which == 0) {
            Intent intent = new Intent();
            intent.setAction("android.settings.BLUETOOTH_SETTINGS");
            if(serverMode) {
                // Server and client launches use different request codes, 10006 and 10005, so a
                // returning result can be matched to the mode that started it.
                prefs.startActivityForResult(intent, 10006);
                return;
            }
            prefs.startActivityForResult(intent, 10005);
        }
        else if(which == 1) {
            if(serverMode) {
                prefs.findPreference("prefs_bt_address_server").setSummary(prefs.getString(R.string.bt_address_server, ""));
                Prefs2.prefs_bt_address_server = "";
            }
            else {
                prefs.findPreference("prefs_bt_address_client").setSummary(prefs.getString(R.string.bt_address_client, ""));
                Prefs2.prefs_bt_address_client = "";
            }
            Prefs2.savePrefsWithOptions(false, true);
        }
        else {
            // For example, which = 3 selects devices[1]; a position past the array end throws
            // ArrayIndexOutOfBoundsException.
            BluetoothDevice device = this.devices[which - 2];
            if(serverMode) {
                prefs.findPreference("prefs_bt_address_server").setSummary(prefs.getString(R.string.bt_address_server, device.getName() + " [" + device.getAddress() + "]"));
                Prefs2.prefs_bt_address_server = device.getAddress();
            }
            else {
                prefs.findPreference("prefs_bt_address_client").setSummary(prefs.getString(R.string.bt_address_client, device.getName() + " [" + device.getAddress() + "]"));
                Prefs2.prefs_bt_address_client = device.getAddress();
            }
            Prefs2.savePrefsWithOptions(false, true);
        }
    }
}
