/*
 * Holds one USB device as the finder reports it: the system device name, vendor and product IDs,
 * the ID string and serial read while the device was open, and whether it could be opened. Values
 * are set only by the package-private constructors and read through getters. No setters exist, so
 * an instance does not change after construction.
 */
package com.sec.print.sf.usbsdk;

/**
 * Holds information about a found device.
 */
public class SUSBDeviceInfo {
	private String name;
	private int vendorId;
	private int productId;
	private String deviceId;
	private String serialNumber;
	private String modelName;
	private String vendorName;
	private int numConfigurations;
	private boolean operable;

	/**
	 * Other fields keep their defaults: zero IDs and count, null strings, and operable false.
	 */
	SUSBDeviceInfo(String name) { 
		this.name = name; 
	}
	
	SUSBDeviceInfo(String name, int vendorId, int productId,
				   String deviceId, String serialNumber,
				   String modelName, String vendorName, int numConfigurations, boolean operable) {
		super();
		this.name = name;
		this.vendorId = vendorId;
		this.productId = productId;
		this.deviceId = deviceId;
		this.serialNumber = serialNumber;
		this.modelName = modelName;
		this.vendorName = vendorName;
		this.numConfigurations = numConfigurations;
		this.operable = operable;
	}
	
	public String getDeviceName() {
		return name;
	}
	
	public int getVendorID(){
		return vendorId;
	}
	
	public int getProductID() {
		return productId;
	}
	
	public String getDeviceID() {
		return deviceId;
	}
	
	public String getSerialNumber() {
		return serialNumber;
	}
	
	/**
	 * Package-private, as are the vendor name and configuration count getters; the finder passes
	 * null and 0 for all three.
	 */
	String getModelName() {
		return modelName;
	}
	
	String getVendorName() {
		return vendorName;
	}
	
	int getNumConfigurations(){
		return numConfigurations;
	}
	
	public boolean isOperable(){
		return operable;
	}
}
