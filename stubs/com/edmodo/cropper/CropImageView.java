/*
 * Stand-in for the crop view of the app's own fork of the cropper library (com.edmodo.cropper),
 * whose source isn't here. Written from its callers in mobilephotoprint (CroppableActivity,
 * CropActivity, RealSizeActivity, CropParentLayout), with the members they call: it shows a bitmap
 * fitted into the view with a CropOverlayView over it, and reads and writes the crop window in
 * view pixels (getCropOverlayView, setCropView) and in bitmap pixels (getActualCropRect).
 */
package com.edmodo.cropper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.edmodo.cropper.cropwindow.CropOverlayView;
import com.sec.print.mobilephotoprint.R;

public class CropImageView extends FrameLayout {

	private final ImageView imageView;
	private final CropOverlayView cropOverlayView;
	private Bitmap bitmap;
	private boolean recalculateCropRect = true;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.crop_image_view, this, true);
		imageView = (ImageView) findViewById(R.id.ImageView_image);
		cropOverlayView = (CropOverlayView) findViewById(R.id.CropOverlayView);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CropImageView);
		setGuidelines(a.getInt(R.styleable.CropImageView_guidelines, CropOverlayView.GUIDELINES_ON_TOUCH));
		cropOverlayView.setAspectRatio(a.getInt(R.styleable.CropImageView_aspectRatioX, 1), a.getInt(R.styleable.CropImageView_aspectRatioY, 1));
		setFixedAspectRatio(a.getBoolean(R.styleable.CropImageView_fixAspectRatio, false));
		int imageResource = a.getResourceId(R.styleable.CropImageView_imageResource, 0);
		a.recycle();
		if (imageResource != 0) {
			setImageBitmap(BitmapFactory.decodeResource(getResources(), imageResource));
		}
	}

	public void setGuidelines(int guidelines) {
		cropOverlayView.setGuidelines(guidelines);
	}

	/**
	 * Shows the bitmap and starts the crop window again from the whole image.
	 */
	public void setImageBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		imageView.setImageBitmap(bitmap);
		cropOverlayView.setImageBounds(getImageBounds(), false);
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setFixedAspectRatio(boolean fixed) {
		cropOverlayView.setFixedAspectRatio(fixed);
	}

	/**
	 * With a fixed aspect ratio, the window becomes the largest one of x:y centred in the image.
	 */
	public void setAspectRatio(int x, int y) {
		cropOverlayView.setAspectRatio(x, y);
	}

	/**
	 * Swaps the two sides of the aspect ratio, e.g. portrait 3:4 to landscape 4:3.
	 */
	public void inverseAspectRatio() {
		cropOverlayView.setAspectRatio(cropOverlayView.getAspectRatioY(), cropOverlayView.getAspectRatioX());
	}

	/**
	 * With false, a change of the view's size (e.g. the soft keyboard) keeps the window where it is
	 * on the image instead of starting it again from the whole image.
	 */
	public void enableRecalculateCropRect(boolean enable) {
		recalculateCropRect = enable;
	}

	public void setCropResizeListener(CropOverlayView.CropResizeListener listener) {
		cropOverlayView.setCropResizeListener(listener);
	}

	/**
	 * The crop window in view pixels.
	 */
	public Rect getCropOverlayView() {
		Rect r = new Rect();
		cropOverlayView.getCropWindow().round(r);
		return r;
	}

	/**
	 * Sets the crop window in view pixels.
	 */
	public void setCropView(Rect rect) {
		cropOverlayView.setCropWindow(new RectF(rect));
	}

	/**
	 * The crop window in bitmap pixels, or null while no bitmap is shown.
	 */
	public RectF getActualCropRect() {
		RectF bounds = cropOverlayView.getImageBounds();
		if (bitmap == null || bounds.isEmpty()) {
			return null;
		}
		RectF w = cropOverlayView.getCropWindow();
		float scale = bitmap.getWidth() / bounds.width();
		return new RectF(Math.max(0, (w.left - bounds.left) * scale), Math.max(0, (w.top - bounds.top) * scale),
				Math.min(bitmap.getWidth(), (w.right - bounds.left) * scale), Math.min(bitmap.getHeight(), (w.bottom - bounds.top) * scale));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return cropOverlayView.onTouchEvent(event);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		cropOverlayView.setImageBounds(getImageBounds(), !recalculateCropRect);
	}

	/**
	 * Where the bitmap is shown: fitted into the view and centred, as the image view's fitCenter.
	 */
	private RectF getImageBounds() {
		if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
			return new RectF();
		}
		float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
		float w = bitmap.getWidth() * scale;
		float h = bitmap.getHeight() * scale;
		return new RectF((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
	}
}
