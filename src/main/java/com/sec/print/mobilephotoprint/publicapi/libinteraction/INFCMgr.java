package com.sec.print.mobilephotoprint.publicapi.libinteraction;

import android.app.Activity;

/**
 * <code>INFCMgr</code> defines methods to receive NFC connections.
 * 
 */
public interface INFCMgr {

	/**
	 * The implementation is supplied at runtime through MPInteractionMgr.setNFCMgr.
	 */
	public INFCActivityListenerLib createNfcListener(Activity activity, INFCActivityListenerInterfaceLib listener);
}
