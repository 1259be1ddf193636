package com.sec.print.mobileprint.extrarequest;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import com.sec.print.mobileprint.ui.Constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * Reads the contents that another app sends with SEND (EXTRA_STREAM), SEND_MULTIPLE (EXTRA_STREAM
 * list) or VIEW (data). Local files are printed where they are; content:// items (as Uri) and
 * http(s) items (as String) are to be downloaded first, by DownloadDataAsyncTask.
 */
public class ContentsExtractor {

	/**
	 * The contents a receiver accepts, given to extractContents: images of any image/ type or
	 * of the extensions in Constants, or PDF documents.
	 */
	public static final int CONTENTS_TYPE_IMAGE = 1;
	public static final int CONTENTS_TYPE_DOCUMENT = 3;

	/**
	 * What extractContents returns.
	 */
	public static final int EXTRACT_OK = 1;
	public static final int EXTRACT_HAS_NOT_SUPPORTED_FILES = 2;
	public static final int EXTRACT_INVALID_INTENT = 3;
	public static final int EXTRACT_NOT_SUPPORTED_FILE = 4;

	private int mContentsType;
	private ArrayList<String> mLocalListToBePrinted = new ArrayList<String>();
	private ArrayList<Object> mContentListToBeDownloaded = new ArrayList<Object>();

	/**
	 * Sorts the intent's items into the two lists. EXTRACT_INVALID_INTENT when it carries no item,
	 * EXTRACT_NOT_SUPPORTED_FILE when none is of contentsType, EXTRACT_HAS_NOT_SUPPORTED_FILES when
	 * only some are.
	 */
	public int extractContents(Intent intent, int contentsType, Activity activity) {
		mContentsType = contentsType;
		ArrayList<Object> items = new ArrayList<Object>();
		if (Intent.ACTION_SEND.equals(intent.getAction())) {
			items.add(intent.getParcelableExtra(Intent.EXTRA_STREAM));
		} else if (Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())) {
			ArrayList<Parcelable> streams = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
			if (streams != null) {
				items.addAll(streams);
			}
		} else if (Intent.ACTION_VIEW.equals(intent.getAction())) {
			items.add(intent.getData());
		}
		items.removeAll(Collections.singleton(null));
		if (items.isEmpty()) {
			return EXTRACT_INVALID_INTENT;
		}

		for (Object item : items) {
			if (!(item instanceof Uri) || !isSupported((Uri) item, intent, activity)) {
				continue;
			}
			Uri uri = (Uri) item;
			String scheme = uri.getScheme() == null ? "file" : uri.getScheme().toLowerCase(Locale.ROOT);
			if (scheme.equals("file")) {
				mLocalListToBePrinted.add(uri.getPath());
			} else if (scheme.equals("content")) {
				mContentListToBeDownloaded.add(uri);
			} else if (scheme.equals("http") || scheme.equals("https")) {
				mContentListToBeDownloaded.add(uri.toString());
			}
		}
		int supported = mLocalListToBePrinted.size() + mContentListToBeDownloaded.size();
		if (supported == 0) {
			return EXTRACT_NOT_SUPPORTED_FILE;
		}
		return supported < items.size() ? EXTRACT_HAS_NOT_SUPPORTED_FILES : EXTRACT_OK;
	}

	/**
	 * By the item's MIME type (the provider's for content://, else the intent's), or else by the
	 * extension of its last path segment.
	 */
	private boolean isSupported(Uri uri, Intent intent, Activity activity) {
		String mimeType = "content".equals(uri.getScheme()) ? activity.getContentResolver().getType(uri) : null;
		if (mimeType == null) {
			mimeType = intent.getType() == null ? "" : intent.getType().toLowerCase(Locale.ROOT);
		}
		String name = uri.getLastPathSegment() == null ? "" : uri.getLastPathSegment().toLowerCase(Locale.ROOT);
		String extension = name.substring(name.lastIndexOf('.') + 1);
		if (mContentsType == CONTENTS_TYPE_IMAGE) {
			return mimeType.startsWith(Constants.INTENT_FILTER_IMAGE_TYPE)
					|| extension.equals(Constants.FILE_EXTENTION_JPG) || extension.equals(Constants.FILE_EXTENTION_JPEG)
					|| extension.equals(Constants.FILE_EXTENTION_PNG) || extension.equals(Constants.FILE_EXTENTION_GIF)
					|| extension.equals(Constants.FILE_EXTENTION_BMP);
		}
		return mimeType.equals("application/pdf") || extension.equals(Constants.FILE_EXTENTION_PDF);
	}

	public ArrayList<String> getLocalListToBePrinted() {
		return mLocalListToBePrinted;
	}

	public boolean hasContentListToBeDownloaded() {
		return !mContentListToBeDownloaded.isEmpty();
	}

	public ArrayList<Object> getContentListToBeDownloaded() {
		return mContentListToBeDownloaded;
	}

	public int getContentsType() {
		return mContentsType;
	}
}
