/*
 * A worker thread that keeps trying to open a Bluetooth RFCOMM link for this thread's device
 * address, pausing one second after each failed attempt, and keeps the socket, output stream and
 * status text in fields of the shared GPSService. Each pass rechecks the preferences and the
 * service state, and the loop ends when any check fails, including the pass after a success,
 * because btWriter is then set. If the configured client address still equals this thread's
 * address, run simply returns. Otherwise it closes both sockets and calls
 * createBtSendThread(true).
 */
package unnamed;

import android.bluetooth.BluetoothDevice;

import com.torreza.lite.gps.logger.GPSService;

import java.util.Date;
import java.util.UUID;

public final class BluetoothConnectThread extends Thread {
    /**
     * Device address this thread was started for, compared case-insensitively with
     * prefs_bt_address_client on every pass and again after the loop.
     */
    public final String address;
    /**
     * Shared service whose bt fields this thread reads and overwrites.
     */
    public final GPSService service;

    public BluetoothConnectThread(GPSService gps, String device_address) {
        super();
        this.address = device_address;
        this.service = gps;
    }

    @Override
    public final void run() {
        String device_address;
        GPSService gps;
        // Fields are reread on each pass. A failed attempt falls through to the one-second sleep
        // and retries, while a successful one makes the next pass break on btWriter != null.
        while (true) {
            gps = this.service;
            device_address = this.address;
            // 12: adapter switched on, device bonded
            if (!Prefs2.prefs_bt_support) {
                break;
            } else if (gps.btState != 12) {
                break;
            } else if (gps.btClientDevice == null || gps.btClientDevice.getBondState() != 12 || gps.btWriter != null) {
                break;
            } else if (Prefs2.prefs_bt_address_client.equalsIgnoreCase("") || !device_address.equalsIgnoreCase(Prefs2.prefs_bt_address_client)) {
                break;
            } else {
                // btSendBuffer carries status text: "Search" while connecting, the remote device
                // name on success, "Error" on failure.
                gps.btSendBuffer = "Search";
                if (Prefs2.prefs_ugl_nmea_dbg) {
                    gps.parseNmea(GPSService.addUglTimestamp("UGL,BT,Send,Search"), 4);
                }
                try {
                    AppLog.log("BTs", "Try new connection... send [prefs_bt_alt=" + Prefs2.prefs_bt_alt + "]: " + gps.btClientDevice.getName() + " [" + gps.btClientDevice.getAddress() + "] " + gps.btClientDevice.getBondState(), true);
                    // Outgoing mode builds a client socket and blocks in connect(). Otherwise the
                    // service listens and blocks in accept() until a peer connects.
                    if (Prefs2.prefs_use_outgoing_conn) {
                        if (Prefs2.prefs_bt_alt) {
                            // prefs_bt_alt chooses ProfilePreferences.createRfcommSocket over the
                            // device's own socket factory.
                            gps.btClientSocket = ProfilePreferences.createRfcommSocket(gps.btClientDevice, UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
                        } else {
                            gps.btClientSocket = gps.btClientDevice.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
                        }
                        AppLog.log("BTs", "Try new connection... prior connect", true);
                        gps.btClientSocket.connect();
                    } else {
                        gps.btServerSocket = gps.btAdapter.listenUsingRfcommWithServiceRecord("BluetoothService", UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
                        AppLog.log("BTs", "Try new connection... prior accept", true);
                        gps.btClientSocket = gps.btServerSocket.accept();
                    }
                    AppLog.log("BTs", "Try new connection... after accept(connect", true);
                    gps.btWriter = gps.btClientSocket.getOutputStream();
                    if (gps.btWriter != null) {
                        AppLog.log("BTs", "Try new connection... after output stream", true);
                        // The device is replaced by the socket's remote end, which in accept mode
                        // is whichever peer connected.
                        gps.btClientDevice = gps.btClientSocket.getRemoteDevice();
                        gps.btSendBuffer = gps.btClientDevice.getName();
                        gps.lastBtDate = new Date();
                        if (Prefs2.prefs_ugl_nmea_dbg) {
                            gps.parseNmea(GPSService.addUglTimestamp("UGL,BT,Send,Connected," + gps.btSendBuffer), 4);
                        }
                        AppLog.log("BTs", "Successfully connected with BT device", true);
                        gps.showToast("Successfully connected with BT device", 1);
                    } else {
                        // Throwing sends a missing stream through the same cleanup as a failed
                        // connect.
                        throw new Exception("No output stream");
                    }
                } catch (Exception ex) {
                    AppLog.error("BTs", "run() send", ex);
                    gps.btSendBuffer = "Error";
                    if (Prefs2.prefs_ugl_nmea_dbg) {
                        gps.parseNmea(GPSService.addUglTimestamp("UGL,BT,Send,Error," + ex.getMessage()), 4);
                    }
                    // A failure resets lastBtDate to the epoch, whereas a success stamps the
                    // current time.
                    gps.lastBtDate = new Date(0L);
                    gps.btWriter = null;
                    // Each close may throw, for example on a socket that is still null, such as
                    // btServerSocket in outgoing mode. Exceptions are swallowed so both fields
                    // still end up null.
                    try {
                        gps.btClientSocket.close();
                    } catch (Exception unused) {
                    }
                    gps.btClientSocket = null;
                    try {
                        gps.btServerSocket.close();
                    } catch (Exception unused) {
                    }
                    gps.btServerSocket = null;
                }
                try {
                    // An interrupt only prints a stack trace; the loop carries on.
                    Thread.sleep(1000L);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
            }
        }
        if (!Prefs2.prefs_bt_address_client.equalsIgnoreCase("") && device_address.equalsIgnoreCase(Prefs2.prefs_bt_address_client)) {
            return;
        }
        try {
            this.service.btClientSocket.close();
        } catch (Exception unused) {
        }
        try {
            this.service.btServerSocket.close();
        } catch (Exception unused) {
        }
        this.service.createBtSendThread(true);
    }
}
