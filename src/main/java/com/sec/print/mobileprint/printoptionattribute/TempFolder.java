package com.sec.print.mobileprint.printoptionattribute;

/**
 * The folder and file name prefix of the native composer's temporary files.
 */
public class TempFolder implements IPrintOptionAttribute {

	private String tempFolderPath;
	private String prefix;

	public TempFolder(String tempFolderPath, String prefix) {
		this.tempFolderPath = tempFolderPath;
		this.prefix = prefix;
	}
}
