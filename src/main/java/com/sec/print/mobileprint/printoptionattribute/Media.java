/*
 * Holds the paper option as six ints fixed at construction, with getters and no setters. It is
 * written to a Parcel by writeToParcel and rebuilt by CREATOR in the same field order.
 */
package com.sec.print.mobileprint.printoptionattribute;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The paper: its size and the margins that are not printed on, in 1/300 inch (A4 is 2480 x 3507,
 * Letter 2550 x 3300, see Constants).
 */
public class Media implements IPrintOptionAttribute, Parcelable {

	public static final Parcelable.Creator<Media> CREATOR = new Parcelable.Creator<Media>() {
		public Media createFromParcel(Parcel source) {
			// Java evaluates arguments left to right, so the six reads fill width, height, then
			// the left, top, right and bottom margins, matching the constructor's order.
			return new Media(source.readInt(), source.readInt(), source.readInt(), source.readInt(), source.readInt(), source.readInt());
		}

		public Media[] newArray(int size) {
			return new Media[size];
		}
	};

	/**
	 * All six values share the 1/300 inch unit, so the printable width is width minus marginLeft
	 * minus marginRight, in that unit.
	 */
	private int width;
	private int height;
	private int marginLeft;
	private int marginTop;
	private int marginRight;
	private int marginBottom;

	public Media(int width, int height, int marginLeft, int marginTop, int marginRight, int marginBottom) {
		this.width = width;
		this.height = height;
		this.marginLeft = marginLeft;
		this.marginTop = marginTop;
		this.marginRight = marginRight;
		this.marginBottom = marginBottom;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getMarginLeft() {
		return marginLeft;
	}

	public int getMarginTop() {
		return marginTop;
	}

	public int getMarginRight() {
		return marginRight;
	}

	public int getMarginBottom() {
		return marginBottom;
	}

	public void writeToParcel(Parcel dest, int flags) {
		// The same order as CREATOR reads them.
		dest.writeInt(width);
		dest.writeInt(height);
		dest.writeInt(marginLeft);
		dest.writeInt(marginTop);
		dest.writeInt(marginRight);
		dest.writeInt(marginBottom);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
