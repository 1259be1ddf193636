/*
 * Wraps one EXIF orientation code (the ExifInterface ORIENTATION_* values) and derives what
 * callers need from it: a Matrix that applies the rotation or mirror, the image size after
 * orientation, and a check for the unrotated case. Instances come from the public int constructor,
 * from fromDirection, or from the shared IDENTITY.
 */
package com.sec.print.mobilephotoprint.utils;

import android.graphics.Matrix;
import android.media.ExifInterface;

import com.sec.print.mobilecamerascan.localapi.Direction;

public class ImageOrientation {

	/**
	 * Shared ORIENTATION_NORMAL instance; fromDirection returns it for directions with no
	 * rotation.
	 */
	public static ImageOrientation IDENTITY = new ImageOrientation();
	
	private int mOrientation;
	
	private ImageOrientation() {
		mOrientation = ExifInterface.ORIENTATION_NORMAL;
	}
	
	/**
	 * RIGHT maps to 270, LEFT to 90 and DOWN to 180. Any other value gives the shared IDENTITY
	 * instead of a new object.
	 */
	public static ImageOrientation fromDirection(Direction direction) {
		switch(direction) {
		case DIR_RIGHT:
			return new ImageOrientation(ExifInterface.ORIENTATION_ROTATE_270);
		case DIR_LEFT:
			return new ImageOrientation(ExifInterface.ORIENTATION_ROTATE_90);
		case DIR_DOWN:
			return new ImageOrientation(ExifInterface.ORIENTATION_ROTATE_180);
		default:
			return IDENTITY;
		}		
	}
	
	/**
	 * Any int is accepted. A code outside the known set gives an identity matrix from
	 * getTransformationMatrix, but isIdentity still returns false for it.
	 */
	public ImageOrientation(int orientation) {
		mOrientation = orientation;
	}
	
	public int getExifInterfaceOrientation(){
		return mOrientation;
	}
	
	public Matrix getTransformationMatrix(){
		// The matrix holds only rotation or scaling about the origin, with no translation, so
		// transformed coordinates can be negative.
		Matrix matrix = new Matrix();
		
		switch (mOrientation) {
			case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
				matrix.postScale(-1, 1);
				
				break;
			case ExifInterface.ORIENTATION_FLIP_VERTICAL:
				matrix.postScale(1, -1);
				
				break;
			case ExifInterface.ORIENTATION_ROTATE_90:
				matrix.postRotate(90);
                
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
            	matrix.postRotate(180);
                
                break;
                
            case ExifInterface.ORIENTATION_ROTATE_270:
            	matrix.postRotate(270);
                
                break;
                
            case ExifInterface.ORIENTATION_TRANSPOSE:
            	// Because postScale follows postRotate, the mirror is applied after the 90 degree
            	// turn.
            	matrix.postRotate(90);
            	matrix.postScale(-1, 1);
            	
            	break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
            	matrix.postRotate(-90);
            	matrix.postScale(-1, 1);
            	
            	break;
            case ExifInterface.ORIENTATION_NORMAL:
            default:
        		break;
		}
		
		return matrix;
	}
	
	public boolean isIdentity() {
		return mOrientation == ExifInterface.ORIENTATION_NORMAL;
	}
	
	/**
	 * Only the 90, 270, transpose and transverse codes swap sides, e.g. 4000x3000 becomes
	 * 3000x4000; otherwise the same object is returned.
	 */
	public MPPSize getOrientedImageSize(MPPSize imageSize) {
		return (mOrientation == ExifInterface.ORIENTATION_ROTATE_90 || mOrientation == ExifInterface.ORIENTATION_ROTATE_270
				|| mOrientation == ExifInterface.ORIENTATION_TRANSPOSE || mOrientation == ExifInterface.ORIENTATION_TRANSVERSE)?
				new MPPSize(imageSize.getHeight(), imageSize.getWidth()) : 
				imageSize;
	}
	
	@Override
	public String toString() {
		return "Image orientation: " + Integer.toString(mOrientation);
	}
}
