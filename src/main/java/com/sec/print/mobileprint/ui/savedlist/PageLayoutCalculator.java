/*
 * Works out the size of the print frame from the print options and uses it to set the initial
 * crop, rotation and sample size of each photo in a list. The constructor builds a
 * PrintLayoutCalculator from the Media option plus either ImageSize or, when ImageSize is absent,
 * N-up settings. It keeps frame 0's width and height, swapped when the calculator reports that
 * frame as rotated, and records whether the frame is landscape. setInitPhotoLayout rotates each
 * photo whose orientation differs from the frame and centre-crops it to the frame's aspect ratio,
 * while setInitDocumentLayout keeps each image whole and unrotated. Both cast every list item to
 * PhotoData.
 */
package com.sec.print.mobileprint.ui.savedlist;

import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.Log;

import com.sec.print.mobileprint.PrintLayoutCalculator;
import com.sec.print.mobileprint.printoptionattribute.ImageSize;
import com.sec.print.mobileprint.printoptionattribute.Media;
import com.sec.print.mobileprint.printoptionattribute.NUP;
import com.sec.print.mobileprint.printoptionattribute.PrintOptionAttributeSet;
import com.sec.print.mobileprint.utils.BitmapUtils;
import com.sec.print.mobileprint.view.listitemview.ViewItem;

import java.util.ArrayList;
import java.util.Iterator;

public class PageLayoutCalculator {
	PrintOptionAttributeSet mPrintOptions;
	NUP mNUP = null;
	ImageSize mImageSize = null;
	
	/**
	 * Both stay 0, and mIsLandscapeFrame stays false, when the options hold no Media.
	 */
	int mFrameWidth = 0, mFrameHeight = 0;
	boolean mIsLandscapeFrame = false;

	public PageLayoutCalculator(PrintOptionAttributeSet printOptions)  
	{
		mPrintOptions = printOptions;

	    Media media = (Media)mPrintOptions.get(Media.class);
	    if(media != null ) {
	    	PrintLayoutCalculator calculator = new PrintLayoutCalculator();
	    	calculator.setMediaSize(media.getWidth(), media.getHeight(), media.getMarginLeft(), media.getMarginTop(), media.getMarginRight(), media.getMarginBottom());
	    	mImageSize = (ImageSize)mPrintOptions.get(ImageSize.class);
	    	// ImageSize takes priority, and NUP is read only when ImageSize is absent, so mNUP
	    	// stays null whenever ImageSize is set.
	    	if(mImageSize != null) {
	    		calculator.setFrameSize(mImageSize.getFrameWidth(), mImageSize.getFrameHeight(), mImageSize.getFrameMargin());
	    	}
	    	else {
	    		mNUP = (NUP)mPrintOptions.get(NUP.class);
	    		if(mNUP != null) {
	    			calculator.setNup(mNUP.getNUP().getValue(), mNUP.getMarginNUP(), mNUP.isDirectionUpAndRight());
	    		}
	    	}
	    	
	    	// When frame 0 is reported as rotated, the calculator's width and height are stored
	    	// swapped.
	    	if(calculator.getFrameRotate(0)) 
	    	{
	    		mFrameWidth = (int)calculator.getFrameHeight();
	    		mFrameHeight = (int)calculator.getFrameWidth();	        		
	    	} else 
	    	{
	    		mFrameWidth = (int)calculator.getFrameWidth();
	    		mFrameHeight = (int)calculator.getFrameHeight();	        		
	    	}
	    	
	    	// A square frame counts as portrait.
	    	if(mFrameWidth > mFrameHeight)
	    		mIsLandscapeFrame = true;
	    }		
	}

	/**
	 * Repeats the constructor's calculator setup without keeping any state, and returns true only
	 * when Media is present and frame 0 is reported as rotated.
	 */
	public static boolean isLandscapeModeThisLayout(PrintOptionAttributeSet printOptions)
	{
		Media media = (Media)printOptions.get(Media.class);
		if(media != null ) {
			PrintLayoutCalculator calculator = new PrintLayoutCalculator();
			calculator.setMediaSize(media.getWidth(), media.getHeight(), media.getMarginLeft(), media.getMarginTop(), media.getMarginRight(), media.getMarginBottom());
			ImageSize imageSize = (ImageSize)printOptions.get(ImageSize.class);

			if(imageSize != null) 
			{
				calculator.setFrameSize(imageSize.getFrameWidth(), imageSize.getFrameHeight(), imageSize.getFrameMargin());
			} else 
			{
				NUP nup = (NUP)printOptions.get(NUP.class);
				if(nup != null) 
				{
					calculator.setNup(nup.getNUP().getValue(), nup.getMarginNUP(), nup.isDirectionUpAndRight());
				}				
			}

			if(calculator.getFrameRotate(0) )
				return true;
		}
		return false;
	}

	/**
	 * Each document page keeps its full image: no rotation, no fit-to-page, and a crop that starts
	 * at 0,0 and covers the whole original size.
	 */
	public void setInitDocumentLayout(ArrayList<ViewItem> list) {
		Iterator<ViewItem> it = list.iterator();
		while(it.hasNext()) 
		{
			PhotoData photoData = (PhotoData)it.next();
			photoData.setFitToPage(false);
			BitmapFactory.Options optionsForCheckBitmap = new BitmapFactory.Options();
			// With inJustDecodeBounds set, decodeFile fills in only outWidth and outHeight and
			// allocates no pixels.
			optionsForCheckBitmap.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(photoData.getImageFilePath(), optionsForCheckBitmap);					
			int imageWidth  = optionsForCheckBitmap.outWidth;
			int imageHeight = optionsForCheckBitmap.outHeight;			
			photoData.setOriginalWidth(imageWidth);
			photoData.setOriginalHeight(imageHeight);
			photoData.setRotate(0);
			photoData.setPlusRotate(0);

			// The sample size is computed from the image dimensions and the value 332, and stored
			// alongside the crop.
			int sampleSize2 = BitmapUtils.computeSampleSizeSmallerLength(imageWidth, imageHeight, 332);

			Log.d("","psw : #sampleSize2 - inSampleSize - "+sampleSize2);
			Log.d("","psw : #sampleSize2 - frameWidth - "+mFrameWidth);
			Log.d("","psw : #sampleSize2 - frameHeight - "+mFrameHeight);
			Log.d("","psw : #sampleSize2 - imageWidth - "+imageWidth);
			Log.d("","psw : #sampleSize2 - imageHeight - "+imageHeight);

			photoData.setX(0);
			photoData.setY(0);
			photoData.setWidth(imageWidth);
			photoData.setHeight(imageHeight);
			photoData.setSampleSize(sampleSize2);
		}		
	}
	
	public void setInitPhotoLayout(ArrayList<ViewItem> list) {
		Iterator<ViewItem> it = list.iterator();
		while(it.hasNext()) {
			PhotoData photoData = (PhotoData)it.next();
			// Fit-to-page defaults to true, and label-print items turn it off again.
			photoData.setFitToPage(true);
			BitmapFactory.Options optionsForCheckBitmap = new BitmapFactory.Options();
			optionsForCheckBitmap.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(photoData.getImageFilePath(), optionsForCheckBitmap);
			if(photoData.isLabelPrint())
			{
				photoData.setFitToPage(false);
			}
			boolean isLandscapeImage = (optionsForCheckBitmap.outWidth > optionsForCheckBitmap.outHeight);
			
			photoData.setOriginalWidth(optionsForCheckBitmap.outWidth);
			photoData.setOriginalHeight(optionsForCheckBitmap.outHeight);
			
			int rotate = 0;
			int imageWidth = optionsForCheckBitmap.outWidth;
			int imageHeight = optionsForCheckBitmap.outHeight;
			// Example: a 400x200 landscape frame and a 1200x2000 portrait photo mismatch, so
			// rotate becomes 90 and the photo is treated as 2000x1200. Both branches swap in the
			// same way.
			if(mIsLandscapeFrame != isLandscapeImage) 
			{
				rotate = 90;
				if(mIsLandscapeFrame) 
				{
					imageWidth = optionsForCheckBitmap.outHeight;
					imageHeight = optionsForCheckBitmap.outWidth;
				} else {
					imageWidth = optionsForCheckBitmap.outHeight;
					imageHeight = optionsForCheckBitmap.outWidth;
				}
			}

			photoData.setRotate(rotate);
			photoData.setPlusRotate(rotate);
						
			// The crop is computed in the rotated coordinates. For the 400x200 frame and the
			// 2000x1200 rotated photo, it gives Rect(0,100,2000,1100).
			Rect rect = getAutoCropArea(mFrameWidth, mFrameHeight, imageWidth, imageHeight);
			int sampleSize2 = BitmapUtils.computeSampleSizeSmallerLength(imageWidth, imageHeight, 332);
			
			Log.d("","psw : #sampleSize2 - inSampleSize - "+sampleSize2);
			Log.d("","psw : #sampleSize2 - frameWidth - "+mFrameWidth);
			Log.d("","psw : #sampleSize2 - frameHeight - "+mFrameHeight);
			Log.d("","psw : #sampleSize2 - imageWidth - "+imageWidth);
			Log.d("","psw : #sampleSize2 - imageHeight - "+imageHeight);
			Log.d("","Rect : top - "+rect.top);
			Log.d("","Rect : left - "+rect.left );
			Log.d("","Rect : rect.height() - "+rect.height()  );
			Log.d("","Rect : rect.width() - "+rect.width()  );
			// Swaps the rect back into the unrotated image's coordinates. Rect(0,100,2000,1100)
			// becomes X 100, Y 0, width 1000 and height 2000 on the original 1200x2000 photo,
			// centred because (1200-1000)/2 is 100.
			if(rotate==90 || rotate==270)
			{
				photoData.setX(rect.top);
				photoData.setY(rect.left);
				photoData.setWidth(rect.height());
				photoData.setHeight(rect.width());
			}
			else
			{
				photoData.setX(rect.left);
				photoData.setY(rect.top);
				photoData.setWidth(rect.width());
				photoData.setHeight(rect.height());
			}
			photoData.setOriginalSampleSize(sampleSize2);
			photoData.setSampleSize(sampleSize2);
		}
	}

	/**
	 * Returns the largest rectangle with the frame's aspect ratio that fits inside the image,
	 * centred. It uses the smaller of the two image-to-frame ratios so that neither side
	 * overflows. For a 400x200 frame and a 2000x1200 image, the ratios are 5 and 6, so it picks 5,
	 * giving a 2000x1000 crop at left 0 and top (1200-1000)/2, which is 100.
	 */
	private Rect getAutoCropArea(int frameWidth, int frameHeight, int imageWidth, int imageHeight) 
	{
		int cropLeft = 0, cropTop = 0;
		float scaleRateWidth  = (float)imageWidth/(float)frameWidth;
		float scaleRateHeight = (float)imageHeight/(float)frameHeight;
		float scaleRateL = scaleRateWidth<scaleRateHeight?scaleRateWidth:scaleRateHeight;
		int scaledFrameWidth  = (int)(frameWidth*scaleRateL);
		int scaledFrameHeight = (int)(frameHeight*scaleRateL);
		cropLeft = (imageWidth-scaledFrameWidth)/2;
		cropTop  = (imageHeight-scaledFrameHeight)/2;
		Rect rect = new Rect(cropLeft, cropTop, cropLeft+scaledFrameWidth, cropTop+scaledFrameHeight);						

		Log.d("","CheckBitmap : frameWidth : "+frameWidth+", frameHeight : "+frameHeight+", imageWidth : "+imageWidth+", imageHeight : "+imageHeight+
				", scaleRateWidth : "+scaleRateWidth+", scaleRateHeight : "+scaleRateHeight+", scaleRateL : "+scaleRateL+
				", scaledFrameWidth : "+scaledFrameWidth+", scaledFrameHeight : "+scaledFrameHeight+", marginLeft : "+cropLeft+", marginTop : "+cropTop);
		return rect;
	}	

	private void setCropInfo(PhotoData photoData, int frameWidth, int frameHeight) 
	{
		if(photoData.getImageFilePath() == null) 
		{
			return;
		}

		int rotate = photoData.getRotate();
		int imageWidth;
		int imageHeight;

		if(rotate==90 || rotate==270) {
			imageWidth  = photoData.getOriginalHeight();
			imageHeight = photoData.getOriginalWidth();
		}
		else
		{
			imageWidth  = photoData.getOriginalWidth();
			imageHeight = photoData.getOriginalHeight();
		}
		int cropHeight = 0;
		int cropWidth  = 0;

		if(frameWidth>frameHeight)
		{
			if(imageWidth>imageHeight)
			{
				cropHeight = imageHeight;
				cropWidth  = frameWidth*imageHeight/frameHeight;
				if(cropWidth>imageWidth)
				{
					cropWidth  = imageWidth;
					cropHeight = frameHeight*imageWidth/frameWidth;
				}
			}
			else if(imageWidth<imageHeight)
			{
				cropHeight = frameHeight*imageWidth/frameWidth;
				cropWidth  = imageWidth;
			}
			else
			{
				cropWidth  = imageWidth;
				cropHeight = frameHeight*imageWidth/frameWidth;
			}
		}
		else if(frameWidth<frameHeight)
		{
			if(imageWidth>imageHeight)
			{
				cropWidth  = frameWidth*imageHeight/frameHeight;
				cropHeight = imageHeight;
			}
			else if(imageWidth<imageHeight)
			{
				cropWidth  = imageWidth;
				cropHeight = frameHeight*imageWidth/frameWidth;
				if(cropHeight>imageHeight)
				{
					cropHeight = imageHeight;
					cropWidth  = frameWidth*imageHeight/frameHeight;
				}
			}
			else
			{
				cropWidth  = frameWidth*imageHeight/frameHeight;
				cropHeight = imageHeight;
			}
		}
		else
		{
			if(imageWidth>imageHeight)
			{
				cropHeight = imageHeight;
				cropWidth  = imageHeight;
			}
			else if(imageWidth<imageHeight)
			{
				cropHeight = imageWidth;
				cropWidth  = imageWidth;
			}
			else
			{
				cropWidth  = imageWidth;
				cropHeight = imageHeight;
			}
		}

		int cropLeft = (imageWidth-cropWidth)/2;
		int cropTop  = (imageHeight-cropHeight)/2;

		photoData.setX(cropLeft);
		photoData.setY(cropTop);
		photoData.setWidth(cropWidth);
		photoData.setHeight(cropHeight);
	}


}
