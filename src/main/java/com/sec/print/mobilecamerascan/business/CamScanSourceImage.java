/*
 * Loads a captured image from bytes or a file. The EXIF orientation is read first, then a preview
 * bitmap is decoded at once using that orientation, and the full-resolution bitmap is decoded on a
 * background thread. getSource joins that thread before returning the result, and doDestroy joins
 * it before recycling, so the background write is finished before the source bitmap is read or
 * freed.
 */
package com.sec.print.mobilecamerascan.business;

import android.graphics.Bitmap;

import com.sec.print.mobilecamerascan.utils.CLog;
import com.sec.print.mobilephotoprint.business.exceptions.MPPException;
import com.sec.print.mobilephotoprint.business.exceptions.MPPIOException;
import com.sec.print.mobilephotoprint.localapi.MPPDestroyable;
import com.sec.print.mobilephotoprint.utils.ExifUtils;
import com.sec.print.mobilephotoprint.utils.ImageOrientation;
import com.sec.print.mobilephotoprint.utils.UIUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A class which generates a high resolution version and a preview version of a source image 
 */
public class CamScanSourceImage extends MPPDestroyable {
	
	private Bitmap mPreviewBitmap;
	private Bitmap mSourceBitmap;
	/**
	 * Set while the background decode may still be running; getSource clears it after joining, so
	 * later calls skip the wait.
	 */
	private Thread mCreateSourceBitmapThread;
	private ImageOrientation mOrientation;
	
	public CamScanSourceImage(byte[] imageData) throws MPPException {
		super();
		UIUtils.ByteArrayBitmapFactoryDecoder decoder = new UIUtils.ByteArrayBitmapFactoryDecoder(imageData);
		// Orientation must be known before createBitmaps, since the preview options copy
		// mOrientation; the decoder and the EXIF stream read the same byte array independently.
		detectOrienation(new ByteArrayInputStream(imageData));
		createBitmaps(decoder);
	}
	
	public CamScanSourceImage(String filePath) throws MPPException {
		super();
		try {
			UIUtils.FileBitmapFactoryDecoder decoder = new UIUtils.FileBitmapFactoryDecoder(filePath);
			FileInputStream exifStream = new FileInputStream(filePath);
			// The EXIF stream is closed before decoding starts; a close failure is only logged,
			// and a missing file becomes an MPPIOException.
			try {
				detectOrienation(exifStream);
			} finally {
				try {
					exifStream.close();
				} catch (IOException e) {
					CLog.w("Can't close image file: " + e.getMessage());
				}
			}
			createBitmaps(decoder);
		} catch (FileNotFoundException ex) {
			throw new MPPIOException("File not found: " + ex.getMessage());
		}
	}
	
	private void createBitmaps(UIUtils.IBitmapFactoryDecoder decoder) throws MPPIOException {
		
		PreviewBitmapGenerator.Options previewOptions = new PreviewBitmapGenerator.Options();
		previewOptions.mOrientation = mOrientation;
		mPreviewBitmap = PreviewBitmapGenerator.getInstance().create(decoder, previewOptions);
		mCreateSourceBitmapThread = createSourceBitmapAsync(decoder);
	}
	
	private Thread createSourceBitmapAsync(final UIUtils.IBitmapFactoryDecoder decoder) {
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized(this) {
					mSourceBitmap = decoder.decodeBitmap(null);
				}
			}
		});
		t.start();
		
		return t;
	}
	
	private void detectOrienation(InputStream is) {
		try {
			// An unreadable EXIF block does not fail construction: the orientation falls back to
			// IDENTITY.
			mOrientation = ExifUtils.getImageEXIFOrientation(is instanceof BufferedInputStream ? (BufferedInputStream)is : new BufferedInputStream(is));
		} catch (MPPException e) {
			CLog.w("Can't get image orientation from EXIF. Rolling back to identity");
			mOrientation = ImageOrientation.IDENTITY;
		}
	}
	
	public Bitmap getSource() throws MPPIOException {
		
		if (mCreateSourceBitmapThread != null) {
			try {
				mCreateSourceBitmapThread.join();
			} catch (InterruptedException e) {
				CLog.e(e.getMessage());
			}
			mCreateSourceBitmapThread = null;
		}
		
		// A null result from the decoder, or an interrupted join before the decode finished, can
		// end here as an MPPIOException.
		if (mSourceBitmap == null) {
			throw new MPPIOException("Can't load source bitmap");
		}
		
		return mSourceBitmap;
	}
	
	public Bitmap getPreview() {
		checkDestroyed();
		return mPreviewBitmap;
	}
	
	public ImageOrientation getOrientaion() {
		checkDestroyed();
		return mOrientation;
	}

	@Override
	protected void doDestroy() throws MPPException {
		
		if (mPreviewBitmap != null) {
			mPreviewBitmap.recycle();
			mPreviewBitmap = null;
		}
		
		// Joining before recycling ensures the background decode cannot assign mSourceBitmap after
		// it has been recycled and cleared.
		if (mCreateSourceBitmapThread != null) {
			try {
				mCreateSourceBitmapThread.join();
			} catch (InterruptedException e) {
				CLog.e(e.getMessage());
			}
		}
		
		if (mSourceBitmap != null) {
			mSourceBitmap.recycle();
			mSourceBitmap = null;
		}
		
		mPreviewBitmap = null;
	}

}
