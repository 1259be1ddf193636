/*
 * Paints a rotation guide: a 4x4 grid of gray lines inside a white frame, with a solid background
 * filling the space between the frame and the view's edges. The frame area is the view minus its
 * padding and minus a margin from resources on each side. draw() recomputes this area on every
 * call. It paints the four background bands first, then the inner lines, then the frame, so the
 * frame sits on top.
 */
package com.sec.print.mobilephotoprint.ui.photoeditor.editors.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.sec.print.mobilephotoprint.R;

public class GridView extends View {

	private final Paint mWhitePaint;
	
	private final Paint mGrayPaint;
	
	private final Paint mBackgroundPaint;
	
	public GridView(Context context, AttributeSet attr) {
		super(context, attr);
		
		// One stroke width shared by the frame and the grid lines.
		int width = getResources().getDimensionPixelSize(R.dimen.rotate_grid_line_width);
		
		mWhitePaint = new Paint();
		mWhitePaint.setColor(getResources().getColor(R.color.mpp_common_white));
		mWhitePaint.setStyle(Paint.Style.STROKE);
		mWhitePaint.setStrokeWidth(width);
		
		mGrayPaint = new Paint();
		mGrayPaint.setColor(getResources().getColor(R.color.mpp_rotate_grid_line_color));
		mGrayPaint.setStyle(Paint.Style.STROKE);
		mGrayPaint.setStrokeWidth(width);
		
		// Fills only the bands outside the frame; this method leaves the inside of the frame
		// unpainted.
		mBackgroundPaint = new Paint();
		mBackgroundPaint.setColor(getResources().getColor(R.color.mpp_rotate_grid_background_color));
		mBackgroundPaint.setStyle(Paint.Style.FILL);
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		
		// Measured sizes are used, so the layout is only meaningful once the view has been
		// measured.
		final int width = getMeasuredWidth();
		final int height = getMeasuredHeight();
		// The same margin is subtracted on all four sides.
		final int rotateMargin = getResources().getDimensionPixelSize(R.dimen.preview_pager_margin);
		
		int drawAreaWidth = width - getPaddingLeft() - getPaddingRight() - rotateMargin * 2;
		int drawAreaHeight = height - getPaddingTop() - getPaddingBottom() - rotateMargin * 2;
		
		// Integer division. A 402 px area gives 100 px columns, so the third line sits 300 px in
		// from the left while the frame's right edge is at 402, leaving the last cell 102 px wide.
		int columnWidth = drawAreaWidth / 4;
		int rowHeight = drawAreaHeight / 4;
		
		int leftBoundary = rotateMargin + getPaddingLeft();
		int topBoundary = rotateMargin + getPaddingTop();
		
		int rightBoundary = leftBoundary + drawAreaWidth;
		int bottomBoundary = topBoundary + drawAreaHeight;
		
		// Four bands tile the area outside the frame without overlap: the top and bottom bands
		// span the full width, and the right and left bands cover only the frame's height.
		canvas.drawRect(0, 0, width, topBoundary, mBackgroundPaint);
    	canvas.drawRect(rightBoundary, topBoundary, width, bottomBoundary, mBackgroundPaint);
    	canvas.drawRect(0, bottomBoundary, width, height, mBackgroundPaint);
    	canvas.drawRect(0, topBoundary, leftBoundary, bottomBoundary, mBackgroundPaint);
		
		//Three vertical lines
    	canvas.drawLine(leftBoundary + columnWidth, topBoundary, leftBoundary + columnWidth, bottomBoundary, mGrayPaint);
    	canvas.drawLine(leftBoundary + columnWidth * 2, topBoundary, leftBoundary + columnWidth * 2, bottomBoundary, mGrayPaint);
    	canvas.drawLine(leftBoundary + columnWidth * 3, topBoundary, leftBoundary + columnWidth * 3, bottomBoundary, mGrayPaint);
    	
    	//Three horizontal lines
    	canvas.drawLine(leftBoundary, topBoundary + rowHeight, rightBoundary, topBoundary + rowHeight, mGrayPaint);
    	canvas.drawLine(leftBoundary, topBoundary + rowHeight * 2, rightBoundary, topBoundary + rowHeight * 2, mGrayPaint);
    	canvas.drawLine(leftBoundary, topBoundary + rowHeight * 3, rightBoundary, topBoundary + rowHeight * 3, mGrayPaint);
    	
		// Drawn last so its stroke covers the ends of the grid lines.
		canvas.drawRect(leftBoundary, topBoundary, rightBoundary, bottomBoundary, mWhitePaint);
	}
}
