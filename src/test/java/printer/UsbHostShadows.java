/*
 * Permission requests take their answer from the attached UsbPrinter with the request's device
 * name. The result Intent is posted to the main looper, so whoever waits for it must keep that
 * looper running. Control and bulk transfers and the serial number go to the UsbPrinter found by
 * the connection's device name.
 */
package printer;

import android.app.PendingIntent;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.shadows.ShadowUsbManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * The USB host's part for UsbPrinter stand-ins, beside what Robolectric's UsbManager and
 * UsbDeviceConnection shadows do (list the devices, open connections): the system's permission
 * dialog, whose answer comes on the main thread as the system's does, and a connection's
 * transfers and serial number, which go to the printer.
 */
public class UsbHostShadows {

    @Implements(UsbManager.class)
    public static class ShadowUsbPermission extends ShadowUsbManager {
        @Implementation
        protected void requestPermission(UsbDevice device, PendingIntent intent) {
            // The answer is fixed now, on the caller's thread; only its delivery waits for the
            // main looper.
            boolean granted = UsbPrinter.attached(device.getDeviceName()).requestPermission();
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    // Carries the device and the granted flag in the extras that UsbManager
                    // defines for a permission result.
                    intent.send(RuntimeEnvironment.getApplication(), 0, new Intent().putExtra(UsbManager.EXTRA_DEVICE, device)
                            .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, granted));
                } catch (PendingIntent.CanceledException e) {
                    // A cancelled PendingIntent throws on the main thread instead of being
                    // ignored.
                    throw new IllegalStateException(e);
                }
            });
        }
    }

    @Implements(UsbDeviceConnection.class)
    public static class ShadowUsbPrinterConnection extends ShadowUsbDeviceConnection {
        /**
         * The real connection, whose device selects the printer.
         */
        @RealObject
        private UsbDeviceConnection connection;

        /**
         * Reads the connection's private mDevice field by reflection and looks up the attached
         * printer by that device's name.
         */
        private UsbPrinter printer() {
            return UsbPrinter.attached(ReflectionHelpers.<UsbDevice>getField(connection, "mDevice").getDeviceName());
        }

        @Implementation
        protected int controlTransfer(int requestType, int request, int value, int index, byte[] buffer, int length, int timeout) {
            // The timeout is not passed on to the printer.
            return printer().controlTransfer(requestType, request, value, index, buffer, length);
        }

        @Implementation
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
            // This form has no offset, so it forwards offset 0.
            return printer().bulkTransfer(endpoint, buffer, 0, length);
        }

        @Implementation
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
            return printer().bulkTransfer(endpoint, buffer, offset, length);
        }

        @Implementation
        protected String getSerial() {
            return printer().serialNumber();
        }
    }
}
