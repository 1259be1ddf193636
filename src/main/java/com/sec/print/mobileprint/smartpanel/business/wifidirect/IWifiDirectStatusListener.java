/*
 * Defines the callbacks that report Wi-Fi Direct state: enabled, disabled, peer list changes,
 * connect, disconnect and device changes.
 */
package com.sec.print.mobileprint.smartpanel.business.wifidirect;

public interface IWifiDirectStatusListener {
	public void onP2PEnabled();
	
	public void onP2PDisabled();
	
	public void onP2PPeersChange();
	
	public void onP2PConnected();
	
	public void onP2PDisconnected();
	
	public void onP2PDeviceChanged();
}
