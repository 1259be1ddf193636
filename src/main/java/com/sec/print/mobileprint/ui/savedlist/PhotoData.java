package com.sec.print.mobileprint.ui.savedlist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sec.print.mobileprint.utils.BitmapUtils;

/**
 * A print item shown from an image file: a photo, or a document page rendered as an image.
 */
public class PhotoData extends PrintData {
	String mImageFilePath;
	boolean mFitToPage;
	boolean mIsLabelPrint;
	int mOriginalWidth, mOriginalHeight;
	/** Clockwise, in degrees: the layout's turn, and the turn the user added to it. */
	int mRotate, mPlusRotate;
	/** The crop, in the file's pixels. */
	int mX, mY, mWidth, mHeight;
	int mSampleSize = 1, mOriginalSampleSize = 1;

	/**
	 * imageFilePath may be null until the image is made (see setImageFilePath).
	 */
	public PhotoData(String imageFilePath) {
		super(0, true);
		mImageFilePath = imageFilePath;
	}

	public String getImageFilePath() {
		return mImageFilePath;
	}

	public void setImageFilePath(String imageFilePath) {
		mImageFilePath = imageFilePath;
	}

	/**
	 * Decodes the image file at a power-of-two sample size that keeps its shorter side at least
	 * as long as the smaller of maxWidth and maxHeight. Null when the file can't be decoded.
	 */
	@Override
	public Bitmap createThumbnail(int maxWidth, int maxHeight, Context context) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(mImageFilePath, options);
		options.inSampleSize = BitmapUtils.computeSampleSizeSmallerLength(options.outWidth, options.outHeight,
				Math.min(maxWidth, maxHeight));
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(mImageFilePath, options);
	}

	/**
	 * True: the whole image is printed in its frame; false: the crop fills the frame.
	 */
	public void setFitToPage(boolean fitToPage) {
		mFitToPage = fitToPage;
	}

	public boolean isFitToPage() {
		return mFitToPage;
	}

	/**
	 * A label is printed cut to its frame, never fitted.
	 */
	public boolean isLabelPrint() {
		return mIsLabelPrint;
	}

	public void setOriginalWidth(int width) {
		mOriginalWidth = width;
	}

	public int getOriginalWidth() {
		return mOriginalWidth;
	}

	public void setOriginalHeight(int height) {
		mOriginalHeight = height;
	}

	public int getOriginalHeight() {
		return mOriginalHeight;
	}

	public void setRotate(int rotate) {
		mRotate = rotate;
	}

	public int getRotate() {
		return mRotate;
	}

	public void setPlusRotate(int plusRotate) {
		mPlusRotate = plusRotate;
	}

	public void setX(int x) {
		mX = x;
	}

	public int getX() {
		return mX;
	}

	public void setY(int y) {
		mY = y;
	}

	public int getY() {
		return mY;
	}

	public void setWidth(int width) {
		mWidth = width;
	}

	public int getWidth() {
		return mWidth;
	}

	public void setHeight(int height) {
		mHeight = height;
	}

	public int getHeight() {
		return mHeight;
	}

	public void setSampleSize(int sampleSize) {
		mSampleSize = sampleSize;
	}

	public void setOriginalSampleSize(int sampleSize) {
		mOriginalSampleSize = sampleSize;
	}
}
