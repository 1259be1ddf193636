/*
 * Holds a folder path and a file name prefix and moves them through a Parcel, so the option can
 * travel inside a PrintOptionAttributeSet.
 */
package com.sec.print.mobileprint.printoptionattribute;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The folder and file name prefix of the native composer's temporary files.
 */
public class TempFolder implements IPrintOptionAttribute, Parcelable {

	public static final Parcelable.Creator<TempFolder> CREATOR = new Parcelable.Creator<TempFolder>() {
		public TempFolder createFromParcel(Parcel source) {
			// The folder path is read first and the prefix second, which is the order
			// writeToParcel writes them in. Either string may be null, because Parcel's
			// writeString and readString carry null through.
			return new TempFolder(source.readString(), source.readString());
		}

		public TempFolder[] newArray(int size) {
			return new TempFolder[size];
		}
	};

	private String tempFolderPath;
	private String prefix;

	public TempFolder(String tempFolderPath, String prefix) {
		this.tempFolderPath = tempFolderPath;
		this.prefix = prefix;
	}

	public String getTempFolderPath() {
		return tempFolderPath;
	}

	public String getPrefix() {
		return prefix;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(tempFolderPath);
		dest.writeString(prefix);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
