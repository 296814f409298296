/*
 * Passes a USB device connection and interface to UsbInterfaceConnection2 and marks the result as
 * a UsbConnectionHolder.
 */
package unnamed;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbInterface;

public final class UsbInterfaceConnection extends UsbInterfaceConnection2 implements UsbConnectionHolder {
   public UsbInterfaceConnection(UsbDeviceConnection connection, UsbInterface usbIface) {
      super(connection, usbIface);
   }
}
