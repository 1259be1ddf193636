/*
 * Runs one of eight image effects on the editor's preview and keeps the result ready to apply.
 * Tapping an effect button sets currentEffect, shows the slider for Mosaic, Crystallization or
 * Cartoon, and starts an EffectTask; releasing a slider starts another. Each task snapshots the
 * effect and all three slider values into an EffectCommandProvider, runs it on the preview off the
 * main thread, then shows the new bitmap and keeps that provider in cmdProvider. While a task
 * runs, every control is disabled. The effect, its slider value and the running flag survive
 * recreation, so onPhotoLoaded can rerun an interrupted task.
 */
package com.sec.print.mobilephotoprint.ui.photoeditor.editors;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.sec.print.imgproc.pipeline.PipelineFactory;
import com.sec.print.imgproc.pipeline.commands.PipelineCmd;
import com.sec.print.imgproc.pipeline.types.SketchType;
import com.sec.print.mobilephotoprint.R;
import com.sec.print.mobilephotoprint.business.album.ICommandProvider;
import com.sec.print.mobilephotoprint.business.exceptions.MPPException;
import com.sec.print.mobilephotoprint.localapi.imagehandler.ImageHandler;
import com.sec.print.mobilephotoprint.ui.common.QuickSettingView;
import com.sec.print.mobilephotoprint.ui.photoeditor.AbstractEditorActivity;
import com.sec.print.mobilephotoprint.utils.MPPLog;
import com.sec.print.mobilephotoprint.utils.UIUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EffectsActivity extends AbstractEditorActivity implements View.OnClickListener {
    private final static String ARG_EFFECT = "arg_effect";
    private final static String ARG_EFFECT_PROGRESS = "arg_effect_progress";
    private final static String ARG_EFFECT_IS_IN_PROGRESS = "arg_effect_is_in_progress";

    /**
     * These bounds set the slider range and feed the size formula in EffectCommandProvider; the
     * mosaic slider runs 0..32, and that formula adds the minimum to each value.
     */
    private final static int MOSAIC_MIN_PIXEL_SIZE = 2;
    private final static int MOSAIC_MAX_PIXEL_SIZE = 32;

    /**
     * The maximum is 4 + 17 = 21, so the crystallization slider runs 0..21 and defaults to 21 / 2
     * = 10 in integer division.
     */
    private static final int CRYSTALLIZATION_MIN_SIZE = 4;
    private static final int CRYSTALLIZATION_MAX_SIZE = CRYSTALLIZATION_MIN_SIZE + 17;

    /**
     * The maximum is 14, so the cartoon slider runs 0..14 and defaults to 7; the cartoon command
     * receives progress plus 2, giving 2..16.
     */
    private static final int CARTOON_MIN_SIZE = 2;
    private static final int CARTOON_MAX_SIZE = CARTOON_MIN_SIZE + 12;

    /**
     * Never null: it starts as Original and is only ever assigned enum constants, so
     * configureButtons always finds a matching button.
     */
    private Effect currentEffect = Effect.Original;

    private List<QuickSettingView> controls;

    private FrameLayout mosaicSeekBarContainer;
    private FrameLayout crystallizationSeekBarContainer;
    private FrameLayout cartoonSeekBarContainer;

    private SeekBar mosaicSeekBar;
    private SeekBar crystallizationSeekBar;
    private SeekBar cartoonSeekBar;

    /**
     * The button currently marked selected; configureButtons sets it and onClick moves it, reading
     * the old value before reassigning.
     */
    private View lastSelectedView;
    private View dividerView;

    /**
     * True from EffectTask.onPreExecute until the end of onPostExecute; saved with instance state
     * so a task cut off by recreation is started again once the photo is loaded.
     */
    private boolean isEffectInProgress = false;

    @Override
    protected int layoutResourceId() {
        return R.layout.editors_effects_layout;
    }

    @Override
    protected int actionBarTitleResourceId() {
        return R.string.effect;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the slider of the restored effect gets the saved value; the other two fall back to
        // their midpoints.
        int effectProgress = 0;
        if (savedInstanceState != null && savedInstanceState.containsKey(ARG_EFFECT)) {
            currentEffect = Effect.valueOf(savedInstanceState.getString(ARG_EFFECT));
            if (savedInstanceState.containsKey(ARG_EFFECT_PROGRESS)) {
                effectProgress = savedInstanceState.getInt(ARG_EFFECT_PROGRESS);
            }
            isEffectInProgress = savedInstanceState.getBoolean(ARG_EFFECT_IS_IN_PROGRESS, false);
        }

        SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBarListener();

        mosaicSeekBarContainer = (FrameLayout) findViewById(R.id.mosaic_seekbar_container);
        // Each container is expected to hold its SeekBar as its first child.
        mosaicSeekBar = (SeekBar) mosaicSeekBarContainer.getChildAt(0);
        mosaicSeekBar.setMax(MOSAIC_MAX_PIXEL_SIZE);
        // The mosaic default is 32 / 2 = 16 when another effect, or none, was restored.
        mosaicSeekBar.setProgress((currentEffect == Effect.Mosaic) ? effectProgress : MOSAIC_MAX_PIXEL_SIZE / 2);
        mosaicSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);

        crystallizationSeekBarContainer = (FrameLayout) findViewById(R.id.crystallization_seekbar_container);
        crystallizationSeekBar = (SeekBar) crystallizationSeekBarContainer.getChildAt(0);
        crystallizationSeekBar.setMax(CRYSTALLIZATION_MAX_SIZE);
        crystallizationSeekBar.setProgress((currentEffect == Effect.Crystallization) ? effectProgress : CRYSTALLIZATION_MAX_SIZE / 2);
        crystallizationSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);

        cartoonSeekBarContainer = (FrameLayout) findViewById(R.id.cartoon_seekbar_container);
        cartoonSeekBar = (SeekBar) cartoonSeekBarContainer.getChildAt(0);
        cartoonSeekBar.setMax(CARTOON_MAX_SIZE);
        cartoonSeekBar.setProgress((currentEffect == Effect.Cartoon) ? effectProgress : CARTOON_MAX_SIZE / 2);
        cartoonSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);

        dividerView = findViewById(R.id.bottom_horizontal_divider);

        // Must run after the containers and divider are looked up, since it shows the restored
        // effect's slider and the divider.
        configureButtons();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (currentEffect != null) {
            outState.putString(ARG_EFFECT, currentEffect.name());
            // Only an effect that owns a slider stores a progress; for the other effects onCreate
            // leaves its local progress at 0, and nothing uses it.
            if (currentEffect == Effect.Mosaic)
                outState.putInt(ARG_EFFECT_PROGRESS, mosaicSeekBar.getProgress());
            else if (currentEffect == Effect.Crystallization)
                outState.putInt(ARG_EFFECT_PROGRESS, crystallizationSeekBar.getProgress());
            else if (currentEffect == Effect.Cartoon)
                outState.putInt(ARG_EFFECT_PROGRESS, cartoonSeekBar.getProgress());
            // The flag is written only when true; onCreate reads it with a false default.
            if (isEffectInProgress)
                outState.putBoolean(ARG_EFFECT_IS_IN_PROGRESS, true);
        }
    }

    /**
     * creates the buttons of the various image effects
     */
    private void configureButtons() {
        controls = new ArrayList<QuickSettingView>();
        QuickSettingView child;
        // This order is the order of controls; the icon and title lookups below are keyed by the
        // same view ids.
        int[] buttonIds = new int[]{
                R.id.effect_origin_button,
                R.id.effect_grayscale_button,
                R.id.effect_sepia_button,
                R.id.effect_cartton_button,
                R.id.effect_crystallization_button,
                R.id.effect_highlight_button,
                R.id.effect_mosaic_button,
                R.id.effect_sketch_button,
        };
        SparseIntArray iconIds = new SparseIntArray(buttonIds.length);
        iconIds.put(R.id.effect_origin_button, R.drawable.edit_effects_original_src);
        iconIds.put(R.id.effect_grayscale_button, R.drawable.edit_effects_grayscale_src);
        iconIds.put(R.id.effect_sepia_button, R.drawable.edit_effects_sepia_src);
        iconIds.put(R.id.effect_cartton_button, R.drawable.edit_effects_cartoon_src);
        iconIds.put(R.id.effect_crystallization_button, R.drawable.edit_effects_crystallization_src);
        iconIds.put(R.id.effect_highlight_button, R.drawable.edit_effects_highlight_src);
        iconIds.put(R.id.effect_mosaic_button, R.drawable.edit_effects_mosaic_src);
        iconIds.put(R.id.effect_sketch_button, R.drawable.edit_effects_sketch_src);

        SparseIntArray titleIds = new SparseIntArray(buttonIds.length);
        titleIds.put(R.id.effect_origin_button, R.string.original);
        titleIds.put(R.id.effect_grayscale_button, R.string.grayscale);
        titleIds.put(R.id.effect_sepia_button, R.string.sepia);
        titleIds.put(R.id.effect_cartton_button, R.string.cartoon);
        titleIds.put(R.id.effect_crystallization_button, R.string.crystallization);
        titleIds.put(R.id.effect_highlight_button, R.string.highlight);
        titleIds.put(R.id.effect_mosaic_button, R.string.mosaic);
        titleIds.put(R.id.effect_sketch_button, R.string.sketch);

        for (int id : buttonIds) {
            child = (QuickSettingView) findViewById(id);
            child.setSettingIcon(iconIds.get(id));
            child.setSettingTitle(getString(titleIds.get(id)));
            child.setOnClickListener(this);
            controls.add(child);

            // Every Effect constant maps to one of these eight ids, so exactly one button is
            // selected here and lastSelectedView is set before any click arrives.
            if (id == currentEffect.getButtonId()) {
                lastSelectedView = child;
                lastSelectedView.setSelected(true);
                if (id == R.id.effect_cartton_button) {
                    cartoonSeekBarContainer.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.VISIBLE);
                } else if (id == R.id.effect_crystallization_button) {
                    crystallizationSeekBarContainer.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.VISIBLE);
                } else if (id == R.id.effect_mosaic_button) {
                    mosaicSeekBarContainer.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Tapping the already selected button does not rerun the effect; for a slider effect it
        // only passes the slider container and divider to UIUtils.convertViewVisibility.
        if (view.equals(lastSelectedView)) {
            if (id == R.id.effect_cartton_button) {
                UIUtils.convertViewVisibility(cartoonSeekBarContainer);
                UIUtils.convertViewVisibility(dividerView);
            } else if (id == R.id.effect_crystallization_button) {
                UIUtils.convertViewVisibility(crystallizationSeekBarContainer);
                UIUtils.convertViewVisibility(dividerView);
            } else if (id == R.id.effect_mosaic_button) {
                UIUtils.convertViewVisibility(mosaicSeekBarContainer);
                UIUtils.convertViewVisibility(dividerView);
            }
        } else {
            // A new selection first hides all sliders and the divider; only the new effect's
            // slider is shown again below.
            cartoonSeekBarContainer.setVisibility(View.INVISIBLE);
            crystallizationSeekBarContainer.setVisibility(View.INVISIBLE);
            mosaicSeekBarContainer.setVisibility(View.INVISIBLE);
            dividerView.setVisibility(View.INVISIBLE);
            // Original restores the image through resetImage and starts no effect task.
            if (id == R.id.effect_origin_button) {
                currentEffect = Effect.Original;
                resetImage();
            } else {
                // Grayscale is the fallback: an id not matched below keeps this value.
                currentEffect = Effect.Grayscale;
                if (id == R.id.effect_sepia_button) {
                    currentEffect = Effect.Sepia;
                } else if (id == R.id.effect_cartton_button) {
                    cartoonSeekBarContainer.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.VISIBLE);
                    currentEffect = Effect.Cartoon;
                } else if (id == R.id.effect_crystallization_button) {
                    crystallizationSeekBarContainer.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.VISIBLE);
                    currentEffect = Effect.Crystallization;
                } else if (id == R.id.effect_highlight_button) {
                    currentEffect = Effect.Highlight;
                } else if (id == R.id.effect_mosaic_button) {
                    mosaicSeekBarContainer.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.VISIBLE);
                    currentEffect = Effect.Mosaic;
                } else if (id == R.id.effect_sketch_button) {
                    currentEffect = Effect.Sketch;
                }

                // The task reads the sliders as they stand, so a newly chosen slider effect uses
                // that slider's last position, 16, 10 or 7 if never moved.
                new EffectTask().execute();
            }

            // The selection moves for Original as well as for effects that start a task.
            lastSelectedView.setSelected(false);
            lastSelectedView = view;
            lastSelectedView.setSelected(true);
        }
    }

    /**
     * Wraps each EffectTask so no effect button, slider or Apply can be used while the preview is
     * being rebuilt.
     */
    private void setControlsEnabled(boolean enabled) {
        for (QuickSettingView control : controls)
            control.setEnabled(enabled);
        applyButton.setEnabled(enabled);
        mosaicSeekBar.setEnabled(enabled);
        crystallizationSeekBar.setEnabled(enabled);
        cartoonSeekBar.setEnabled(enabled);
    }

    @Override
    protected void onPhotoLoaded() {
        super.onPhotoLoaded();
        // An existing effected bitmap is shown, and cmdProvider is rebuilt from the restored
        // effect and slider positions so Apply matches the preview on screen.
        if (effectedBitmap != null) {
            photoView.setImageBitmap(effectedBitmap);
            cmdProvider = getCommandProvider();
            applyButton.setEnabled(true);
        }

        // Reruns the task that was running when state was saved.
        if (isEffectInProgress)
            new EffectTask().execute();
    }

    /**
     * Captures the effect and the three slider positions at call time in final fields, so later
     * slider moves do not change a provider already built.
     */
    private ICommandProvider getCommandProvider() {
        return new EffectCommandProvider(currentEffect, mosaicSeekBar.getProgress(), cartoonSeekBar.getProgress(), crystallizationSeekBar.getProgress());
    }

    private enum Effect {
        Original,
        Grayscale,
        Sepia,
        Cartoon,
        Crystallization,
        Highlight,
        Mosaic,
        Sketch;

        /**
         * Each of the eight constants has a case, so the initial 0 is never returned for any of
         * them.
         */
        public int getButtonId() {
            int result = 0;
            switch (this) {
                case Original:
                    result = R.id.effect_origin_button;
                    break;
                case Grayscale:
                    result = R.id.effect_grayscale_button;
                    break;
                case Sepia:
                    result = R.id.effect_sepia_button;
                    break;
                case Cartoon:
                    result = R.id.effect_cartton_button;
                    break;
                case Crystallization:
                    result = R.id.effect_crystallization_button;
                    break;
                case Highlight:
                    result = R.id.effect_highlight_button;
                    break;
                case Mosaic:
                    result = R.id.effect_mosaic_button;
                    break;
                case Sketch:
                    result = R.id.effect_sketch_button;
                    break;
            }
            return result;
        }
    }

    private class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Only releasing a drag starts a task, so one preview update runs per gesture rather
            // than one per progress step.
            new EffectTask().execute();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

    }

    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker thread;
     * the worker writes effectedBitmap and cmdProvider, which onPostExecute then reads.
     */
    private class EffectTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Built inside the task, so it reflects the effect and sliders at the moment the
                // task runs.
                ICommandProvider provider = getCommandProvider();
                effectedBitmap = getPhotoEditor().updatePreview(originalPreview, provider);
                // cmdProvider is replaced only when updatePreview returns; on either caught
                // exception, effectedBitmap and cmdProvider keep their earlier values and the
                // failure is only logged.
                cmdProvider = provider;
            } catch (MPPException e) {
                MPPLog.e(e.getMessage());
            } catch (IllegalStateException ex) {
                MPPLog.e("Photo editor expired: " + ex.getMessage());
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            setControlsEnabled(false);
            // Set here, on the main thread before the background work, so a state save during the
            // task records that it must be rerun.
            isEffectInProgress = true;
        }

        @Override
        protected void onPostExecute(Void result) {
            progressBar.setVisibility(View.GONE);
            setControlsEnabled(true);

            // After a failed run this shows the earlier effected bitmap again, if one exists.
            if (effectedBitmap != null) {
                photoView.setImageBitmap(effectedBitmap);
                applyButton.setEnabled(true);
            }

            isEffectInProgress = false;
        }
    }

    /**
     * An immutable snapshot of one effect and all three slider values; only the value for the
     * chosen effect is read.
     */
    private static class EffectCommandProvider implements ICommandProvider {
        //values from seek bars
        private final int mosaicValue;
        private final int cartoonValue;
        private final int crystallizationValue;

        private final Effect currentEffect;

        public EffectCommandProvider(Effect currentEffect, int mosaicValue, int cartoonValue, int crystallizationValue) {
            this.currentEffect = currentEffect;
            this.mosaicValue = mosaicValue;
            this.cartoonValue = cartoonValue;
            this.crystallizationValue = crystallizationValue;
        }

        @Override
        public List<PipelineCmd> getCommandsList(ImageHandler originalImageHandler, boolean isPreview) throws MPPException {
            PipelineCmd command;
            // Returns exactly one command; Mosaic and Crystallization sizes are scaled by the
            // image width.
            switch (currentEffect) {
                case Sepia:
                    command = PipelineFactory.createSepiaCmd();
                    break;
                case Highlight:
                    command = PipelineFactory.createHighlightCmd();
                    break;
                case Mosaic:
                    // Example: at the default progress 16 on a 1000-wide image, mosaicRatio is 32
                    // / 1000 = 0.032 and pixelSizeRatio is (16 + 2) / 34 * 2 * 0.032 ≈ 0.0339;
                    // progress 32 gives 0.064 and progress 0 gives about 0.0038.
                    float mosaicRatio = EffectsActivity.MOSAIC_MAX_PIXEL_SIZE / (float) originalImageHandler.getSize().getWidth();
                    float pixelSizeRatio = (mosaicValue + EffectsActivity.MOSAIC_MIN_PIXEL_SIZE) / (float) (EffectsActivity.MOSAIC_MAX_PIXEL_SIZE + EffectsActivity.MOSAIC_MIN_PIXEL_SIZE) * 2.0f * mosaicRatio;
                    command = PipelineFactory.createPixelizationRelativeCmd(pixelSizeRatio);
                    break;
                case Sketch:
                    command = PipelineFactory.createSketchCmd(SketchType.SketchType_GrayOutline);
                    break;
                case Cartoon:
                    // Progress 0..14 becomes 2..16; the command also receives the image's source
                    // path.
                    command = PipelineFactory.createCartoonCmd(cartoonValue + EffectsActivity.CARTOON_MIN_SIZE, originalImageHandler.getSourcePath());
                    break;
                case Crystallization:
                    // Example: at the default progress 10 on a 1000-wide image,
                    // crystallizationRatio is 21 / 1000 = 0.021 and the size ratio is (10 + 4) /
                    // 25 * 2 * 0.021 ≈ 0.0235; progress 21 gives 0.042.
                    float crystallizationRatio = EffectsActivity.CRYSTALLIZATION_MAX_SIZE / (float) originalImageHandler.getSize().getWidth();
                    float crystallizationSizeRatio = (crystallizationValue + EffectsActivity.CRYSTALLIZATION_MIN_SIZE) / (float) (EffectsActivity.CRYSTALLIZATION_MAX_SIZE + EffectsActivity.CRYSTALLIZATION_MIN_SIZE) * 2.0f * crystallizationRatio;
                    command = PipelineFactory.createCrystallizationRelativeCmd(crystallizationSizeRatio);
                    break;
                // Grayscale, and any constant without its own case, Original included, gets the
                // grayscale command.
                default:
                    command = PipelineFactory.createGrayscaleCmd();
                    break;
            }

            // A fixed-size list holding the single command.
            return Arrays.asList(command);
        }
    }
}
