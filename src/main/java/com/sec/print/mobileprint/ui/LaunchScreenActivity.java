package com.sec.print.mobileprint.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.lenovo.printdep.mpa.R;
import com.sec.print.mobileprint.extrarequest.RequestReceiverDocumentForPrint;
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
	private static final int PICK_DOCUMENT_REQUEST = 14;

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
		permissionFlow = requestPermissions(this, this);
	}

	/**
	 * The permissions that printing needs, asked for here and by the receivers of other apps'
	 * contents.
	 */
	public static PermissionFlow requestPermissions(Activity activity, PermissionFlow.Listener listener) {
		// Images shared with or picked for printing are read from the device's storage.
		String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
				? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
		return new PermissionFlow.Builder()
				.withRationaleDialog(activity.getString(R.string.mpa_permissions_printing_rationale))
				.withPermissionsDeniedDialog(activity.getString(R.string.mpa_permissions_printing_denied))
				.withPermissionsPermanentlyDeniedDialog(APP_SETTINGS_REQUEST, activity.getString(R.string.mpa_permissions_printing_denied_permanently))
				.build(activity, Collections.singletonList(permission), listener);
	}

	@Override
	public void onPermissionsGranted() {
		setContentView(R.layout.launch_screen);
	}

	/**
	 * The document entry (launch_screen): the picked PDF is previewed as if another app had sent it.
	 */
	public void onDocumentClick(View view) {
		startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("application/pdf"), PICK_DOCUMENT_REQUEST);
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
		} else if (requestCode == PICK_DOCUMENT_REQUEST) {
			if (resultCode == RESULT_OK) {
				startActivity(new Intent(Intent.ACTION_VIEW, data.getData(), this, RequestReceiverDocumentForPrint.class));
			}
		} else if (permissionFlow != null) {
			permissionFlow.onActivityResult(requestCode, resultCode, data);
		}
	}
}
