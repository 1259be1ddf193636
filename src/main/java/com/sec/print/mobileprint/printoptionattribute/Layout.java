package com.sec.print.mobileprint.printoptionattribute;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the options that lay the images or pages out on the paper: ImageSize and NUP.
 */
public abstract class Layout implements IPrintOptionAttribute, Parcelable {

	public abstract void readFromParcel(Parcel source);
}
