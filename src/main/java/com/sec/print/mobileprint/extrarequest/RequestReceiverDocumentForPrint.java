package com.sec.print.mobileprint.extrarequest;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class RequestReceiverDocumentForPrint extends RequestReceiverBaseActivity {
	private RequestReceiverDocument documentReq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(getClass().getName(), "onCreate");
	}

	@Override
	void onPermissionsGranted() {
		documentReq = new RequestReceiverDocument(this);
		documentReq.onCreate();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Only the previewer (request 0) ends this activity: the app settings that the
		// permission flow opens come back here too, and the base asks again.
		if (requestCode != 0)
			return;
		// The previewer's result code is passed to our caller before finishing.
		setResult(resultCode);
		finish();
	}

	protected void onDestroy() {
		
		// This is null when permissions were never granted.
		if ( documentReq != null )
		{
			documentReq.onDestroy();
		}
		


		super.onDestroy();

	}
	
	
	protected void onRestart() {
		super.onRestart();
		// Not ended here: from target SDK 30 the platform restarts this activity before it
		// delivers the previewer's result, and a finish() now would send RESULT_CANCELED.
	}  

}
