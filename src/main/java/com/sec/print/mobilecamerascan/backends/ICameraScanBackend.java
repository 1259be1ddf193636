/*
 * Declares the backend operations of camera scanning: finding a document's corners in a bitmap,
 * unwrapping it to a target size with optional progress and cancel reporting, and releasing
 * resources.
 */
package com.sec.print.mobilecamerascan.backends;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;

import com.sec.print.mobilecamerascan.business.IOperationCallback;
import com.sec.print.mobilephotoprint.business.exceptions.MPPException;

/**
 * A Backend interface for camera scan operations
 */
public interface ICameraScanBackend {

	PointF[] searchDocument(Bitmap originalBitmap) throws MPPException;

	Bitmap unwrap(Bitmap originalBitmap, Matrix cornersTransformationMatrix, Point targetDimensions, IOperationCallback opCallback) throws MPPException;

	void destroy();

}
