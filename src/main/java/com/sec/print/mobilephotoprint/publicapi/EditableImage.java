/*
 * Bundles an image path with its clone count, selected clone, transform and optional frame size,
 * so it can travel between Android components as a Parcelable. All fields are final, so a change
 * means building a new instance. writeToParcel and the private Parcel constructor must stay in
 * step field by field.
 */
package com.sec.print.mobilephotoprint.publicapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.print.mobilephotoprint.localapi.ImageTransform;
import com.sec.print.mobilephotoprint.utils.MPPSize;

/**
 * Wrapper over image data path, modifications and frame size.
 */
public class EditableImage implements Parcelable {
    /**
     * File path.
     */
    private final String mPath;

    /**
     * Number of clones.
     */
    private final int mNumClones;

    /**
     * Current selected clone.
     */
    private final int mCurClone;

    /**
     * Current transformation.
     * May be null.
     */
    private final ImageTransform mTransform;

    /**
     * Size of frame/slot for the image.
     * May be null.
     */
    private final MPPSize mFrameSize;

    public String getPath() {
        return mPath;
    }

    public int getNumClones() {
        return mNumClones;
    }

    public int getCurClone() {
        return mCurClone;
    }

    public ImageTransform getTransform() {
        return mTransform;
    }

    public MPPSize getFrameSize() {
        return mFrameSize;
    }

    /**
     * Builds the single-image case: one clone, clone index 0, a fresh ImageTransform, and no frame
     * size.
     */
    public EditableImage(final String path) {
        mPath = path;
        mNumClones = 1;
        mCurClone = 0;
        mTransform = new ImageTransform();
        mFrameSize = null;
    }

    /**
     * Stores the values as given; nothing checks curClone against numClones, and transform or
     * frameSize may be null.
     */
    public EditableImage(final String path, final int numClones, final int curClone,
            final ImageTransform transform, final MPPSize frameSize) {
        this.mPath = path;
        this.mNumClones = numClones;
        this.mCurClone = curClone;
        this.mTransform = transform;
        this.mFrameSize = frameSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<EditableImage> CREATOR
            = new Parcelable.Creator<EditableImage>() {
        @Override
        public EditableImage createFromParcel(Parcel in) {
            return new EditableImage(in);
        }

        @Override
        public EditableImage[] newArray(int size) {
            return new EditableImage[size];
        }
    };

    /**
     * The write order (path, clone count, current clone, transform, frame size) must match the
     * read order in the Parcel constructor, or fields would be read into the wrong slots.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mPath);
        out.writeInt(mNumClones);
        out.writeInt(mCurClone);

        // writeParcelable also accepts null, so a null transform or frame size comes back as null.
        out.writeParcelable(mTransform, 0);

        out.writeParcelable(mFrameSize, 0);
    }

    private EditableImage(Parcel in) {
        mPath = in.readString();
        mNumClones = in.readInt();
        mCurClone = in.readInt();

        // Each nested Parcelable is read with its own class's loader, so the Parcel can find the
        // matching CREATOR.
        mTransform = in.readParcelable(ImageTransform.class.getClassLoader());

        mFrameSize = in.readParcelable(MPPSize.class.getClassLoader());
    }
}
