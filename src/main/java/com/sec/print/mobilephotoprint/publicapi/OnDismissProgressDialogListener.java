package com.sec.print.mobilephotoprint.publicapi;

/**
 * Callback run when a progress dialog is dismissed.
 */
public interface OnDismissProgressDialogListener {

    void onDismissProgressDialog();
}
