/*
 * Runs a Bluetooth serial client for the GPS service. It opens an RFCOMM socket to the bonded
 * server device and waits for a first line. Then, when mock locations are allowed, it passes each
 * received line to parseNmea until the stream ends or btRecreate is set. All connection state
 * (socket, streams, reader, status text, dates) lives in shared GPSService fields. Whatever ends
 * the loop, closeStreams runs and bluetoothPaired is cleared.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;

import com.torreza.lite.gps.logger.GPSService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.UUID;

public final class BluetoothReceiveThread extends Thread {
    /**
     * The address this thread was started for. The loop stops once the preferred server address no
     * longer matches it, ignoring case.
     */
    public final String serverAddress;
    public final GPSService service;

    public BluetoothReceiveThread(GPSService gPSService, String str) {
        super();
        this.serverAddress = str;
        this.service = gPSService;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        BluetoothDevice device;
        String str2;
        GPSService gPSService = this.service;
        // Cleared on entry so an earlier stop request does not block this new attempt. Any later
        // setting of btRecreate ends both loops.
        gPSService.btRecreate = false;
        // Every condition is rechecked before each attempt: Bluetooth support is on, btState is
        // 12, the server device is bonded, no reader is open, and a non-empty preferred address
        // matches serverAddress. In the shown code each pass leaves either btReader non-null or
        // btRecreate true, so the loop ends after one pass unless another thread resets those
        // fields.
        while (Prefs2.prefs_bt_support && gPSService.btState == 12 && (device = gPSService.btServerDevice) != null && device.getBondState() == 12 && gPSService.btReader == null && !Prefs2.prefs_bt_address_server.equalsIgnoreCase("") && this.serverAddress.equalsIgnoreCase(Prefs2.prefs_bt_address_server) && !gPSService.btRecreate) {
            gPSService.btLastLine = "Search";
            if (Prefs2.prefs_ugl_nmea_dbg) {
                gPSService.parseNmea(GPSService.addUglTimestamp("UGL,BT,Receive,Search"), 4);
            }
            try {
                AppLog.log("BTr", "Try new connection... receive [prefs_bt_alt=" + Prefs2.prefs_bt_alt + "]: " + gPSService.btServerDevice.getName() + " [" + gPSService.btServerDevice.getAddress() + "] " + gPSService.btServerDevice.getBondState(), true);
                // Three ways to open the socket, all on the standard Serial Port Profile UUID: the
                // alternate helper when prefs_bt_alt is on, a secure RFCOMM socket when NMEA
                // commands are enabled, otherwise an insecure one.
                if (Prefs2.prefs_bt_alt) {
                    gPSService.btSocket = ProfilePreferences.createSocket(gPSService.btServerDevice, UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
                } else if (Prefs2.prefs_nmea_cmd) {
                    gPSService.btSocket = gPSService.btServerDevice.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
                } else {
                    gPSService.btSocket = gPSService.btServerDevice.createInsecureRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
                }
                AppLog.log("BTr", "Try new connection... prior connect", true);
                gPSService.btSocket.connect();
                AppLog.log("BTr", "Try new connection... after connect", true);
                if (Prefs2.prefs_nmea_cmd) {
                    gPSService.bluetoothOutput = gPSService.btSocket.getOutputStream();
                }
                gPSService.bluetoothInput = gPSService.btSocket.getInputStream();
                AppLog.log("BTr", "Try new connection... after getIactiv nputStream", true);
                InputStreamReader inputStreamReader = new InputStreamReader(gPSService.bluetoothInput);
                AppLog.log("BTr", "Try new connection... after InputStreamReader", true);
                gPSService.btReader = new BufferedReader(inputStreamReader);
                AppLog.log("BTr", "Try new connection... after BufferedReader", true);
                if (Prefs2.prefs_nmea_cmd) {
                    gPSService.sendNmeaCommand("Connect");
                }
                // Blocks until the device sends its first line, then throws that line away. The
                // success steps below run only after data arrives, and an IOException here takes
                // the error path.
                gPSService.btReader.readLine();
                AppLog.log("BTr", "Try new connection... after readLine", true);
                gPSService.btLastLine = gPSService.btServerDevice.getName();
                gPSService.lastBtConnectDate = new Date();
                gPSService.btAutoConnect = true;
                gPSService.btDeviceName = "Invalid (BT)";
                if (Prefs2.prefs_ugl_nmea_dbg) {
                    gPSService.parseNmea(GPSService.addUglTimestamp("UGL,BT,Receive,Connected," + gPSService.btLastLine), 4);
                }
                gPSService.showToast("Successfully connected to BT device", 1);
                gPSService.handler.post(gPSService.sensorHelper);
            } catch (Exception e) {
                AppLog.logError("BTr", "run() read", e);
                if (Prefs2.prefs_ugl_nmea_dbg) {
                    gPSService.parseNmea(GPSService.addUglTimestamp("UGL,BT,Receive,Error," + e.getMessage()), 4);
                }
                // Any failure marks the link as errored, resets the connect date to the epoch and
                // sets btRecreate, which ends the outer loop after this pass.
                gPSService.btLastLine = "Error";
                gPSService.lastBtConnectDate = new Date(0L);
                gPSService.btRecreate = true;
            }
            // Runs after a successful connect, and also when the failure came after the reader was
            // created. In that case btRecreate is already true, so no lines are read.
            if (gPSService.btReader != null) {
                if (Prefs2.prefs_bt_mock) {
                    gPSService.bluetoothHelper.startMock(gPSService);
                }
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException e3) {
                    e3.printStackTrace();
                }
                // Lines are read only when mock locations are allowed; otherwise the session goes
                // straight to Terminated.
                if (gPSService.allowMockLocations && gPSService.btReader != null) {
                    try {
                        if (gPSService.btServerDevice.getBondState() != 12) {
                            AppLog.log("BTr", "mDevice_server.getBondState()!=BluetoothDevice.BOND_BONDED throw IOException()", true);
                            throw new IOException();
                        }
                        // Only btRecreate, end of stream or an exception ends this loop.
                        while (!gPSService.btRecreate) {
                            str2 = gPSService.btReader.readLine();
                            if (str2 == null) {
                                break;
                            }
                            // Each raw line goes to parseNmea with source 4, the same value used
                            // for the debug UGL lines above.
                            gPSService.parseNmea(str2, 4);
                        }
                    } catch (Exception e4) {
                        AppLog.logError("BTr", "ReadBT_N_Mock", e4);
                    }
                }
                gPSService.btLastLine = "Terminated";
                gPSService.lastBtConnectDate = new Date(0L);
            }
        }
        gPSService.closeStreams();
        gPSService.bluetoothPaired = false;
    }
}
