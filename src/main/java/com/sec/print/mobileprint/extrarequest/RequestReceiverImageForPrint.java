/*
 * Once the base class reports permissions granted, this activity passes the intent to a
 * RequestReceiverImage and forwards onDestroy to it.
 */
package com.sec.print.mobileprint.extrarequest;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class RequestReceiverImageForPrint extends RequestReceiverBaseActivity {
	private RequestReceiverImage imageReq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(getClass().getName(), "onCreate");
	}

	@Override
	void onPermissionsGranted() {
		imageReq = new RequestReceiverImage(this);
		imageReq.onCreate();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result, whatever its request code, ends this activity without passing the result
		// code on.
		finish();
	}

	protected void onDestroy() {

		if (imageReq != null) {
			imageReq.onDestroy();
		}

		super.onDestroy();

	}

	protected void onRestart() {
		super.onRestart();
		// Coming back to this activity also ends it.
		finish();
	}

}
