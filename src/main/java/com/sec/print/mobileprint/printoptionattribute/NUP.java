package com.sec.print.mobileprint.printoptionattribute;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * N-up: several pages of a document printed on one sheet, with marginNUP (1/300 inch) between them.
 * isDirectionUpAndRight tells the order in which the pages fill the sheet.
 */
public class NUP extends Layout {

	public static final Parcelable.Creator<NUP> CREATOR = new Parcelable.Creator<NUP>() {
		public NUP createFromParcel(Parcel source) {
			return new NUP(source);
		}

		public NUP[] newArray(int size) {
			return new NUP[size];
		}
	};

	private int nup;
	private double marginNUP;
	private boolean directionUpAndRight;

	public NUP(EnumNUP nup, double marginNUP, boolean directionUpAndRight) {
		this.nup = nup.getValue();
		this.marginNUP = marginNUP;
		this.directionUpAndRight = directionUpAndRight;
	}

	private NUP(Parcel source) {
		readFromParcel(source);
	}

	/**
	 * Null when the stored number has no constant, as for JobAccounting's mode.
	 */
	public EnumNUP getNUP() {
		for (EnumNUP value : EnumNUP.values()) {
			if (value.getValue() == nup) {
				return value;
			}
		}
		return null;
	}

	public double getMarginNUP() {
		return marginNUP;
	}

	public boolean isDirectionUpAndRight() {
		return directionUpAndRight;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(nup);
		dest.writeDouble(marginNUP);
		dest.writeInt(directionUpAndRight ? 1 : 0);
	}

	@Override
	public void readFromParcel(Parcel source) {
		nup = source.readInt();
		marginNUP = source.readDouble();
		directionUpAndRight = source.readInt() == 1;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public enum EnumNUP {

		NUP_1(1), NUP_2(2), NUP_4(4), NUP_6(6), NUP_9(9), NUP_16(16);

		private int mValue = 0;

		private EnumNUP(int value) {
			this.mValue = value;
		}

		public int getValue() {
			return this.mValue;
		}
	}
}
