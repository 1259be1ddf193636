package com.sec.print.sf.usbsdk;

import android.annotation.SuppressLint;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * USB class which used to transfer bulk data to/from the device. Only one interface for all endpoints support
 */
@SuppressLint("NewApi")
class SUSBDeviceDataTransfer {
    /** Used to autodetect device interface. */
    private static final int INTERFACE_AUTODETECT = -1;
    /** Is interface opened. */
    private AtomicBoolean isOpened = new AtomicBoolean();
    /** Current device. */
    private SUSBDevice device;
    /** Interface used by current SUSBDeviceDataTransfer. */
    private UsbInterface usbInterface;
    /** Endpoint used to bulkWrite data from host to the device. */
    private UsbEndpoint outEndpoint;
    /** Endpoint used to bulkRead data from device to host. */
    private UsbEndpoint inEndpoint;

    /** Initialize newly created object with device. Device must be opened for interface usage. */
    SUSBDeviceDataTransfer(SUSBDevice device) {
        // The device must be open before open() is called; the constructor does not check this.
        this.device = device;
    }

    int open() {
        // -1 leaves the choice of interface to SUSBHelper.getPrinterDetails.
        return open(INTERFACE_AUTODETECT);
    }

    /**
     * Open interface. For interface support, it must be successfully claimed. If interfaceNum equals
     * INTERFACE_AUTODETECT, a suitable interface is detected automatically.
     *
     * @param interfaceNum Number of target interface, from 0, or INTERFACE_AUTODETECT.
     *
     * @return 0 on success; a negative error code otherwise.
     */
    int open(int interfaceNum) {
        SUSBLogger.logDebug("SUSBDeviceDataTransfer::open");
        // -2 for a null or closed device, or when this object is already open.
        if (device == null || !device.isOpened() || isOpened()) {
            SUSBLogger.logDebug("SUSBDeviceDataTransfer::open: Device interface can't be opened because it's already opened or device is not opened or empty");
            return -2;
        } else if (device.isInterfaceOpened()) {
            SUSBLogger.logDebug("SUSBDeviceDataTransfer::open: Device interface is already opened for this device");
            return -2;
        }

        UsbInterface searchInterface = null;

        if (interfaceNum != INTERFACE_AUTODETECT) {
            // interfaceNum is a position in the device's interface list, passed straight to
            // UsbDevice.getInterface().
            searchInterface = device.getDeviceImpl().getInterface(interfaceNum);
        }

        SUSBHelper.PrinterDetails details = SUSBHelper.getPrinterDetails(device.getDeviceImpl(), searchInterface);

        // -4 when no details come back for the device or the requested interface.
        if (details == null) {
            SUSBLogger.logDebug("SUSBDeviceDataTransfer::open: Suitable interface was not found!");
            return -4;
        }

        UsbInterface foundInterface = details.usbInterface;

        /** If suitable interface was found. */
        SUSBLogger.logDebug("SUSBDeviceDataTransfer::open: Selected interface " + foundInterface);
        // The fields are filled before claiming so the claim uses the chosen interface. A failed
        // claim resets them.
        usbInterface = foundInterface;
        inEndpoint = details.endpoints.defBulkInEndpoint;
        outEndpoint = details.endpoints.defBulkOutEndpoint;

        /** Claims exclusive access to a UsbInterface. This must be done before sending or receiving data on any UsbEndpoints belonging to the interface */
        boolean claimed = device.getConnectionImpl().claimInterface(usbInterface, true);
        // The claim uses force set to true, letting Android detach a kernel driver first. On
        // refusal the fields are cleared and -4 is returned.
        if (!claimed) {
            SUSBLogger.logDebug("SUSBDeviceDataTransfer::open: Cannot claim connection!");
            inEndpoint = null;
            outEndpoint = null;
            usbInterface = null;
            return -4;
        }

        // The open flag is set only after a successful claim. The device flag then blocks a second
        // transfer object on the same device.
        isOpened.set(true);
        device.openInterface();

        return 0;
    }

    boolean isOpened() {
        return isOpened.get();
    }

    void close() {
        SUSBLogger.logDebug("SUSBDeviceDataTransfer::close");
        if (isOpened()) {
            // The interface is released but the fields are kept. isOpened() going false stops
            // every transfer method from using them.
            device.getConnectionImpl().releaseInterface(usbInterface);
            device.closeInterface();
            isOpened.set(false);
        } else {
            SUSBLogger.logDebug("SUSBDeviceDataTransfer::close: Can't close (closed already)");
        }
    }

    /**
     * Read data from interface using bulk read endpoint.
     *
     * @param buffer     data from interface stores into buffer.
     * @param bufferSize Size of the buffer.
     * @param timeout    Timeout for the transfer in milliseconds. A timeout of zero is
     *                   interpreted as an infinite timeout.
     * @return the result of operation: (>=0) the number of bytes read;
     * (<0) - in case of an error.
     */
    int bulkRead(byte[] buffer, int bufferSize, int timeout) {
        SUSBLogger.logDebug("SUSBDeviceDataTransfer::bulkRead");
        if (!isOpened()) {
            SUSBLogger.logDebug("SUSBDeviceDataTransfer::bulkRead: Interface is not opened");
            return -2;
        }

        // A missing IN endpoint gives -2 here, while a missing OUT endpoint in bulkWrite gives -3.
        if (inEndpoint == null) {
            SUSBLogger.logDebug("SUSBDeviceDataTransfer::bulkRead: Interface is not opened for bulk read");
            return -2;
        }

        int intRet = -1;

        try {
            // A non-negative result is the byte count actually read, at most bufferSize.
            intRet = device.getConnectionImpl().bulkTransfer(inEndpoint, buffer,
                    bufferSize, timeout);
            if (intRet >= 0) {
                SUSBLogger.logDebug("SUSBDeviceDataTransfer::bulkRead: Data was read from interface, buffer len = "
                                + buffer.length
                                + " required size=" + bufferSize
                                + " processed size=" + intRet);
            } else {
                /** If data was NOT read successful. */
                SUSBLogger.logError("SUSBDeviceDataTransfer::bulkRead: Cannot read data from USB, err=" + intRet);
                // Every negative platform result becomes -6; runtime exceptions become -1.
                return -6;
            }
            return intRet;
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            SUSBLogger.logError("SUSBDeviceDataTransfer::bulkRead: RuntimeException was thrown: " + ex.getMessage());
            return -1;
        }
    }

    /**
     * Write data to interface using bulk write endpoint.
     *
     * @param buffer     data to be send
     * @param bufferSize Size of the buffer.
     * @param timeout    Timeout for the transfer in milliseconds. A timeout of zero is
     *                   interpreted as an infinite timeout.
     * @return the result of operation: (>=0) the number of bytes written;
     * (<0) - in case of an error.
     */
    int bulkWrite(byte[] buffer, int bufferSize, int timeout) {
        SUSBLogger.logDebug("SUSBDeviceDataTransfer::bulkWrite");
        if (!isOpened()) {
            SUSBLogger.logDebug("SUSBDeviceDataTransfer::bulkWrite: Interface is not opened");
            return -2;
        }

        if (outEndpoint == null) {
            SUSBLogger.logDebug("SUSBDeviceDataTransfer::bulkWrite: Interface is not opened for bulk write");
            return -3;
        }

        int intRet = -1;
        try {
            // A non-negative result is the byte count actually written, at most bufferSize.
            intRet = device.getConnectionImpl().bulkTransfer(outEndpoint,
                    buffer, bufferSize, timeout);
            if (intRet >= 0) {
                SUSBLogger.logDebug("SUSBDeviceDataTransfer::bulkWrite: Data was written to port, buffer len = "
                                + buffer.length
                                + " required size=" + bufferSize
                                + " processed size=" + intRet);
            } else {
                /* If data was NOT written successful. */
                SUSBLogger.logError("SUSBDeviceDataTransfer::bulkWrite: Cannot write data to USB, err=" + intRet);
                return -6;
            }
            return intRet;
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            SUSBLogger.logError("SUSBDeviceDataTransfer::bulkWrite: RuntimeException was thrown: " + ex.getMessage());
            return -1;
        }
    }

    /**
     * Read\write data to the USB device using the bulk endpoint with the given address
     *
     * @param endpointAddr address of the endpoint on this interface
     * @return the result of operation: (>=0) the number of bytes transferred;
     * (<0) - in case of an error;
     */
    synchronized int bulkTransfer(byte endpointAddr, byte[] buffer, int length, int timeOut) {
        SUSBLogger.logDebug("SUSBDeviceDataTransfer::bulkTransfer");
        if (!isOpened()) {
            SUSBLogger.logDebug("SUSBDeviceDataTransfer::bulkTransfer: Interface is not opened");
            return -2;
        }

        /** Get endpoint of alternate interface. */
        UsbEndpoint usbEndpoint = null;
        // The endpoint is matched by address among the endpoints of the claimed interface only. -4
        // is returned when none matches.
        for (int i = 0, countEp = usbInterface.getEndpointCount(); i < countEp; i++) {
            final UsbEndpoint tmpEndpoint = usbInterface.getEndpoint(i);
            if (tmpEndpoint.getAddress() == (endpointAddr & 0xFF)) {
                usbEndpoint = tmpEndpoint;
                break;
            }
        }

        if (usbEndpoint == null) {
            SUSBLogger.logError("SUSBDeviceDataTransfer::bulkTransfer: Endpoint with address " + endpointAddr + " not found");
            return -4;
        }
        
        int index = -1;
        try {
            // The direction follows the matched endpoint, so buffer is either sent or filled.
            index = device.getConnectionImpl().bulkTransfer(usbEndpoint, buffer, length, timeOut);
            if (index >= 0) {
                SUSBLogger.logDebug("SUSBDeviceDataTransfer::bulkTransfer: Data transferred using EP "
                                + endpointAddr
                                + ", buffer len = "
                                + buffer.length
                                + " required size=" + length
                                + " processed size=" + index);
            } else {
                /** If data was NOT read successful. */
                SUSBLogger
                        .logError("SUSBDeviceDataTransfer::bulkTransfer: Cannot transfer data to/from USB, err="
                                + index);
                return -6;
            }
            return index;
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            SUSBLogger.logError("SUSBDeviceDataTransfer::bulkTransfer: RuntimeException was thrown: " + ex.getMessage());
            return -1;
        }
    }

    @SuppressLint("InlinedApi")
    boolean isEndpointDirectionWrite(byte indexEP) {
        if (!isOpened()) {
            SUSBLogger.logDebug("SUSBDeviceDataTransfer::isEndpointDirectionWrite: Interface is not opened");
            return false;
        }

        // indexEP is used as a position in the endpoint list, not as an endpoint address.
        UsbEndpoint usbEndpoint = usbInterface.getEndpoint(indexEP);
        if (usbEndpoint != null) {
            // Only an OUT endpoint counts as write; an IN endpoint and a closed interface both
            // give false.
            return (usbEndpoint.getDirection() == UsbConstants.USB_DIR_OUT);
        }

        SUSBLogger.logDebug("SUSBDeviceDataTransfer::isEndpointDirectionWrite: Endpoint num." + indexEP + " can't be opened");
        return false;
    }

    /**
     * Alternate interface settings are not supported.
     */
    int setAltSettings(byte alternateSetting) {
        // Always -3, meaning unsupported; the current alternate setting is kept.
        return -3;
    }
}
