package com.sec.print.mobileprint.utils;

import android.graphics.Bitmap;

import com.sec.print.mobileprint.ui.Constants;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One row of a file list (FileAdapter): a file or a folder.
 */
public class FileForm {

	private File file;

	public FileForm(File file) {
		this.file = file;
	}

	public boolean IsFolder() {
		return file.isDirectory();
	}

	public String GetFileName() {
		return file.getName();
	}

	public CharSequence GetFileDate() {
		return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(file.lastModified()));
	}

	/**
	 * In kilobytes, rounded up: 1 byte reads "1 KB".
	 */
	public CharSequence GetFileSize() {
		return (file.length() + 1023) / 1024 + " KB";
	}

	/**
	 * No thumbnail is made: the row shows the icon of the file's extension.
	 */
	public Bitmap getThumbImg() {
		return null;
	}

	/**
	 * Lower case, without the dot: "pdf" for "Report.PDF". "folder" for a folder, "" for a name
	 * without a dot.
	 */
	public String GetFileExtension() {
		if (IsFolder()) {
			return Constants.FILE_EXTENTION_FOLDER;
		}
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
	}

	public File GetFile() {
		return file;
	}
}
