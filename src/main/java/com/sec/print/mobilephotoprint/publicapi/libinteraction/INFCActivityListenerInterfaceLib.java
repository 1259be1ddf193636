/*
 * Callback with one method, invoked when an NFC device connects.
 */
package com.sec.print.mobilephotoprint.publicapi.libinteraction;

public interface INFCActivityListenerInterfaceLib {
	
	public void onNFCDeviceConnected();
}
