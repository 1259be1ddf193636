/*
 * Runs the crop editor screen: the user picks a free, original, square or fixed-ratio crop frame
 * on the shared CropImageView and can flip between portrait and landscape. onCreate restores the
 * chosen operation, the crop rectangle and the orientation from a saved Bundle. configureButtons
 * then wires the buttons and replays the restored operation through onClick. onPhotoLoaded maps
 * the restored rectangle back onto the view once the image is shown. onSaveInstanceState writes
 * the overlay as fractions of the fitted image area, or passes previousState on if the photo has
 * not finished loading.
 */
package com.sec.print.mobilephotoprint.ui.photoeditor.editors;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.sec.print.mobilephotoprint.R;
import com.sec.print.mobilephotoprint.business.album.PhotoEditor;
import com.sec.print.mobilephotoprint.ui.common.QuickSettingView;
import com.sec.print.mobilephotoprint.utils.ImageUtils;
import com.sec.print.mobilephotoprint.utils.MPPSize;
import com.sec.print.mobilephotoprint.utils.MPPWindow;

public class CropActivity extends CroppableActivity implements View.OnClickListener {

	private static final String ARG_CROP_OPERATION = "arg_crop_operation";
	private static final String ARG_CROP_RECTANGLE = "arg_crop_rectangle";
	private static final String ARG_PORTRAIT_ORIENTATION = "arg_portrait_orientation";

	private enum Operation {
		Original, Square, Custom, ThreeToFour, ThreeToFive, FourToSix, FiveToSeven, EightToTen
	}

	/**
	 * Original is the default, so a fresh start replays the original-ratio button in
	 * configureButtons.
	 */
	private Operation currentOperation = Operation.Original;
	/**
	 * Fractions of the fitted image area, set only by restoreState and read in onPhotoLoaded;
	 * while null the overlay keeps whatever the view gives it.
	 */
	private RectF currentCropRect;
	private boolean isPortraionOrientation = true;
	/**
	 * Set true by onClick for Square and the ratio presets and false for Custom and Original; only
	 * when true does the orientation toggle invert the overlay's aspect ratio.
	 */
	private boolean isOrientationDepemdentMode = false;
	/**
	 * Lets onClick clear the old highlight, so only one preset button shows as selected.
	 */
	private View lastSelectedView;

	private QuickSettingView fourToSixButton;
	private QuickSettingView fiveToSevenButton;
	private QuickSettingView eightToTenButton;
	private QuickSettingView threeToFourButton;
	private QuickSettingView threeToFiveButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// There are two restore paths: a full state written by this class, or a Bundle passed on
		// because the save came before the photo loaded. Keeping previousState lets a second
		// recreation before loading still carry the same values.
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey(ARG_CROP_OPERATION)) {
				previousState = savedInstanceState;
				restoreState(savedInstanceState);
			} else if (savedInstanceState.containsKey(ARG_PREVIOUS_STATE)) {
				previousState = savedInstanceState.getParcelable(ARG_PREVIOUS_STATE);
				restoreState(previousState);
			}
		}
		// Must run after restoreState, because its replay of onClick reads the restored
		// currentOperation and orientation.
		configureButtons();
		applyButton.setEnabled(true);
	}

	private void restoreState(Bundle savedInstanceState) {
		currentOperation = Operation.valueOf(savedInstanceState.getString(ARG_CROP_OPERATION));
		currentCropRect = savedInstanceState.getParcelable(ARG_CROP_RECTANGLE);
		isPortraionOrientation = savedInstanceState.getBoolean(ARG_PORTRAIT_ORIENTATION);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The overlay and measured sizes are read only after the load task has finished; otherwise
		// the older state is passed on unchanged.
		if (photoLoaderTask != null && photoLoaderTask.getStatus() == AsyncTask.Status.FINISHED) {
			MPPWindow windowSize = new MPPWindow(0, 0, photoView.getMeasuredWidth(), photoView.getMeasuredHeight());
			MPPWindow imageSize = ImageUtils.getFitWindow(windowSize, getPhotoEditor().getSelectedImage().getPreviewImage().getSize());
			// Example: a 1000x800 view whose fitted image area has left 100, top 0 and size
			// 800x800, with an overlay left edge of 300, stores (300 - 100) / 800 = 0.25.
			Rect cropRect = photoView.getCropOverlayView();
			// Crop rectangle stored relative to the fitted image area
			RectF cropRectF = new RectF((float)(cropRect.left - imageSize.left) / imageSize.width, (float)(cropRect.top - imageSize.top) / imageSize.height, (float)(cropRect.right - imageSize.left) / imageSize.width,
					(float)(cropRect.bottom - imageSize.top) / imageSize.height);
			outState.putString(ARG_CROP_OPERATION, currentOperation.name());
			outState.putParcelable(ARG_CROP_RECTANGLE, cropRectF);
			outState.putBoolean(ARG_PORTRAIT_ORIENTATION, isPortraionOrientation);
		} else if (previousState != null) {
			outState.putParcelable(ARG_PREVIOUS_STATE, previousState);
		}
		super.onSaveInstanceState(outState);
	}

	private void configureButtons() {
		final QuickSettingView orientationButton = (QuickSettingView)findViewById(R.id.crop_orientation);
		configureOrientationButton(orientationButton);
		orientationButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photoView.enableRecalculateCropRect(false);
				isPortraionOrientation = !isPortraionOrientation;
				configureOrientationButton(orientationButton);
				rotateButtons();
				// Custom and Original frames are not inverted, because their mode flag is false.
				if (isOrientationDepemdentMode) {
					photoView.inverseAspectRatio();
				}
			}
		});
		QuickSettingView customButton = (QuickSettingView)findViewById(R.id.crop_custom);
		customButton.setSettingIcon(R.drawable.edit_crop_custom);
		customButton.setSettingTitle(getString(R.string.custom));
		customButton.setOnClickListener(this);
		QuickSettingView originalButton = (QuickSettingView)findViewById(R.id.crop_original);
		originalButton.setSettingIcon(R.drawable.edit_crop_original);
		originalButton.setSettingTitle(getString(R.string.original));
		originalButton.setOnClickListener(this);
		QuickSettingView oneToOneButton = (QuickSettingView)findViewById(R.id.crop_square);
		oneToOneButton.setSettingIcon(R.drawable.edit_crop_one_to_one);
		oneToOneButton.setSettingTitle(getString(R.string.one_to_one));
		oneToOneButton.setOnClickListener(this);
		threeToFourButton = (QuickSettingView)findViewById(R.id.crop_three_to_four);
		threeToFourButton.setSettingIcon(R.drawable.edit_crop_three_to_four);
		threeToFourButton.setSettingTitle(getString(R.string.three_to_four_vertical));
		threeToFourButton.setOnClickListener(this);
		threeToFiveButton = (QuickSettingView)findViewById(R.id.crop_three_to_five);
		threeToFiveButton.setSettingIcon(R.drawable.edit_crop_three_to_five);
		threeToFiveButton.setSettingTitle(getString(R.string.three_to_five_vertical));
		threeToFiveButton.setOnClickListener(this);
		fourToSixButton = (QuickSettingView)findViewById(R.id.crop_four_to_six);
		fourToSixButton.setSettingIcon(R.drawable.edit_crop_four_to_six);
		fourToSixButton.setSettingTitle(getString(R.string.four_to_six_vertical));
		fourToSixButton.setOnClickListener(this);
		fiveToSevenButton = (QuickSettingView)findViewById(R.id.crop_five_to_seven);
		fiveToSevenButton.setSettingIcon(R.drawable.edit_crop_five_to_seven);
		fiveToSevenButton.setSettingTitle(getString(R.string.five_to_seven_vertical));
		fiveToSevenButton.setOnClickListener(this);
		eightToTenButton = (QuickSettingView)findViewById(R.id.crop_eight_to_ten);
		eightToTenButton.setSettingIcon(R.drawable.edit_crop_eight_to_ten);
		eightToTenButton.setSettingTitle(getString(R.string.eight_to_ten_vertical));
		eightToTenButton.setOnClickListener(this);

		// Replaying the click sets the frame mode, the aspect ratio and the selection highlight
		// exactly as a user tap would.
		switch (currentOperation) {
		case Original:
			onClick(originalButton);
			break;
		case Square:
			onClick(oneToOneButton);
			break;
		case Custom:
			onClick(customButton);
			break;
		case ThreeToFour:
			onClick(threeToFourButton);
			break;
		case ThreeToFive:
			onClick(threeToFiveButton);
			break;
		case FourToSix:
			onClick(fourToSixButton);
			break;
		case FiveToSeven:
			onClick(fiveToSevenButton);
			break;
		case EightToTen:
			onClick(eightToTenButton);
			break;
		default:
			break;
		}
	}

	private void configureOrientationButton(QuickSettingView button) {
		button.setSettingIcon(isPortraionOrientation ? R.drawable.edit_option_icon_crop_portrait
				: R.drawable.edit_option_icon_crop_landscape);
		button.setSettingTitle(getString(isPortraionOrientation ? R.string.portrait : R.string.landscape));
	}
	
	/**
	 * Called on each orientation flip and in onPhotoLoaded for a restored landscape state, so the
	 * ratio icons follow the current orientation.
	 */
	private void rotateButtons() {
		threeToFourButton.rotateIcon();
		threeToFiveButton.rotateIcon();
		fourToSixButton.rotateIcon();
		fiveToSevenButton.rotateIcon();
		eightToTenButton.rotateIcon();
	}

	@Override
	protected int layoutResourceId() {
		return R.layout.editors_crop_layout;
	}

	@Override
	public void onClick(View view) {
		// Custom is the only choice with a free, unconstrained frame; every other button fixes the
		// ratio.
		if (view.getId() == R.id.crop_custom) {
			currentOperation = Operation.Custom;
			isOrientationDepemdentMode = false;
			photoView.setFixedAspectRatio(false);
		} else {
			isOrientationDepemdentMode = true;
			photoView.setFixedAspectRatio(true);
			if (view.getId() == R.id.crop_square) {
				currentOperation = Operation.Square;
				photoView.setAspectRatio(1, 1);
			} else if (view.getId() == R.id.crop_three_to_four) {
				currentOperation = Operation.ThreeToFour;
				// The ratio operands swap with orientation; for example, portrait gives 3:4 and
				// landscape gives 4:3.
				photoView.setAspectRatio(isPortraionOrientation ? 3 : 4, isPortraionOrientation ? 4 : 3);
			} else if (view.getId() == R.id.crop_three_to_five) {
				currentOperation = Operation.ThreeToFive;
				photoView.setAspectRatio(isPortraionOrientation ? 7 : 10, isPortraionOrientation ? 10 : 7);
			} else if (view.getId() == R.id.crop_four_to_six) {
				currentOperation = Operation.FourToSix;
				photoView.setAspectRatio(isPortraionOrientation ? 4 : 6, isPortraionOrientation ? 6 : 4);
			} else if (view.getId() == R.id.crop_five_to_seven) {
				currentOperation = Operation.FiveToSeven;
				photoView.setAspectRatio(isPortraionOrientation ? 5 : 7, isPortraionOrientation ? 7 : 5);
			} else if (view.getId() == R.id.crop_eight_to_ten) {
				currentOperation = Operation.EightToTen;
				photoView.setAspectRatio(isPortraionOrientation ? 8 : 10, isPortraionOrientation ? 10 : 8);
			} else if (view.getId() == R.id.crop_original) {
				currentOperation = Operation.Original;
				isOrientationDepemdentMode = false;
				MPPSize size = getPhotoEditor().getSelectedImage().getPreviewImage().getSize();
				photoView.setAspectRatio(size.getWidth(), size.getHeight());
			}
		}

		// Null only before the first selection, which the replay in configureButtons makes.
		if (lastSelectedView != null) {
			lastSelectedView.setSelected(false);
		}
		lastSelectedView = view;
		lastSelectedView.setSelected(true);
	}

	@Override
	protected int actionBarTitleResourceId() {
		return R.string.crop;
	}

	@Override
	protected void onPhotoLoaded() {
		super.onPhotoLoaded();
		// The icons are rotated once here so that a restored landscape state shows matching icons.
		if (!isPortraionOrientation) {
			rotateButtons();
		}
		// This reverses onSaveInstanceState. With the same 800x800 area at left 100, a stored 0.25
		// gives 0.25 * 800 + 100 = 300; the int cast truncates any fraction.
		if (currentCropRect != null) {
			MPPWindow windowSize = new MPPWindow(0, 0, photoView.getMeasuredWidth(), photoView.getMeasuredHeight());
			PhotoEditor photoEditor = getPhotoEditorUnchecked();
			// If no photo editor is available, the restored rectangle is skipped and the overlay
			// keeps its own placement.
			if (photoEditor != null) {
				MPPWindow imageSize = ImageUtils.getFitWindow(windowSize, photoEditor.getSelectedImage().getPreviewImage().getSize());
				Rect cropRect = new Rect((int)(currentCropRect.left * imageSize.width + imageSize.left),
						(int)(currentCropRect.top * imageSize.height + imageSize.top),
						(int)(currentCropRect.right * imageSize.width + imageSize.left),
						(int)(currentCropRect.bottom * imageSize.height + imageSize.top));
				photoView.setCropView(cropRect);
			}
		}
	}

}
