/*
 * Represents one image file as two handlers, a full source and a preview. The constructor reads
 * the file's size and EXIF orientation and installs placeholder stubs, so the image can be laid
 * out before any pixels are processed. prepare then builds the real source, a rotated temporary
 * JPEG when the orientation needs a transform or the original file otherwise, derives a preview
 * from it through PreviewGenerator, and swaps both handlers in together.
 */
package com.sec.print.mobilephotoprint.localapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.sec.print.imgproc.pipeline.types.EncoderType;
import com.sec.print.mobilephotoprint.business.PreviewGenerator;
import com.sec.print.mobilephotoprint.business.exceptions.MPPCanceledException;
import com.sec.print.mobilephotoprint.business.exceptions.MPPException;
import com.sec.print.mobilephotoprint.business.exceptions.MPPIOException;
import com.sec.print.mobilephotoprint.localapi.imagehandler.FileImageHandler;
import com.sec.print.mobilephotoprint.localapi.imagehandler.ImageHandler;
import com.sec.print.mobilephotoprint.localapi.imagehandler.StubImageHandler;
import com.sec.print.mobilephotoprint.localapi.imagehandler.TmpFileImageHandler;
import com.sec.print.mobilephotoprint.utils.ExifUtils;
import com.sec.print.mobilephotoprint.utils.ImageOrientation;
import com.sec.print.mobilephotoprint.utils.ImageUtils;
import com.sec.print.mobilephotoprint.utils.MPPLog;
import com.sec.print.mobilephotoprint.utils.MPPSize;
import com.sec.print.mobilephotoprint.utils.TmpFileMgr;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

public class SourceImage {

	/**
	 * When true, the EXIF orientation is baked into the pixels of the source handler; when false
	 * the file is used as is.
	 */
	private static final boolean USE_EXIF_ORIENTATION = true;

	private static final String SRC_FILE_PREFIX = "src";

	/**
	 * JPEG quality, on Android's 0 to 100 scale, for the rotated copy.
	 */
	private static final int SRC_JPEG_QUALITY = 90;

	private final String mPath;

	private final TmpFileMgr mTmpFileMgr;

	private ImageHandler mSource;
	private ImageHandler mPreview;

	private AtomicBoolean mIsPrepared = new AtomicBoolean();

	public SourceImage(String path, TmpFileMgr tmpFileMgr) throws MPPException {
		mPath = path;
		mTmpFileMgr = tmpFileMgr;
		createStubs();

	}

	private void createStubs() throws MPPIOException {
		MPPSize realSize = ImageUtils.getImageParams(mPath);
		ImageOrientation orientation = ExifUtils.getImageEXIFOrientation(mPath);
		// The stubs take the size after EXIF orientation is applied, not the raw size stored in
		// the file.
		MPPSize orientedSize = orientation.getOrientedImageSize(realSize);

		MPPSize previewSize = ImageUtils.getBestSizeForPreview(orientedSize);

		setImageHandlers(new StubImageHandler(orientedSize), new StubImageHandler(previewSize));

	}

	private void checkCancel(IAlbumOperationCallback callback) throws MPPCanceledException {
		// A null callback means the operation can never be cancelled.
		if (callback != null && callback.isCanceled()) {
			throw new MPPCanceledException();
		}
	}

	/**
	 * Prepares only once. The flag is set only after both handlers are in place, so after a cancel
	 * or a failure the stub handlers stay and a later call tries again.
	 */
	public void prepare(IAlbumOperationCallback callback) throws MPPException {

		if (mIsPrepared.get()) {
			return;
		}

		boolean prepared = false;
		try {
			checkCancel(callback);
			ImageHandler src = createSourceImageHandler(mPath, mTmpFileMgr, callback);
			// Checked again after source creation, which may decode and re-encode the image, so a
			// cancel requested meanwhile stops before the preview is made.
			checkCancel(callback);
			ImageHandler preview = PreviewGenerator.getInstance().createPreview(src, mTmpFileMgr);
			setImageHandlers(src, preview);
			prepared = true;
		} finally {
			if (prepared) {
				mIsPrepared.set(true);
			}
		}
	}

	private void setImageHandlers(ImageHandler source, ImageHandler preview) {

		// Both handlers are replaced under one lock so they change as a pair.
		synchronized (this) {
			mSource = source;
			mPreview = preview;
		}
	}

	public ImageHandler getSource() {
		// Returns the stub until prepare succeeds.
		return mSource;
	}

	public ImageHandler getPreview() {
		return mPreview;
	}

	public String getSourcePath() {
		return mPath;
	}


	public boolean isPrepared() {
		return mIsPrepared.get();
	}

	private ImageHandler createSourceImageHandler(String path, TmpFileMgr tmpFileMgr,
			IAlbumOperationCallback callback) throws MPPException {
		Matrix transformationMatrix = null;
		if (USE_EXIF_ORIENTATION) {
			ImageOrientation orientation = ExifUtils.getImageEXIFOrientation(path);
			MPPLog.i("Image orienatation: " + orientation);
			transformationMatrix = orientation.getTransformationMatrix();
		}

		FileImageHandler sourceHandler = new FileImageHandler(path);
		ImageHandler resultHandler;

		// No matrix or an identity matrix means no rotation is needed, so the original file is
		// wrapped directly without re-encoding.
		if (transformationMatrix == null || transformationMatrix.isIdentity()) {
			resultHandler = sourceHandler;
		} else {
			MPPLog.i("Applying transformations to source image");
			// need to rotate source image
			Bitmap sourceBitmap = null;
			Bitmap transformedBitmap = null;

			try {
				sourceBitmap = BitmapFactory.decodeFile(path);
				if (sourceBitmap == null) {
					throw new MPPIOException("Can't decode image: " + path);
				}

				transformedBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(),
						sourceBitmap.getHeight(), transformationMatrix, true);
			} catch (OutOfMemoryError e) {
				// Decoding a full-size image can exhaust memory; the error becomes a checked
				// MPPIOException so callers handle it like other I/O failures.
				throw new MPPIOException("Can't load image - out of memory: " + path);
			} finally {
				if (sourceBitmap != null) {
					// Recycled on both success and failure, since after createBitmap only the
					// transformed bitmap is needed.
					sourceBitmap.recycle();
				}
			}

			String rotatedFilePath = tmpFileMgr.getTmpFile(SRC_FILE_PREFIX,
					EncoderType.getFileExtByEncoder(EncoderType.ENCODER_JPEG));
			OutputStream fileOutputStream = null;
			try {
				fileOutputStream = new FileOutputStream(rotatedFilePath);
			} catch (FileNotFoundException e1) {
				// Recycled here because this early throw skips the finally below that normally
				// frees it.
				transformedBitmap.recycle();
				throw new MPPIOException("Can't write to file: " + rotatedFilePath);
			}

			try {
				boolean result = transformedBitmap.compress(Bitmap.CompressFormat.JPEG, SRC_JPEG_QUALITY,
						fileOutputStream);
				if (!result) {
					// compress reports failure by returning false rather than throwing; the
					// finally still closes the stream and frees the bitmap.
					throw new MPPException("Can't compress bitmap to jpeg");
				}
			} finally {

				try {
					fileOutputStream.close();
				} catch (IOException e) {
					throw new MPPIOException("Can't close file stream: " + rotatedFilePath);
				}
				transformedBitmap.recycle();
			}
			// The rotated copy lives in a temp file from the manager, so it is wrapped as a
			// temp-file handler rather than a plain file handler.
			resultHandler = new TmpFileImageHandler(rotatedFilePath, tmpFileMgr);
		}

		return resultHandler;
	}

}
