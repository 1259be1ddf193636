/*
 * Applies a sharpening (deblurring) pipeline command to the photo preview, with a strength chosen
 * on a 0 to 10 seek bar. Releasing the thumb starts a SharpnessTask that renders the preview in
 * the background from originalPreview, stores the result in effectedBitmap and the provider in
 * cmdProvider, then shows it. isEffectInProgress is saved in the Bundle, so a task cut short by
 * recreation is started again once the photo has loaded.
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

public class SharpnessActivity extends AbstractEditorActivity implements SeekBar.OnSeekBarChangeListener {

	private static final String ARG_EFFECT_IS_IN_PROGRESS = "arg_effect_is_in_progress";
	private TextView seekBarValue;
	private SeekBar seekBar;
	private ImageButton resetButton;
	/**
	 * True from a task's onPreExecute until its onPostExecute.
	 */
	private boolean isEffectInProgress = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		seekBarValue = (TextView) findViewById(R.id.seekbar_value);
		seekBarValue.bringToFront();
		seekBar = (SeekBar) findViewById(R.id.seekbar);
		seekBar.setMax(10);
		seekBar.setOnSeekBarChangeListener(this);
		resetButton = (ImageButton) findViewById(R.id.reset_button);
		resetButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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
		// A bitmap already rendered is shown again, paired with a provider built from the current
		// bar value, and apply is enabled.
		if (effectedBitmap != null) {
			photoView.setImageBitmap(effectedBitmap);
			cmdProvider = getCommandProvider();
			applyButton.setEnabled(true);
		}
		// Starts the effect again if it was still running when the activity was recreated.
		if (isEffectInProgress) {
			new SharpnessTask().execute();
		}
	}

	private void setControlsEnabled(boolean val) {
		seekBar.setEnabled(val);
		resetButton.setEnabled(val);
		// Apply is disabled too while a render runs, so a half-finished result cannot be applied.
		applyButton.setEnabled(val);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		seekBarValue.setText(String.valueOf(progress));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		seekBarValue.setVisibility(View.VISIBLE);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		seekBarValue.setVisibility(View.INVISIBLE);
		// The preview is recomputed only when the thumb is released, not on each progress step.
		new SharpnessTask().execute();
	}

	public ICommandProvider getCommandProvider() {
		return new SharpnessProvider(seekBar.getProgress());
	}

	private class SharpnessTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The bar is disabled in onPreExecute, so the progress read here cannot change
				// while the task runs.
				ICommandProvider provider = getCommandProvider();
				effectedBitmap = getPhotoEditor().updatePreview(originalPreview, provider);
				// cmdProvider is replaced only after updatePreview succeeds; on either caught
				// exception the previous bitmap and provider stay in place.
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
			if (effectedBitmap != null) {
				photoView.setImageBitmap(effectedBitmap);
			}
			isEffectInProgress = false;
		}
	}

	private static class SharpnessProvider implements ICommandProvider {
		private final int sharpness;

		public SharpnessProvider(int sharpness) {
			super();
			this.sharpness = sharpness;
		}

		@Override
		public List<PipelineCmd> getCommandsList(ImageHandler src, boolean highQuality)
				throws MPPException {
			try {
				// The same single command is returned whatever src and highQuality are, so the
				// preview and the final output use the same settings.
				return Arrays.asList(new PipelineCmd[] { PipelineFactory.createDeblurringCmd(sharpness, 25, 25, 5, 5, 10) });
			} catch (PipelineException e) {
				// Pipeline errors are rethrown as MPPException, the type this interface declares.
				throw MPPExceptionUtils.fromPipelineException(e);
			}
		}
	}

	@Override
	protected int layoutResourceId() {
		return R.layout.editors_noise_layout;
	}

	@Override
	protected int actionBarTitleResourceId() {
		return R.string.sharpness;
	}
}
