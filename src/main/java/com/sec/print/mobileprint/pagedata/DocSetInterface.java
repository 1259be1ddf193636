package com.sec.print.mobileprint.pagedata;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The document set of a print job, which PDLComposer hands to the native composer: in print order,
 * PDF documents (each of all its pages, starting on a new sheet) and images (one page each).
 * An image may carry its own layout, as PageLayoutCalculator gives it to a PhotoData: the
 * clockwise rotation and the crop in the file's pixels. Without one, the composer turns a page to
 * the frame's orientation and fits it whole.
 */
public class DocSetInterface implements Parcelable {

	/** The rotation of an entry that the composer chooses. */
	public static final int ROTATE_AUTO = -1;

	public static final Parcelable.Creator<DocSetInterface> CREATOR = new Parcelable.Creator<DocSetInterface>() {
		public DocSetInterface createFromParcel(Parcel source) {
			DocSetInterface docSet = new DocSetInterface();
			source.readStringList(docSet.filePaths);
			for (int rotate : source.createIntArray()) {
				docSet.rotations.add(rotate);
			}
			source.readTypedList(docSet.crops, Rect.CREATOR);
			return docSet;
		}

		public DocSetInterface[] newArray(int size) {
			return new DocSetInterface[size];
		}
	};

	private ArrayList<String> filePaths = new ArrayList<String>();
	private ArrayList<Integer> rotations = new ArrayList<Integer>();
	private ArrayList<Rect> crops = new ArrayList<Rect>();

	/**
	 * A PDF document or an image file, laid out by the composer.
	 */
	public void add(String filePath) {
		addImage(filePath, ROTATE_AUTO, null);
	}

	/**
	 * An image turned by rotate degrees (0, 90, 180, 270) and cut to crop, or whole when crop is
	 * null.
	 */
	public void addImage(String filePath, int rotate, Rect crop) {
		filePaths.add(filePath);
		rotations.add(rotate);
		crops.add(crop);
	}

	public int getCount() {
		return filePaths.size();
	}

	public String getFilePath(int index) {
		return filePaths.get(index);
	}

	public int getRotate(int index) {
		return rotations.get(index);
	}

	public Rect getCrop(int index) {
		return crops.get(index);
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeStringList(filePaths);
		int[] rotate = new int[rotations.size()];
		for (int i = 0; i < rotate.length; i++) {
			rotate[i] = rotations.get(i);
		}
		dest.writeIntArray(rotate);
		dest.writeTypedList(crops);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
