package com.sec.print.sf.usbsdk;

import android.annotation.SuppressLint;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Represents USB Device. Contains info about device and it's connection
 */
@SuppressLint("NewApi")
class SUSBDevice {
    /** Device info. */
    private SUSBDeviceInfo deviceInfo;
    /** Provides methods for sending and receiving data and control messages to a device. */
    private UsbDeviceConnection connection;
    /** Represents Device connected to the USB host. */
    private UsbDevice device;
    /** Is control opened. */
    private AtomicBoolean controlOpened = new AtomicBoolean();
    /** Is interface opened. */
    private AtomicBoolean interfaceOpened = new AtomicBoolean();

    SUSBDevice(SUSBDeviceInfo info) {
        deviceInfo = info;
    }

    /**
     * The device info is built from the platform device name, which open() later uses as the
     * lookup key.
     */
    SUSBDevice(String deviceName) {
        deviceInfo = new SUSBDeviceInfo(deviceName);
    }
    
    /**
     * Assigned when open method called. Gives access to UsbDeviceConnection connection object
     * @return UsbDeviceConnection Get current connection of this device.
     */
    UsbDeviceConnection getConnectionImpl() {
    	return connection;
    }

    /**
     * Assigned when open method called. Gives access to UsbDevice device object
     * @return UsbDevice Device that correspondent to this
     */
    UsbDevice getDeviceImpl() {
    	return device;
    }
    
    /**
     * Open device it's connection.
     * @return Return 0 if success; a negative error code otherwise.
     */
    int open() {
        // Return codes: -2 if the device is already open, the SDK is not initialized, or the info
        // is missing or not operable. -4 if the device is not present, permission is refused, or
        // the connection fails.
        SUSBLogger.logDebug("SUSBDevice::open");
        if (isOpened()) {
            SUSBLogger.logDebug("SUSBDevice::open: Device is already opened");
            return -2;
        }
        
        if (SUSBMngr.instance().isInited() == false) {
            SUSBLogger.logDebug("SUSBDevice::open: USBSDK is not initialized");
            return -2;
        }
        
        if (deviceInfo == null || !deviceInfo.isOperable()) {
            SUSBLogger.logDebug("SUSBDevice::open: Device info is empty or device is not operable");
            return -2;
        }
        
        /** Find USB device by its name. */
        device = SUSBMngr.instance().usbManager().getDeviceList().get(deviceInfo.getDeviceName());

        /** If USB device wasn't found. */
        if (device == null) {
            SUSBLogger
                    .logDebug("SUSBDevice::open: Cannot find device with name=" + deviceInfo.getDeviceName());
            return -4;
        }
        // On permission failure, device stays set but connection is null, so isOpened() still
        // reports false.
        if (SUSBMngr.instance().requestPermissionForDevice(device) == false) {
            SUSBLogger
                    .logDebug("SUSBDevice::open: No permissions to access device with name="
                            + deviceInfo.getDeviceName());
            return -4;
        }

        connection = SUSBMngr.instance().openDevice(device);
        /** If USB connection wasn't created. */
        if (connection == null) {
            SUSBLogger.logDebug("SUSBDevice::open: Cannot create connection!");
            // device is dropped because no connection exists for it.
            device = null;
            return -4;
        }

        return 0;
    }

    boolean isOpened() {
        // Only the connection decides the open state; the control and interface flags are tracked
        // separately.
        return connection != null;
    }

    /**
     * These flags only record that a SUSBDeviceControl or SUSBDeviceDataTransfer is open on this
     * device. This limits each of them to one per device.
     */
    void openControl() {
        controlOpened.set(true);
    }

    void closeControl() {
        controlOpened.set(false);
    }

    public boolean isControlOpened() {
        return controlOpened.get();
    }

    void openInterface() {
        interfaceOpened.set(true);
    }

    void closeInterface() {
        interfaceOpened.set(false);
    }

    boolean isInterfaceOpened() {
        return interfaceOpened.get();
    }

    /** Close the connection of USB device. */
    int close() {
        SUSBLogger.logDebug("SUSBDevice::close");
        if (!isOpened()) {
            SUSBLogger.logDebug("SUSBDevice::close: Can't close device: closed already");
            return -2;
        }
        
        // An open interface or control keeps the connection open, so their later transfers do not
        // see a null connection.
        if (isInterfaceOpened() || isControlOpened()) {
        	SUSBLogger.logDebug("SUSBDevice::close: Can't close device: interface or control is opened");
        	return -2;
        }

        try {
            if (connection != null) {
                connection.close();
            }
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            SUSBLogger.logDebug("SUSBDevice::close: RuntimeException was thrown: " + ex.getMessage());
            // On failure, connection stays set, so isOpened() remains true and close() can be
            // called again.
            return -1;
        }
        connection = null;
        device = null;

        return 0;
    }
}
