/*
 * Frame layout that hands the touch events it receives to its first CropImageView child, shifted
 * by the preview_pager_margin dimension; with no such child it behaves as a plain FrameLayout.
 */
package com.sec.print.mobilephotoprint.ui.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.edmodo.cropper.CropImageView;
import com.sec.print.mobilephotoprint.R;

class CropParentLayout extends FrameLayout {
    private CropImageView cropImageView;
    private boolean searchWasMade = false;
    private int imageMargin;

    public CropParentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageMargin = getResources().getDimensionPixelSize(R.dimen.preview_pager_margin);
    }


    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // The child lookup runs once, on the first touch, and is cached even when nothing is
        // found, so a crop view added later is never used.
        if (!searchWasMade) {
            cropImageView = findCropView();
            searchWasMade = true;
        }
        if (cropImageView != null) {
            // offsetLocation changes the event in place, moving it left and up by imageMargin
            // pixels: a touch at (50, 80) with margin 16 reaches the crop view as (34, 64).
            event.offsetLocation(-imageMargin, -imageMargin);
            return cropImageView.onTouchEvent(event);
        } else {
            return super.onTouchEvent(event);
        }
    }

    private CropImageView findCropView() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof CropImageView) {
                return (CropImageView) childAt;
            }
        }
        return null;
    }
}
