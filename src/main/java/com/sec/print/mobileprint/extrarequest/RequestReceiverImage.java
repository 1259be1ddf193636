/*
 * Takes the images another app shares into the owning activity and opens the print preview with
 * them. onCreate sorts the intent's items with ContentsExtractor and either downloads the remote
 * ones first or opens the preview at once. The downloads then arrive through listenerDownloadData,
 * which adds them to the list and opens the preview. The owning activity calls onCreate, then
 * onDestroy, which deletes the downloaded copies.
 */
package com.sec.print.mobileprint.extrarequest;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.lenovo.printdep.mpa.R;
import com.sec.print.mobileprint.ui.Constants;
import com.sec.print.mobileprint.ui.printpreviewer.PrintPreviewer;

import java.io.File;
import java.util.ArrayList;

/**
 * The image version of RequestReceiverDocument: the images that another app sends are gathered,
 * remote ones downloaded first, and all of them are shown in the print preview.
 */
public class RequestReceiverImage {
	Activity mActivity = null;
	ContentsExtractor mContentsExtractor;
	DownloadDataAsyncTask asyncTaskDonwloadData;
	ArrayList<String> imageDataListToBePrinted = new ArrayList<String>();
	ArrayList<String> createdFileList = null;

	/**
	 * DownloadDataAsyncTask calls these back; a cancelled download finishes the activity without
	 * any preview.
	 */
	DownloadDataAsyncTask.DownloadDataAsyncTaskListener listenerDownloadData = new DownloadDataAsyncTask.DownloadDataAsyncTaskListener() {

		@Override
		public void onStart() {
			Log.d(getClass().getName(), "Start - DownloadDataAsyncTask");
		}

		@Override
		public void onCompleted(ArrayList<String> imageDataList) {
			// Only the downloaded files are deleted in onDestroy
			createdFileList = imageDataList;
			// Downloads are appended after the local files, so local images come first in the
			// preview.
			imageDataListToBePrinted.addAll(imageDataList);
			launchImagePrint();
		}

		@Override
		public void onCanceled() {
			mActivity.finish();
		}
	};

	RequestReceiverImage(Activity activity) {
		mActivity = activity;
	}

	public void onCreate() {
		mContentsExtractor = new ContentsExtractor();
		// OK and partly supported intents go on, the latter with a toast; the default case is
		// EXTRACT_NOT_SUPPORTED_FILE.
		switch (mContentsExtractor.extractContents(mActivity.getIntent(), ContentsExtractor.CONTENTS_TYPE_IMAGE, mActivity)) {
			case ContentsExtractor.EXTRACT_OK:
				break;
			case ContentsExtractor.EXTRACT_HAS_NOT_SUPPORTED_FILES:
				Toast.makeText(mActivity.getApplicationContext(), mActivity.getString(R.string.txt_HasNotSupportedFiles), Toast.LENGTH_SHORT).show();
				break;
			case ContentsExtractor.EXTRACT_INVALID_INTENT:
				alertMsg(mActivity.getString(R.string.error_invalid_intent));
				// Nothing is started here: the dialog's OK button is what ends the activity.
				return;
			default:
				alertMsg(mActivity.getString(R.string.Unsupport_File));
				return;
		}

		// The getter returns the extractor's own list, not a copy, so the empty list from the
		// field initializer is dropped and later downloads are added to the extractor's list.
		imageDataListToBePrinted = mContentsExtractor.getLocalListToBePrinted();
		if (mContentsExtractor.hasContentListToBeDownloaded()) {
			asyncTaskDonwloadData = new DownloadDataAsyncTask(mActivity, mContentsExtractor.getContentListToBeDownloaded(),
					mContentsExtractor.getContentsType(), listenerDownloadData);
			asyncTaskDonwloadData.execute();
		} else {
			launchImagePrint();
		}
	}

	// Alert error message by AlertDialog; OK ends the activity
	private void alertMsg(String msg) {
		new AlertDialog.Builder(mActivity).setIcon(R.drawable.alert_dialog_icon).setTitle(mActivity.getString(R.string.txt_ErrorMSG))
				.setMessage(msg).setPositiveButton(mActivity.getString(R.string.txt_OK), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						mActivity.finish();
					}
				}).show();
	}

	private void launchImagePrint() {
		// Nothing left to print (every download failed) ends the activity
		if (imageDataListToBePrinted.isEmpty()) {
			mActivity.finish();
			return;
		}
		Intent intent = new Intent(mActivity.getApplicationContext(), PrintPreviewer.class);
		intent.putStringArrayListExtra(Constants.DATA_IMAGE_FILES_PATH, imageDataListToBePrinted);
		mActivity.startActivityForResult(intent, 0);
	}

	public void onDestroy() {
		// Still null when only local files were printed or no download completed, so nothing is
		// deleted then.
		if (createdFileList == null)
			return;
		for (String filePath : createdFileList) {
			// The downloaded files are deleted when the activity is destroyed
			new File(filePath).delete();
		}
	}
}
