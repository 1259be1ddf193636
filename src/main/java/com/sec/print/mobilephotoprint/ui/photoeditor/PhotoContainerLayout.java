/*
 * A FrameLayout that takes its size from setWidth and setHeight and, while measuring, writes that
 * size into its layout params, centred in its parent.
 */
package com.sec.print.mobilephotoprint.ui.photoeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Frame layout which sizes itself to the calculated width and height
 */
public class PhotoContainerLayout extends FrameLayout {

	/**
	 * Both stay 0 until the setters are called.
	 */
	private int calculatedWidth;
	private int calculatedHeight;
	
	public PhotoContainerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setWidth(int width) {
		calculatedWidth = width;
	}
	
	public void setHeight(int height) {
		calculatedHeight = height;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		int height = View.MeasureSpec.getSize(heightMeasureSpec);
		
		// The params are rewritten only when both calculated sizes differ from the measured width
		// and height.
		if (calculatedWidth != width && calculatedHeight != height) {
			// The cast requires the parent to give FrameLayout params.
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)getLayoutParams();
			lp.width = calculatedWidth;
			lp.height = calculatedHeight;
			lp.gravity = Gravity.CENTER;
			setLayoutParams(lp);
		}
	}
}
