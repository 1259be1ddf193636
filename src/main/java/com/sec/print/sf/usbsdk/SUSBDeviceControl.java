package com.sec.print.sf.usbsdk;

import android.annotation.SuppressLint;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Class controls defined @SUSBDevice object. Sends control transfer messages through zero endpoint.
 */
@SuppressLint("NewApi")
class SUSBDeviceControl {
    /**
     * Current device.
     */
    private SUSBDevice device;
    /**
     * Is control opened.
     */
    private AtomicBoolean isOpened = new AtomicBoolean();


    /**
     * Initialize newly created object with device. Device must be opened for control usage.
     *
     * @param device Source of the SUSBDeviceControl
     */
    SUSBDeviceControl(SUSBDevice device) {
        // The device may be null or closed here; open() checks both.
        this.device = device;
    }

    /**
     * Open control using current device. For control to be opened device must be open and only one control for one device can
     * be opened
     *
     * @return 0 on success; a negative error code otherwise.
     */
    int open() {
        SUSBLogger.logDebug("SUSBDeviceControl::open");
        // -2 for a null or closed device, or when this object is already open.
        if (device == null || !device.isOpened() || isOpened()) {
            SUSBLogger.logDebug("SUSBDeviceControl::open: Device control can't be opened because it's already opened or device is not opened or empty");
            return -2;
        } else if (device.isControlOpened()) {
            SUSBLogger.logDebug("SUSBDeviceControl::open: Device control is already opened for this device");
            return -2;
        }

        // The local flag is set before the device flag; close() clears them in reverse order.
        isOpened.set(true);
        device.openControl();

        return 0;
    }

    boolean isOpened() {
        return isOpened.get();
    }

    int close() {
        SUSBLogger.logDebug("SUSBDeviceControl::close");
        if (isOpened()) {
            device.closeControl();
            isOpened.set(false);
        } else {
            // -2 when the control was not open; nothing changes in that case.
            return -2;
        }

        return 0;
    }

    /**
     * Stub function. Does nothing.
     *
     * @return status of reset.
     */
    int reset() {
        // Always -3, meaning unsupported; the device is not touched.
        SUSBLogger.logError("SUSBDeviceControl::reset: Device reset not supported");
        return -3;
    }

    /**
     * Stub function. Does nothing.
     *
     * @param configuration Device configuration.
     * @return status of active configuration set.
     */
    int setActiveConfiguration(byte configuration) {
        // Always -3; the active configuration is left as it is.
        SUSBLogger.logError("SUSBDeviceControl::setActiveConfiguration: Device setActiveConfiguration not supported");
        return -3;
    }

    /**
     * Read\write data to the USB device using control endpoint
     *
     * @param requestType The request type field for setup packet.
     * @param request     The request field for setup packet.
     * @param value       The value field for setup packet.
     * @param index       The index field for setup packet.
     * @param buffer      The buffer for data send
     * @param length      The length of the data to read or write
     * @param timeout     Timeout for the transfer in milliseconds. A timeout of
     *                    zero is interpreted as an infinite timeout.
     */
    int controlTransfer(int requestType, int request, int value, int index, byte[] buffer, int length, int timeout) {
        SUSBLogger.logDebug("SUSBDeviceControl::controlTransfer");
        if (!isOpened()) {
            SUSBLogger.logDebug("SUSBDeviceControl::controlTransfer: Device control is not opened");
            return -2;
        }

        int intRet = -1;

        try {
            // SUSBDevice.close() refuses while this control is open, so the connection is set here.
            intRet = device.getConnectionImpl().controlTransfer(requestType,
                    request, value, index, buffer, length, timeout);
            if (intRet >= 0) {
                SUSBLogger.logDebug("SUSBDeviceControl::controlTransfer: Data was read from port via EP0, buffer len = "
                                + (buffer == null ? 0 : buffer.length)
                                + " required size="
                                + length
                                + " processed size=" + intRet);
            } else {
                /** If data was NOT read successful. */
                SUSBLogger
                        .logDebug("SUSBDeviceControl::controlTransfer: Cannot read data from USB via EP0, err="
                                + intRet);
                // Every negative platform result collapses to -6.
                return -6;
            }
            return intRet;
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            SUSBLogger.logError("SUSBDeviceControl::controlTransfer: RuntimeException was thrown: " + ex.getMessage());
            return -1;
        }
    }

    /**
     * Check request type to be bulkWrite.
     *
     * @param requestType The request type field for setup packet.
     * @return True if field is OUT (write) and false otherwise.
     */
    static boolean isRequestWrite(int requestType) {
        // Bit 7 of the request type is the direction. Example: 0x40 gives true (host to device)
        // and 0xC0 gives false (device to host).
        return (requestType & 0x80) == 0;
    }
}
