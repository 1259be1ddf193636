/*
 * Process-wide singleton holding the UsbManager and the Context it came from. initialize must
 * succeed first: findDevice, openDevice and requestPermissionForDevice each check isInited, which
 * only tests that the manager is set. The permission request registers a receiver and asks the
 * system for access. It then blocks on a shared lock until the receiver stores the granted device
 * in tmpDevice, or clears it on denial, and notifies. A later request for that same device returns
 * true at once.
 */
package com.sec.print.sf.usbsdk;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Build;

import java.util.HashMap;

final class SUSBMngr {
	private Context parentContext = null;
	private UsbManager usbManager = null;
	
	/**
	 * Volatile so the double-checked creation in instance() publishes a fully built object.
	 */
	static volatile SUSBMngr instance;
	/**
	 * Shared by the waiting requester and the receiver: wait and notifyAll both use this monitor,
	 * and tmpDevice is written under it.
	 */
	private volatile Object lock = new Object();
	
	private PendingIntent permissionIntent = null;
	/**
	 * The device last granted; null after a denial, at the start of a new request, or after
	 * deinitialize.
	 */
	private UsbDevice tmpDevice = null;
	
	private static final String ACTION_USB_PERMISSION = 
	    "com.sec.print.sf.usbsdk.USB_PERMISSION";
	
	@SuppressLint("InlinedApi")
	private final BroadcastReceiver m_USBReceiver = new BroadcastReceiver() {
	    @Override
	    public void onReceive(Context context, Intent intent) {	        
	        if (ACTION_USB_PERMISSION.equals(intent.getAction())) {
	        	synchronized(lock) {
	        		
	                UsbDevice device = (UsbDevice)intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
	                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
	                    SUSBLogger.logDebug("SUSBMngr::BroadcastReceiver: permission granted for device " + device);
	                    tmpDevice = device;
	                }
	                else {
	                	tmpDevice = null;
	                }
	        		
	                lock.notifyAll();
	        	}
	        }
	    }
	};
	
	private SUSBMngr(){}
	
	/*
	 * Create or reuse existing instance of SUSBMngr
	 */
	static SUSBMngr instance(){
		// The second null check inside the class lock stops two racing callers from each building
		// an instance.
		if(instance == null) {
			synchronized(SUSBMngr.class) {
				if(instance == null)
					instance = new SUSBMngr();
			}
		}
		
		return instance;
	}
	
	@SuppressLint("InlinedApi")
	/*
	 * Set parentContext and obtain the USB manager
	 */
	boolean initialize(Context parentContext) {		
		// Returns false when the context yields no UsbManager or the call throws. parentContext is
		// replaced only on success.
		try
		{
			usbManager = (UsbManager)parentContext.getSystemService(Context.USB_SERVICE);
			if(usbManager == null)
			{
				SUSBLogger.logDebug("SUSBMngr::initialize: Cannot create USB Manager");
				return false;
			}
			
			this.parentContext = parentContext;
		}
		catch(RuntimeException exc) {
			SUSBLogger.logError("SUSBMngr::initialize: RuntimeException was thrown: " + exc.getMessage());		
			return false;
		}	

		SUSBLogger.logDebug("SUSBMngr::initialize: SUCCESS: creating USB Manager");
		return true;
	}
	
	/**
	 * Clears every reference, so isInited turns false and initialize is needed again before use.
	 */
	void deinitialize() {
		usbManager = null;
		parentContext = null; 
		permissionIntent = null;
		tmpDevice = null;
		
		usbManager = null;
	}
	
	UsbManager usbManager() {
		return usbManager;
	}
	
	boolean isInited() {
		return usbManager != null;
	}
	
	@SuppressLint("NewApi")
	UsbDevice findDevice(int vendorID, int productID) {
		if(!isInited())
			return null;
		
		SUSBLogger.logDebug("SUSBMngr::findDevice: Enumerate device for vid=" + 
				vendorID + " pid=" + productID);
		
		try
		{
			//Enumerate devices
			HashMap<String, UsbDevice> list = usbManager.getDeviceList();
			SUSBLogger.logDebug("SUSBMngr::findDevice: Enumerate device: " + list);
			
			for(UsbDevice dev: list.values()) {
				SUSBLogger.logDebug("SUSBMngr::findDevice: Enumerate device: " + dev);
				
				if((dev.getVendorId() == vendorID) && (dev.getProductId() == productID)) {
					SUSBLogger.logDebug("SUSBMngr::findDevice: Found device with pid vid: " + dev);
					return dev;
				}
			}	
		}
		catch(RuntimeException ex)
		{
			SUSBLogger.logError("SUSBMngr::findDevice: RuntimeException was thrown: " + ex.getMessage());
		}		
		
		SUSBLogger.logDebug("SUSBMngr::findDevice: device with pid vid was not found");
		return null;
	}
	
	UsbDeviceConnection openDevice(UsbDevice device) {
		if(!isInited()) {
			SUSBLogger.logError("SUSBMngr::openDevice: usbManager is not inited");
			return null;
		}
		
		// May return null, for example when permission for the device has not been granted.
		return usbManager.openDevice(device);
	}
	
	@SuppressLint("NewApi")
	synchronized boolean requestPermissionForDevice(UsbDevice device) {
		SUSBLogger.logDebug("SUSBMngr::requestPermissionForDevice: Request permission for device" + device);
		
		if(!isInited()) {	
			SUSBLogger.logError("SUSBMngr::requestPermissionForDevice: usbManager is not inited");
			return false;
		}
		
		if(device == null)
			return false;
		
		// if device already has permission no need to request for it
		if (device.equals(tmpDevice))
			return true;
		
		boolean success = false;
		
		synchronized(lock) {
			// Reset so a grant left over from an earlier request is not read as the answer to this
			// one.
			tmpDevice = null;			
			boolean registered = false;
			
			try {
				// The system fills in the device and grant extras, so the intent must be mutable.
				permissionIntent = PendingIntent.getBroadcast(parentContext, 
					    0, new Intent(ACTION_USB_PERMISSION).setPackage(parentContext.getPackageName()),
					    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
				
				final IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
				// Registered only for this one request and removed in finally. Only this app's
				// pending intent sends the action, so the receiver is not exported.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
					parentContext.registerReceiver(m_USBReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
				else
					parentContext.registerReceiver(m_USBReceiver, filter);
				// Unregistering a receiver that was never registered throws, so finally only
				// unregisters after a successful registration.
				registered = true;

				usbManager.requestPermission(device, permissionIntent);
				// Wait until the receiver reports the user's decision
				lock.wait();
			}
			catch(InterruptedException exc) {
				// After an interruption or a runtime failure, tmpDevice is still null unless the
				// receiver already ran, so the method returns false.
				SUSBLogger.logError("SUSBMngr::requestPermissionForDevice: InterruptException was thrown: " + exc.getMessage());	
			} 
			catch (RuntimeException exc) {
				SUSBLogger.logError("SUSBMngr::requestPermissionForDevice: RuntimeException was thrown: " + exc.getMessage());	
			}
			finally {
				if (registered)
					parentContext.unregisterReceiver(m_USBReceiver);
				// The pending intent is only needed while this request is outstanding.
				permissionIntent = null;
			}
		}
		
		// Read after leaving the lock; non-null means the receiver reported a grant for this
		// request.
		if(tmpDevice != null)
			success = true;

		return success;
	}
}
