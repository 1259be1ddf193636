/*
 * Holds a named frame size (a width, height and margin as ints) as a Layout that can be passed
 * between processes in a Parcel. Values come from either public constructor or from the setters.
 * CREATOR rebuilds an instance by reading the four fields back in the order writeToParcel wrote
 * them.
 */
package com.sec.print.mobileprint.printoptionattribute;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageSize extends Layout {
	
	public static final Parcelable.Creator<ImageSize> CREATOR = new Parcelable.Creator<ImageSize>() {
        public ImageSize createFromParcel(Parcel source) {
            return new ImageSize(source);
        }
        
        public ImageSize[] newArray(int size) {
            return new ImageSize[size];
        }
    };

	/**
	 * Stays empty when the three-argument constructor is used; after unparcelling it holds
	 * whatever readString returns, which is null if null was written.
	 */
	private String imageSizeName = "";
	private int frameWidth;
	private int frameHeight;
	private int frameMargin;

	public ImageSize(int frameWidth, int frameHeight, int frameMargin) {
		this.imageSizeName = "";
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
		this.frameMargin = frameMargin;
	}
	
	private ImageSize(Parcel source) {
		readFromParcel(source);
	}

	public ImageSize(String imageSizeName, int frameWidth, int frameHeight, int frameMargin) {
		this.imageSizeName = imageSizeName;
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
		this.frameMargin = frameMargin;
	}
	
	public void setImageSizeName(String imageSizeName) {
		this.imageSizeName = imageSizeName;
	}

	public String getImageSizeName() {
		return imageSizeName;
	}
	
	public int getFrameWidth() {
		return frameWidth;
	}

	public void setFrameWidth(int frameWidth) {
		this.frameWidth = frameWidth;
	}

	public int getFrameHeight() {
		return frameHeight;
	}

	public void setFrameHeight(int frameHeight) {
		this.frameHeight = frameHeight;
	}

	public int getFrameMargin() {
		return frameMargin;
	}

	public void setFrameMargin(int margin) {
		this.frameMargin = margin;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		// The order is name, width, height, margin; readFromParcel must read in exactly this
		// order, or values land in the wrong fields.
		dest.writeString(imageSizeName);
		dest.writeInt(frameWidth);
		dest.writeInt(frameHeight);
		dest.writeInt(frameMargin);
	}

	@Override
	public void readFromParcel(Parcel source) {
		
		imageSizeName = source.readString();
		frameWidth = source.readInt();
		frameHeight = source.readInt();
		frameMargin = source.readInt();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
}
