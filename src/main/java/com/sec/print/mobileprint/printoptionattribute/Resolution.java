/*
 * Holds a horizontal and a vertical resolution and moves them through a Parcel, so the option can
 * cross Binder inside a PrintOptionAttributeSet.
 */
package com.sec.print.mobileprint.printoptionattribute;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The print resolution in dots per inch.
 */
public class Resolution implements IPrintOptionAttribute, Parcelable {

	public static final Parcelable.Creator<Resolution> CREATOR = new Parcelable.Creator<Resolution>() {
		public Resolution createFromParcel(Parcel source) {
			// Arguments are evaluated left to right, so x is read first and y second, which is the
			// order writeToParcel writes them in.
			return new Resolution(source.readInt(), source.readInt());
		}

		public Resolution[] newArray(int size) {
			return new Resolution[size];
		}
	};

	private int xResolution;
	private int yResolution;

	public Resolution(int xResolution, int yResolution) {
		this.xResolution = xResolution;
		this.yResolution = yResolution;
	}

	public int getXResolution() {
		return xResolution;
	}

	public int getYResolution() {
		return yResolution;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(xResolution);
		dest.writeInt(yResolution);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
