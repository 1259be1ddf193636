/*
 * Runs a red-eye correction screen on a zoomable photo. The user picks original, automatic or
 * manual mode. In manual mode each tap on the photo adds a window stored as a fraction of the
 * photo's size. A background task turns the current mode and windows into pipeline commands, runs
 * them on the preview and shows the result. An inner gesture handler owns the photo view's image
 * matrix and copies its translation into fields, so taps can be mapped back onto the photo. The
 * mode and the manual windows survive activity recreation through the saved instance state.
 */
package com.sec.print.mobilephotoprint.ui.photoeditor.editors;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.GestureDetectorCompat;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;

import com.sec.print.imgproc.pipeline.PipelineFactory;
import com.sec.print.imgproc.pipeline.commands.PipelineCmd;
import com.sec.print.imgproc.pipeline.exceptions.PipelineException;
import com.sec.print.mobilephotoprint.R;
import com.sec.print.mobilephotoprint.business.album.ICommandProvider;
import com.sec.print.mobilephotoprint.business.exceptions.MPPException;
import com.sec.print.mobilephotoprint.localapi.imagehandler.ImageHandler;
import com.sec.print.mobilephotoprint.localapi.imagehandler.TmpFileImageHandler;
import com.sec.print.mobilephotoprint.ui.common.QuickSettingView;
import com.sec.print.mobilephotoprint.ui.photoeditor.AbstractEditorActivity;
import com.sec.print.mobilephotoprint.utils.ImageUtils;
import com.sec.print.mobilephotoprint.utils.MPPExceptionUtils;
import com.sec.print.mobilephotoprint.utils.MPPLog;
import com.sec.print.mobilephotoprint.utils.MPPSize;
import com.sec.print.mobilephotoprint.utils.MPPWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RedEyeActivity extends AbstractEditorActivity {

    /**
     * Bundle keys; the operation key is always written in onSaveInstanceState, so the valueOf in
     * onCreate never sees a missing name after a restore.
     */
    private final static String ARG_OPERATION      = "arg_operation";
    private final static String ARG_MANUAL_WINDOWS = "arg_manual_windows";

    /**
     * Converted to pixels and multiplied by the current zoom on every manual tap, so the brush
     * covers the same part of the photo at any zoom.
     */
    private static final float MANUAL_BRUSH_RADIUS_DP = 16.0f;

    private QuickSettingView resetButton;
    private QuickSettingView autoButton;
    private QuickSettingView manualButton;
    private Operation        currentOperation = Operation.Original;
    private TransformationManager transformationManager;
    /**
     * Drawable-pixel to view-pixel ratio of the fitted photo; the matrix scale is this value times
     * the user zoom.
     */
    private float initialScaleFactor = 1.0f;

    private MPPSize photoViewSize;
    /**
     * Size of the whole drawable at the fitted scale, which is the photo's on-screen size at zoom
     * 1.
     */
    private MPPSize photoSize;

    /**
     * Set only when a task result is displayed; the manual button resets the image only if this is
     * true.
     */
    private boolean imageHasChanged = false;

    private enum Operation {
        Original, Auto, Manual;
    }

    /**
     * Windows as fractions of the photo, normally in 0..1 but not clamped. The command provider
     * keeps this same list object, so later adds or clear() calls are visible to a provider made
     * earlier.
     */
    private ArrayList<RectF> manualWindows = new ArrayList<RectF>();

    /**
     * Always store the view translation along X and Y axes. This is needed when handling touch events in order to get the proper x,y coords.
     */
    private float translateX;
    /**
     * Stays in step with the image matrix through fillTranslateFromMatrix and
     * configureInitialTransformations.
     */
    private float translateY;

    @Override
    protected int layoutResourceId() {
        return R.layout.editors_redeye_layout;
    }

    @Override
    protected int actionBarTitleResourceId() {
        return R.string.red_eye;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            currentOperation = Operation.valueOf(savedInstanceState.getString(ARG_OPERATION));
            // Without saved windows the field keeps its fresh empty list.
            if (savedInstanceState.containsKey(ARG_MANUAL_WINDOWS))
                manualWindows = savedInstanceState.getParcelableArrayList(ARG_MANUAL_WINDOWS);
        }

        // Must run after the operation is restored, because the selected state of the buttons is
        // read from currentOperation.
        configureButtons();

        transformationManager = new TransformationManager();
        // One manager object serves both detectors, so zoom state and scroll state are shared.
        final ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(this, transformationManager);
        final GestureDetectorCompat gestureDetector = new GestureDetectorCompat(this, transformationManager);

        photoView.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Both detectors see every event. Returning true keeps the rest of the gesture
                // coming to this listener.
                scaleGestureDetector.onTouchEvent(event);
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });

        // Measured sizes are zero until layout, so the fit is recomputed from the layout callback.
        // The listener is removed once the fit has been applied to a loaded photo, so later
        // layouts keep the user's zoom.
        ViewTreeObserver viewTreeObserver = photoView.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    configureInitialTransformations();
                    if (photoView.getDrawable() != null) {
                        photoView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(ARG_OPERATION, currentOperation.name());
        if (manualWindows != null) {
            outState.putParcelableArrayList(ARG_MANUAL_WINDOWS, manualWindows);
        }
    }

    /**
     * Each button leaves currentOperation, the selected states and manualWindows consistent with
     * one another.
     */
    private void configureButtons() {

        resetButton = (QuickSettingView) findViewById(R.id.reset_button);
        resetButton.setSettingIcon(R.drawable.edit_redeye_original_src);
        resetButton.setSettingTitle(getString(R.string.original));
        resetButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The reset button restores the image and drops all manual windows without
                // starting a task.
                resetImage();
                currentOperation = Operation.Original;
                autoButton.setSelected(false);
                manualButton.setSelected(false);
                manualWindows.clear();
            }
        });

        autoButton = (QuickSettingView) findViewById(R.id.auto_button);
        autoButton.setSettingIcon(R.drawable.edit_redeye_auto_src);
        autoButton.setSettingTitle(getString(R.string.auto));
        autoButton.setSelected(currentOperation == Operation.Auto);
        autoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                resetImage();
                // The operation must be set before execute, because doInBackground builds its
                // provider from currentOperation at that point.
                currentOperation = Operation.Auto;
                autoButton.setSelected(true);
                manualButton.setSelected(false);
                manualWindows.clear();
                new RedEyeTask().execute();
            }
        });

        manualButton = (QuickSettingView) findViewById(R.id.manual_button);
        manualButton.setSettingIcon(R.drawable.edit_redeye_manual_src);
        manualButton.setSettingTitle(getString(R.string.manual));
        manualButton.setSelected(currentOperation == Operation.Manual);
        manualButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reselecting manual does nothing. Switching to manual keeps any existing windows
                // and starts no task; correction starts with the next tap.
                if (currentOperation != Operation.Manual) {
                    currentOperation = Operation.Manual;
                    if (imageHasChanged) {
                        resetImage();
                    }
                    manualButton.setSelected(true);
                    autoButton.setSelected(false);
                }
            }
        });
    }

    @Override
    protected void onPhotoLoaded() {
        super.onPhotoLoaded();

        configureInitialTransformations();
    }

    @Override
    protected void resetImage() {
        // The refit runs again after the base reset through onPhotoLoaded.
        super.resetImage();
        imageHasChanged = false;
        onPhotoLoaded();
    }

    /**
     * Fits the drawable into the measured view and sets the zoom back to 1. It returns early until
     * a drawable exists, which is why the layout listener retries it.
     */
    private void configureInitialTransformations() {

        if (photoView.getDrawable() == null) {
            return;
        }

        photoViewSize = new MPPSize(photoView.getMeasuredWidth(), photoView.getMeasuredHeight());
        Drawable drawable = photoView.getDrawable();
        Rect bounds = drawable.getBounds();

        MPPWindow fitWindow = ImageUtils.getFitWindow(new MPPWindow(0, 0, photoViewSize.getWidth(), photoViewSize.getHeight()), new MPPSize(bounds.width(), bounds.height()));
        // For example, a fit window 500 pixels tall for a drawable 1000 pixels tall gives 0.5, and
        // photoSize becomes half the drawable's bounds.
        initialScaleFactor = fitWindow.height / (float) bounds.height();

        // The matrix is reset to identity, scaled about the origin and moved to the fit window's
        // corner. Correction is off because photoSize is not yet set for this fit.
        transformationManager.resetTransformation().scale(initialScaleFactor, 0, 0, false).translate(fitWindow.left, fitWindow.top, false);
        translateX = fitWindow.left;
        translateY = fitWindow.top;
        photoSize = new MPPSize((int) (bounds.width() * initialScaleFactor), (int) (bounds.height() * initialScaleFactor));
        // if needed, restore the image
        if (effectedBitmap != null) {
            photoView.setImageBitmap(effectedBitmap);
            cmdProvider = getCommandProvider();
            applyButton.setEnabled(true);
        }
    }

    /**
     * Zoom and pan always start from the view's current image matrix. currentScaleFactor is the
     * zoom relative to the fit, where 1 is fitted, kept between MIN_SCALE and MAX_SCALE by the
     * gesture callbacks.
     */
    private class TransformationManager implements ScaleGestureDetector.OnScaleGestureListener, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {

        private static final float MIN_SCALE = 1.0f;
        private static final float MAX_SCALE = 10.0f;

        double  currentScaleFactor  = 1;
        boolean isScaleInProgress   = false;

        /**
         * Scales about the focus point. With correctFocus, the scroll is clamped by ImageUtils,
         * and each axis where the photo is smaller than the view is centered.
         */
        public TransformationManager scale(float scaleFactor, float focusX, float focusY, boolean correctFocus) {

            Matrix matrix = new Matrix(photoView.getImageMatrix());
            matrix.postScale(scaleFactor, scaleFactor, focusX, focusY);

            if (correctFocus) {

                matrix = ImageUtils.getCorrectedScrollTransformation(matrix, photoSize, photoViewSize, initialScaleFactor);

                // if the image is too small for the preview, fit it in the center
                float[] f = new float[9];
                matrix.getValues(f);
                float scaleX = f[Matrix.MSCALE_X];
                float translateX = f[Matrix.MTRANS_X];
                float translateY = f[Matrix.MTRANS_Y];

                int unscaledPhotoWidth = photoSize.getWidth();
                int unscaledPhotoHeight = photoSize.getHeight();

                // The matrix scale divided by initialScaleFactor is the user zoom. For example, a
                // zoom of 1.5 on a 1000-pixel fitted width gives 1500.
                int photoWidth = (int) (unscaledPhotoWidth * (scaleX / initialScaleFactor));
                int photoHeight = (int) (unscaledPhotoHeight * (scaleX / initialScaleFactor));

                if (photoWidth < photoViewSize.getWidth()) {
                    // For example, with a view 1200 wide and a photo 1000 wide, the photo starts
                    // at 100.
                    translateX = (photoViewSize.getWidth() - photoWidth) * 0.5f;
                }
                if (photoHeight < photoViewSize.getHeight()) {
                    translateY = (photoViewSize.getHeight() - photoHeight) * 0.5f;
                }

                // The matrix is rebuilt from uniform scale and translation only. The local
                // translate values shadow the fields, which fillTranslateFromMatrix then updates.
                matrix.setScale(scaleX, scaleX);
                matrix.postTranslate(translateX, translateY);
            }
            photoView.setImageMatrix(matrix);
            fillTranslateFromMatrix(matrix);

            return this;
        }

        /**
         * With correctFocus, motion is dropped on any axis where the zoomed photo is narrower than
         * the view, so that axis stays centered. The width here comes from currentScaleFactor, not
         * from the matrix.
         */
        public TransformationManager translate(float dx, float dy, boolean correctFocus) {

            Matrix matrix = new Matrix(photoView.getImageMatrix());

            if (correctFocus) {
                int viewPhotoWidth = (int) (photoSize.getWidth() * currentScaleFactor);
                int viewPhotoHeight = (int) (photoSize.getHeight() * currentScaleFactor);

                if (viewPhotoWidth < photoViewSize.getWidth()) {
                    dx = 0;
                }

                if (viewPhotoHeight < photoViewSize.getHeight()) {
                    dy = 0;
                }
            }

            // The matrix and the translation fields are left as they are when nothing would move.
            if (dx != 0 || dy != 0) {
                matrix.postTranslate(dx, dy);

                if (correctFocus) {
                    matrix = ImageUtils.getCorrectedScrollTransformation(matrix, photoSize, photoViewSize, initialScaleFactor);
                }

                photoView.setImageMatrix(matrix);
                fillTranslateFromMatrix(matrix);
            }

            return this;
        }

        /**
         * Does not touch translateX or translateY; callers must set them.
         */
        public TransformationManager resetTransformation() {

            photoView.setImageMatrix(new Matrix());
            currentScaleFactor = 1;

            return this;
        }

        /**
         * ******* OnScaleGestureListener methods ******
         */

        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            double newScale = currentScaleFactor * detector.getScaleFactor();
            // A step that would leave the allowed range is ignored. Returning true marks it
            // handled, so the detector does not carry it into the next factor.
            if (newScale < MIN_SCALE || newScale > MAX_SCALE) {
                return true;
            }

            scale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY(), true);

            // Updated only after an accepted step, so it matches the scale in the matrix.
            currentScaleFactor = newScale;

            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            isScaleInProgress = true;
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            isScaleInProgress = false;
        }

        /**
         * ******* OnGestureListener methods ******
         */

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // ignore scrolling while a scale gesture is in progress
            if (!isScaleInProgress) {
                // Scroll distances are the old position minus the new one, so they are negated to
                // move the photo with the finger.
                translate(-distanceX, -distanceY, true);
            }
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        /**
         * ******* OnDoubleTapListener methods ******
         */

        @Override
        public boolean onDoubleTap(MotionEvent e) {

            double newScale = currentScaleFactor * 2;
            // Doubling goes 1, 2, 4, 8. The next tap would give 16, which is past MAX_SCALE, so
            // the photo is refit at zoom 1 instead.
            if (newScale < MIN_SCALE || newScale > MAX_SCALE) {
                configureInitialTransformations();
                return true;
            }

            scale(2, e.getX(), e.getY(), true);

            currentScaleFactor = newScale;

            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            // Taps only add windows in manual mode.
            if (currentOperation != Operation.Manual)
                return false;
            
            // For example, on a display with a density of 2 the radius is 32 pixels, and at zoom 2
            // it becomes 64, truncated to an int.
            final float scaledRadius = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MANUAL_BRUSH_RADIUS_DP, getResources().getDisplayMetrics()) * currentScaleFactor);

            // Removes the matrix translation to get the tap position relative to the photo's
            // top-left corner on screen.
            float tapX = e.getX() - translateX;
            float tapY = e.getY() - translateY;

            if (isTapOutsideImage(tapX, tapY)) {
                return false;
            }

            // Divides by the on-screen photo size. For example, with a fitted photo of 1000x500 at
            // zoom 2, a tap at (500,250) and a radius of 64, the window is about (0.218, 0.186,
            // 0.282, 0.314).
            RectF manualWindow = new RectF((tapX - scaledRadius) / (float) (photoSize.getWidth() * currentScaleFactor),
                    (tapY - scaledRadius) / (float) (photoSize.getHeight() * currentScaleFactor),
                    (tapX + scaledRadius) / (float) (photoSize.getWidth() * currentScaleFactor),
                    (tapY + scaledRadius) / (float) (photoSize.getHeight() * currentScaleFactor));

            manualWindows.add(manualWindow);

            // Each tap reruns the whole list of windows against the original preview, not the last
            // result.
            new RedEyeTask().execute();
            return true;
        }

        private boolean isTapOutsideImage(float tapX, float tapY) {

            if (tapX < 0 || tapY < 0)
                return true;

            // Points exactly on the right or bottom edge count as inside.
            if (tapX > (photoSize.getWidth() * currentScaleFactor) || tapY > (photoSize.getHeight() * currentScaleFactor))
                return true;

            return false;
        }
    }

    private void fillTranslateFromMatrix(Matrix matrix) {
        float[] f = new float[9];
        matrix.getValues(f);
        // Indices 2 and 5 are Matrix.MTRANS_X and Matrix.MTRANS_Y.
        translateX = f[2];
        translateY = f[5];
    }

    /**
     * Recomputes the preview off the UI thread. On an exception, effectedBitmap and cmdProvider
     * keep their old values, and onPostExecute shows whatever bitmap remains.
     */
    private class RedEyeTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                ICommandProvider provider = getCommandProvider();
                effectedBitmap = getPhotoEditor().updatePreview(originalPreview, provider);
                // The provider is stored only after the preview update returns without an
                // exception.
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
            // A disabled photo view gets no touch-listener calls, so no tap or button can start
            // another task while this one runs.
            progressBar.setVisibility(View.VISIBLE);
            // disable all the controls from the UI
            setControlsEnabled(false);
        }

        @Override
        protected void onPostExecute(Void result) {
            progressBar.setVisibility(View.GONE);
            // enable all the controls from the UI
            setControlsEnabled(true);
            if (effectedBitmap != null) {
                photoView.setImageBitmap(effectedBitmap);
                imageHasChanged = true;
            }
        }
    }

    private void setControlsEnabled(boolean enabled) {
        resetButton.setEnabled(enabled);
        autoButton.setEnabled(enabled);
        manualButton.setEnabled(enabled);
        applyButton.setEnabled(enabled);
        photoView.setEnabled(enabled);
    }

    public ICommandProvider getCommandProvider() {
        // Copies the operation's value but shares the window list.
        return new RedEyesCommandProvider(currentOperation, manualWindows);
    }

    private static class RedEyesCommandProvider implements ICommandProvider {

        private final Operation currentOperation;
        private final ArrayList<RectF> manualWindows;

        public RedEyesCommandProvider(Operation currentOperation, ArrayList<RectF> manualWindows) {
            this.currentOperation = currentOperation;
            this.manualWindows = manualWindows;
        }

        @Override
        public List<PipelineCmd> getCommandsList(ImageHandler handler, boolean preview) throws MPPException {
            PipelineCmd cmd = null;

            if (currentOperation == Operation.Manual) {
                if (preview) {
                    // The windows are copied into an array so the command gets a fixed snapshot of
                    // the shared list.
                    RectF[] windows = new RectF[manualWindows.size()];
                    manualWindows.toArray(windows);
                    try {
                        final float denoiseFactor = 0.7f;
                        final float thresholdFactor = 0.4f;
                        cmd = PipelineFactory.createRedEyesRemovalManualCmd(windows, denoiseFactor, thresholdFactor);
                    } catch (PipelineException e) {
                        // Pipeline errors are rethrown as MPPException, the only checked exception
                        // this method declares.
                        throw MPPExceptionUtils.fromPipelineException(e);
                    }
                }

            } else {
                // Temp-file handlers get setDeleteOnDestroy(false) before their source path is
                // passed to the automatic command.
                if (handler instanceof TmpFileImageHandler) {
                    ((TmpFileImageHandler) handler).setDeleteOnDestroy(false);
                }

                cmd = PipelineFactory.createRedEyesRemovalAutoCmd(handler.getSourcePath());
            }

            // Returns null, not an empty list, when no command was built.
            return cmd != null ? Arrays.asList(cmd) : null;
        }
    }
}
