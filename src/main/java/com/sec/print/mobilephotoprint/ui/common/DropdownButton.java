/*
 * Frame layout pairing a text label with an open/close arrow icon, both found among its children
 * after inflation. setText accepts a string resource id or a non-null string, and setMode switches
 * the icon for MODE_OPEN or MODE_CLOSE, rejecting any other value with IllegalArgumentException.
 */
package com.sec.print.mobilephotoprint.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.print.mobilephotoprint.R;

public class DropdownButton extends FrameLayout {

	public static final int MODE_OPEN = 0;
	public static final int MODE_CLOSE = 1;

	private TextView mTextView;
	private ImageView mImageView;

	public DropdownButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The views are looked up only here, so setText and setMode must not be called before
		// inflation finishes, while both fields are still null.
		mTextView = (TextView) findViewById(R.id.dropdown_button_textview);
		mImageView = (ImageView) findViewById(R.id.dropdown_button_imageview);
	}
	
	public void setText(int resourceId) {
		setText(getContext().getString(resourceId));
	}
	
	public void setText(String text) {
		if(text == null) {
			throw new IllegalArgumentException("Text is null");
		} 
		mTextView.setText(text);		
	}

	public void setMode(int mode) {
		if(mode == MODE_OPEN) {
			mImageView.setImageResource(R.drawable.dropdown_icon_open);
		} else if(mode == MODE_CLOSE) {
			mImageView.setImageResource(R.drawable.dropdown_icon_close); 
		} else {
			throw new IllegalArgumentException("Mode should be equal to @MODE_OPEN or @MODE_CLOSE");
		}
	}

}
