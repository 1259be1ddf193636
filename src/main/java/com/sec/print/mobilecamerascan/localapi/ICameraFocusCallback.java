/*
 * Callback pair reporting when focusing starts and whether it succeeded.
 */
package com.sec.print.mobilecamerascan.localapi;

public interface ICameraFocusCallback {

	public void onFocusStarted();
	public void onFocusFinished(boolean success);
	
}
