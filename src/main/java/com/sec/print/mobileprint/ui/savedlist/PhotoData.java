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
}
