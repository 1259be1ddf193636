/*
 * Wraps one print-preview item view and finds its frame, sequence text, thumbnail image, checkbox
 * and progress bar by id on first use. Each getter caches the view it found in a field so that
 * later calls skip the lookup.
 */
package com.sec.print.mobileprint.ui.printpreviewer;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lenovo.printdep.mpa.R;

public class PrintPreviewItemViewWrapper {

	View  mBase         = null;
	FrameLayout mLayoutView   = null;
	ImageView mImageView   = null;
	CheckBox  mCheckBox    = null;
	ProgressBar mProgressBar = null;
	TextView mTextView = null; 
	
	/**
	 * Package-private, so only classes in this package can create wrappers.
	 */
	PrintPreviewItemViewWrapper(View base) {
		this.mBase  = base;
	}
	
	/**
	 * If the id is missing, findViewById gives null, and the lookup is repeated on the next call.
	 */
	public FrameLayout getLayoutView() {
		if(mLayoutView==null) {
			mLayoutView = (FrameLayout) mBase.findViewById(R.id.thumbnail_Item);
		}
		return mLayoutView;
	}
	
	public TextView getTextView() {
		if(mTextView==null) {
			mTextView = (TextView) mBase.findViewById(R.id.thumbnail_view_item_seq);
		}
		return mTextView;
	}
	
	public ImageView getImageView() {
		if(mImageView==null) {
			mImageView = (ImageView) mBase.findViewById(R.id.thumbnail_view_item_image);
		}
		return mImageView;
	}
		
	public CheckBox getCheckBox() {
		if(mCheckBox==null) {
			mCheckBox = (CheckBox) mBase.findViewById(R.id.thumbnail_view_item_checkbox);
		}
		return mCheckBox;
	}
	
	public ProgressBar getProgressBar() {
		if(mProgressBar==null) {
			mProgressBar = (ProgressBar) mBase.findViewById(R.id.thumbnail_view_item_progress);
		}	
		return mProgressBar;
	}
	
}
