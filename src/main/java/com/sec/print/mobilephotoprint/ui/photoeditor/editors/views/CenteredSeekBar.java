/*
 * Draws a seek bar whose filled part runs from the horizontal middle of the view to the thumb, so
 * the fill grows left or right of the centre instead of from the left end. The constructor reads
 * paints and radii from resources. onTouchEvent sets the pressed flag, and onDraw reads it to add
 * a larger halo circle around the thumb while a touch lasts. SeekBar itself still handles progress
 * changes.
 */
package com.sec.print.mobilephotoprint.ui.photoeditor.editors.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.sec.print.mobilephotoprint.R;

public class CenteredSeekBar extends SeekBar {

	/**
	 * Reused by onDraw to hold the canvas clip, so no Rect is allocated on each frame.
	 */
	private Rect clipBoundsRect = new Rect();
	
	/**
	 * Half of the full thumb size. It is the radius of the halo drawn only while pressed, and also
	 * the amount by which the clip is widened.
	 */
	private int thumbPressedBgCircleRadius;
	
	/**
	 * Half of the small thumb size, used as the radius of the solid thumb dot drawn on every
	 * frame.
	 */
	private int thumbCircleRadius;
	
	private Paint backgroundPaint;
	
	private Paint progressPaint;
	
	private Paint thumbPressedPaint;
	
	public CenteredSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		backgroundPaint = new Paint();
		// The background track gets round ends, but the progress paint sets no cap, so the fill's
		// ends are square.
		backgroundPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.seekbar_height));
		backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
		backgroundPaint.setColor(getResources().getColor(R.color.seekbar_progress_background));
		
		progressPaint = new Paint();
		progressPaint.setAntiAlias(true);
		progressPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.seekbar_height)); 
		progressPaint.setColor(getResources().getColor(R.color.seekbar_progress_color));
		
		thumbPressedPaint = new Paint();
		thumbPressedPaint.setAntiAlias(true);
		thumbPressedPaint.setColor(getResources().getColor(R.color.seekbar_thumb_press_background));

		thumbCircleRadius = getResources().getDimensionPixelSize(R.dimen.seekbar_thumb_size_small) / 2;
		
		thumbPressedBgCircleRadius = getResources().getDimensionPixelSize(R.dimen.seekbar_thumb_size) / 2;
	}
	
	/**
	 * Set by onTouchEvent on DOWN and cleared on UP or CANCEL. onDraw reads it to decide whether
	 * to draw the halo.
	 */
	private boolean isPressed = false;
	
	@Override
	protected synchronized void onDraw(Canvas canvas) {
		// Maps progress onto the padded track width. Example: max 100, progress 75, width 400,
		// padding 20 each side: 0.75 * 360 + 20 = 290.
		final int progressX = (int)((float)getProgress() / getMax() * (canvas.getWidth() - getPaddingLeft() - getPaddingRight())) + getPaddingLeft();
		// The fill is anchored at half the full canvas width, ignoring padding. With the numbers
		// above it runs from 200 to 290. Below the middle, min and max swap the ends.
		final int centerX = canvas.getWidth() / 2;
		
		// Vertical middle of the area below the top padding, shared by the track, the fill and
		// both circles.
		final int memberY = (canvas.getHeight() + getPaddingTop()) / 2;
		
		canvas.drawLine(getPaddingLeft(), memberY, canvas.getWidth() - getPaddingRight(), memberY, backgroundPaint);
		
		canvas.drawLine(Math.min(progressX, centerX), memberY, Math.max(progressX, centerX), memberY, progressPaint);
		
		canvas.drawCircle(progressX, memberY, thumbCircleRadius, progressPaint);
		
		if(isPressed) {
			((View)getParent()).invalidate();
			canvas.getClipBounds(clipBoundsRect);
			clipBoundsRect.inset(-thumbPressedBgCircleRadius, -thumbPressedBgCircleRadius);
			// REPLACE swaps the current clip for the rectangle widened by the halo radius on every
			// side, so the halo is not cut off at the view's edge.
			canvas.clipRect(clipBoundsRect, Region.Op.REPLACE);
			canvas.drawCircle(progressX, memberY, thumbPressedBgCircleRadius, thumbPressedPaint);
		} 
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only DOWN, UP and CANCEL change the pressed state; every event still goes to SeekBar so
		// dragging updates progress.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			isPressed = true;
			break;
			
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			isPressed = false;
			break;
		}
		
		return super.onTouchEvent(event);
	}
}
