/*
 * Stand-in for the crop window of the app's own fork of the cropper library (com.edmodo.cropper),
 * whose source isn't here. Written from its callers in mobilephotoprint: it holds the crop window
 * in view pixels inside the shown image, lets the user move it or drag its edges and corners (at a
 * fixed aspect ratio when one is set), draws it over the dimmed image, and tells a
 * CropResizeListener when a drag starts, moves and ends.
 */
package com.edmodo.cropper.cropwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sec.print.mobilephotoprint.R;

public class CropOverlayView extends View {

	/**
	 * Told when the user starts dragging the window, on each move, and when the drag ends.
	 */
	public interface CropResizeListener {
		void onStartChangeCrop();

		void onChangeCrop();

		void onFinishChangeCrop();
	}

	/** Guidelines: never, only while dragging, always. */
	public static final int GUIDELINES_OFF = 0;
	public static final int GUIDELINES_ON_TOUCH = 1;
	public static final int GUIDELINES_ON = 2;

	private static final int LEFT = 1, TOP = 2, RIGHT = 4, BOTTOM = 8, MOVE = 16;

	private final RectF bounds = new RectF();
	private final RectF window = new RectF();
	private final float handleRadius;
	private final float minSize;
	private final Paint dimPaint = new Paint();
	private final Paint linePaint = new Paint();

	private boolean fixedAspectRatio;
	private int aspectRatioX = 1;
	private int aspectRatioY = 1;
	private int guidelines = GUIDELINES_ON_TOUCH;
	private CropResizeListener listener;

	private int grabbed;
	private float lastX, lastY;

	public CropOverlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		handleRadius = 24 * density;
		minSize = 32 * density;
		dimPaint.setColor(getResources().getColor(R.color.black_translucent, null));
		linePaint.setColor(0xFFFFFFFF);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(2 * density);
	}

	public void setCropResizeListener(CropResizeListener listener) {
		this.listener = listener;
	}

	public void setGuidelines(int guidelines) {
		this.guidelines = guidelines;
		invalidate();
	}

	public void setFixedAspectRatio(boolean fixed) {
		fixedAspectRatio = fixed;
		if (fixed) {
			resetWindow();
		}
	}

	public void setAspectRatio(int x, int y) {
		aspectRatioX = x;
		aspectRatioY = y;
		if (fixedAspectRatio) {
			resetWindow();
		}
	}

	public int getAspectRatioX() {
		return aspectRatioX;
	}

	public int getAspectRatioY() {
		return aspectRatioY;
	}

	/**
	 * The area of the view the image is shown in. With keepWindow the window keeps its place
	 * relative to the image; otherwise it starts again from the whole image.
	 */
	public void setImageBounds(RectF imageBounds, boolean keepWindow) {
		if (keepWindow && !bounds.isEmpty() && !window.isEmpty()) {
			float sx = imageBounds.width() / bounds.width();
			float sy = imageBounds.height() / bounds.height();
			window.set(imageBounds.left + (window.left - bounds.left) * sx, imageBounds.top + (window.top - bounds.top) * sy,
					imageBounds.left + (window.right - bounds.left) * sx, imageBounds.top + (window.bottom - bounds.top) * sy);
			bounds.set(imageBounds);
			invalidate();
		} else {
			bounds.set(imageBounds);
			resetWindow();
		}
	}

	public RectF getImageBounds() {
		return bounds;
	}

	/**
	 * The whole image, or with a fixed aspect ratio the largest window of that ratio centred in it.
	 */
	public void resetWindow() {
		window.set(bounds);
		if (fixedAspectRatio && !bounds.isEmpty()) {
			float ratio = (float) aspectRatioX / aspectRatioY;
			float w = Math.min(bounds.width(), bounds.height() * ratio);
			float h = w / ratio;
			window.set(bounds.centerX() - w / 2, bounds.centerY() - h / 2, bounds.centerX() + w / 2, bounds.centerY() + h / 2);
		}
		invalidate();
	}

	public RectF getCropWindow() {
		return window;
	}

	/**
	 * Sets the window in view pixels, cut to the image.
	 */
	public void setCropWindow(RectF newWindow) {
		window.set(Math.max(newWindow.left, bounds.left), Math.max(newWindow.top, bounds.top),
				Math.min(newWindow.right, bounds.right), Math.min(newWindow.bottom, bounds.bottom));
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			grabbed = findGrabbed(x, y);
			if (grabbed == 0) {
				return false;
			}
			lastX = x;
			lastY = y;
			if (listener != null) {
				listener.onStartChangeCrop();
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (grabbed == 0) {
				return false;
			}
			drag(x - lastX, y - lastY);
			lastX = x;
			lastY = y;
			if (listener != null) {
				listener.onChangeCrop();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (grabbed == 0) {
				return false;
			}
			grabbed = 0;
			if (listener != null) {
				listener.onFinishChangeCrop();
			}
			invalidate();
			return true;
		default:
			return grabbed != 0;
		}
	}

	/**
	 * Edges within the handle radius are grabbed (two of them at a corner); else a touch inside the
	 * window moves it.
	 */
	private int findGrabbed(float x, float y) {
		int edges = 0;
		boolean withinY = y > window.top - handleRadius && y < window.bottom + handleRadius;
		boolean withinX = x > window.left - handleRadius && x < window.right + handleRadius;
		if (withinY && Math.abs(x - window.left) < handleRadius) {
			edges |= LEFT;
		} else if (withinY && Math.abs(x - window.right) < handleRadius) {
			edges |= RIGHT;
		}
		if (withinX && Math.abs(y - window.top) < handleRadius) {
			edges |= TOP;
		} else if (withinX && Math.abs(y - window.bottom) < handleRadius) {
			edges |= BOTTOM;
		}
		if (edges == 0 && window.contains(x, y)) {
			edges = MOVE;
		}
		return edges;
	}

	/**
	 * A move is kept inside the image; a resize that would leave the image or make the window
	 * smaller than the minimum is dropped.
	 */
	private void drag(float dx, float dy) {
		if (grabbed == MOVE) {
			dx = Math.max(bounds.left - window.left, Math.min(bounds.right - window.right, dx));
			dy = Math.max(bounds.top - window.top, Math.min(bounds.bottom - window.bottom, dy));
			window.offset(dx, dy);
			invalidate();
			return;
		}
		RectF w = new RectF(window);
		if ((grabbed & LEFT) != 0) w.left += dx;
		if ((grabbed & RIGHT) != 0) w.right += dx;
		if ((grabbed & TOP) != 0) w.top += dy;
		if ((grabbed & BOTTOM) != 0) w.bottom += dy;
		if (fixedAspectRatio) {
			float ratio = (float) aspectRatioX / aspectRatioY;
			boolean horizontal = (grabbed & (LEFT | RIGHT)) != 0;
			boolean vertical = (grabbed & (TOP | BOTTOM)) != 0;
			if (horizontal && !vertical) {
				float h = w.width() / ratio;
				w.top = w.centerY() - h / 2;
				w.bottom = w.top + h;
			} else if (vertical && !horizontal) {
				float wd = w.height() * ratio;
				w.left = w.centerX() - wd / 2;
				w.right = w.left + wd;
			} else if ((grabbed & TOP) != 0) {
				w.top = w.bottom - w.width() / ratio;
			} else {
				w.bottom = w.top + w.width() / ratio;
			}
		}
		if (w.width() >= minSize && w.height() >= minSize && w.left >= bounds.left - 0.5f && w.top >= bounds.top - 0.5f
				&& w.right <= bounds.right + 0.5f && w.bottom <= bounds.bottom + 0.5f) {
			window.set(w);
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bounds.isEmpty()) {
			return;
		}
		canvas.drawRect(bounds.left, bounds.top, bounds.right, window.top, dimPaint);
		canvas.drawRect(bounds.left, window.bottom, bounds.right, bounds.bottom, dimPaint);
		canvas.drawRect(bounds.left, window.top, window.left, window.bottom, dimPaint);
		canvas.drawRect(window.right, window.top, bounds.right, window.bottom, dimPaint);
		canvas.drawRect(window, linePaint);
		if (guidelines == GUIDELINES_ON || (guidelines == GUIDELINES_ON_TOUCH && grabbed != 0)) {
			for (int i = 1; i < 3; i++) {
				float gx = window.left + window.width() * i / 3;
				float gy = window.top + window.height() * i / 3;
				canvas.drawLine(gx, window.top, gx, window.bottom, linePaint);
				canvas.drawLine(window.left, gy, window.right, gy, linePaint);
			}
		}
	}
}
