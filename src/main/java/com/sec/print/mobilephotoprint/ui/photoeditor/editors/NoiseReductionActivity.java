/*
 * Runs a noise reduction editor driven by a 0–100 slider. Releasing the slider starts a background
 * task, which builds a denoise command from the slider value, has the photo editor render it onto
 * the original preview, and shows the result. cmdProvider is replaced only after that render
 * returns. The in-progress flag is saved with the instance state, so onPhotoLoaded restarts the
 * task when the activity is recreated during a run. All controls are disabled while a run is
 * active.
 */
package com.sec.print.mobilephotoprint.ui.photoeditor.editors;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sec.print.imgproc.pipeline.PipelineFactory;
import com.sec.print.imgproc.pipeline.commands.PipelineCmd;
import com.sec.print.imgproc.pipeline.exceptions.PipelineException;
import com.sec.print.mobilephotoprint.R;
import com.sec.print.mobilephotoprint.business.album.ICommandProvider;
import com.sec.print.mobilephotoprint.business.exceptions.MPPException;
import com.sec.print.mobilephotoprint.localapi.imagehandler.ImageHandler;
import com.sec.print.mobilephotoprint.ui.photoeditor.AbstractEditorActivity;
import com.sec.print.mobilephotoprint.utils.MPPExceptionUtils;
import com.sec.print.mobilephotoprint.utils.MPPLog;

import java.util.Arrays;
import java.util.List;

/**
 * Class which controls denoising effect.
 */
public class NoiseReductionActivity extends AbstractEditorActivity implements SeekBar.OnSeekBarChangeListener {

	private static final String ARG_EFFECT_IS_IN_PROGRESS = "arg_effect_is_in_progress";
	private SeekBar seekBar;
	private TextView seekBarValue;
	private ImageButton resetButton;
	/**
	 * Set true in onPreExecute and false in onPostExecute, so it is only true while a run has not
	 * yet delivered its result.
	 */
	private boolean isEffectInProgress = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		seekBarValue = (TextView) findViewById(R.id.seekbar_value);
		seekBarValue.bringToFront();
		seekBar = (SeekBar) findViewById(R.id.seekbar);
		// The provider maps this 0–100 range onto a denoise distance of 1–30.
		seekBar.setMax(100);
		seekBar.setOnSeekBarChangeListener(this);

		resetButton = (ImageButton) findViewById(R.id.reset_button);
		resetButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Setting progress from code updates the label through onProgressChanged but does
				// not call onStopTrackingTouch, so no denoise run starts.
				seekBar.setProgress(0);
				resetImage();
			}
		});

		if (savedInstanceState != null) {
			isEffectInProgress = savedInstanceState.getBoolean(ARG_EFFECT_IS_IN_PROGRESS);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(ARG_EFFECT_IS_IN_PROGRESS, isEffectInProgress);
	}

	@Override
	protected void onPhotoLoaded() {
		super.onPhotoLoaded();
		// Shows an already rendered result again and rebuilds the provider from the current
		// slider, so Apply stays consistent with the picture shown.
		if (effectedBitmap != null) {
			photoView.setImageBitmap(effectedBitmap);
			cmdProvider = getCommandProvider();
			applyButton.setEnabled(true);
		}
		// A run interrupted by recreation never reaches onPostExecute here, so it is started
		// again.
		if (isEffectInProgress) {
			new NoiseReductionTask().execute();
		}
	}

	private void setControlsEnabled(boolean enabled) {
		seekBar.setEnabled(enabled);
		resetButton.setEnabled(enabled);
		applyButton.setEnabled(enabled);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		seekBarValue.setText(String.valueOf(progress));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		seekBarValue.setVisibility(View.VISIBLE);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		seekBarValue.setVisibility(View.INVISIBLE);
		// Only the release of the thumb triggers a render, not every progress step, and
		// onPreExecute disables the slider until that render finishes.
		new NoiseReductionTask().execute();
	}

	@Override
	protected int layoutResourceId() {
		return R.layout.editors_noise_layout;
	}

	@Override
	protected int actionBarTitleResourceId() {
		return R.string.noise_reduction;
	}

	/**
	 * Obtains command provider with seekbar value.
	 */
	public ICommandProvider getCommandProvider() {
		return new NoiseReductionProvider(seekBar.getProgress());
	}

	/**
	 * Async task class for denoising effect
	 * 
	 */
	private class NoiseReductionTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The provider is captured before rendering and stored only after updatePreview
				// succeeds, so a failed render keeps the previous provider and bitmap.
				ICommandProvider provider = getCommandProvider();
				effectedBitmap = getPhotoEditor().updatePreview(originalPreview, provider);
				cmdProvider = provider;
			} catch (MPPException e) {
				MPPLog.e(e.getMessage());
			} catch (IllegalStateException e) {
				MPPLog.e("Photo editor expired: " + e.getMessage());
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			isEffectInProgress = true;
			progressBar.setVisibility(View.VISIBLE);
			setControlsEnabled(false);
		}

		@Override
		protected void onPostExecute(Void result) {
			progressBar.setVisibility(View.GONE);
			setControlsEnabled(true);
			// After a failure effectedBitmap still holds any earlier result, which is shown again.
			if (effectedBitmap != null) {
				photoView.setImageBitmap(effectedBitmap);
				applyButton.setEnabled(true);
			}
			isEffectInProgress = false;
		}
	}

	/**
	 * Command provider for denoising effect.
	 * 
	 */
	private static class NoiseReductionProvider implements ICommandProvider {

		private final int seekbarValue;

		public NoiseReductionProvider(int seekbarValue) {
			this.seekbarValue = seekbarValue;
		}

		/**
		 * returns denoise command list
		 */
		@Override
		public List<PipelineCmd> getCommandsList(ImageHandler handler, boolean forPrint) throws MPPException {
			PipelineCmd command;
			// Integer division maps progress to 1–30, for example 0 gives 1, 50 gives 1450/100+1 =
			// 15 and 100 gives 30.
			int distance = (seekbarValue * 29) / 100 + 1;
			try {
				command = PipelineFactory.createDenoisingCmd(distance, 0, 5);
			} catch (PipelineException e) {
				// Pipeline errors are rethrown as MPPException, the one checked type that
				// getCommandsList declares.
				throw MPPExceptionUtils.fromPipelineException(e);
			}
			return Arrays.asList(command);
		}
	}
}
