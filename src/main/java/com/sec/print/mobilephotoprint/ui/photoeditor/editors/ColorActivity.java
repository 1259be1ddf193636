/*
 * Provides a colour-balance editor screen with nine seek bars in five groups: red/green/blue
 * correction, preferred skin/grass/sky colour, brightness, contrast and saturation. Each group has
 * a toggle button. A button click only changes which group is visible. When a drag on any bar
 * ends, a ColorTask reads all nine positions through makeColorParams, passes them to ColorHelper
 * for a command provider, and renders a new preview in the background while every control is
 * disabled. The selected group and all bar positions go into the instance-state bundle, and
 * onCreate restores them and rebuilds the command provider without starting a task.
 */
package com.sec.print.mobilephotoprint.ui.photoeditor.editors;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sec.print.imgproc.pipeline.exceptions.PipelineException;
import com.sec.print.mobilephotoprint.R;
import com.sec.print.mobilephotoprint.business.effectshelper.ColorHelper;
import com.sec.print.mobilephotoprint.business.effectshelper.ColorParams;
import com.sec.print.mobilephotoprint.business.exceptions.MPPException;
import com.sec.print.mobilephotoprint.ui.common.QuickSettingView;
import com.sec.print.mobilephotoprint.ui.photoeditor.AbstractEditorActivity;
import com.sec.print.mobilephotoprint.utils.MPPLog;
import com.sec.print.mobilephotoprint.utils.UIUtils;

public class ColorActivity extends AbstractEditorActivity {

	/**
	 * Bundle keys for saved state; onSaveInstanceState writes all nine progress keys every time,
	 * but writes the operation key only when a group is selected.
	 */
	private static final String ARG_OPERATION = "arg_operation";
	private static final String ARG_PROGRESS_BRIGHTNESS = "arg_progress_brightness";
	private static final String ARG_PROGRESS_CONTRAST = "arg_progress_contrast";
	private static final String ARG_PROGRESS_SATURATION = "arg_progress_saturation";
	private static final String ARG_PROGRESS_RED = "arg_progress_red";
	private static final String ARG_PROGRESS_GREEN = "arg_progress_green";
	private static final String ARG_PROGRESS_BLUE = "arg_progress_blue";
	private static final String ARG_PROGRESS_SKIN = "arg_progress_skin";
	private static final String ARG_PROGRESS_GRASS = "arg_progress_grass";
	private static final String ARG_PROGRESS_SKY = "arg_progress_sky";

	/**
	 * Seek bar maxima; each bar's default sits at or near the middle of its range, so a default
	 * position yields an effect value of zero.
	 */
	private static final int COLOR_MAX_VALUE = 255;
	private static final int BRIGHTNESS_MAX_VALUE = 200;
	private static final int CONTRAST_MAX_VALUE = 200;
	private static final int SATURATION_MAX_VALUE = 200;
	private static final int PREFERRED_COLOR_MAX_VALUE = 6;

	private QuickSettingView resetButton;
	private QuickSettingView colorButton;
	private QuickSettingView preferredColorButton;
	private QuickSettingView brightnessButton;
	private QuickSettingView contrastButton;
	private QuickSettingView saturationButton;

	private View delimiter;
	private View colorSeekBarContainer;
	private View preferredColorSeekBarContainer;
	private FrameLayout brightnessBarContainer;
	private FrameLayout contrastBarContainer;
	private FrameLayout saturationBarContainer;

	private SeekBar redSeekBar;
	private SeekBar greenSeekBar;
	private SeekBar blueSeekBar;
	private SeekBar skinSeekBar;
	private SeekBar grassSeekBar;
	private SeekBar skySeekBar;
	private SeekBar brightnessSeekBar;
	private SeekBar contrastSeekBar;
	private SeekBar saturationSeekBar;
	private TextView seekBarValue;

	private ColorHelper helper;
	/**
	 * The button whose group is currently shown; clicking it again hands its container to
	 * UIUtils.convertViewVisibility instead of reselecting it.
	 */
	private View lastSelectedButton;
	/**
	 * Null when no group is selected, for example after reset; its name() is what goes into the
	 * bundle.
	 */
	private Operation currentOperation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// seekBarValue must be assigned before configureSeekBars, because setSeekBarDefaults moves
		// the bars after their listeners are attached and those listeners write to seekBarValue.
		super.onCreate(savedInstanceState);
		helper = new ColorHelper();
		delimiter = findViewById(R.id.bottom_horizontal_divider);
		colorSeekBarContainer = findViewById(R.id.color_seekbars_container);
		preferredColorSeekBarContainer = findViewById(R.id.preferred_color_seekbars_container);
		brightnessBarContainer = (FrameLayout) findViewById(R.id.brightness_seekbar_container);
		contrastBarContainer = (FrameLayout) findViewById(R.id.contrast_seekbar_container);
		saturationBarContainer = (FrameLayout) findViewById(R.id.saturation_seekbar_container);
		seekBarValue = (TextView) findViewById(R.id.seekbar_value);
		// Draws the value label above its sibling views so it is not hidden behind the bars it
		// reports on.
		seekBarValue.bringToFront();

		// The containers must be looked up first, because configureSeekBars takes the brightness,
		// contrast and saturation bars as their first children.
		configureButtons();
		configureSeekBars();

		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey(ARG_OPERATION)) {
				// Operation.valueOf throws IllegalArgumentException for an unknown name, so
				// renaming an enum constant breaks restoring bundles saved under the old name.
				currentOperation = Operation.valueOf(savedInstanceState.getString(ARG_OPERATION));
				switch (currentOperation) {
				case Color:
					colorButton.setSelected(true);
					// Setting lastSelectedButton matches the state a real click would leave, so
					// the next click on this button toggles its group instead of reselecting it.
					lastSelectedButton = colorButton;
					colorSeekBarContainer.setVisibility(View.VISIBLE);
					break;
				case Brightness:
					brightnessButton.setSelected(true);
					lastSelectedButton = brightnessButton;
					brightnessBarContainer.setVisibility(View.VISIBLE);
					break;
				case Contrast:
					contrastButton.setSelected(true);
					lastSelectedButton = contrastButton;
					contrastBarContainer.setVisibility(View.VISIBLE);
					break;
				case Saturation:
					saturationButton.setSelected(true);
					lastSelectedButton = saturationButton;
					saturationBarContainer.setVisibility(View.VISIBLE);
					break;
				case PreferredColor:
					preferredColorButton.setSelected(true);
					lastSelectedButton = preferredColorButton;
					preferredColorSeekBarContainer.setVisibility(View.VISIBLE);
					break;
				}
				delimiter.setVisibility(View.VISIBLE);
			}

			// Moving the bars in code does not start a ColorTask, because tasks start only from
			// onStopTrackingTouch.
			redSeekBar.setProgress(savedInstanceState.getInt(ARG_PROGRESS_RED));
			greenSeekBar.setProgress(savedInstanceState.getInt(ARG_PROGRESS_GREEN));
			blueSeekBar.setProgress(savedInstanceState.getInt(ARG_PROGRESS_BLUE));
			brightnessSeekBar.setProgress(savedInstanceState.getInt(ARG_PROGRESS_BRIGHTNESS));
			contrastSeekBar.setProgress(savedInstanceState.getInt(ARG_PROGRESS_CONTRAST));
			saturationSeekBar.setProgress(savedInstanceState.getInt(ARG_PROGRESS_SATURATION));
			skinSeekBar.setProgress(savedInstanceState.getInt(ARG_PROGRESS_SKIN));
			grassSeekBar.setProgress(savedInstanceState.getInt(ARG_PROGRESS_GRASS));
			skySeekBar.setProgress(savedInstanceState.getInt(ARG_PROGRESS_SKY));

			// Rebuilds the command provider from the restored positions so cmdProvider matches the
			// bars; a PipelineException is only logged and leaves cmdProvider as it was.
			try {
				ColorParams params = makeColorParams();
				helper.setParams(params);
				cmdProvider = helper.getCommandProvider();
			} catch (PipelineException e) {
				MPPLog.e(e.getMessage());
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (currentOperation != null) {
			outState.putString(ARG_OPERATION, currentOperation.name());
		}
		outState.putInt(ARG_PROGRESS_RED, redSeekBar.getProgress());
		outState.putInt(ARG_PROGRESS_GREEN, greenSeekBar.getProgress());
		outState.putInt(ARG_PROGRESS_BLUE, blueSeekBar.getProgress());
		outState.putInt(ARG_PROGRESS_BRIGHTNESS, brightnessSeekBar.getProgress());
		outState.putInt(ARG_PROGRESS_CONTRAST, contrastSeekBar.getProgress());
		outState.putInt(ARG_PROGRESS_SATURATION, saturationSeekBar.getProgress());
		outState.putInt(ARG_PROGRESS_SKIN, skinSeekBar.getProgress());
		outState.putInt(ARG_PROGRESS_GRASS, grassSeekBar.getProgress());
		outState.putInt(ARG_PROGRESS_SKY, skySeekBar.getProgress());
	}

	private void configureButtons() {
		resetButton = (QuickSettingView) findViewById(R.id.reset_button);
		resetButton.setSettingIcon(R.drawable.edit_option_icon_rotate_original);
		resetButton.setSettingTitle(getString(R.string.original));
		resetButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reset clears the selection and the shown bars, puts every bar back at its
				// zero-effect default, and leaves the image to resetImage; moving the bars here
				// starts no task.
				currentOperation = null;
				delimiter.setVisibility(View.INVISIBLE);
				hideSeekbars();
				if (lastSelectedButton != null) {
					lastSelectedButton.setSelected(false);
					lastSelectedButton = null;
				}
				setSeekBarDefaults();
				resetImage();

			}
		});

		// A single listener serves all five group buttons and tells them apart by view id.
		ButtonListener buttonListener = new ButtonListener();
		colorButton = (QuickSettingView) findViewById(R.id.color_button);
		colorButton.setSettingIcon(R.drawable.edit_color_button);
		colorButton.setSettingTitle(getString(R.string.color));
		colorButton.setOnClickListener(buttonListener);

		preferredColorButton = (QuickSettingView) findViewById(R.id.preferred_color_button);
		preferredColorButton.setSettingIcon(R.drawable.edit_preferred_color_button);
		preferredColorButton.setSettingTitle(getString(R.string.preferred_color));
		preferredColorButton.setOnClickListener(buttonListener);

		brightnessButton = (QuickSettingView) findViewById(R.id.brightness_button);
		brightnessButton.setSettingIcon(R.drawable.edit_brightness_button);
		brightnessButton.setSettingTitle(getString(R.string.brightness));
		brightnessButton.setOnClickListener(buttonListener);

		contrastButton = (QuickSettingView) findViewById(R.id.contrast_button);
		contrastButton.setSettingIcon(R.drawable.edit_contrast_button);
		contrastButton.setSettingTitle(getString(R.string.contrast));
		contrastButton.setOnClickListener(buttonListener);

		saturationButton = (QuickSettingView) findViewById(R.id.saturation_button);
		saturationButton.setSettingIcon(R.drawable.edit_saturation_button);
		saturationButton.setSettingTitle(getString(R.string.saturation));
		saturationButton.setOnClickListener(buttonListener);
	}

	/**
	 * One listener instance per kind is shared by the bars of that kind, because the listener only
	 * needs the progress value and not the bar it came from.
	 */
	private void configureSeekBars() {
		ColorValueListener colorValueListener = new ColorValueListener();
		PreferredColorValueListener preferredColorValuelistener = new PreferredColorValueListener();
		BrightnessValueListener brightnessValueListener = new BrightnessValueListener();
		ContrastValueListener contrastValueListener = new ContrastValueListener();
		SaturationValueListener saturationValueListener = new SaturationValueListener();

		redSeekBar = (SeekBar) findViewById(R.id.seekbar_red);
		redSeekBar.setMax(COLOR_MAX_VALUE);
		redSeekBar.setOnSeekBarChangeListener(colorValueListener);

		greenSeekBar = (SeekBar) findViewById(R.id.seekbar_green);
		greenSeekBar.setMax(COLOR_MAX_VALUE);
		greenSeekBar.setOnSeekBarChangeListener(colorValueListener);

		blueSeekBar = (SeekBar) findViewById(R.id.seekbar_blue);
		blueSeekBar.setMax(COLOR_MAX_VALUE);
		blueSeekBar.setOnSeekBarChangeListener(colorValueListener);

		skinSeekBar = (SeekBar) findViewById(R.id.seekbar_skin);
		skinSeekBar.setMax(PREFERRED_COLOR_MAX_VALUE);
		skinSeekBar.setOnSeekBarChangeListener(preferredColorValuelistener);

		grassSeekBar = (SeekBar) findViewById(R.id.seekbar_grass);
		grassSeekBar.setMax(PREFERRED_COLOR_MAX_VALUE);
		grassSeekBar.setOnSeekBarChangeListener(preferredColorValuelistener);

		skySeekBar = (SeekBar) findViewById(R.id.seekbar_sky);
		skySeekBar.setMax(PREFERRED_COLOR_MAX_VALUE);
		skySeekBar.setOnSeekBarChangeListener(preferredColorValuelistener);

		// Casting the first child requires each of these containers to hold its SeekBar at index
		// 0; any other child there throws ClassCastException.
		brightnessSeekBar = (SeekBar) brightnessBarContainer.getChildAt(0);
		brightnessSeekBar.setMax(BRIGHTNESS_MAX_VALUE);
		brightnessSeekBar.setOnSeekBarChangeListener(brightnessValueListener);

		contrastSeekBar = (SeekBar) contrastBarContainer.getChildAt(0);
		contrastSeekBar.setMax(CONTRAST_MAX_VALUE);
		contrastSeekBar.setOnSeekBarChangeListener(contrastValueListener);

		saturationSeekBar = (SeekBar) saturationBarContainer.getChildAt(0);
		saturationSeekBar.setMax(SATURATION_MAX_VALUE);
		saturationSeekBar.setOnSeekBarChangeListener(saturationValueListener);

		// Run after the listeners are attached, so each bar whose position changes fires
		// onProgressChanged once.
		setSeekBarDefaults();
	}

	/**
	 * The zero-effect positions that makeColorParams subtracts: 127 of 255 for colours, 3 of 6 for
	 * preferred colours, 100 of 200 for the rest.
	 */
	private void setSeekBarDefaults() {
		redSeekBar.setProgress(127);
		greenSeekBar.setProgress(127);
		blueSeekBar.setProgress(127);

		skinSeekBar.setProgress(3);
		grassSeekBar.setProgress(3);
		skySeekBar.setProgress(3);

		brightnessSeekBar.setProgress(100);
		contrastSeekBar.setProgress(100);
		saturationSeekBar.setProgress(100);
	}

	/**
	 * Used by ColorTask to block input while a preview renders, so a second drag cannot start an
	 * overlapping task; the inherited apply button is included.
	 */
	private void setControlsEnabled(boolean value) {
		redSeekBar.setEnabled(value);
		greenSeekBar.setEnabled(value);
		blueSeekBar.setEnabled(value);
		skinSeekBar.setEnabled(value);
		grassSeekBar.setEnabled(value);
		skySeekBar.setEnabled(value);
		brightnessSeekBar.setEnabled(value);
		contrastSeekBar.setEnabled(value);
		saturationSeekBar.setEnabled(value);
		resetButton.setEnabled(value);
		colorButton.setEnabled(value);
		preferredColorButton.setEnabled(value);
		brightnessButton.setEnabled(value);
		contrastButton.setEnabled(value);
		saturationButton.setEnabled(value);
		applyButton.setEnabled(value);
	}

	/**
	 * Uses INVISIBLE rather than GONE, so hidden containers keep their layout space.
	 */
	private void hideSeekbars() {
		colorSeekBarContainer.setVisibility(View.INVISIBLE);
		preferredColorSeekBarContainer.setVisibility(View.INVISIBLE);
		brightnessBarContainer.setVisibility(View.INVISIBLE);
		contrastBarContainer.setVisibility(View.INVISIBLE);
		saturationBarContainer.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onPhotoLoaded() {
		super.onPhotoLoaded();
		if (effectedBitmap != null) {
			photoView.setImageBitmap(effectedBitmap);
			applyButton.setEnabled(true);
		}
	}

	private class ColorValueListener extends AbstractValueListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Shows the raw offset from 127, so the label ranges from -127 to 128; makeColorParams
			// sends the separately scaled value, e.g. progress 255 shows 128 but becomes 100.
			seekBarValue.setText(String.valueOf(progress - 127));
		}

	}

	private class PreferredColorValueListener extends AbstractValueListener {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Shows the offset from the default 3, giving -3 to 3 for the range 0 to 6.
			seekBarValue.setText(String.valueOf(progress - 3));
		}
	}

	private class BrightnessValueListener extends AbstractValueListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Offset from 100, giving -100 to 100; the same formula as makeColorParams, so the
			// label equals the value sent.
			seekBarValue.setText(String.valueOf(progress - 100));
		}
	}

	private class ContrastValueListener extends AbstractValueListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			seekBarValue.setText(String.valueOf(progress - 100));
		}
	}

	private class SaturationValueListener extends AbstractValueListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			seekBarValue.setText(String.valueOf(progress - 100));
		}
	}

	/**
	 * Shared touch handling: the value label is visible only while a bar is dragged, and the end
	 * of every drag triggers a full re-render from all nine bars.
	 */
	private abstract class AbstractValueListener implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			seekBarValue.setVisibility(View.VISIBLE);
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			seekBarValue.setVisibility(View.INVISIBLE);
			// A new AsyncTask per drag, because an AsyncTask instance can be executed only once.
			new ColorTask().execute();
		}
	}

	// Converts seek bar positions, centered on their defaults, into signed effect values.
	private ColorParams makeColorParams() throws PipelineException {
		// Integer division truncates toward zero, mapping 0..255 onto -100..100: progress 0 gives
		// -127*100/127 = -100, progress 200 gives 7300/127 = 57, and both 254 and 255 give 100
		// (12800/127 truncates to 100).
		int scaledRed = (redSeekBar.getProgress() - 127) * 100 / 127;
		int scaledGreen = (greenSeekBar.getProgress() - 127) * 100 / 127;
		int scaledBlue = (blueSeekBar.getProgress() - 127) * 100 / 127;
		int brightness = brightnessSeekBar.getProgress() - 100;
		int contrast = contrastSeekBar.getProgress() - 100;
		int saturation = saturationSeekBar.getProgress() - 100;

		// Preferred colour bars span 0..6, so skin, grass and sky each arrive as -3..3.
		int skin = skinSeekBar.getProgress() - 3;
		int grass = grassSeekBar.getProgress() - 3;
		int sky = skySeekBar.getProgress() - 3;

		ColorParams params = new ColorParams();
		params.setBrightness(brightness);
		params.setContrast(contrast);
		params.setSaturation(saturation);
		params.setColorCorrection(new ColorParams.ColorCorrectionParams(scaledRed, scaledGreen, scaledBlue));
		params.setPreferredColor(new ColorParams.PreferredColorParams(skin, grass, sky));

		return params;
	}

	/**
	 * Constant names are stored in the bundle as strings, so they act as part of the saved-state
	 * format.
	 */
	private enum Operation {
		Color,
		Brightness,
		Contrast,
		Saturation,
		PreferredColor
	}

	private class ButtonListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// An id matching none of the five buttons leaves currentOperation unchanged.
			int id = view.getId();
			if (id == R.id.color_button) {
				currentOperation = Operation.Color;
			} else if (id == R.id.preferred_color_button) {
				currentOperation = Operation.PreferredColor;
			} else if (id == R.id.brightness_button) {
				currentOperation = Operation.Brightness;
			} else if (id == R.id.contrast_button) {
				currentOperation = Operation.Contrast;
			} else if (id == R.id.saturation_button) {
				currentOperation = Operation.Saturation;
			}

			// Clicking the selected button again changes neither currentOperation nor the
			// selection; its container and the delimiter are handed to
			// UIUtils.convertViewVisibility.
			if (view.equals(lastSelectedButton)) {
				UIUtils.convertViewVisibility(getContainerForButton(id));
				UIUtils.convertViewVisibility(delimiter);
			} else {
				// Switching groups hides every container before showing the new one, so at most
				// one group is visible after this branch.
				hideSeekbars();
				delimiter.setVisibility(View.VISIBLE);
				View container = getContainerForButton(id);
				// getContainerForButton returns null for an unrecognised id, in which case all
				// groups stay hidden.
				if (container != null) {
					container.setVisibility(View.VISIBLE);
				}
				if (lastSelectedButton != null) {
					lastSelectedButton.setSelected(false);
				}
				lastSelectedButton = view;
				lastSelectedButton.setSelected(true);
			}

		}

		/**
		 * Maps a button id to the container holding its bars, returning null for any other id.
		 */
		private View getContainerForButton(int id) {
			View container = null;
			if (id == R.id.color_button) {
				container = colorSeekBarContainer;
			} else if (id == R.id.preferred_color_button) {
				container = preferredColorSeekBarContainer;
			} else if (id == R.id.brightness_button) {
				container = brightnessBarContainer;
			} else if (id == R.id.contrast_button) {
				container = contrastBarContainer;
			} else if (id == R.id.saturation_button) {
				container = saturationBarContainer;
			}
			return container;
		}
	}

	@Override
	protected int layoutResourceId() {
		return R.layout.editors_color_layout;
	}

	@Override
	protected int actionBarTitleResourceId() {
		return R.string.color_balance;
	}

	/**
	 * Renders the preview off the UI thread; onPreExecute and onPostExecute run on the UI thread
	 * around it.
	 */
	private class ColorTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				helper.setParams(makeColorParams());
				cmdProvider = helper.getCommandProvider();
				// Always renders from originalPreview, so each run applies the complete current
				// settings once instead of stacking on the last result.
				effectedBitmap = getPhotoEditor().updatePreview(originalPreview, cmdProvider);
			} catch (MPPException e) {
				MPPLog.e(e.getMessage());
			} catch (PipelineException e) {
				MPPLog.e(e.getMessage());
			} catch (IllegalStateException e) {
				MPPLog.e("Photo editor expired: " + e.getMessage());
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			progressBar.setVisibility(View.VISIBLE);
			// Disabling every control, including the bars, prevents another onStopTrackingTouch
			// from launching a concurrent task.
			setControlsEnabled(false);
		}

		@Override
		protected void onPostExecute(Void unused) {
			progressBar.setVisibility(View.GONE);
			// Controls are re-enabled whether or not rendering succeeded, so a failure does not
			// lock the screen.
			setControlsEnabled(true);
			if (effectedBitmap != null) {
				photoView.setImageBitmap(effectedBitmap);
			}
		}
	}

}
