/*
 * Turns an incoming print intent into a launch of the print previewer for one document. onCreate
 * takes one of two paths. A caller typed external_request_ir gives a file path and print options
 * as extras; any other intent is parsed by a ContentsExtractor, whose remote items are first
 * fetched by a DownloadDataAsyncTask. Both paths end in launchDocumentPrint, which passes only the
 * first collected path, and onDestroy deletes the files the download produced.
 */
package com.sec.print.mobileprint.extrarequest;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.lenovo.printdep.mpa.R;
import com.sec.print.mobileprint.ui.printpreviewer.PrintPreviewer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class RequestReceiverDocument {
	Activity mActivity = null;
	ContentsExtractor mContentsExtractor;
	DownloadDataAsyncTask asyncTaskDonwloadData;

	/**
	 * Runs on the UI thread once the download task ends. A null list finishes the activity, and a
	 * cancel finishes it without printing.
	 */
	DownloadDataAsyncTask.DownloadDataAsyncTaskListener listenerDownloadData = new DownloadDataAsyncTask.DownloadDataAsyncTaskListener() {

		@Override
		public void onStart() {
			Log.d(getClass().getName(), "Start - DownloadDataAsyncTask");
		}

		@Override
		public void onCompleted(ArrayList<String> documentDataList) {
			if (documentDataList == null) {
				Log.d(getClass().getName(), "download file is empty");
				mActivity.finish();
				return;
			}

			// A copy is kept so onDestroy can delete only the downloaded files.
			createdFileList = (ArrayList<String>) documentDataList.clone();

			// Add downloaded file path list to list of files to be printed
			if (documentDataListToBePrinted == null) {
				documentDataListToBePrinted = new ArrayList<String>();
			}
			// Downloaded paths go after the local ones already in the list, so a local file, if
			// there is one, is the one printed.
			documentDataListToBePrinted.addAll(documentDataList);


			launchDocumentPrint();

		}

		@Override
		public void onCanceled() {
			mActivity.finish();
		}

	};
	/**
	 * Paths to print, in order; only index 0 reaches the previewer.
	 */
	ArrayList<String> documentDataListToBePrinted = new ArrayList<String>();
	/**
	 * Stays null unless a download completes, so onDestroy deletes nothing for requests with only
	 * local files.
	 */
	ArrayList<String> createdFileList = null;
	private boolean isPhotoPrint = false;
	private boolean isAutoReturn = false;
	private boolean isAutoReturnAfterPrint = false;
	private boolean mDocumentScaleMode;
	private boolean mSkipPrintPreview;
	private boolean mAutoPrint;
	private String jobName = null;

	private String deviceAddress = null;
	private String connectionType = null;
	private String statusRequestId = null;

	RequestReceiverDocument(Activity activity) {
		mActivity = activity;
	}

	public void onCreate() {

		Log.d(getClass().getName(), "onCreate");
		// Receive Intent and get data type.
		Intent intent = mActivity.getIntent();
		if (intent != null) {

			String callType = intent.getStringExtra("caller_type");
			if (callType != null && callType.compareTo("external_request_ir") == 0) {
				// Options missing from the intent keep their defaults: the field values for the
				// photo and return flags, and false for the scale, preview and auto-print flags.
				jobName = intent.getStringExtra("print_job_name");
				isPhotoPrint = intent.getBooleanExtra("photo_contents", isPhotoPrint);
				isAutoReturn = intent.getBooleanExtra("auto_return", isAutoReturn);
				isAutoReturnAfterPrint = intent.getBooleanExtra("auto_return_after_print",
						isAutoReturnAfterPrint);

				deviceAddress = intent.getStringExtra("connect_address");
				connectionType = intent.getStringExtra("connection_type");
				statusRequestId = intent.getStringExtra("status_request_id");
				
				mDocumentScaleMode = intent.getBooleanExtra("document_scale_mode", false);
				mSkipPrintPreview = intent.getBooleanExtra("skip_preview", false);
				mAutoPrint = intent.getBooleanExtra("auto_print", false);
				
				String documentFilePath = intent.getStringExtra("document_path");

				// A path that resolves into this app's own data directory is refused, and so is a
				// missing path. Either case shows an alert that finishes the activity.
				if (documentFilePath != null && !isInAppDataDir(documentFilePath)) {
					documentDataListToBePrinted.add(documentFilePath);
					launchDocumentPrint();
				} else {
					alertMsg(mActivity.getString(R.string.error_invalid_intent));
				}
				
			} else {

				mContentsExtractor = new ContentsExtractor();
				// OK and HAS_NOT_SUPPORTED_FILES go on to print, the latter with a toast.
				// INVALID_INTENT and NOT_SUPPORTED_FILE alert and finish on OK. Any other value
				// returns without a message.
				int ret = mContentsExtractor.extractContents(intent, ContentsExtractor.CONTENTS_TYPE_DOCUMENT, mActivity);

				switch (ret) {
					case ContentsExtractor.EXTRACT_OK:
						break;
					case ContentsExtractor.EXTRACT_HAS_NOT_SUPPORTED_FILES:
						Toast.makeText(mActivity.getApplicationContext(), mActivity.getString(R.string.txt_HasNotSupportedFiles), Toast.LENGTH_SHORT).show();
						break;
					case ContentsExtractor.EXTRACT_INVALID_INTENT:
						// Notify
						alertMsg(mActivity.getString(R.string.error_invalid_intent));
						return;
					case ContentsExtractor.EXTRACT_NOT_SUPPORTED_FILE:
						alertMsg(mActivity.getString(R.string.Unsupport_File));
						return;
					default:
						return;
				}

				// Get local list that needed to print
				documentDataListToBePrinted = mContentsExtractor.getLocalListToBePrinted();

				// With remote items, printing waits for the task's onCompleted callback; otherwise
				// it starts at once.
				if (mContentsExtractor.hasContentListToBeDownloaded()) {
					// download content
					Log.d(getClass().getName(), "Requre Download");
					asyncTaskDonwloadData = new DownloadDataAsyncTask(mActivity, mContentsExtractor
							.getContentListToBeDownloaded(), mContentsExtractor
							.getContentsType(), listenerDownloadData);
					asyncTaskDonwloadData.execute();
				} else {
					// Nothing to download, print the local list directly.

					launchDocumentPrint();

				}
			}

		} else {
			// Abnormal : Invalid intent received.
			alertMsg(mActivity.getString(R.string.error_invalid_intent));

		}

	}

	private boolean isInAppDataDir(String path) {
		try {
			// Canonical paths resolve .. and symbolic links before comparing. With data dir
			// /data/data/app, /data/data/app/../app/f resolves inside and returns true, while
			// /data/data/appX/f does not match because the prefix includes the separator. An
			// IOException counts as inside, so the path is refused.
			String dataDir = new File(mActivity.getApplicationInfo().dataDir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			return target.equals(dataDir) || target.startsWith(dataDir + File.separator);
		} catch (IOException e) {
			e.printStackTrace();
			return true;
		}
	}

	// Alert error message by AlertDialog
	private void alertMsg(String msg) {
		// The OK button finishes the activity, so every alert ends the request.
		AlertDialog.Builder alert = new AlertDialog.Builder(mActivity);
		alert.setIcon(R.drawable.alert_dialog_icon).setTitle(mActivity.getString(R.string.txt_ErrorMSG))
				.setMessage(msg).setPositiveButton(mActivity.getString(R.string.txt_OK),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								mActivity.finish();
							}
						}).show();
	}

	private void launchDocumentPrint() {

		// With no files to print, the activity finishes without launching anything.
		if (documentDataListToBePrinted == null || documentDataListToBePrinted.size() < 1) {
			mActivity.finish();
			return;
		}

		Intent intent = new Intent(mActivity.getApplicationContext(), PrintPreviewer.class);
		intent.putExtra("caller_type", "doc_print");

		// Set document file path to data section of intent
		// [Get first file only]
		intent.putExtra("pdf_file_path", documentDataListToBePrinted.get(0));
		intent.putExtra("pdf_file_password", "");
		intent.putExtra("auto_return", isAutoReturn);

		intent.putExtra("auto_return_after_print", isAutoReturnAfterPrint);
		// Device extras are forwarded only as a pair; if either is missing, neither is sent.
		if (connectionType != null && deviceAddress != null) {
			intent.putExtra("connection_type", connectionType);
			intent.putExtra("connect_address", deviceAddress);
		}

		intent.putExtra("status_request_id", statusRequestId);

		if (isPhotoPrint) {
			intent.putExtra("photo_contents", true);
		}

		intent.putExtra("document_scale_mode", mDocumentScaleMode);
		intent.putExtra("skip_preview", mSkipPrintPreview);
		intent.putExtra("auto_print", mAutoPrint);
		
		// Without a job name, the first file's name is used: /sdcard/report.pdf gives report.pdf.
		if (jobName == null || (jobName.length() == 0)) {
			jobName = new File(documentDataListToBePrinted.get(0)).getName();
		}
		intent.putExtra("print_contents_name", jobName);

		// Request code 0 is the code the document receiver activity checks before it finishes with
		// the previewer's result.
		mActivity.startActivityForResult(intent, 0);

	}

	public void onDestroy() {
		deleteCreatedTempFiles();
	}

	private void deleteCreatedTempFiles() {
		// Only paths the download task produced are deleted; files from the local list are never
		// removed.
		if (createdFileList == null)
			return;
		for (String filePath : createdFileList) {
			// Only the downloaded copies are deleted.
			new File(filePath).delete();
		}
	}

}
