/*
 * Finds attached USB printers with the SUSB library. Two printers are registered with
 * Robolectric's UsbManager: the user grants one permission and refuses the other. findAllDevices
 * runs on a worker thread while the test thread keeps the main looper turning, because the
 * permission answers are posted there. The found devices must carry a device ID and serial only
 * where permission was granted, and each printer must be asked exactly once.
 */
package com.sec.print.sf.usbsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.usb.UsbManager;
import android.os.Looper;

import com.sec.print.mobileprint.ModelListUtils;

import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import printer.UsbHostShadows;
import printer.UsbPrinter;

/**
 * Finding the USB printers attached to the phone: each one is opened, which asks the user's
 * permission, to read its IEEE-1284 device ID and serial number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {UsbHostShadows.ShadowUsbPermission.class, UsbHostShadows.ShadowUsbPrinterConnection.class})
public class SUSBDeviceFinderTest {

    @Test
    public void printersAreFoundWithDeviceIdAndSerialWhereTheUserGrantsThePermission() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Declares USB host support on the shadow package manager.
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.usb.host", true);
        UsbPrinter granted = new UsbPrinter("/dev/bus/usb/001/002", ModelListUtils.LENOVO_VID, 0x1234,
                "MFG:Lenovo;CMD:PWG;MDL:LJ2205;CLS:PRINTER;", "SN0001", true);
        UsbPrinter refused = new UsbPrinter("/dev/bus/usb/001/003", ModelListUtils.LENOVO_VID, 0x1235,
                "MFG:Lenovo;CMD:PWG;MDL:LJ2206;CLS:PRINTER;", "SN0002", false);
        UsbManager usbManager = app.getSystemService(UsbManager.class);
        shadowOf(usbManager).addOrUpdateUsbDevice(granted.device(), false);
        shadowOf(usbManager).addOrUpdateUsbDevice(refused.device(), false);
        // SUSB must be initialised before finding and is deinitialised afterwards.
        assertTrue(SUSB.Initialize(app));

        // the permission's answer comes on the main thread, which the finder must not hold; its
        // receiver says that other apps can't reach it, as this app's target requires
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        // Uses a FutureTask so the result, or any exception, comes back through get().
        FutureTask<SUSBDeviceInfo[]> find = new FutureTask<>(SUSBDeviceFinder::findAllDevices);
        new Thread(find).start();
        // Idles the main looper until the worker finishes, which delivers each posted permission
        // answer.
        while (!find.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Cleared so the flag check does not carry into other tests.
        System.clearProperty("robolectric.validateReceiverExportFlags");
        SUSBDeviceInfo[] found = find.get();
        SUSB.Deinitialize();
        // Sorted by device name, so the asserts do not depend on the finder's order.
        Arrays.sort(found, Comparator.comparing(SUSBDeviceInfo::getDeviceName));
        // Vendor and product IDs print in decimal, 0x1234 as 4660 and 0x1235 as 4661. The refused
        // printer has a null ID and serial and is not operable.
        assertEquals(Arrays.asList("/dev/bus/usb/001/002 6127 4660 MFG:Lenovo;CMD:PWG;MDL:LJ2205;CLS:PRINTER; SN0001 true",
                "/dev/bus/usb/001/003 6127 4661 null null false"), Arrays.asList(describe(found[0]), describe(found[1])));
        // Each printer was asked for permission exactly once.
        assertEquals(Arrays.asList(1, 1), Arrays.asList(granted.permissionRequests(), refused.permissionRequests()));
    }

    // Joins the fields with spaces; null values print as null.
    private static String describe(SUSBDeviceInfo info) {
        return info.getDeviceName() + " " + info.getVendorID() + " " + info.getProductID() + " " + info.getDeviceID() + " "
                + info.getSerialNumber() + " " + info.isOperable();
    }
}
