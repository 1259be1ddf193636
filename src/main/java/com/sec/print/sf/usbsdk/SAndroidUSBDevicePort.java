package com.sec.print.sf.usbsdk;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.os.Build;

/** The internal implementation of the USB communication protocol in Android. */
public class SAndroidUSBDevicePort {
    /** USB communication parameters. */
    private UsbInterface usbInterface;
    private UsbEndpoint endpointOut;
    private UsbEndpoint endpointIn;
    private boolean supportEPZ;
    private UsbDeviceConnection usbConnection;

    /** Clear object fields. */
    private void clear() {
        // Release comes before close so the claimed interface is given back on a still-open
        // connection. A runtime failure in either call is only logged, so the fields below are
        // always reset.
        try {
            if (usbConnection != null) {
                if (usbInterface != null) {
                    usbConnection.releaseInterface(usbInterface);
                }
                usbConnection.close();
            }
        } catch (RuntimeException ex) {
            SUSBLogger.logError(ex.getMessage());
        }
        // Clearing usbConnection makes isOpened() false. usbInterface must be null again so the
        // next open() can detect "no suitable interface".
        usbConnection = null;
        usbInterface = null;
        endpointIn = null;
        endpointOut = null;
        supportEPZ = false;
        SUSBLogger.logDebug("Clear USB port");
    }

    /**
     * Open the USB port.
     *
     * @param intVendorID
     *            the vendor ID of device
     * @param intProductID
     *            the product ID of device
     * @param bForWrite
     *            if is true then read bulk endpoint parameters too
     * @param bForZ
     *            if is true then read read/write endpoint parameters 0 (default)
     * @return the result of operation: (0) on successful completion;
     *         (<0) - in case of an error.
     */
    public synchronized int open(int intVendorID, int intProductID,
            boolean bForWrite, boolean bForZ) {
        // Return codes: -2 if the port is already open or the SDK is not initialized. -4 if the
        // device is missing, permission is refused, no interface has both bulk directions, or the
        // connection or claim fails.
        int intRet = -1;
        /** If USB port already opened. */
        if (isOpened()) {
            SUSBLogger.logDebug("Port is opened alread");
            return -2;
        }
        /** If SUSBMngr is not initialized. */
        if (SUSBMngr.instance().isInited() == false) {
            SUSBLogger.logDebug("USBSDK is not initialized");
            return -2;
        }
        /** Find USB device. */
        UsbDevice usbDevice = SUSBMngr.instance().findDevice(intVendorID,
                intProductID);
        /** If USB device was not found. */
        if (usbDevice == null) {
            SUSBLogger.logDebug("Cannot find device with vid=" + intVendorID
                    + " pid=" + intProductID);
            return -4;
        }
        /** Request permissions for the specified device. */
        if (SUSBMngr.instance().requestPermissionForDevice(usbDevice) == false) {
            SUSBLogger.logDebug("No permissions to access device with vid="
                    + intVendorID + " pid=" + intProductID);
            return -4;
        }
        /** Find suitable interface. */
        for (int intInterfaceN = 0; intInterfaceN < usbDevice
                .getInterfaceCount(); intInterfaceN++) {
            /** Get alternate interface. */
            UsbInterface usbInterfaceAlt = usbDevice
                    .getInterface(intInterfaceN);
            SUSBLogger.logDebug("Check interface " + usbInterfaceAlt);
            // Endpoints are collected per interface. The first interface with at least one bulk
            // OUT and one bulk IN endpoint is selected. If several bulk endpoints share a
            // direction, the last one listed wins.
            UsbEndpoint usbEndpointOut = null;
            UsbEndpoint usbEndpointIn = null;
            for (int intIndEndpoint = 0; intIndEndpoint < usbInterfaceAlt
                    .getEndpointCount(); intIndEndpoint++) {
                /** Get endpoint of alternate interface. */
                UsbEndpoint usbEndpoint = usbInterfaceAlt
                        .getEndpoint(intIndEndpoint);
                SUSBLogger.logDebug("Check endpoint " + usbEndpoint);
                // Interrupt, isochronous and control endpoints are ignored here.
                if (usbEndpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                    if (usbEndpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                        usbEndpointOut = usbEndpoint;
                    } else if (usbEndpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                        usbEndpointIn = usbEndpoint;
                    }
                }
            }
            /** If suitable endpoint was found. */
            if (usbEndpointIn != null && usbEndpointOut != null) {
                /** Setup endpoints if needed. */
                if (bForWrite) {
                    // With bForWrite false the interface is still claimed but both endpoints stay
                    // null, so read() and write() return -3.
                    endpointIn = usbEndpointIn;
                    endpointOut = usbEndpointOut;
                }
                // EP0 transfers are allowed only when requested here; otherwise
                // requestOnEndpointZero() returns -2.
                if (bForZ) {
                    supportEPZ = true;
                }
                usbInterface = usbInterfaceAlt;
                SUSBLogger.logDebug("Select interface " + usbInterfaceAlt);
                break;
            }
        }
        /** If any suitable interface was not found. */
        if (usbInterface == null) {
            SUSBLogger.logDebug("Suitable interface was not found!");
            // This check relies on usbInterface being null on entry. Every failure path after it
            // is set calls clear().
            return -4;
        }
        /** Create USB connection. */
        usbConnection = SUSBMngr.instance().openDevice(usbDevice);
        /** If USB connection wasn't created. */
        if (usbConnection == null) {
            SUSBLogger.logDebug("Cannot create connection!");
            // clear() drops the interface and endpoints chosen above, so the port is left fully
            // closed.
            clear();
            return -4;
        }
        /** Claim for USB connection. */
        if (usbConnection.claimInterface(usbInterface, true) == false) {
            // Claiming with force set to true lets Android detach a kernel driver bound to the
            // interface. On refusal, clear() leaves the port closed.
            SUSBLogger.logDebug("Cannot claim connection!");
            clear();
            return -4;
        }
        intRet = 0;
        return intRet;
    }

    /**
     * Check is USB port opened or not.
     *
     * @return the result of operation: (true) is USB port opened;
     *         (false) is USB port NOT opened.
     */
    public boolean isOpened() {
        boolean bRet = (usbConnection != null);
        return bRet;
    }

    /**
     * Write data to USB port using bluk write endpoint.
     *
     * @param rawData
     *            source buffer contains an array of bytes that should be sent.
     * @param intLength
     *            the length of the buffer rawData.
     * @param intTimeoutMs
     *            the timeout for sending the data in milliseconds.
     *
     * @return the result of operation: (>=0) the number of bytes written;
     *         (<0) - in case of an error.
     */
    public synchronized int write(byte[] rawData, int intLength,
            int intTimeoutMs) {
        int intRet = -1;
        /** If USB port is NOT opened. */
        if (isOpened() == false) {
            SUSBLogger.logDebug("Port is not opened");
            return -2;
        }
        /** If USB port is NOT opened for write. */
        if (endpointOut == null) {
            SUSBLogger.logDebug("Port is not opened for bulk write");
            return -3;
        }
        try {
            // A non-negative result is the byte count actually transferred, which may be less than
            // intLength.
            intRet = usbConnection.bulkTransfer(endpointOut, rawData,
                    intLength, intTimeoutMs);
            /** If data was written successful. */
            if (intRet >= 0) {
                SUSBLogger.logDebug("Data was written to port, buffer len = "
                        + rawData.length + " required size=" + intLength
                        + " processed size=" + intRet);
            } else {
                /** If data was NOT written successful. */
                SUSBLogger.logDebug("Cannot write data to USB, err=" + intRet);
                // Every negative platform result is collapsed to -6. -1 is kept for runtime
                // exceptions from the transfer.
                intRet = -6;
            }
            return intRet;
        } catch (RuntimeException ex) {
            SUSBLogger.logError(ex.getMessage());
            intRet = -1;
        }
        // Reached only after an exception; success and transfer failure both return inside the
        // try.
        return intRet;
    }

    /**
     * Read data from USB port using bluk read endpoint.
     *
     * @param rawData
     *            destination buffer to store the data received from the endpoint.
     * @param intLength
     *            the length of the buffer rawData.
     * @param intTimeoutMs
     *            the timeout for receiving the data in milliseconds.
     * 
     * @return the result of operation: (>=0) the number of bytes read;
     *         (<0) - in case of an error.
     */
    public synchronized int read(byte[] rawData, int intLength,
            int intTimeoutMs) {
        int intRet = -1;
        /** If USB port is NOT opened. */
        if (isOpened() == false) {
            SUSBLogger.logDebug("Port is not opened");
            return -2;
        }
        /** If USB port is NOT opened for read. */
        if (endpointIn == null) {
            SUSBLogger.logDebug("Port is not opened for bulk read");
            // The endpoint is null when the port was opened with bForWrite false, even though the
            // interface is claimed.
            return -3;
        }
        try {
            intRet = usbConnection.bulkTransfer(endpointIn, rawData, intLength,
                    intTimeoutMs);
            if (intRet >= 0) {
                SUSBLogger.logDebug("Data was read from port, buffer len = "
                        + rawData.length + " required size=" + intLength
                        + " processed size=" + intRet);
            } else {
                /** If data was NOT read successful. */
                SUSBLogger.logDebug("Cannot read data from USB, err=" + intRet);
                intRet = -6;
            }
            return intRet;
        } catch (RuntimeException ex) {
            SUSBLogger.logError(ex.getMessage());
            intRet = -1;
        }
        return intRet;
    }

    /**
     * Write-read data from USB port using write-read endpoint - (EP0).
     *
     * @param intRequestType
     *            the request type field for the setup packet.
     * @param intRequest
     *            the request field for the setup packet.
     * @param intValue
     *            the value field for the setup packet.
     * @param intIndex
     *            the index field for the setup packet.
     * @param rawData
     *            an array of bytes to store read data.
     * @param intLength
     *            the length of the buffer data.
     * @param intTimeoutMs
     *            the timeout for receiving the data in milliseconds.
     * 
     * @return the result of operation: (>=0) the number of bytes read;
     *         (<0) - in case of an error.
     */
    public synchronized int requestOnEndpointZero(int intRequestType,
            int intRequest, int intValue, int intIndex, byte[] rawData,
            int intLength, int intTimeoutMs) {
        int intRet = -1;
        /** If USB port is NOT opened. */
        if (isOpened() == false) {
            SUSBLogger.logDebug("Port is not opened");
            return -2;
        }
        /** If USB port is NOT opened for read. */
        if (supportEPZ == false) {
            SUSBLogger.logDebug("Port is not opened for EP0 read");
            // Unlike the bulk calls, a port opened without EP0 support reports -2 here, not -3.
            return -2;
        }
        try {
            // The direction bit of intRequestType decides whether rawData is sent to the device or
            // filled from it. See SUSBDeviceControl.isRequestWrite().
            intRet = usbConnection.controlTransfer(intRequestType, intRequest,
                    intValue, intIndex, rawData, intLength, intTimeoutMs);
            if (intRet >= 0) {
                SUSBLogger.logDebug("Data was read from port via EP0, buffer len = "
                        + rawData.length
                        + " required size="
                        + intLength
                        + " processed size=" + intRet);
            } else {
                /** If data was NOT read successful. */
                SUSBLogger.logDebug("Cannot read data from USB via EP0, err="
                        + intRet);
                intRet = -6;
            }
            return intRet;
        } catch (RuntimeException ex) {
            SUSBLogger.logError(ex.getMessage());
            intRet = -1;
        }
        return intRet;
    }

    /**
     * Returns null when the port is closed. Otherwise the serial string comes from the open
     * connection.
     */
    public String getSerialNumber() {
        String strRet = null;
        if (isOpened() == false) {
            SUSBLogger.logDebug("Port is not opened");
            return null;
        }
        strRet = usbConnection.getSerial();
        return strRet;
    }

    public byte[] getRawDescriptors() {
        if (!isOpened()) {
            SUSBLogger.logDebug("Port is not opened");
            return null;
        }

        // UsbDeviceConnection.getRawDescriptors() exists only from API level 13, so older
        // platforms get null.
        if (Build.VERSION.SDK_INT >= 13) {
        	return usbConnection.getRawDescriptors();
        } else {
        	SUSBLogger.logDebug("API version 13 or higher need to be used");
        }
        return null;
    }

    /**
     * Close USB port.
     *
     * @return the result of operation: (0) on successful completion;
     *         (<0) - in case of an error.
     */
    public synchronized int close() {
        // Always returns 0, also when the port was not open, so repeated calls are allowed.
        int intRet = 0;
        clear();
        SUSBLogger.logDebug("Close USB port");
        intRet = 0;
        return intRet;
    }
}
