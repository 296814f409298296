/*
 * Holds an open USB device connection together with the interface it uses, and logs both its
 * opening and its closing.
 */
package unnamed;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbInterface;

public abstract class UsbInterfaceConnection2 implements DeviceConnection {
    public static final Logger2 log = LoggerFactory.getLogger(UsbInterfaceConnection2.class);
    public final UsbDeviceConnection connection;
    public final UsbInterface usbInterface;

    public UsbInterfaceConnection2(UsbDeviceConnection usbDeviceConnection, UsbInterface usbInterface) {
        this.connection = usbDeviceConnection;
        this.usbInterface = usbInterface;
        // Logs at level 4 with this object filling the placeholder.
        LogHelper2.log(4, log, "USB connection opened: {}", this);
    }

    @Override
    public void close() {
        UsbInterface usbInterface = this.usbInterface;
        UsbDeviceConnection usbDeviceConnection = this.connection;
        // The release goes through the connection, so it has to happen before close().
        usbDeviceConnection.releaseInterface(usbInterface);
        usbDeviceConnection.close();
        LogHelper2.log(4, log, "USB connection closed: {}", this);
    }
}
