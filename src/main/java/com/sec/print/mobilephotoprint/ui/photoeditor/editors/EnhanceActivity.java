/*
 * Applies one of three enhancements (histogram equalization, HDR or exposure correction) to the
 * editor's preview. The Auto, HDR and Exposure buttons each set currentOperation, update the
 * selection marks and start an EnhanceTask. That task builds an EnhanceProvider for the operation,
 * renders it on the preview in the background, and keeps the provider in cmdProvider for Apply.
 * The reset button clears the operation and restores the image instead. Only the chosen operation
 * survives recreation, and null stands for no enhancement.
 */
package com.sec.print.mobilephotoprint.ui.photoeditor.editors;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.sec.print.imgproc.pipeline.PipelineFactory;
import com.sec.print.imgproc.pipeline.analyzers.ExposureCorrectionAnalyzer;
import com.sec.print.imgproc.pipeline.commands.PipelineCmd;
import com.sec.print.imgproc.pipeline.exceptions.PipelineException;
import com.sec.print.mobilephotoprint.R;
import com.sec.print.mobilephotoprint.business.album.ICommandProvider;
import com.sec.print.mobilephotoprint.business.exceptions.MPPException;
import com.sec.print.mobilephotoprint.localapi.imagehandler.ImageHandler;
import com.sec.print.mobilephotoprint.localapi.imagehandler.TmpFileImageHandler;
import com.sec.print.mobilephotoprint.ui.common.QuickSettingView;
import com.sec.print.mobilephotoprint.ui.photoeditor.AbstractEditorActivity;
import com.sec.print.mobilephotoprint.utils.MPPExceptionUtils;
import com.sec.print.mobilephotoprint.utils.MPPLog;

import java.util.Arrays;
import java.util.List;

public class EnhanceActivity extends AbstractEditorActivity {
    private final static String ARG_OPERATION = "arg_operation";

    private QuickSettingView resetButton;
    private QuickSettingView autoButton;
    private QuickSettingView hdrButton;
    private QuickSettingView exposureButton;

    /**
     * Null means the original image: it starts null and the reset button sets it back to null.
     */
    private Operation currentOperation;

    @Override
    protected int layoutResourceId() {
        return R.layout.editors_enhance_layout;
    }

    @Override
    protected int actionBarTitleResourceId() {
        return R.string.enhance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey(ARG_OPERATION)) {
            currentOperation = Operation.valueOf(savedInstanceState.getString(ARG_OPERATION));
        }
        configureButtons();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null is not saved, so after recreation onCreate leaves the field null.
        if (currentOperation != null) {
            outState.putString(ARG_OPERATION, currentOperation.name());
        }
    }

    private void configureButtons() {
        resetButton = (QuickSettingView) findViewById(R.id.reset_button);
        resetButton.setSettingTitle(getString(R.string.original));
        resetButton.setSettingIcon(R.drawable.edit_option_icon_rotate_original);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before the selection update so none of the three buttons stays marked.
                currentOperation = null;
                setCurrentButtonSelected();
                resetImage();
            }
        });

        autoButton = (QuickSettingView) findViewById(R.id.auto_button);
        autoButton.setSettingTitle(getString(R.string.auto));
        autoButton.setSettingIcon(R.drawable.edit_enhance_auto_src);
        autoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentOperation = Operation.Auto;
                setCurrentButtonSelected();
                new EnhanceTask().execute();
            }
        });

        hdrButton = (QuickSettingView) findViewById(R.id.hdr_button);
        hdrButton.setSettingTitle(getString(R.string.hdr));
        hdrButton.setSettingIcon(R.drawable.edit_enhance_hdr_src);
        hdrButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentOperation = Operation.HDR;
                setCurrentButtonSelected();
                new EnhanceTask().execute();
            }
        });

        exposureButton = (QuickSettingView) findViewById(R.id.exposure_button);
        exposureButton.setSettingTitle(getString(R.string.exposure));
        exposureButton.setSettingIcon(R.drawable.edit_enhance_exposure_src);
        exposureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentOperation = Operation.Exposure;
                setCurrentButtonSelected();
                new EnhanceTask().execute();
            }
        });

        // Marks the button for an operation restored in onCreate.
        setCurrentButtonSelected();
    }

    private void setControlsEnabled(boolean enabled) {
        resetButton.setEnabled(enabled);
        autoButton.setEnabled(enabled);
        hdrButton.setEnabled(enabled);
        exposureButton.setEnabled(enabled);

        applyButton.setEnabled(enabled);
    }

    /**
     * The reset button is never marked selected; with a null operation all three buttons are
     * unmarked.
     */
    private void setCurrentButtonSelected() {
        autoButton.setSelected(currentOperation == Operation.Auto);
        hdrButton.setSelected(currentOperation == Operation.HDR);
        exposureButton.setSelected(currentOperation == Operation.Exposure);
    }

    @Override
    protected void onPhotoLoaded() {
        super.onPhotoLoaded();
        // An existing enhanced bitmap is shown, and cmdProvider is rebuilt from the restored
        // operation so Apply matches it.
        if (effectedBitmap != null) {
            photoView.setImageBitmap(effectedBitmap);
            applyButton.setEnabled(true);
            cmdProvider = getCommandProvider();
        }
    }

    public ICommandProvider getCommandProvider() {
        return new EnhanceProvider(currentOperation);
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker thread,
     * which writes effectedBitmap and cmdProvider for onPostExecute to read.
     */
    private class EnhanceTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            setControlsEnabled(false);
        }

        @Override
        protected void onPostExecute(Void result) {
            progressBar.setVisibility(View.GONE);
            setControlsEnabled(true);
            // setControlsEnabled(true) has just turned Apply on; turning it off here keeps it off
            // unless an enhanced bitmap exists.
            applyButton.setEnabled(false);

            if (effectedBitmap != null) {
                photoView.setImageBitmap(effectedBitmap);
                applyButton.setEnabled(true);
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Built on the worker thread from currentOperation as it is when the task runs.
                ICommandProvider provider = getCommandProvider();
                effectedBitmap = getPhotoEditor().updatePreview(originalPreview, provider);
                // Replaced only when updatePreview returns; a caught exception is logged and
                // leaves effectedBitmap and cmdProvider as they were.
                cmdProvider = provider;
            } catch (MPPException e) {
                MPPLog.e(e.getMessage());
            } catch (IllegalStateException ex) {
                MPPLog.e("Photo editor expired: " + ex.getMessage());
            }
            return null;
        }
    }

    private enum Operation {
        Auto, HDR, Exposure;
    }

    /**
     * Holds one operation in a final field; getCommandsList switches on it, and EnhanceTask is
     * only started after a button has set it.
     */
    private static class EnhanceProvider implements ICommandProvider {
        private final Operation currentOperation;

        public EnhanceProvider(Operation currentOperation) {
            this.currentOperation = currentOperation;
        }

        @Override
        public List<PipelineCmd> getCommandsList(ImageHandler originalImageHandler, boolean isPreview) throws MPPException {
            PipelineCmd command = null;
            switch (currentOperation) {
                case HDR:
                    // For a temp-file handler, delete-on-destroy is switched off before the
                    // handler's source path is passed to the HDR command.
                    if (originalImageHandler instanceof TmpFileImageHandler)
                        ((TmpFileImageHandler) originalImageHandler).setDeleteOnDestroy(false);
                    command = PipelineFactory.createScanHDRCmd(originalImageHandler.getSourcePath());
                    break;
                case Auto:
                    command = PipelineFactory.createHistogramEqualizationCmd();
                    break;
                case Exposure:
                    // The analyzer derives correction parameters from the source file; a
                    // PipelineException is turned into an MPPException, which EnhanceTask catches
                    // and logs.
                    ExposureCorrectionAnalyzer analyzer = new ExposureCorrectionAnalyzer();
                    try {
                        command = PipelineFactory.createExposureCorrectionCmd(analyzer.getBestParams(originalImageHandler.getSourcePath()));
                    } catch (PipelineException e) {
                        throw MPPExceptionUtils.fromPipelineException(e);
                    }
                    break;
            }
            // A fixed-size list holding the single command.
            return Arrays.asList(command);
        }
    }
}
