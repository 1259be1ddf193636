package com.sec.print.mobileprint.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.lenovo.printdep.mpa.R;
import com.sec.print.mobileprint.ui.agreement.AgreementActivity;
import com.sec.print.mobileprint.ui.permissions.PermissionFlow;
import com.sec.print.mobileprint.utils.AgreementUtils;

import java.util.Collections;

/**
 * The app's start: the usage agreement until it is accepted, then the permissions that printing
 * needs, then the home screen with one entry per job.
 */
public class LaunchScreenActivity extends MobilePrintBasicActivity implements PermissionFlow.Listener {

	private static final int APP_SETTINGS_REQUEST = 1024;

	private PermissionFlow permissionFlow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (AgreementUtils.isAgreementAccepted(getApplicationContext())) {
			requestPermissions();
		} else {
			startActivityForResult(new Intent(this, AgreementActivity.class), Constants.USAGE_AGREEMENT);
		}
	}

	private void requestPermissions() {
		// Images shared with or picked for printing are read from the device's storage.
		String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
				? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
		permissionFlow = new PermissionFlow.Builder()
				.withRationaleDialog(getString(R.string.mpa_permissions_printing_rationale))
				.withPermissionsDeniedDialog(getString(R.string.mpa_permissions_printing_denied))
				.withPermissionsPermanentlyDeniedDialog(APP_SETTINGS_REQUEST, getString(R.string.mpa_permissions_printing_denied_permanently))
				.build(this, Collections.singletonList(permission), this);
	}

	@Override
	public void onPermissionsGranted() {
		setContentView(R.layout.launch_screen);
	}

	@Override
	public void onPermissionsDenied() {
		finish();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		permissionFlow.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == Constants.USAGE_AGREEMENT) {
			if (resultCode == RESULT_OK) {
				requestPermissions();
			} else {
				finish();
			}
		} else if (permissionFlow != null) {
			permissionFlow.onActivityResult(requestCode, resultCode, data);
		}
	}
}
