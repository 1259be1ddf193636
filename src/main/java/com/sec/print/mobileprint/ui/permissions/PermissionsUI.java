/*
 * Builds the alert dialogs PermissionFlow shows and opens the app's system settings page. Every
 * dialog starts from one builder: a message, an OK button wired to the caller's listener, and no
 * cancelling by back or an outside touch, so each dialog closes only through a button.
 */
package com.sec.print.mobileprint.ui.permissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.lenovo.printdep.mpa.R;

/**
 * The dialogs of PermissionFlow. Each click reaches the given listener with the button pressed.
 */
public class PermissionsUI {

	public static void showRatioanle(Activity activity, String message, DialogInterface.OnClickListener listener) {
		createDialog(activity, message, listener).show();
	}

	public static void showPermissionDeniedDialog(Activity activity, String message, DialogInterface.OnClickListener listener) {
		createDialog(activity, message, listener).show();
	}

	/**
	 * The positive button leads to the app's settings, the negative one gives up.
	 */
	public static void showPermissionDeniedPermanentlyDialog(Activity activity, String message, DialogInterface.OnClickListener listener) {
		// Both buttons share the one listener, which tells them apart by its which argument
		// (BUTTON_POSITIVE or BUTTON_NEGATIVE).
		createDialog(activity, message, listener)
				.setNegativeButton(R.string.cancel, listener)
				.show();
	}

	public static void startAppSettingsActivity(Activity activity, int requestCode) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts("package", activity.getPackageName(), null));
		// The result returns to the activity's onActivityResult under requestCode, so the caller
		// can tell it from its other requests.
		activity.startActivityForResult(intent, requestCode);
	}

	private static AlertDialog.Builder createDialog(Activity activity, String message, DialogInterface.OnClickListener listener) {
		return new AlertDialog.Builder(activity)
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok, listener);
	}
}
