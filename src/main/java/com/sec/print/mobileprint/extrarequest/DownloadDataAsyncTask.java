/*
 * Copies a list of items, each either a URL string or a content Uri, into numbered files in an
 * external cache folder on a background thread, while a modal progress dialog shows the count and
 * offers cancel. onPreExecute shows the dialog and calls onStart. doInBackground runs download,
 * which opens each stream and hands it to saveTempFile. onPostExecute reports either onCanceled or
 * onCompleted with the saved paths, then closes the dialog. The isCanceled flag is set by the UI
 * thread and checked by the worker between items and between 64 KiB chunks.
 */
package com.sec.print.mobileprint.extrarequest;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.lenovo.printdep.mpa.R;
import com.sec.print.mobileprint.utils.FileUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * 
 * @ClassName: DownloadDataAsyncTask
 * @Description: The web photo download thread
 */
public class DownloadDataAsyncTask extends AsyncTask<Void, Integer, Void> {

	private int contentsType = 0;
	/**
	 * The cancel button writes this flag on the UI thread and the worker thread reads it; volatile
	 * makes the write visible to the loops in download and saveTempFile without locking.
	 */
	private volatile boolean isCanceled = false;
	/**
	 * Holds absolute paths of completely written files, in item order, and is handed to
	 * onCompleted even when empty.
	 */
	private ArrayList<String> filePathDownloaded = new ArrayList<String>();
	Button cancelButton;

	ProgressDialog mProgressDialogDownloadImage;
	/**
	 * Holds a shallow copy of the caller's list, so later changes to that list don't alter the
	 * loop. It stays null when the constructor gets a null list, and then download writes nothing.
	 */
	private ArrayList<Object> itemToBeDownlaoded;
	private Context mContext;

	private DownloadDataAsyncTaskListener mListener;

	private int mTotalCnt = 0;

	/**
	 * 
	 * @Title: cancelDownload
	 * @Description: cancel web photo download
	 * @return void
	 */
	public void cancelDownload() {
		// Only raises the flag. The worker stops at its next check, and onPostExecute then calls
		// onCanceled instead of onCompleted.
		isCanceled = true;
	}

	/**
	 * 
	 * @Title: DownloadDataAsyncTask
	 * @Description: Constructor,initial global variable
	 * @param context
	 * @param list
	 * @param contentsType
	 * @param listener
	 */
	public DownloadDataAsyncTask(Context context, ArrayList<Object> list,
			int contentsType, DownloadDataAsyncTaskListener listener) {
		mContext = context;
		mListener = listener;
		if (list == null)
			return;
		itemToBeDownlaoded = (ArrayList<Object>) list.clone();
		this.contentsType = contentsType;
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();

		Log.d("WebPrint", "Start onPreExecute");

		showDownloadProgressDialog();

		if (itemToBeDownlaoded == null) {
			return;
		}

		// With a null list onStart is skipped, but onPostExecute still runs and reports
		// onCompleted with an empty list.
		mTotalCnt = itemToBeDownlaoded.size();

		mListener.onStart();

	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		if (isCanceled) {
			mListener.onCanceled();
		} else {
			mListener.onCompleted(filePathDownloaded);
		}

		Log.d(getClass().getName(), "Start onPostExecute");

		closeDownlaodProgressDialog();

	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		super.onProgressUpdate(progress);
		// Each value is a 1-based item number, so the third of five items shows the title followed
		// by (3/5).
		for (Integer value : progress) {
			displayMessageDownloadProgressDialog(mContext
					.getString(R.string.SelImage_txtDialogTitle)
					+ "("
					+ value
					+ "/" + mTotalCnt + ")");

		}

	}

	@Override
	protected Void doInBackground(Void... voids) {

		// Files are named by list index, so item 0 is written to a file named 0, replacing any
		// file of that name from an earlier run.
		File downloadFolderPath = FileUtil
				.getExternalCacheFolderPath(FileUtil.WEBIMAGE_TEMP_FOLDER);

		Log.d(getClass().getName(), "Download => start download");
		download(downloadFolderPath);
		Log.d(getClass().getName(), "Download => End download");

		return null;

	}

	/**
	 * 
	 * @Title: download
	 * @Description: download web photo
	 * @param downloadFolderPath
	 *            void
	 */
	void download(File downloadFolderPath) {
		InputStream is;
		if (itemToBeDownlaoded == null)
			return;

		// The flag is checked before each item, so a cancel stops the loop before the next item is
		// opened.
		for (int i = 0; i < itemToBeDownlaoded.size() && !isCanceled; i++) {
			Object item = itemToBeDownlaoded.get(i);
			File downloadedFile = new File(downloadFolderPath, Integer
					.toString(i));
			String downloadFilePath = downloadedFile.getAbsolutePath();

			// connect to web photo
			if (String.class.isInstance(item)) {
				URL urlDownloadedImage = null;
				try {
					urlDownloadedImage = new URL((String) item);
				} catch (MalformedURLException e) {
					e.printStackTrace();
					Log.d(getClass().getName(), e.getMessage());
					continue;
				}
				URLConnection connOfDownloadedImage;
				try {
					connOfDownloadedImage = urlDownloadedImage.openConnection();
				} catch (IOException e1) {
					e1.printStackTrace();
					Log.d(getClass().getName(), e1.getMessage());
					continue;
				}
				// A read that blocks for more than 3000 ms throws an IOException inside
				// saveTempFile, which then drops that item.
				connOfDownloadedImage.setReadTimeout(3000);
				try {
					is = connOfDownloadedImage.getInputStream();
				} catch (IOException e) {
					e.printStackTrace();
					Log.d(getClass().getName(), e.getMessage());
					continue;

				}
			} else if (Uri.class.isInstance(item)) {
				try {
					is = mContext.getContentResolver().openInputStream((Uri) item);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					continue;
				} catch (SecurityException se){
					se.printStackTrace();
					continue;
				} catch (IllegalStateException ie){
					ie.printStackTrace();
					continue;
				}

			} else {
				Log.d(getClass().getName(), "ERROR : It is not String or Uri");
				continue;
			}
			// Progress is published before the copy and only for items whose stream opened, so
			// skipped items leave a gap in the numbers shown.
			publishProgress(i + 1);

			// save downloaded web photo to hard disk
			String downloadedPath = saveTempFile(is, downloadFilePath);
			// The input stream is closed here whether or not saving succeeded; saveTempFile closes
			// only the output.
			closeStream(is);
			// A null result means the copy failed or was canceled, so that item's path is not
			// reported.
			if (downloadedPath != null) {
				if (filePathDownloaded == null) {
					filePathDownloaded = new ArrayList<String>();
				}
				filePathDownloaded.add(downloadedPath);
			}
		}
	}

	/**
	 * 
	 * @Title: saveTempFile
	 * @Description: save downloaded web photo to hard disk
	 * @param is
	 * @param downloadFilePath
	 * @return String
	 */
	String saveTempFile(InputStream is, String downloadFilePath) {
		long t1 = System.currentTimeMillis();

		FileOutputStream fos;
		File outputFile = new File(downloadFilePath);
		outputFile.deleteOnExit();

		try {
			fos = new FileOutputStream(outputFile);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			Log.d(getClass().getName(), e1.getMessage());
			return null;
		}

		// The 64 KiB buffer sets how often cancel is noticed: the flag is checked once per chunk
		// read.
		byte data[] = new byte[64 * 1024];
		int len = 0;

		try {
			while ((len = is.read(data, 0, data.length)) != -1) {

				// On cancel the partial file stays on disk but its path is not returned.
				if (isCanceled == true) {
					closeStream(fos);
					return null;
				}

				// A write error stops the copy and returns null, so the partial file is not reported.
				try {
					fos.write(data, 0, len);
				} catch (IOException e) {
					e.printStackTrace();
					Log.d(getClass().getName(), e.getMessage());
					closeStream(fos);
					return null;
				}

			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.d(getClass().getName(), e.getMessage());
			closeStream(fos);
			return null;
		}
		try {
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
			Log.d(getClass().getName(), e.getMessage());
		}

		long t2 = System.currentTimeMillis();
		Log.d(getClass().getName(), "Download ready in " + (t2 - t1) + " msec");
		return outputFile.getAbsolutePath();
	}

	private void closeStream(Closeable stream) {
		try {
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * @Title: showDownloadProgressDialog
	 * @Description: display web photo download dialog
	 * @return void
	 */
	private void showDownloadProgressDialog() {
		// Requires the context to be an Activity. If it is finishing, no dialog is created and
		// later message updates are skipped because the dialog field stays null.
		Activity activity = (Activity) mContext;
		if (activity != null) {
			if (!activity.isFinishing()) {
				mProgressDialogDownloadImage = new ProgressDialog(mContext);
				mProgressDialogDownloadImage.setMessage(mContext
						.getString(R.string.SelImage_txtDialogTitle));
				mProgressDialogDownloadImage.setIndeterminate(true);
				mProgressDialogDownloadImage.setCancelable(false);
				// This listener does nothing; the working handler is set on the button view after
				// show() below.
				mProgressDialogDownloadImage.setButton(
						DialogInterface.BUTTON_NEGATIVE,
						mContext.getString(R.string.txt_Cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

							}
						});
				mProgressDialogDownloadImage.show();

				cancelButton = mProgressDialogDownloadImage
						.getButton(DialogInterface.BUTTON_NEGATIVE);

				// Replacing the button view's listener after show() keeps the dialog open on
				// click, so it can show the canceled message until onPostExecute closes it.
				// Disabling the button stops repeated clicks.
				cancelButton.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {

						Log.d(getClass().getName(),
								"cancel - cnacelButton.setOnClickListener");

						displayMessageDownloadProgressDialog(mContext
								.getString(R.string.txt_Canceled));

						cancelButton.setEnabled(false);

						cancelDownload();

					}
				});

			}
		}
	}

	/**
	 * Also called when no dialog was shown; the exception from the null field is caught and
	 * printed.
	 */
	public void closeDownlaodProgressDialog() {
		try {
			mProgressDialogDownloadImage.dismiss();
			mProgressDialogDownloadImage = null;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void displayMessageDownloadProgressDialog(String message) {
		if (mProgressDialogDownloadImage != null) {
			mProgressDialogDownloadImage.setMessage(message);
		}
	}

	/**
	 * 
	 * @ClassName: DownloadDataAsyncTaskListener
	 */
	public interface DownloadDataAsyncTaskListener {
		/**
		 * Called when the download has started
		 */
		void onStart();

		/**
		 * Called when the download finished without being canceled
		 */
		void onCompleted(ArrayList<String> filePathDownloaded);

		/**
		 * Called when the download was canceled
		 */
		void onCanceled();
	}

}
