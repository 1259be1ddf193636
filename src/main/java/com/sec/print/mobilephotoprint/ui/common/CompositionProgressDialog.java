/*
 * Progress dialog for album composition: a horizontal bar with range 0–100, matching the
 * percentages AlbumCompositionTask publishes, and the photo-loading message. The back key cancels
 * it, but a touch outside does not.
 */
package com.sec.print.mobilephotoprint.ui.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Resources;

import com.sec.print.mobilephotoprint.R;

public class CompositionProgressDialog extends ProgressDialog {

	public CompositionProgressDialog(Activity hostActivity) {
		super(hostActivity);
		
		Resources res = hostActivity.getResources();
		
		setMessage(res.getString(R.string.photo_is_loading));
		setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		setMax(100);
		setCancelable(true);
		setCanceledOnTouchOutside(false);
	}
}
