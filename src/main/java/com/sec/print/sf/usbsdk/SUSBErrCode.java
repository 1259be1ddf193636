package com.sec.print.sf.usbsdk;

/**
 * Status codes are plain ints. SUCCESS is 0 and every failure is negative, so "< 0" and "!=
 * SUCCESS" give the same test.
 */
public class SUSBErrCode {
	public static final int SUCCESS = 0; //Success
	public static final int UNKNOWN = -1; //Unknown error. This value should not be reported to user	
	public static final int MISUSE = -2; //SUSBMngr has been incorrectly used
	public static final int NOT_SUPPORTED = -3; //Requested operation is unsupported (control endpoint transfer)
	public static final int ACCESS_ERROR = -4; //Cannot open device connection or claim interface. In most cases this 
											   //indicates that device is used in another application or returned 
											   //underlying OS error message
	public static final int TIMEOUT = -5; //Error while performing an I/O operation caused by timeout is expired
	/**
	 * The private SUSBHelper.getDeviceId also returns this when the device control cannot be
	 * opened.
	 */
	public static final int IO_ERROR = -6; //Error while performing an I/O operation caused by some underlying error
	public static final int CORRUPTED = -7; //Input data is corrupted (e.g. DES communication channel got corrupted data)
}
