/*
 * Geometry helpers for placing an image in a window or on a page. getFitWindow centres the largest
 * window with the image's aspect ratio inside a given window, and getOutsideWindow centres the
 * smallest one that covers it. calcImageFitTransform combines both into a page-relative offset and
 * scale for a fit mode. The other helpers read image sizes without decoding pixels, cap preview
 * sizes, and clamp a pan matrix so the scaled image can't be dragged past the window's edges.
 */
package com.sec.print.mobilephotoprint.utils;

import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;

import com.sec.print.mobilephotoprint.business.album.AlbumDesc;
import com.sec.print.mobilephotoprint.business.exceptions.MPPIOException;
import com.sec.print.mobilephotoprint.localapi.ImageTransform;

public class ImageUtils {
	
	private static final int MAX_PREVIEW_SIZE = 1024;
	
	/**
	 * Keeps the aspect ratio while capping the longer side at 1024. Example: 4000x3000 gives part
	 * 0.256, so 1024x768. The compound *= truncates to int, and each side is then raised to at
	 * least 1.
	 */
	public static MPPSize getBestSizeForPreview(MPPSize desiredSize) {
		int width = desiredSize.getWidth();
		int height = desiredSize.getHeight();
		int maxSize = Math.max(width, height);
		
		if(maxSize > MAX_PREVIEW_SIZE) {
			double part = (double)MAX_PREVIEW_SIZE / maxSize;
			width *= part;
			height *= part;
		}
		
		if(width < 1) width = 1;
		if(height < 1) height = 1;
		
		return new MPPSize(width, height);
	}
	
	public static MPPSize getImageParams(String photoPath) throws MPPIOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Only bounds are decoded, so no pixel memory is allocated. The sizes come back in
		// options.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(photoPath, options);
		
		// A file that can't be decoded leaves the sizes at -1.
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			throw new MPPIOException("Can't get image sizes for file " + photoPath);
		}

		return new MPPSize(options.outWidth, options.outHeight);
	}
	
	/**
	 * Picks the limiting side. If the image is relatively narrower than the window, it keeps full
	 * height and reduces width; otherwise it keeps full width and reduces height. Example: window
	 * 800x600 (ratio 1.333), image 1000x1000 (ratio 1.0): width = 800 * 1.0 / 1.333 = 600, offset
	 * 100, giving (left+100, top, 600, 600).
	 */
	public static MPPWindow getFitWindow(MPPWindow window, MPPSize imageSize) {
		float winRatio = (float) window.width / window.height;
    	float imgRatio = (float) imageSize.getWidth() / imageSize.getHeight();
    	
    	boolean fitHorizontally = imgRatio < winRatio;
		
    	if (fitHorizontally) {
    		int fitWidth = (int)(window.width * imgRatio / winRatio);
    		int deltaLeft = (window.width - fitWidth) / 2;
    		
    		return new MPPWindow(window.left + deltaLeft, window.top, fitWidth, window.height);
    	} else {
    		int fitHeight = (int)(window.height * winRatio / imgRatio);
    		int deltaTop = (window.height - fitHeight) / 2;
    		
    		return new MPPWindow(window.left, window.top + deltaTop, window.width, fitHeight);
    	}
	}
    
    /**
     * Same as the size-based overload, with the aspect ratio (width / height) passed directly.
     */
    public static MPPWindow getFitWindow(MPPWindow mWindow, float ratio) {
        float winRatio = (float) mWindow.width / mWindow.height;
        
        boolean fitHorizontally = ratio < winRatio;
        
        if (fitHorizontally) {
            int mFitWidth = (int)(mWindow.width * ratio / winRatio);
            int mDeltaLeft = (mWindow.width - mFitWidth) / 2;
    
            return new MPPWindow(mWindow.left + mDeltaLeft, mWindow.top, mFitWidth, mWindow.height);
        } else {
            int mFitHeight = (int)(mWindow.height * winRatio / ratio);
            int mDeltaTop = (mWindow.height - mFitHeight) / 2;
    
            return new MPPWindow(mWindow.left, mWindow.top + mDeltaTop, mWindow.width, mFitHeight);
        }
    }
	
	public static MPPWindow getOutsideWindow(MPPWindow window, MPPSize lowResImgSize){
		return getOutsideWindow(window, (double)lowResImgSize.getWidth() / lowResImgSize.getHeight());
	}
	
	/**
	 * The covering counterpart of getFitWindow: it grows one side until the window is fully
	 * covered and centres the result, so left or top can move back past the window's own. Example:
	 * window 800x600, ratio 1.0: height becomes 800 and top moves up by 100, giving (left,
	 * top-100, 800, 800).
	 */
	public static MPPWindow getOutsideWindow(MPPWindow window, double ratio){
    	double winRatio = (double) window.width / window.height;
    	
    	boolean out = (ratio < winRatio);
		
    	if (out) {    		
    		int newHeight = (int)(window.width / ratio);
    		int deltaTop = (newHeight - window.height) / 2;
    		
    		return new MPPWindow(window.left, window.top - deltaTop, window.width, newHeight);
    	} else {
    		int newWidth = (int)(window.height * ratio);
    		int deltaLeft = (newWidth - window.width) / 2;
    		
    		return new MPPWindow(window.left - deltaLeft, window.top, newWidth, window.height);
    	}
	}
	
	/**
	 * Translate is the frame's corner as a fraction of the page size. Scale is 1 for FitToPage,
	 * otherwise the covering width divided by the fitted width. Example: a 1000x1000 image on an
	 * 800x600 page: FitToPage gives (0.125, 0) with scale 1; the other mode gives (0, -0.1667)
	 * with scale 800/600 = 1.333.
	 */
	public static ImageTransform calcImageFitTransform(MPPSize imageSize, MPPSize pageSize, AlbumDesc.FitMode fitMode) {
        MPPWindow pageWindow = new MPPWindow(0, 0, pageSize.getWidth(), pageSize.getHeight());
        MPPWindow fitWindow = getFitWindow(pageWindow, imageSize);
        
        MPPWindow frameWindow = fitMode == AlbumDesc.FitMode.FitToPage ? fitWindow : getOutsideWindow(pageWindow, imageSize);
        
        PointF translate = new PointF((float)frameWindow.left / pageWindow.width, (float)frameWindow.top / pageWindow.height);
        double scale = fitMode == AlbumDesc.FitMode.FitToPage ? 1 : (double)frameWindow.width / fitWindow.width;
        
        return new ImageTransform(translate, scale);
    }
	
	public static Matrix getCorrectedScrollTransformation(Matrix transformation, MPPSize imageSize, MPPSize outerWindowSize, double baseScale) {
		// Corrections are post-translations applied to this copy, leaving the caller's matrix
		// unchanged.
		Matrix resultTransformation = new Matrix(transformation);
        
        float[] values = new float[9];  //all matrixes is floats for some reason
        transformation.getValues(values);
        
        // Reads scale from MSCALE_X and offsets from MTRANS_X and MTRANS_Y. Dividing by baseScale
        // gives the image's size in window pixels.
        double scale = values[0] / baseScale;
        // The scaled size is truncated to whole pixels before it is compared with the window.
        int scaledWidth = (int)(imageSize.getWidth() * scale); 
        int scaledHeight = (int)(imageSize.getHeight() * scale);
        float left = values[2];
        float right = values[2] + scaledWidth;
        float top = values[5];
        float bottom = values[5] +  scaledHeight;
        
        // Smaller than the window: the image is pulled back inside it. Larger: it is pushed so no
        // gap shows at either edge. Equal: the offset snaps to 0. Example: a window 1000 wide and
        // an image 1200 wide at left -300 has right at 900, so it moves +100 to end at 1000.
        if(scaledWidth < outerWindowSize.getWidth()) {
            if(left < 0) {
                resultTransformation.postTranslate(-left, 0);
            } else if(right > outerWindowSize.getWidth()) {
                resultTransformation.postTranslate(outerWindowSize.getWidth() - right, 0);
            }
        } else if(scaledWidth > outerWindowSize.getWidth()) {
            if(left > 0) {
                resultTransformation.postTranslate(-left, 0);
            } else if(right < outerWindowSize.getWidth()) {
                resultTransformation.postTranslate(outerWindowSize.getWidth() - right, 0);
            }
        } else if(left != 0) {
            resultTransformation.postTranslate(-left, 0);
        }
        
        // The same three cases, applied to the vertical axis.
        if(scaledHeight < outerWindowSize.getHeight()) {
            if(top < 0) {
                resultTransformation.postTranslate(0, -top);
            } else if(bottom > outerWindowSize.getHeight()) {
                resultTransformation.postTranslate(0, outerWindowSize.getHeight() - bottom);
            }
        } else if(scaledHeight > outerWindowSize.getHeight()) {
            if(top > 0) {
                resultTransformation.postTranslate(0, -top);
            } else if(bottom < outerWindowSize.getHeight()) {
                resultTransformation.postTranslate(0, outerWindowSize.getHeight() - bottom);
            }
        } else if(top != 0) {
            resultTransformation.postTranslate(0, -top);
        }	
		return resultTransformation;
	}
}
