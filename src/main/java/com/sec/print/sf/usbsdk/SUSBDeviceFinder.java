package com.sec.print.sf.usbsdk;

import android.annotation.SuppressLint;
import android.hardware.usb.UsbDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi") public class SUSBDeviceFinder {
	
	/**
	 * Returns one entry per attached device whose device class, or any interface class, is
	 * printer. Returns null both when the manager is not initialized and when no printer is found,
	 * never an empty array. Synchronized, so concurrent scans run one at a time.
	 */
	public static synchronized SUSBDeviceInfo[] findAllDevices() {
		SUSBLogger.logDebug("SUSBDeviceFinder::findAllDevices");
		
		List<SUSBDeviceInfo> deviceList = new ArrayList<SUSBDeviceInfo>();

		//Check if USB manager is inited
		if(!SUSBMngr.instance().isInited()) {
			SUSBLogger.logError("SUSBDeviceFinder::findAllDevices: USBSDK is not initialized");
			return null;
		}
		
		//Enumerate devices
		HashMap<String, UsbDevice> list = SUSBMngr.instance().usbManager().getDeviceList();
		if(list != null) {
			for (Map.Entry<String, UsbDevice> entry: list.entrySet()) {
				SUSBLogger.logDebug("SUSBDeviceFinder::findAllDevices: Checking device " + entry.getKey());
				SUSBLogger.logDebug("Name: " + entry.getValue().getDeviceName());
				SUSBLogger.logDebug("VID: " + entry.getValue().getVendorId() + ", PID: " + entry.getValue().getProductId());
				SUSBLogger.logDebug("Class: " + entry.getValue().getDeviceClass());
				SUSBLogger.logDebug("SubClass: " + entry.getValue().getDeviceSubclass());
				SUSBLogger.logDebug("Protocol: " + entry.getValue().getDeviceProtocol());
				SUSBLogger.logDebug("Number of interfaces: " + entry.getValue().getInterfaceCount());
				
				if(SUSBHelper.isDeviceClassPrinter(entry.getValue()))
				{
					SUSBLogger.logDebug("SUSBDeviceFinder::findAllDevices: FindAllDevices: device is printer!");
					
					String deviceName = entry.getKey();
					int vendorID = entry.getValue().getVendorId();
					int productID = entry.getValue().getProductId();
					String deviceID = null;
					String serial = null;
					String modelName = null;
					String vendorName = null;
					int numConfigurations = 0;
					boolean bOperable = false;
					
					// Try open device to check if it is operable
					// Opening is the operability test, so the device is tried as operable (SUSBDevice
					// opens no other). Serial and device ID are read only while the device is open,
					// so a failed open leaves both null and bOperable false.
					SUSBDevice dev = new SUSBDevice(new SUSBDeviceInfo(deviceName, vendorID, productID, null, null, null, null, 0, true));
					if(dev.open() == SUSBErrCode.SUCCESS) {
						serial = dev.getConnectionImpl().getSerial();
						deviceID = SUSBHelper.getDeviceId(dev, (byte)0, (byte)0, (byte)0);
						bOperable = true;
						// Closed before the next device is probed, so only one device is held open
						// at a time.
						dev.close();
					}
					else {
						SUSBLogger.logDebug("SUSBDeviceFinder::findAllDevices: FindAllDevices: device is not operable!");
					}
					
					
					// Model name, vendor name and configuration count are always passed as null,
					// null and 0 here.
					deviceList.add(	new SUSBDeviceInfo(deviceName, vendorID, productID, deviceID, serial, modelName, vendorName, numConfigurations, bOperable));
				}
			}
		}
		
		if(deviceList.isEmpty())
			return null;
		else
			return deviceList.toArray(new SUSBDeviceInfo[deviceList.size()]);
	}
}
