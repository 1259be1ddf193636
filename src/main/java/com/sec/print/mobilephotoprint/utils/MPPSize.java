/*
 * Holds a mutable pixel size that can be parcelled and compared by value.
 */
package com.sec.print.mobilephotoprint.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Width and height in whole pixels. Mutable; equal sizes are equal values, so a size can key a
 * cache.
 */
public class MPPSize implements Parcelable {
    private int width;
    private int height;

    public MPPSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Changing a size after it keys a map changes its hash, so its entry can no longer be found.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * instanceof also admits subclasses and rejects null.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MPPSize))
            return false;
        MPPSize s = (MPPSize) o;
        return width == s.width && height == s.height;
    }

    @Override
    public int hashCode() {
        // Example: 100x200 hashes to 31*100+200 = 3300; it uses the same fields as equals, so
        // equal sizes share a hash.
        return 31 * width + height;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Write order must match the reads in CREATOR.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(width);
        out.writeInt(height);
    }

    public static final Creator<MPPSize> CREATOR = new Creator<MPPSize>() {
        @Override
        public MPPSize createFromParcel(Parcel in) {
            int width = in.readInt();
            int height = in.readInt();
            return new MPPSize(width, height);
        }

        @Override
        public MPPSize[] newArray(int size) {
            return new MPPSize[size];
        }
    };
}
