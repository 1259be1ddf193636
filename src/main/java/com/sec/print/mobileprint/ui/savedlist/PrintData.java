/*
 * Base class for printable list items that hold an optional preview bitmap together with its file
 * path, a colour flag and a redraw flag. The isRecycled flag decides whether the stored bitmap is
 * handed out at all: setPreviewImage clears it and clear sets it. In grayscale mode,
 * getPreviewImage converts the bitmap on each call, while getOriginalPreviewImage always returns
 * the stored bitmap unchanged. Subclasses supply createThumbnail.
 */
package com.sec.print.mobileprint.ui.savedlist;

import android.content.Context;
import android.graphics.Bitmap;

import com.sec.print.mobileprint.utils.Utils;
import com.sec.print.mobileprint.view.listitemview.ViewItem;

public abstract class PrintData extends ViewItem {
	Bitmap mPreviewImage = null;
	String mPreviewImagePath = null;
	boolean mCanDestoryPreviewImage = false;
	boolean isColor = true;
	boolean reDraw = false;
	/**
	 * Starts true, so both image getters return null until setPreviewImage is called.
	 */
	boolean isRecycled = true;

	public PrintData(int type, boolean checked) {
		super(type, null, checked);
	}
	
	public void setPreviewImage(Bitmap previewImage) {
		isRecycled = false;
		
		mPreviewImage = previewImage;
	}
	
	/**
	 * 저장된 원본 PreviewImage를 반환한다.
	 * 
	 */
	public Bitmap getOriginalPreviewImage() {
		// Ignores isColor, unlike getPreviewImage.
		if(!isRecycled)
			return mPreviewImage;
		else {
			return null;
		}
	}
	
	public String getPreviewImagePath() { 
		return mPreviewImagePath; 
	}
	public void setPreviewImagePath(String imagePath) { 
		mPreviewImagePath = imagePath; 
	}
	public Bitmap getPreviewImage() {
		if(!isRecycled){
			if(isColor == false){
				// The grayscale copy is not stored, so every call with isColor false converts
				// again.
				return toGrayScale(mPreviewImage);
			}else {
				return mPreviewImage;
			}
		}else{
			
			return null; 
		}
	}
	
	public void setCanDestroyPreviewImage(boolean candestroy) { 
		mCanDestoryPreviewImage = candestroy; 
	}
	public boolean canDestroyPreviewImage() { 
		return mCanDestoryPreviewImage; 
	}
	public void setColor(boolean color) {
		isColor = color;
	}

	public boolean getColor() {
		return isColor;
	}
	
	/**
	 * Passing true also forgets the preview path; passing false leaves the path as it is.
	 */
	public void setReDraw(boolean color) {
		if(color)
		{
			mPreviewImagePath = null;
		}
		reDraw = color;
	}
	
	public boolean getReDraw() {
		return reDraw;
	}

	/**
	 * Marks the image as recycled and drops the reference, so both getters return null until
	 * setPreviewImage is called again.
	 */
	public void clear() {
		setCanDestroyPreviewImage(false);
		isRecycled = true;
		Bitmap tmp = mPreviewImage;
		mPreviewImage = null;
	}
	
	@Override
	public String toString() {
		return super.toString();
	}
	
	public abstract Bitmap createThumbnail(int maxWidth, int maxHeight, Context context);
	
	public Bitmap toGrayScale(Bitmap bmpOriginal)
    {       
		if(bmpOriginal != null)
			return Utils.toGrayScale(bmpOriginal);
		else
			return null;
    }  
}
