/*
 * Runs a real-size print editor in which the user picks a crop area and a physical width and
 * height in mm, cm or inches. Both lengths are always kept in millimetres and converted only for
 * display. Typing into one field derives the other from the crop rectangle's aspect ratio.
 * Dragging the crop scales both lengths by the change in rectangle size. Apply stores the rounded
 * millimetre size through the photo editor. The crop rectangle is saved as fractions of the fitted
 * image area, so it can be restored at any view size. If the photo has not loaded, state from an
 * earlier recreation is passed on unchanged.
 */
package com.sec.print.mobilephotoprint.ui.photoeditor.editors;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.edmodo.cropper.cropwindow.CropOverlayView;
import com.sec.print.mobilephotoprint.R;
import com.sec.print.mobilephotoprint.business.album.PhotoEditor;
import com.sec.print.mobilephotoprint.business.exceptions.MPPException;
import com.sec.print.mobilephotoprint.localapi.RealSizeParams;
import com.sec.print.mobilephotoprint.publicapi.MPPLayoutManager;
import com.sec.print.mobilephotoprint.publicapi.PaperSize;
import com.sec.print.mobilephotoprint.ui.common.DropdownButton;
import com.sec.print.mobilephotoprint.ui.common.RadioGroupPopupWindow;
import com.sec.print.mobilephotoprint.utils.ImageUtils;
import com.sec.print.mobilephotoprint.utils.MPPLog;
import com.sec.print.mobilephotoprint.utils.MPPSize;
import com.sec.print.mobilephotoprint.utils.MPPSizeD;
import com.sec.print.mobilephotoprint.utils.MPPWindow;

public class RealSizeActivity extends CroppableActivity implements View.OnTouchListener, CropOverlayView.CropResizeListener {

	private static final String ARG_CROP_RECTANGLE = "arg_crop_rectangle";
	private static final String ARG_METRIC = "arg_metric";
	private static final String ARG_CROP_WIDTH = "arg_crop_width";
	private static final String ARG_CROP_HEIGHT = "arg_crop_height";

	private EditText widthEditText;
	private EditText heightEditText;
	private WidthWatcher widthWatcher;
	private HeightWatcher heightWatcher;
	private Metric currentMetric = Metric.MM;

	/**
	 * The photo fitted into the layout cell, used as the default print size when no real-size
	 * params exist.
	 */
	private MPPSizeD photoSizeInMm;
	private double currentCropWidthInMm;
	private double currentCropHeightInMm;

	/**
	 * Set by restoreState so that onPhotoLoaded keeps the restored lengths instead of resetting
	 * them to defaults.
	 */
	private boolean cropSizeAlreadySet = false;
	/**
	 * Has two uses. Until the photo loads, it holds the restored rectangle as fractions of the
	 * fitted image. During a crop drag, it holds the view-space rectangle at drag start, which is
	 * the baseline for scaling.
	 */
	private RectF cropRect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		photoSizeInMm = getPhotoSizeInMm();
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey(ARG_CROP_RECTANGLE)) {
				// Keeps the whole bundle so it can be saved again if the activity is recreated
				// before the photo finishes loading.
				previousState = savedInstanceState;
				restoreState(savedInstanceState);
			} else if (savedInstanceState.containsKey("arg_previous_state")) {
				previousState = savedInstanceState.getParcelable("arg_previous_state");
				restoreState(previousState);
			}
		}
		configureSpinner();
		configureButtons();
	}

	private void restoreState(Bundle state) {
		cropRect = state.getParcelable(ARG_CROP_RECTANGLE);
		currentMetric = Metric.valueOf(state.getString(ARG_METRIC));
		currentCropWidthInMm = state.getDouble(ARG_CROP_WIDTH);
		currentCropHeightInMm = state.getDouble(ARG_CROP_HEIGHT);
		cropSizeAlreadySet = true;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// View sizes and the preview image are only usable once loading has finished; otherwise
		// the earlier saved state is forwarded.
		if (photoLoaderTask != null && photoLoaderTask.getStatus() == AsyncTask.Status.FINISHED) {
			MPPWindow window = new MPPWindow(0, 0, photoView.getMeasuredWidth(), photoView.getMeasuredHeight());
			MPPWindow fitWindow = ImageUtils.getFitWindow(window, getPhotoEditor().getSelectedImage().getPreviewImage().getSize());
			Rect cropRect = photoView.getCropOverlayView();
			// Stores the crop relative to the fitted image; for example, fit left 100 and width
			// 800 with crop left 300 gives (300-100)/800 = 0.25.
			outState.putParcelable(ARG_CROP_RECTANGLE, new RectF((float) (cropRect.left - fitWindow.left) / fitWindow.width, (float) (cropRect.top - fitWindow.top)
					/ fitWindow.height, (float) (cropRect.right - fitWindow.left) / fitWindow.width,
					(float) (cropRect.bottom - fitWindow.top) / fitWindow.height));
			outState.putString(ARG_METRIC, currentMetric.name());
			outState.putDouble(ARG_CROP_WIDTH, currentCropWidthInMm);
			outState.putDouble(ARG_CROP_HEIGHT, currentCropHeightInMm);
		} else if (previousState != null) {
			outState.putParcelable("arg_previous_state", previousState);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onPhotoLoaded() {
		super.onPhotoLoaded();
		// Returns without setting up the crop view when no photo editor is available.
		PhotoEditor photoEditor = getPhotoEditorUnchecked();
		if (photoEditor == null) {
			return;
		}
		photoView.setCropResizeListener(this);
		photoView.setVisibility(View.VISIBLE);
		if (!cropSizeAlreadySet) {
			RealSizeParams realSizeParams = photoEditor.getSelectedImage().getRealSizePrintParams();
			if (realSizeParams != null) {
				currentCropWidthInMm = realSizeParams.getSize().getWidth();
				currentCropHeightInMm = realSizeParams.getSize().getHeight();
			} else {
				currentCropWidthInMm = photoSizeInMm.getWidth();
				currentCropHeightInMm = photoSizeInMm.getHeight();
			}
		}
		if (cropRect != null) {
			MPPWindow window = new MPPWindow(0, 0, photoView.getMeasuredWidth(), photoView.getMeasuredHeight());
			MPPWindow fitWindow = ImageUtils.getFitWindow(window, photoEditor.getSelectedImage().getPreviewImage().getSize());
			// Reverses the normalisation from onSaveInstanceState, so 0.25 with fit width 800 and
			// left 100 becomes 0.25*800+100 = 300.
			Rect crop = new Rect((int) (cropRect.left * fitWindow.width + fitWindow.left), (int) (cropRect.top * fitWindow.height + fitWindow.top),
					(int) (cropRect.right * fitWindow.width + fitWindow.left), (int) (cropRect.bottom * fitWindow.height + fitWindow.top));
			photoView.setCropView(crop);
			// Cleared so that onChangeCrop ignores drags until onStartChangeCrop records a
			// view-space baseline.
			cropRect = null;
		}
		setWidthText(Metric.convertToMetric(currentCropWidthInMm, currentMetric));
		setHeightText(Metric.convertToMetric(currentCropHeightInMm, currentMetric));
		applyButton.setEnabled(isCropSizeInBounds());
	}

	private boolean isCropSizeInBounds() {
		// Compares rounded millimetres against at least 1, matching the rounding in
		// onApplyButtonPressed, so 0.4 mm disables Apply. The 3000 mm ceiling is checked on the
		// unrounded values.
		return Math.round(currentCropWidthInMm) > 0 && Math.round(currentCropHeightInMm) > 0 && currentCropWidthInMm <= 3000d
				&& currentCropHeightInMm <= 3000d;
	}

	@SuppressLint("InflateParams")
	private void configureSpinner() {

		final DropdownButton metricsSpinner = (DropdownButton) findViewById(R.id.metrics_spinner);
		metricsSpinner.setText(currentMetric == Metric.MM ? R.string.mm : currentMetric == Metric.CM ? R.string.cm : R.string.inch);
		ViewGroup listViewGroup = (ViewGroup) getLayoutInflater().inflate(R.layout.editors_real_size_metrics_list_popup, null, false);

		// Sizes the popup as item width plus padding on both sides, by child count times item
		// height plus one padding.
		final RadioGroupPopupWindow metricsListPopup = new RadioGroupPopupWindow(listViewGroup, getResources().getDimensionPixelSize(
				R.dimen.preview_quick_settings_dropdown_list_item_width)
				+ getResources().getDimensionPixelSize(R.dimen.preview_quick_settings_dropdown_item_padding) * 2,
				listViewGroup.getChildCount()
						* getResources().getDimensionPixelSize(R.dimen.preview_quick_settings_dropdown_list_item_height)
						+ getResources().getDimensionPixelSize(R.dimen.preview_quick_settings_dropdown_item_padding));
		metricsListPopup.setTouchable(true);
		metricsListPopup.setOutsideTouchable(true);
		metricsListPopup.setBackgroundDrawable(new BitmapDrawable());
		metricsListPopup.setChildTagAsIndex();

		int defaultChild = 0;
		// Indices 0, 1 and 2 for MM, CM and INCH must match the popup children's order, whose tags
		// setChildTagAsIndex sets to their index.
		if (currentMetric == Metric.MM) {
			defaultChild = 0;
		} else if (currentMetric == Metric.CM) {
			defaultChild = 1;
		} else {
			defaultChild = 2;
		}
		metricsListPopup.selectChild(defaultChild);
		metricsListPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				metricsSpinner.setMode(0);
			}
		});
		metricsListPopup.setChildOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tag is the child index assigned by setChildTagAsIndex.
				final int child = Integer.valueOf((Integer) v.getTag());
				switch (child) {
				case 1:
					currentMetric = Metric.CM;
					// Only the displayed text changes, and the millimetre values stay untouched.
					// The setters bypass the watchers, so the text is not parsed back.
					setWidthText(currentCropWidthInMm * 0.1);
					setHeightText(currentCropHeightInMm * 0.1);
					metricsSpinner.setText(R.string.cm);
					break;
				case 2:
					currentMetric = Metric.INCH;
					setWidthText(currentCropWidthInMm / 25.4);
					setHeightText(currentCropHeightInMm / 25.4);
					metricsSpinner.setText(R.string.inch);
					break;
				default:
					currentMetric = Metric.MM;
					setWidthText(currentCropWidthInMm);
					setHeightText(currentCropHeightInMm);
					metricsSpinner.setText(R.string.mm);
					break;
				}
				metricsListPopup.selectChild(child);
				metricsListPopup.dismiss();
			}
		});
		metricsSpinner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				metricsSpinner.setMode(1);
				metricsListPopup.setFocusable(true);
				showPopup(metricsListPopup, metricsSpinner);
				hideKeyboard(v);
			}
		});
	}

	private void configureButtons() {
		widthWatcher = new WidthWatcher();
		widthEditText = (EditText) findViewById(R.id.width_edittext);
		widthEditText.addTextChangedListener(widthWatcher);
		// Touching either field stops the crop view from recalculating its rectangle; see onTouch.
		widthEditText.setOnTouchListener(this);

		heightWatcher = new HeightWatcher();
		heightEditText = (EditText) findViewById(R.id.height_edittext);
		heightEditText.addTextChangedListener(heightWatcher);
		heightEditText.setOnTouchListener(this);
	}

	private void showPopup(PopupWindow popup, View anchor) {
		if (!isTabletLandscape()) {
			popup.showAsDropDown(anchor);
		} else {
			Resources res = getResources();
			int minSpinnerPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, res.getDisplayMetrics());
			// In tablet landscape, shifts the popup right by the panel width minus its right
			// padding and 4dp, and up by the input height minus 4dp.
			int xOff = res.getDimensionPixelSize(R.dimen.left_option_panel_width) - res.getDimensionPixelSize(R.dimen.real_size_option_area_padding_right)
					- minSpinnerPadding;
			int yOff = -(res.getDimensionPixelSize(R.dimen.common_input_height) - minSpinnerPadding);
			popup.showAsDropDown(anchor, xOff, yOff);
		}
	}

	@Override
	protected void onApplyButtonPressed() {
		try {
			// Rounds to whole millimetres, so 101.6 mm becomes 102.
			RealSizeParams curSizeParams = new RealSizeParams((int) Math.round(currentCropWidthInMm), (int) Math.round(currentCropHeightInMm));
			getPhotoEditor().applyRealSizePrint(curSizeParams);
			MPPLog.i("Enable RealSize mode");
		} catch (MPPException e) {
			MPPLog.e(e.getMessage());
		} catch (IllegalStateException e) {
			MPPLog.e("Photo editor expired: " + e.getMessage());
		}
		// Runs even when applying failed, after the error has been logged.
		super.onApplyButtonPressed();
	}

	private MPPSizeD getPhotoSizeInMm() {
		MPPSizeD cellSizeInMm = getCellSizeInMm();
		// Passes the cell size, truncated to whole millimetres, and the preview's width/height
		// ratio to getFitWindow. The resulting width and height become the photo's default size.
		MPPWindow window = new MPPWindow(0, 0, (int) cellSizeInMm.getWidth(), (int) cellSizeInMm.getHeight());

		MPPSize originalSize = getPhotoEditor().getSelectedImage().getPreviewImage().getSize();
		MPPWindow fitWindow = ImageUtils.getFitWindow(window, (float) originalSize.getWidth() / originalSize.getHeight());
		return new MPPSizeD(fitWindow.width, fitWindow.height);
	}

	private MPPSizeD getCellSizeInMm() {
		MPPLayoutManager layoutManager = MPPLayoutManager.getInstance();
		PaperSize paperSize = layoutManager.getPaperSize();
		return getPhotoEditor().getCellSizeInMm(paperSize);
	}

	private void setWidthText(double value) {
		// The watcher is detached while text is set from code, so afterTextChanged does not
		// reparse a rounded or converted value. Non-positive values show an empty field.
		widthEditText.removeTextChangedListener(widthWatcher);
		// String.format uses the default locale and may write a decimal comma, which is why the
		// watchers replace ',' with '.' before parsing.
		widthEditText.setText(value > 0 ? String.format("%.2f", value) : "");
		widthEditText.addTextChangedListener(widthWatcher);
	}

	private void setHeightText(double value) {
		heightEditText.removeTextChangedListener(heightWatcher);
		heightEditText.setText(value > 0 ? String.format("%.2f", value) : "");
		heightEditText.addTextChangedListener(heightWatcher);
	}

	@Override
	protected int layoutResourceId() {
		return R.layout.editors_real_size_layout;
	}

	@Override
	protected int actionBarTitleResourceId() {
		return R.string.real_size;
	}

	protected double getRatio() {
		RectF cropRect = photoView.getActualCropRect();
		if (cropRect != null) {
			// Width-to-height ratio of the current crop; 0.0 signals that there is no crop
			// rectangle yet.
			return cropRect.width() / cropRect.height();
		}
		return 0.0;
	}

	private abstract class MetricsWatcher implements TextWatcher {
		protected double ratio = 0.0;

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			if (s.length() > 0) {
				ratio = getRatio();
				// Without a crop ratio the input is ignored entirely, leaving lengths and other
				// fields unchanged.
				if (ratio == 0.0) {
					return;
				}
				getValuesFromUI(s.toString());
			} else {
				// Clearing either field zeroes both lengths, which leaves Apply disabled.
				currentCropWidthInMm = currentCropHeightInMm = 0.0;
			}

			// Only the field not being edited is rewritten, so the user's own text and cursor stay
			// as typed. If neither has focus, both fields are refreshed.
			if (!widthEditText.hasFocus()) {
				setWidthText(Metric.convertToMetric(currentCropWidthInMm, currentMetric));
			}
			if (!heightEditText.hasFocus()) {
				setHeightText(Metric.convertToMetric(currentCropHeightInMm, currentMetric));
			}
			applyButton.setEnabled(isCropSizeInBounds());
		}

		/**
		 * Inverse of Metric.convertToMetric: cm times 10, inches times 25.4, and mm unchanged.
		 */
		protected double convertToMm(double value) {
			if (currentMetric == Metric.CM) {
				return value * 10.0;
			} else if (currentMetric == Metric.INCH) {
				return value * 25.4;
			}
			return value;
		}

		protected abstract void getValuesFromUI(String text);

	}

	private class WidthWatcher extends MetricsWatcher {
		@Override
		protected void getValuesFromUI(String text) {
			try {
				// Text that does not parse gives 0 mm, which disables Apply.
				currentCropWidthInMm = convertToMm(Double.valueOf(text.replace(',', '.')));
			} catch (NumberFormatException e) {
				currentCropWidthInMm = 0.0;
			}
			// Keeps the crop's aspect ratio; for example, 200 mm wide with ratio 1.25 gives a
			// height of 160 mm.
			currentCropHeightInMm = currentCropWidthInMm / ratio;
		}

	}

	private class HeightWatcher extends MetricsWatcher {
		@Override
		protected void getValuesFromUI(String text) {
			try {
				currentCropHeightInMm = convertToMm(Double.valueOf(text.replace(',', '.')));
			} catch (NumberFormatException e) {
				currentCropHeightInMm = 0.0;
			}
			// For example, 160 mm high with ratio 1.25 gives a width of 200 mm.
			currentCropWidthInMm = currentCropHeightInMm * ratio;
		}
	}

	@Override
	public void onStartChangeCrop() {
		// Records the rectangle at drag start as the baseline for scaling.
		cropRect = photoView.getActualCropRect();
	}

	@Override
	public void onChangeCrop() {
		if (cropRect == null) {
			return;
		}
		RectF actualRect = photoView.getActualCropRect();
		// Shows lengths scaled by the change in rectangle size without storing them. For example,
		// 150 mm with the width going from 400 to 600 shows 225 mm.
		setWidthText(Metric.convertToMetric(currentCropWidthInMm * actualRect.width() / cropRect.width(), currentMetric));
		setHeightText(Metric.convertToMetric(currentCropHeightInMm * actualRect.height() / cropRect.height(), currentMetric));
	}

	@Override
	public void onFinishChangeCrop() {
		RectF actualRect = photoView.getActualCropRect();
		// Commits the scaled lengths, then makes the new rectangle the baseline for the next drag.
		currentCropWidthInMm = currentCropWidthInMm * (actualRect.width() / cropRect.width());
		currentCropHeightInMm = currentCropHeightInMm * (actualRect.height() / cropRect.height());
		setWidthText(Metric.convertToMetric(currentCropWidthInMm, currentMetric));
		setHeightText(Metric.convertToMetric(currentCropHeightInMm, currentMetric));
		cropRect = actualRect;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns false so the field still handles the touch normally, taking focus and placing
		// the cursor.
		photoView.enableRecalculateCropRect(false);
		return false;
	}

	private static enum Metric {
		MM, CM, INCH;

		/**
		 * Converts millimetres to the given unit: cm times 0.1, inches divided by 25.4, and mm
		 * unchanged.
		 */
		public static double convertToMetric(double value, Metric metric) {
			if (metric == Metric.CM) {
				return value * 0.1;
			} else if (metric == Metric.INCH) {
				return value / 25.4;
			} else {
				return value;
			}
		}
	}

	private void hideKeyboard(View view) {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
