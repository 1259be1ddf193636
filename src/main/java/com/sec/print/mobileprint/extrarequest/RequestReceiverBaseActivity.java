package com.sec.print.mobileprint.extrarequest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sec.print.mobileprint.ui.LaunchScreenActivity;
import com.sec.print.mobileprint.ui.permissions.PermissionFlow;

/**
 * Base of the activities that receive another app's contents: it first asks for the permissions
 * that printing needs, as the launcher does, then calls onPermissionsGranted. A refusal ends it.
 */
public abstract class RequestReceiverBaseActivity extends Activity {
	private PermissionFlow mPermissionFlow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPermissionFlow = LaunchScreenActivity.requestPermissions(this, new PermissionFlow.Listener() {
			@Override
			public void onPermissionsGranted() {
				RequestReceiverBaseActivity.this.onPermissionsGranted();
			}

			@Override
			public void onPermissionsDenied() {
				finish();
			}
		});
	}

	/**
	 * Starts the work on the received contents.
	 */
	abstract void onPermissionsGranted();

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		mPermissionFlow.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The app settings that the permission flow opened come back here
		mPermissionFlow.onActivityResult(requestCode, resultCode, data);
	}
}
