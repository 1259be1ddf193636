package com.sec.print.mobileprint.io;

import android.content.Context;

import com.sec.print.mobileprint.MPLogger;
import com.sec.print.sf.usbsdk.SAndroidUSBDevicePort;
import com.sec.print.sf.usbsdk.SUSB;
import com.sec.print.sf.usbsdk.SUSBDeviceFinder;
import com.sec.print.sf.usbsdk.SUSBDeviceInfo;
import com.sec.print.sf.usbsdk.SUSBErrCode;

/**
 * Printer data sent to a USB printer through the USB SDK: the printer with the serial number given
 * (the connect_address of a USB connection) among those SUSBDeviceFinder finds and may open, once
 * the user has granted the permission, written to its bulk OUT endpoint by SAndroidUSBDevicePort.
 * Opening waits for the user's answer, so it must not run on the main thread.
 */
public class SPSUSBOutputStream implements ISPSOutputStream {

	/** Bulk transfers of at most 16 KB, which every platform takes. */
	private static final int TRANSFER_SIZE = 16 * 1024;
	private static final int WRITE_TIMEOUT = 10000;

	Context context;
	String serialNumber;
	SAndroidUSBDevicePort port = new SAndroidUSBDevicePort();
	volatile boolean isCanceled = false;

	public SPSUSBOutputStream(Context context, String serialNumber) {
		this.context = context;
		this.serialNumber = serialNumber;
	}

	public boolean open() {
		if (!SUSB.Initialize(context)) {
			return false;
		}
		SUSBDeviceInfo[] printers = SUSBDeviceFinder.findAllDevices();
		for (int i = 0; printers != null && i < printers.length && !port.isOpened(); i++) {
			SUSBDeviceInfo printer = printers[i];
			if (printer.isOperable() && serialNumber.equals(printer.getSerialNumber())
					&& port.open(printer.getVendorID(), printer.getProductID(), true, false) == SUSBErrCode.SUCCESS) {
				MPLogger.d(this, "USB printer " + printer.getDeviceName() + ": " + printer.getDeviceID());
			}
		}
		if (!port.isOpened()) {
			SUSB.Deinitialize();
			return false;
		}
		return !isCanceled;
	}

	public boolean write(byte[] buffer, int offset, int length) {
		byte[] transfer = new byte[Math.min(length, TRANSFER_SIZE)];
		while (length > 0 && !isCanceled) {
			int size = Math.min(length, TRANSFER_SIZE);
			System.arraycopy(buffer, offset, transfer, 0, size);
			int written = port.write(transfer, size, WRITE_TIMEOUT);
			if (written <= 0) {
				return false;
			}
			offset += written;
			length -= written;
		}
		return !isCanceled;
	}

	/**
	 * The composer may close a cancelled job twice: the port and the SDK are let go once.
	 */
	public boolean close() {
		if (port.isOpened()) {
			port.close();
			SUSB.Deinitialize();
		}
		return !isCanceled;
	}

	public void cancel() {
		isCanceled = true;
	}

	@Override
	public String toString() {
		return "USB printer " + serialNumber;
	}
}
