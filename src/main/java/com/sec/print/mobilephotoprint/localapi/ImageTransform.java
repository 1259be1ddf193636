/*
 * Holds a cumulative pan offset and zoom factor for an image that can be reset, compared, hashed
 * and sent through an Android Parcel. Translations add to the offset and scale calls multiply the
 * factor, so every constructor starts from the defaults and applies changes on top.
 */
package com.sec.print.mobilephotoprint.localapi;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

public class ImageTransform implements Parcelable {

	/**
	 * Boxed so equals and hashCode can use Double.equals and Double.hashCode.
	 */
	private Double scale;
	private PointF offset;

	public static final double DEFAULT_SCALE = 1.0;
	public static final float DEFAULT_TRANSLATE_X = 0;
	public static final float DEFAULT_TRANSLATE_Y = 0;

	public ImageTransform() {
		super();
		this.scale = DEFAULT_SCALE;
		this.offset = new PointF(DEFAULT_TRANSLATE_X, DEFAULT_TRANSLATE_Y);
	}

	public ImageTransform(PointF translate, double scale) {
		super();
		this.scale = DEFAULT_SCALE;
		this.offset = new PointF(DEFAULT_TRANSLATE_X, DEFAULT_TRANSLATE_Y);
		// Applied on top of the defaults, so translate (5, 3) with scale 2 gives offset (5, 3) and
		// scale 2.0.
		this.translate(translate);
		this.scale(scale);
	}

	private ImageTransform(Parcel source) {
		this.scale = source.readDouble();
		// Reads in the same order writeToParcel writes: the double first, then the point.
		this.offset = source.readParcelable(PointF.class.getClassLoader());
	}

	/**
	 * Copy constructor
	 *
	 * @param transform
	 */
	public ImageTransform(ImageTransform transform) {
		this.scale = DEFAULT_SCALE;
		this.offset = new PointF(DEFAULT_TRANSLATE_X, DEFAULT_TRANSLATE_Y);
		// Adding onto a fresh zero offset and multiplying a 1.0 scale copies the values into a new
		// PointF, so later changes to either transform leave the other alone.
		this.translate(transform.offset);
		this.scale(transform.scale);
	}

	public void translate(PointF translate) {
		this.offset.x += translate.x;
		this.offset.y += translate.y;
	}

	public void scale(double factor) {
		// Multiplicative, so scale(2) then scale(1.5) gives 3.0.
		this.scale *= factor;
	}

	public void reset() {
		this.scale = DEFAULT_SCALE;
		this.offset.x = DEFAULT_TRANSLATE_X;
		this.offset.y = DEFAULT_TRANSLATE_Y;
	}

	public PointF getTranslate() {
		// Returns the internal point itself, so changing it changes this transform.
		return this.offset;
	}

	public double getScale() {
		return this.scale;
	}

	@Override
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		if (!(object instanceof ImageTransform)) {
			return false;
		}
		ImageTransform t = (ImageTransform) object;
		if (!t.offset.equals(offset)) {
			return false;
		}
		if (!t.scale.equals(scale)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		int hash = 11;
		hash = 31 * hash + offset.hashCode();
		hash = 31 * hash + scale.hashCode();
		return hash;
	}
	
	
	public static final Parcelable.Creator<ImageTransform> CREATOR = new Creator<ImageTransform>() {
		
		@Override
		public ImageTransform[] newArray(int size) {
			return new ImageTransform[size];
		}
		
		@Override
		public ImageTransform createFromParcel(Parcel source) {
			return new ImageTransform(source);
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(scale);
		dest.writeParcelable(offset, 0);
		
	}
}
