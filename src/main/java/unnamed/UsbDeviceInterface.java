/*
 * Adds nothing to UsbInterfaceConnection2; the constructor passes the connection and the interface
 * straight to it.
 */
package unnamed;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbInterface;

public final class UsbDeviceInterface extends UsbInterfaceConnection2 {
    public UsbDeviceInterface(UsbDeviceConnection usbDeviceConnection, UsbInterface iface) {
        super(usbDeviceConnection, iface);
    }
}
