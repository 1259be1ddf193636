/*
 * Stand-in for the NFC tap-to-print manager that the host app hands the photo editor through
 * MPInteractionMgr.setNFCMgr. There is no NFC hardware here: nothing is switched on while an editor
 * is in front, and an NFC discovery intent that reaches the editor (onNewIntent) is reported as a
 * connected device.
 */
package nfc;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;

import com.sec.print.mobilephotoprint.publicapi.libinteraction.INFCActivityListenerInterfaceLib;
import com.sec.print.mobilephotoprint.publicapi.libinteraction.INFCActivityListenerLib;
import com.sec.print.mobilephotoprint.publicapi.libinteraction.INFCMgr;

public class NFCManager implements INFCMgr {

	@Override
	public INFCActivityListenerLib createNfcListener(Activity activity, final INFCActivityListenerInterfaceLib listener) {
		return new INFCActivityListenerLib() {
			@Override
			public void resume() {
			}

			@Override
			public void pause() {
			}

			@Override
			public void newIntent(Intent intent) {
				String action = intent.getAction();
				if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action) || NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
						|| NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)) {
					listener.onNFCDeviceConnected();
				}
			}

			@Override
			public void destroy() {
			}
		};
	}
}
