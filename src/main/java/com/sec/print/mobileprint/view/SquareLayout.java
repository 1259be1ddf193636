/*
 * A LinearLayout that forces itself into a square: onMeasure takes the offered width and height,
 * uses the smaller as the side, and passes exact specs of that side on to the normal LinearLayout
 * measuring.
 */
package com.sec.print.mobileprint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SquareLayout extends LinearLayout {

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Fits the largest square (aspect ratio 1) into the offered bounds.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int newWidth;
        int newHeight;
        // Example: 300 wide by 200 high gives 200 by 200, and 150 by 400 gives 150 by 150; spec
        // modes are ignored, so a size of 0 yields a 0 side.
        if (width > (int)((1 * height) + 0.5)) {
            newWidth = (int)((1 * height) + 0.5);
            newHeight = height;
        } else {
            newWidth = width;
            newHeight = (int)(((double)width / 1) + 0.5);
        }
        // EXACTLY makes the parent pass measure children within the square rather than the offered
        // bounds.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
