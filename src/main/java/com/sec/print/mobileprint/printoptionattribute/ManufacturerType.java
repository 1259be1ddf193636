/*
 * Wraps an int manufacturer code as a print option attribute that travels in a Parcel as a single
 * int.
 */
package com.sec.print.mobileprint.printoptionattribute;

import android.os.Parcel;
import android.os.Parcelable;

public class ManufacturerType implements IPrintOptionAttribute, Parcelable {
	
	/**
	 * Two named codes, 1 and 2; the setter and constructor accept any int without checking it
	 * against these.
	 */
	public static final int SAMSUNG    = 1;
	public static final int DELL       = 2;

	public static final Parcelable.Creator<ManufacturerType> CREATOR = new Parcelable.Creator<ManufacturerType>() {
        public ManufacturerType createFromParcel(Parcel source) {
            return new ManufacturerType(source);
        }
        
        public ManufacturerType[] newArray(int size) {
            return new ManufacturerType[size];
        }
    };
	
    /**
     * Starts at 0, which matches neither named code, but both constructors overwrite it.
     */
    int manufacturerType = 0;

    public ManufacturerType (int manufacturerType){
        this.manufacturerType = manufacturerType;
    }
    
    /**
     * Public, unlike the Parcel constructors in the other attribute classes; it reads the one int
     * that writeToParcel wrote.
     */
    public ManufacturerType (Parcel source){
        readFromParcel(source);
    }

    public int getManufacturerType() {
        return manufacturerType;
    }

    public void setManufacturerType(int manufacturerType) {
        this.manufacturerType = manufacturerType;
    }

	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeInt(manufacturerType);
	}

	public void readFromParcel(Parcel source) {
		
		manufacturerType = source.readInt();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
}
