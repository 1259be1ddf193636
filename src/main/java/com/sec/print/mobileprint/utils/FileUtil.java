package com.sec.print.mobileprint.utils;

import android.content.Context;
import android.os.Environment;

import com.lenovo.printdep.mpa.R;
import com.sec.print.mobileprint.ui.Constants;

import java.io.File;

public class FileUtil {

	/**
	 * The cache folder of the contents that DownloadDataAsyncTask downloads.
	 */
	public static final String WEBIMAGE_TEMP_FOLDER = "webimage";

	/**
	 * The folder of that name in the app's cache on the external storage,
	 * &lt;storage&gt;/Android/data/&lt;package&gt;/cache/&lt;folderName&gt;, made when missing.
	 */
	public static File getExternalCacheFolderPath(String folderName) {
		File folder = new File(Environment.getExternalStorageDirectory(),
				"Android/data/" + Constants.PACKAGE_NAME + "/cache/" + folderName);
		folder.mkdirs();
		return folder;
	}

	/**
	 * The icon of a file list row for the file's extension (lower case, as FileForm gives it).
	 */
	public static int getFileExtentionIconResource(Context context, String extension) {
		if (Constants.FILE_EXTENTION_FOLDER.equals(extension)) {
			return R.drawable.contents_file_format_icon_folder;
		} else if (Constants.FILE_EXTENTION_PDF.equals(extension)) {
			return R.drawable.contents_file_format_icon_pdf;
		} else if (Constants.FILE_EXTENTION_JPG.equals(extension) || Constants.FILE_EXTENTION_JPEG.equals(extension)
				|| Constants.FILE_EXTENTION_PNG.equals(extension) || Constants.FILE_EXTENTION_GIF.equals(extension)
				|| Constants.FILE_EXTENTION_BMP.equals(extension)) {
			return R.drawable.contents_file_format_icon_img;
		}
		return R.drawable.contents_file_format_icon_doc;
	}
}
