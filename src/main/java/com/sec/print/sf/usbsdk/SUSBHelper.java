/*
 * Recognizes USB printers, picks the interface and bulk endpoints used to talk to them, and reads
 * the printer's ID string. The printer-class test gates endpoint selection. Selection keeps the
 * first interface that offers both a bulk IN and a bulk OUT endpoint. The ID string is read with
 * one control transfer through SUSBDeviceControl into a 256-byte buffer, and the length-prefixed
 * reply is decoded as UTF-8.
 */
package com.sec.print.sf.usbsdk;

import android.annotation.SuppressLint;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

@SuppressLint("NewApi") final class SUSBHelper {
	/**
	 * Timeout handed to controlTransfer in getDeviceId.
	 */
	private static final int CFG_WAIT_TIMEOUT = 1000;
	
	/**
	 * Built only when both directions are found, so neither field is null in a returned instance.
	 */
	static class PrinterEndpoints {
		public UsbEndpoint defBulkInEndpoint;
		public UsbEndpoint defBulkOutEndpoint;
	}
	
	/**
	 * Every instance returned by getPrinterDetails has non-null endpoints.
	 */
	static class PrinterDetails {
		public UsbInterface usbInterface;
		PrinterEndpoints endpoints;
	}
	
	static boolean isDeviceClassPrinter(UsbDevice device) {
		int deviceClass = device.getDeviceClass();
			
		//If device class is set to printer
		if (deviceClass == UsbConstants.USB_CLASS_PRINTER) {
		  return true; 
		} 
		
		// If class is defined in interface, we should check class of all interfaces
		if (deviceClass == UsbConstants.USB_CLASS_PER_INTERFACE) 
		{ 
		  // A device that defers its class to interfaces qualifies if any one interface is printer
		  // class. Other device classes return false without looking at interfaces.
		  int iCount = device.getInterfaceCount();
		  for (int i=0; i<iCount; i++) 
		  { 
			UsbInterface inf = device.getInterface(i); 
			if (inf.getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) { 
			  return true; 
			} 
		  } 
		} 
		  
		return false; 
	}
	
	/**
	 * With a preferred interface, only that one is tried, with no fallback to the others.
	 * Otherwise interfaces are tried in index order. A null device, a non-printer device, or no
	 * interface with a bulk pair gives null.
	 */
	static PrinterDetails getPrinterDetails(UsbDevice device, UsbInterface preferredUsbInterface)
	{
		if(device == null)
			return null;
		
		if (!isDeviceClassPrinter(device))
		{
			SUSBLogger.logDebug("SUSBHelper::getPrinterDetails: device is not a printer");
			return null;
		}
		
		PrinterDetails details = new PrinterDetails();
		
		if(preferredUsbInterface != null)
		{
			details.usbInterface = preferredUsbInterface;
			details.endpoints = getPrinterInterfaceEndpoints(details.usbInterface);
			if(details.endpoints != null)
				return details;
		}
		else
		{	
			// Interfaces are not checked for their own class here; the first with both bulk
			// directions is returned.
			for(int i = 0; i < device.getInterfaceCount(); i++)
			{		
				details.usbInterface = device.getInterface(i);
				if(details.usbInterface != null)
				{
					details.endpoints = getPrinterInterfaceEndpoints(details.usbInterface);
					if(details.endpoints != null)
						return details;
				}
			}
		}
		
		return null;
	}
	
	private static PrinterEndpoints getPrinterInterfaceEndpoints(UsbInterface iface)
	{
		if (iface != null)
		{		
			UsbEndpoint defBulkInEndpoint = null;
			UsbEndpoint defBulkOutEndpoint = null;
			
			// Non-bulk endpoints, such as interrupt ones, are skipped.
			for (int i = 0; i < iface.getEndpointCount(); i++)
			{
				UsbEndpoint endpoint = iface.getEndpoint(i);
				if(endpoint != null) 
				{	
	      			 //If endpoint is bulk endpoint	  			 
		       		 if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK)
		       		 {
		       			boolean inDirection = endpoint.getDirection() == UsbConstants.USB_DIR_IN ? true : false;
		       			
		       			if(inDirection)
		       			{
		       				// Only the first bulk endpoint in each direction is kept; later ones
		       				// of the same direction are ignored.
		       				if(defBulkInEndpoint == null)
					    		defBulkInEndpoint = endpoint;
		       			} 
		       			else
		       			{
			        		if(defBulkOutEndpoint == null)
			        			defBulkOutEndpoint = endpoint;
		       			}
		       		}
				}
			}
			
			if (defBulkInEndpoint != null && defBulkOutEndpoint != null)
			{
				PrinterEndpoints endpoints = new PrinterEndpoints();
				endpoints.defBulkInEndpoint = defBulkInEndpoint;
				endpoints.defBulkOutEndpoint = defBulkOutEndpoint;
				
				return endpoints;
			}
		}
		
		return null;
	}
	
	/**
	 * Returns null when the transfer fails, when the length prefix is below 2, or when UTF-8
	 * decoding throws.
	 */
	static String getDeviceId(SUSBDevice dev, byte Interface, byte ConfigIndex, byte AlternateSet) {
        //Get device id
        byte Buffer[] = new byte[256];
        
        // The whole buffer is offered, so a reply longer than 256 bytes is cut to what fits.
        final int retcode = getDeviceId(dev, Interface, ConfigIndex, AlternateSet,
        								Buffer, Buffer.length);
        if (retcode != 0) {
            SUSBLogger.logError ("SUSBHelper::getPrinterDetails: GetDeviceId: failed "+ retcode);
            return null;
        } else {
        	String DeviceID = null;
            // First two bytes hold the big-endian response length, which counts these two bytes too
            short RespLength = (short) (((Buffer[0] & 0xff) << 8) | (Buffer[1] & 0xff));
            // With RespLength 42, end is 42 and bytes 2 to 41 are decoded. end is capped at the
            // 256-byte buffer.
            final int end = Math.min(RespLength, Buffer.length);
            // A RespLength below 2 ends here. Exactly 2 yields an empty string.
            if (end < 2) {
            	SUSBLogger.logError("SUSBHelper::getDeviceId: GetDeviceId: invalid response length " + RespLength);
            	return null;
            }
            try {
            	DeviceID = new String (Arrays.copyOfRange(Buffer, 2, end), "UTF-8");
                SUSBLogger.logDebug("SUSBHelper::getDeviceId: GetDeviceId succeed: " + DeviceID);
            } catch (UnsupportedEncodingException e) {
            	SUSBLogger.logError("SUSBHelper::getDeviceId: UTF-8 encoding is not supported on device");
                e.printStackTrace();
            }

            return DeviceID;
        }
    }
	
	/**
	 * Returns 0 on success, IO_ERROR if the control handle cannot be opened, or the negative
	 * transfer result.
	 */
	private static final int getDeviceId(SUSBDevice dev, byte Interface, byte ConfigIndex, byte AlternateSet, byte Buffer[], int BufferSize) {
        SUSBDeviceControl devCtrl = new SUSBDeviceControl(dev);

        final int retVal = devCtrl.open();

        if (retVal != 0) {
            SUSBLogger.logError("SUSBHelper::getDeviceId: GetDeviceId: can't open device control" + retVal);
            // Any open failure is reported as IO_ERROR, whatever code open returned.
            return SUSBErrCode.IO_ERROR;
        }

        // The third argument is Interface minus one. The fourth packs ConfigIndex into the high
        // byte and AlternateSet into the low byte: Interface 1, ConfigIndex 2 and AlternateSet 3
        // give 0 and 0x0203, which is 515.
        final int transferred =
        	devCtrl.controlTransfer(0xA1, 0, Interface - 1, (ConfigIndex << 8) | AlternateSet,
                        Buffer, BufferSize, CFG_WAIT_TIMEOUT);
        // Closed straight after the single transfer and before the result is checked, so the
        // handle is released on every path past open.
        devCtrl.close();

        // Any non-negative count, even 0, counts as success; the caller then relies on the length
        // prefix in the buffer.
        if (transferred < 0) {
        	SUSBLogger.logError("SUSBHelper::getDeviceId: GetDeviceId: controlTransfer failed with code " + transferred);
            return transferred;
        }

        return 0;
    }
}
