/*
 * Lets the user rotate a photo in quarter turns, tilt it up to 45 degrees either way with a seek
 * bar, and mirror it. Every change is previewed live through an ImageView matrix before anything
 * touches the real image. Once the photo loads, initialize builds a base matrix that fits and
 * centres the preview. Each edit rebuilds the display matrix from that base plus the shared
 * rotation, tilt, scale and flip fields, then re-pads the grid overlay and refreshes the apply
 * button. The fields survive recreation through the saved Bundle, and pressing apply copies them
 * into a RotateCommandProvider that turns them into pipeline commands.
 */
package com.sec.print.mobilephotoprint.ui.photoeditor.editors;

import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sec.print.imgproc.pipeline.PipelineFactory;
import com.sec.print.imgproc.pipeline.commands.PipelineCmd;
import com.sec.print.imgproc.pipeline.types.Rotation;
import com.sec.print.mobilephotoprint.R;
import com.sec.print.mobilephotoprint.business.album.ICommandProvider;
import com.sec.print.mobilephotoprint.business.exceptions.MPPException;
import com.sec.print.mobilephotoprint.localapi.imagehandler.ImageHandler;
import com.sec.print.mobilephotoprint.publicapi.MPPLayoutManager;
import com.sec.print.mobilephotoprint.ui.common.QuickSettingView;
import com.sec.print.mobilephotoprint.ui.photoeditor.AbstractEditorActivity;
import com.sec.print.mobilephotoprint.utils.ImageUtils;
import com.sec.print.mobilephotoprint.utils.MPPSize;
import com.sec.print.mobilephotoprint.utils.MPPWindow;

import java.util.ArrayList;
import java.util.List;

public class RotateActivity extends AbstractEditorActivity implements SeekBar.OnSeekBarChangeListener {

	//Arguments
	private static final String ARG_ROTATION = "arg_rotation";
	private static final String ARG_MANUAL_ROTATION = "arg_manual_rotation";
	private static final String ARG_SCALE_RATIO = "arg_scale_ratio";
	private static final String ARG_FLIP_HORIZONTAL = "arg_flip_horizontal";
	private static final String ARG_FLIP_VERTICAL = "arg_flip_vertical";

	//Seekbar
	private static final int SEEKBAR_MAX_VALUE = 90;
	/**
	 * Progress 45 is the zero-tilt centre of the 0..90 bar, so manualRotation spans -45 to +45
	 * degrees; progress 60, for example, means a 15 degree tilt.
	 */
	private static final int SEEKBAR_DEFAULT_VALUE = 45;

	//PhotoView
	private ImageView photoView;
	private View gridView;
	/**
	 * Size of the area the photo may occupy, estimated from the screen in calculatePhotoViewSize.
	 */
	private MPPSize photoViewSize;
	/**
	 * On-screen size of the unrotated photo after fitting; it stays null until the photo has
	 * loaded, and onProgressChanged relies on that as its guard.
	 */
	private MPPSize photoSize;

	//Rotate
	private Matrix initialMatrix;
	/**
	 * Shape of the photo as currently shown; it swaps between HORIZONTAL and VERTICAL on each
	 * quarter turn and drives the grid padding.
	 */
	private ImageOrientation orientation;
	/**
	 * Factor from preview bitmap pixels to on-screen pixels, also used to size the drawable when
	 * computing the tilt zoom.
	 */
	private float initialScale;
	/**
	 * Extra zoom applied around the centre so a tilted photo still covers the grid; 1.0 when there
	 * is no tilt.
	 */
	private float scaleRatio = 1.0f;
	private boolean isFlipVertical = false;
	private boolean isFlipHorizontal = false;
	private Rotation rotation = Rotation.ROTATION_0;
	private int manualRotation = 0;

	//Scale
	private float centerX;
	/**
	 * Centre of the photo view, used as the pivot for zooming, flipping and rotating.
	 */
	private float centerY;

	//Seekbar
	private SeekBar seekBar;
	private TextView seekBarValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		photoView = (ImageView) findViewById(R.id.photo_view);
		gridView = findViewById(R.id.rotate_grid_view);

		seekBarValue = (TextView) findViewById(R.id.seekbar_value);
		seekBarValue.bringToFront();

		// The edit state is restored before the seek bar is set up, so the bar below starts at the
		// restored tilt.
		if (savedInstanceState != null) {
			manualRotation = savedInstanceState.getInt(ARG_MANUAL_ROTATION, 0);
			rotation = Rotation.valueOf(savedInstanceState.getInt(ARG_ROTATION, 0));
			scaleRatio = savedInstanceState.getFloat(ARG_SCALE_RATIO, 1.0f);
			isFlipHorizontal = savedInstanceState.getBoolean(ARG_FLIP_HORIZONTAL, false);
			isFlipVertical = savedInstanceState.getBoolean(ARG_FLIP_VERTICAL, false);
			seekBarValue.setText(String.valueOf(manualRotation) + "\u00B0");
			// Enables apply if the restored state holds any edit.
			updateApplyButton();
		}

		FrameLayout seekBarContainer = (FrameLayout) findViewById(R.id.seekbar_container);
		seekBar = (SeekBar) seekBarContainer.getChildAt(0);
		seekBar.setMax(SEEKBAR_MAX_VALUE);
		// Any onProgressChanged call this triggers returns early because photoSize is still null,
		// so the restored scaleRatio is kept rather than recomputed.
		seekBar.setProgress(SEEKBAR_DEFAULT_VALUE + manualRotation);
		seekBar.setOnSeekBarChangeListener(this);

		configureButtons();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putInt(ARG_MANUAL_ROTATION, manualRotation);
		outState.putInt(ARG_ROTATION, rotation.getValue());
		outState.putFloat(ARG_SCALE_RATIO, scaleRatio);
		outState.putBoolean(ARG_FLIP_HORIZONTAL, isFlipHorizontal);
		outState.putBoolean(ARG_FLIP_VERTICAL, isFlipVertical);
	}

	private void configureButtons() {
		QuickSettingView resetBtn = (QuickSettingView) findViewById(R.id.reset_button);
		resetBtn.setSettingIcon(R.drawable.edit_option_icon_rotate_original);
		resetBtn.setSettingTitle(getString(R.string.original));
		resetBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetImage();
				// resetImage does not touch the apply button itself, so it is turned off here.
				applyButton.setEnabled(false);
			}
		});

		QuickSettingView leftBtn = (QuickSettingView) findViewById(R.id.left_button);
		leftBtn.setSettingIcon(R.drawable.edit_option_icon_rotate_left);
		leftBtn.setSettingTitle(getString(R.string.anticlockwise));

		QuickSettingView rightBtn = (QuickSettingView) findViewById(R.id.right_button);
		rightBtn.setSettingIcon(R.drawable.edit_option_icon_rotate_right);
		rightBtn.setSettingTitle(getString(R.string.clockwise));

		// One listener serves both buttons and tells them apart by view id; any id other than the
		// left button rotates clockwise.
		RotateButtonListener rotateBtnListener = new RotateButtonListener();
		leftBtn.setOnClickListener(rotateBtnListener);
		rightBtn.setOnClickListener(rotateBtnListener);

		QuickSettingView vButton = (QuickSettingView) findViewById(R.id.vertical_button);
		vButton.setSettingIcon(R.drawable.edit_option_icon_rotate_vertical);
		vButton.setSettingTitle(getString(R.string.vertical));

		QuickSettingView hButton = (QuickSettingView) findViewById(R.id.horizontal_button);
		hButton.setSettingIcon(R.drawable.edit_option_icon_rotate_horizontal);
		hButton.setSettingTitle(getString(R.string.horizontal));

		FlipButtonListener flipBtnListener = new FlipButtonListener();
		vButton.setOnClickListener(flipBtnListener);
		hButton.setOnClickListener(flipBtnListener);
	}

	@Override
	protected void onPhotoLoaded() {
		super.onPhotoLoaded();
		photoView.setVisibility(View.VISIBLE);
		gridView.setVisibility(View.VISIBLE);
		// MATRIX makes the ImageView draw using the matrix set in updateImageMatrix instead of
		// fitting the image itself.
		photoView.setScaleType(ImageView.ScaleType.MATRIX);
		initialize();
	}

	/**
	 * The order of steps matters: photoViewSize feeds getImageSize, and the resulting photoSize
	 * feeds getInitialScale.
	 */
	private void initialize() {
		photoViewSize = calculatePhotoViewSize();
		photoSize = getImageSize();
		initialScale = getInitialScale();

		initialMatrix = new Matrix();
		initialMatrix.postScale(initialScale, initialScale);
		int undersizeDimension = Math.min(photoViewSize.getWidth(), photoViewSize.getHeight());
		int oversizeDimension = Math.max(photoSize.getWidth(), photoSize.getHeight());

		// Shrinks the photo until its longer side fits the view's shorter side, so it still fits
		// after a quarter turn. Example: a 1000x600 view and a 900x600 fitted photo give resScale
		// 600/900, about 0.667, a 600x400 photo, and initialScale reduced by the same factor.
		if (oversizeDimension > undersizeDimension) {
			float resScale = (float) undersizeDimension / (float) oversizeDimension;
			initialMatrix.postScale(resScale, resScale);
			initialScale *= resScale;
			photoSize = new MPPSize((int) ((float) photoSize.getWidth() * resScale),
					(int) ((float) photoSize.getHeight() * resScale));
		}

		// Centres the photo: a 1000x600 view with a 600x400 photo gives dx = 200 and dy = 100.
		float dx = (float) (photoViewSize.getWidth() - photoSize.getWidth()) * 0.5f;
		float dy = (float) (photoViewSize.getHeight() - photoSize.getHeight()) * 0.5f;
		initialMatrix.postTranslate(dx, dy);
		orientation = getOrientation(photoSize.getWidth(), photoSize.getHeight());
		//Orientation is swapped if rotation is 90 or 270 degrees (for HORIZONTAL or VERTICAL photo)
		if (isOrientationRotated(rotation)) {
			if (orientation == ImageOrientation.HORIZONTAL) {
				orientation = ImageOrientation.VERTICAL;
			} else if (orientation == ImageOrientation.VERTICAL) {
				orientation = ImageOrientation.HORIZONTAL;
			}
		}

		centerX = (float) photoViewSize.getWidth() * 0.5f;
		centerY = (float) photoViewSize.getHeight() * 0.5f;
		updateImageMatrix();

		setGrid();
	}

	/**
	 * Subtracts the status bar, action bar, insets on both sides, divider and seek bar container
	 * from the screen size. It then takes the option panel and another divider off the width when
	 * isTabletLandscape() is true, or off the height otherwise.
	 */
	private MPPSize calculatePhotoViewSize() {
		MPPSize screenSize = MPPLayoutManager.getInstance().getSrceenSize();

		int statusBarHeight;
		int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		// Falls back to 0 when the platform has no status_bar_height dimension.
		statusBarHeight = statusBarHeightId > 0 ? getResources().getDimensionPixelSize(statusBarHeightId) : 0;

		int abHeight;
		// Reads actionBarSize from the theme, with 0 as the default.
		abHeight = getTheme().obtainStyledAttributes(new int[] { android.R.attr.actionBarSize })
				.getDimensionPixelSize(0, 0);

		int optionAreaSize;
		boolean isLandscapeTablet = getResources().getBoolean(R.bool.is_tablet)
				&& getResources().getBoolean(R.bool.is_landscape);
		if (isLandscapeTablet) {
			optionAreaSize = getResources().getDimensionPixelSize(R.dimen.left_option_panel_width);
		} else {
			optionAreaSize = getResources().getDimensionPixelSize(R.dimen.common_option_area_height);
		}

		int dividerHeight = getResources().getDimensionPixelSize(R.dimen.preview_quick_settings_divider_height);
		int insetSize = getResources().getDimensionPixelSize(R.dimen.preview_pager_margin);
		int seekBarContainerHeight = getResources().getDimensionPixelSize(R.dimen.seekbar_container_height);

		int edWidth = screenSize.getWidth() - insetSize * 2;
		int edHeight = screenSize.getHeight() - statusBarHeight - abHeight - insetSize * 2 - dividerHeight
				- seekBarContainerHeight;

		if (isTabletLandscape()) {
			edWidth -= optionAreaSize + dividerHeight;
		} else {
			edHeight -= optionAreaSize + dividerHeight;
		}

		return new MPPSize(edWidth, edHeight);
	}

	/**
	 * Ratio of the fitted on-screen width to the preview bitmap's width, so photoSize must already
	 * be set; a 1200-pixel-wide preview fitted to 600 gives 0.5.
	 */
	private float getInitialScale() {
		MPPSize previewSize = getPhotoEditor().getSelectedImage().getPreviewImage().getSize();
		return (float) photoSize.getWidth() / previewSize.getWidth();
	}

	//Trying to get image size to calculate grid size
	private MPPSize getImageSize() {
		MPPSize src = getPhotoEditor().getSelectedImage().getPreviewImage().getSize();
		MPPWindow window = new MPPWindow(0, 0, photoViewSize.getWidth(), photoViewSize.getHeight());
		MPPWindow rr = ImageUtils.getFitWindow(window, src);
		return new MPPSize(rr.width, rr.height);
	}

	/**
	 * Pads the grid so its inner area matches the photo as shown. When orientation differs from
	 * the unrotated shape, the photo has been turned a quarter, so width and height swap. Example:
	 * a 1000x600 view and a 600x400 photo give padding 200 and 100; after a quarter turn the photo
	 * is 400x600, giving 300 and 0.
	 */
	private void setGrid() {
		ImageOrientation currentOrientation = getOrientation(photoSize.getWidth(), photoSize.getHeight());
		int horizontalPadding;
		if (orientation == currentOrientation) {
			horizontalPadding = (int) ((photoViewSize.getWidth() - photoSize.getWidth()) * 0.5);
		} else {
			horizontalPadding = (int) ((photoViewSize.getWidth() - photoSize.getHeight()) * 0.5);
		}

		int verticalPadding;
		if (orientation == currentOrientation) {
			verticalPadding = (int) ((photoViewSize.getHeight() - photoSize.getHeight()) * 0.5);
		} else {
			verticalPadding = (int) ((photoViewSize.getHeight() - photoSize.getWidth()) * 0.5);
		}

		gridView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
	}

	/**
	 * Starts from a copy of initialMatrix each time so edits never pile up. Zoom, then flips, then
	 * rotation are applied in that order, all about the view centre, so flips act on the photo's
	 * own axes before it is turned.
	 */
	private void updateImageMatrix() {
		Matrix m = new Matrix(initialMatrix);
		m.postScale(scaleRatio, scaleRatio, centerX, centerY);

		if (isFlipVertical) {
			m.postScale(-1f, 1f, centerX, centerY);
		}
		if (isFlipHorizontal) {
			m.postScale(1f, -1f, centerX, centerY);
		}
		m.postRotate(getCurrentAngle(), centerX, centerY);

		photoView.setImageMatrix(m);
	}

	@Override
	protected void resetImage() {
		resetManualRotate();
		// Orientation is recomputed from the unrotated size before setGrid, so the grid goes back
		// to the original shape.
		orientation = getOrientation(photoSize.getWidth(), photoSize.getHeight());
		setGrid();
		rotation = Rotation.ROTATION_0;
		manualRotation = 0;
		isFlipVertical = false;
		isFlipHorizontal = false;
		updateImageMatrix();
	}

	private void resetManualRotate() {
		// When the thumb actually moves, this triggers onProgressChanged, which zeroes
		// manualRotation; callers rely on that, and scaleRatio is then forced back to 1.0.
		seekBar.setProgress(SEEKBAR_DEFAULT_VALUE);
		scaleRatio = 1.0f;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Skips calls made before initialize has run, such as the one setProgress can cause in
		// onCreate.
		if (photoSize == null) {
			return;
		}
		manualRotation = progress - SEEKBAR_DEFAULT_VALUE;
		seekBarValue.setText(String.valueOf(manualRotation) + "\u00B0");
		ImageOrientation displayOrientation = getOrientation(photoSize.getWidth(), photoSize.getHeight());

		//Scale the image so that the rotated photo covers the grid
		float wImg = photoView.getDrawable().getBounds().width() * initialScale;
		float hImg = photoView.getDrawable().getBounds().height() * initialScale;
		// The absolute angle makes a left tilt and a right tilt zoom by the same amount.
		float sin = (float) Math.sin(Math.toRadians(Math.abs(manualRotation)));
		float cos = (float) Math.cos(Math.toRadians(Math.abs(manualRotation)));
		// A w by h rectangle tilted by angle a spans w·sin a + h·cos a vertically, and dividing by
		// h gives the zoom. Example: 400x300 at 30 degrees gives (400·0.5 + 300·0.866)/300, about
		// 1.53; at 0 degrees it is exactly 1.
		if (displayOrientation == ImageOrientation.HORIZONTAL) {
			scaleRatio = (wImg * sin + hImg * cos) / hImg;
		} else {
			// Portrait and square photos use the width-based form: 300x400 at 30 degrees gives
			// (300·0.866 + 400·0.5)/300, about 1.53.
			scaleRatio = (wImg * cos + hImg * sin) / wImg;
		}
		updateImageMatrix();
		updateApplyButton();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		seekBarValue.setVisibility(View.VISIBLE);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		seekBarValue.setVisibility(View.INVISIBLE);
	}

	private ICommandProvider getCommandProvider() {
		// Copies the current values, so later edits in the editor do not change a provider already
		// handed over.
		return new RotateCommandProvider(isFlipVertical, isFlipHorizontal, rotation, manualRotation);
	}

	@Override
	protected void onApplyButtonPressed() {
		// The snapshot is stored in the inherited cmdProvider before the superclass apply logic
		// runs.
		cmdProvider = getCommandProvider();
		super.onApplyButtonPressed();
	}

	private static class RotateCommandProvider implements ICommandProvider {
		private final boolean isFlipVertical;
		private final boolean isFlipHorizontal;
		private final Rotation rotation;
		private final int manualRotation;

		public RotateCommandProvider(boolean isFlipVertical, boolean isFlipHorizontal, Rotation rotation, int manualRotation) {
			this.isFlipVertical = isFlipVertical;
			this.isFlipHorizontal = isFlipHorizontal;
			this.rotation = rotation;
			this.manualRotation = manualRotation;
		}

		/**
		 * For high quality, emits up to three commands in the same order as the preview matrix:
		 * flip, quarter-turn rotation, then free-angle rotation. Each one that would do nothing is
		 * skipped, so an unedited state yields an empty list. Any other request returns null.
		 */
		@Override
		public List<PipelineCmd> getCommandsList(ImageHandler src,
				boolean highQuality) throws MPPException {
			if (highQuality) {
				List<PipelineCmd> cmdList = new ArrayList<PipelineCmd>();
				if (isFlipVertical || isFlipHorizontal) {
					cmdList.add(PipelineFactory.createFlipCmd(isFlipHorizontal, isFlipVertical));
				}
				if (rotation != Rotation.ROTATION_0) {
					cmdList.add(PipelineFactory.createRotationCmd(rotation));
				}
				if (manualRotation != 0) {
					cmdList.add(PipelineFactory.createRotateAnyDegreeCmd(manualRotation));
				}
				return cmdList;
			} else {
				return null;
			}
		}
	}

	@Override
	protected int layoutResourceId() {
		return R.layout.editors_rotate_layout;
	}

	@Override
	protected int actionBarTitleResourceId() {
		return R.string.rotate;
	}

	private enum ImageOrientation {
		HORIZONTAL, VERTICAL, SQUARE
	}

	//Defines orientation of image 
	//for HORIZONTAL photo with rotation equals to ROTATION_0 orientation = ImageOrientation.HORIZONTAL
	private ImageOrientation getOrientation(int width, int height) {
		if (width > height) {
			return ImageOrientation.HORIZONTAL;
		} else if (width < height) {
			return ImageOrientation.VERTICAL;
		} else {
			return ImageOrientation.SQUARE;
		}
	}

	private int getCurrentAngle() {
		// Angle passed to postRotate: the quarter-turn value plus the seek bar tilt.
		return rotation.getValue() + manualRotation;
	}

	private boolean isOrientationRotated(Rotation rotation) {
		return rotation == Rotation.ROTATION_90
				|| rotation == Rotation.ROTATION_270;
	}

	private boolean isRotated() {
		return rotation != Rotation.ROTATION_0 || manualRotation != 0.0f;
	}

	private void updateApplyButton() {
		// Apply is enabled whenever any rotation, tilt or flip is pending.
		applyButton.setEnabled(isRotated() || isFlipVertical || isFlipHorizontal);
	}

	/**
	 * Flips are applied before rotation in updateImageMatrix, so after a 90 or 270 degree turn the
	 * photo's axes are swapped on screen. In that case the other flag is toggled, so the mirror
	 * follows the axis the user sees.
	 */
	private class FlipButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// Any tilt is cleared first, so a flip always starts from zero tilt and zoom 1.
			resetManualRotate();
			if (view.getId() == R.id.vertical_button) {
				if (!isOrientationRotated(rotation)) {
					isFlipVertical = !isFlipVertical;
				} else {
					isFlipHorizontal = !isFlipHorizontal;
				}
			} else {
				if (!isOrientationRotated(rotation)) {
					isFlipHorizontal = !isFlipHorizontal;
				} else {
					isFlipVertical = !isFlipVertical;
				}
			}
			updateImageMatrix();
			updateApplyButton();
		}
	}

	private class RotateButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// Any tilt is dropped before the quarter turn is applied.
			resetManualRotate();
			if (view.getId() == R.id.left_button) {
				rotation = Rotation.rotateCounterClockwise(rotation);
			} else {
				rotation = Rotation.rotateClockwise(rotation);
			}
			// Each quarter turn swaps the shown shape; a SQUARE photo keeps its shape.
			if (orientation == ImageOrientation.HORIZONTAL) {
				orientation = ImageOrientation.VERTICAL;
			} else if (orientation == ImageOrientation.VERTICAL) {
				orientation = ImageOrientation.HORIZONTAL;
			}
			setGrid();
			updateImageMatrix();
			updateApplyButton();
		}
	}
}
