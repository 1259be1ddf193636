/*
 * Shows one image file full screen and lets the user pan it, pinch-zoom it and double-tap to
 * magnify it. onCreate reads the mode and file path from the intent extras, queues a loading
 * dialog and starts LoadImageTask, which decodes and scales the bitmap off the UI thread. The task
 * then posts ZoomHandler messages that install the bitmap, dismiss the dialog and attach the touch
 * listener. Each touch event edits the shared matrix, and matrixTurning clamps its translation,
 * caps its scale and centers the image before the matrix is applied to the ImageView. A single
 * tap, detected by a delayed background thread, either finishes the activity or resets the view
 * through init.
 */
package com.sec.print.mobileprint.ui.savedlist;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.lenovo.printdep.mpa.R;
import com.sec.print.mobileprint.ui.LaunchScreenActivity;
import com.sec.print.mobileprint.utils.Utils;

/**
 * The activity is its own touch listener, but the listener is only attached once loading ends, so
 * gestures never reach a view without a bitmap.
 */
public class PrintPreviewZoomActivity extends FragmentActivity implements View.OnTouchListener {

    /**
     * Values held in mode: DRAG and ZOOM steer ACTION_MOVE, CLICK is set on ACTION_UP for a
     * near-still finger and is read later by the tap thread, and DOUBLE_TOUCH stops that ACTION_UP
     * from counting as a tap.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private static final int CLICK = 3;
    private static final int DOUBLE_TOUCH = 4;

    private static final String TAG = "PrintPreviewZoom";
    /**
     * Expected values of the "zoom_file_type" extra. DOC selects the offset bounds and bitmap-size
     * branch in matrixTurning, BG keeps its own fallback matrix, and any other value uses plain
     * view bounds.
     */
    public static final String ZOOM_MODE_OTHER = "zoom_other";
    public static final String ZOOM_MODE_DOC = "zoom_doc";
    public static final String ZOOM_MODE_BG = "zoom_bg";
    /**
     * matrix is the live transform on the view, and savedMatrix is its snapshot at gesture start,
     * so moves are applied to the snapshot and do not pile up. savedMatrix2 and savedBgMatrix hold
     * the last result that matrixTurning accepted.
     */
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    private Matrix savedMatrix2 = new Matrix();
    private Matrix savedBgMatrix = new Matrix();

    // Current touch mode
    private int mode = NONE;

    // Remember some things for zooming
    private PointF start = new PointF();
    /**
     * Pinch center, and the finger spacing at second-finger down; oldDist is the divisor of the
     * pinch scale.
     */
    private PointF mid = new PointF();
    private float oldDist = 1f;
    private ImageView backgroundView;

    /**
     * Created while the activity is constructed on the main thread, so its messages run there; the
     * worker task and the tap thread touch views only through it.
     */
    private ZoomHandler zoomHandler = new ZoomHandler();

    DisplayMetrics displayMatrics = new DisplayMetrics();
    private ProgressDialog mProgressDialog;
    private LoadImageTask loadImageTask;

    private int displayHeight;
    private int displayWidth;
    /**
     * Pixel size of the loaded bitmap, 0 until GetImageWidthHeightSize runs; DOC mode uses it in
     * place of the drawable's intrinsic size.
     */
    private int ImageScaleWidth = 0;
    private int ImageScaleHeight = 0;

    private int position;
    private String filePath;
    /**
     * Stays true until the user pans, pinches or double-taps; a later single tap then finishes the
     * screen when true, or resets the view when false.
     */
    private boolean callFirstPage = true;
    private boolean callOnlyOnce;

    /**
     * In DOC mode these offsets, times the current scale, shift the pan bounds and the centering;
     * at 0 the DOC bounds match the other modes.
     */
    private float saved_x;
    private float saved_y;

    /**
     * zoom comes from the intent in DOC mode and is replaced by resetZoomValue. defaultTouchTime,
     * in milliseconds, is both the double-tap window and the tap thread's delay. MaxMagnification
     * caps the matrix scale.
     */
    private int zoom = 0;
    private int defaultZoom = 75;
    private int defaultTouchTime = 350;
    private float TotalMagnification = 1f;
    private float MaxMagnification = 2.5f;
    private Bitmap zoomBmpImage = null;
    private boolean isDocument = false;
    private String zoomMode = ZOOM_MODE_OTHER;
    /**
     * Starting at -1 makes the first down's time difference huge, so it can never count as a
     * double tap.
     */
    private long lastTouchTime = -1;

    /**
     * Message codes for work that must run on the UI thread; values 6 and below 5 are spaced as
     * shown, and each case checks for a missing view where one can be cleared by onDestroy.
     */
    public class ZoomHandler extends Handler {
        public final int ZOOM_PROGRESS_LOADING = 1;
        public final int ZOOM_PROGRESS_FINISH = 2;
        public final int ZOOM_TOUCH_DISABLE = 3;
        public final int ZOOM_TOUCH_ENABLE = 4;
        public final int BACK_FIRST_IMAGE = 5;
        public final int ZOOM_ACTIVITY_FINISH = 7;
        public final int IMAGE_LOAD_FINISH = 8;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Work that ends after the screen is gone (a rotation while loading) finds no views
            if (isDestroyed()) {
                return;
            }
            switch (msg.what) {
                // Queued from onCreate before the task starts, so the dialog appears once onCreate
                // has returned.
                case ZOOM_PROGRESS_LOADING:
                    mProgressDialog = ProgressDialog.show(PrintPreviewZoomActivity.this,
                            getString(R.string.preview_zoom), getString(R.string.txt_loading));
                    break;
                case ZOOM_PROGRESS_FINISH:
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    break;
                case ZOOM_TOUCH_DISABLE:
                    if (backgroundView != null) {
                        backgroundView.setOnTouchListener(null);
                    }
                    break;
                case ZOOM_TOUCH_ENABLE:
                    if (backgroundView != null) {
                        backgroundView.setOnTouchListener(PrintPreviewZoomActivity.this);
                    }
                    break;
                // Restores callFirstPage so the next single tap closes the screen, and init resets
                // the matrix to the fitted, centered state.
                case BACK_FIRST_IMAGE:
                    callFirstPage = true;
                    init();
                    break;
                case ZOOM_ACTIVITY_FINISH:
                    finish();
                    overridePendingTransition(0, 0);
                    System.gc();
                    break;
                // The bitmap must be installed before init, because matrixTurning returns null
                // when the view has no drawable.
                case IMAGE_LOAD_FINISH:
                    try {
                        backgroundView.setImageBitmap(zoomBmpImage);
                        init();
                    } catch (NullPointerException e) {
                        System.exit(0);
                        startActivity(new Intent(getApplicationContext(), LaunchScreenActivity.class));
                    }
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or Android throws.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.preview_zoom);

        // Phones are locked to portrait and get the custom action bar background; on tablets the
        // orientation is left free.
        if (!Utils.isHoneycombTablet(getApplication())) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(R.drawable.actionbar_bg);
            getActionBar().setBackgroundDrawable(bd);
        }
        getActionBar().setDisplayHomeAsUpEnabled(true);

        // With no extras nothing is loaded and the touch listener is never attached.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            backgroundView = (ImageView) findViewById(R.id.backgroundImage);
            // DOC mode also reads the page position and the starting zoom; every mode reads the
            // image path.
            zoomMode = extras.getString("zoom_file_type");
            displayHeight = getWindowManager().getDefaultDisplay().getHeight();
            displayWidth = getWindowManager().getDefaultDisplay().getWidth();

            if (zoomMode.equals(ZOOM_MODE_DOC)) {
                isDocument = true;
                position = extras.getInt("zoom_position");
                filePath = extras.getString("zoom_file_image");
                zoom = extras.getInt("zoom_value");
            } else {
                isDocument = false;
                filePath = extras.getString("zoom_file_image");
            }

            zoomHandler.sendEmptyMessage(zoomHandler.ZOOM_PROGRESS_LOADING);
            loadImageTask = new LoadImageTask();
            loadImageTask.execute(filePath);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Scales zoom by display width over bitmap width, floored at defaultZoom. Because the bitmap
     * is scaled to the display width, the ratio is usually 1: zoom 75 stays 75 and 150 stays 150.
     * With a 1000-pixel bitmap on a 720-pixel display, 100*720/1000 = 72 in integer math, which is
     * below 75, so 75 is returned. A width of 0, before loading, returns defaultZoom with no
     * division.
     */
    private int resetZoomValue() {
        if (zoom == 0) {
            zoom = defaultZoom;
        }
        GetImageWidthHeightSize();
        if (ImageScaleWidth == 0) {
            return defaultZoom;
        } else {
            if (((zoom * displayWidth) / ImageScaleWidth) < defaultZoom) {
                return defaultZoom;
            } else {
                return (zoom * displayWidth) / ImageScaleWidth;
            }
        }
    }

    /**
     * Decodes with the given inSampleSize, then rescales so the width equals displayWidth at the
     * same aspect ratio. A 1440x2560 file on a 720-wide display gives ratio 2 and a 720x1280
     * bitmap, and smaller files are enlarged the same way. Returns null when the file cannot be
     * decoded.
     */
    private Bitmap makeZoomGalleryImage(int scale) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = scale;
        Bitmap img = BitmapFactory.decodeFile(filePath, options);
        if (img == null) {
            return null;
        }
        double aspectRatio = (double) img.getWidth() / displayWidth;
        int w = img.getWidth();
        int h = img.getHeight();
        int ww = (int) (w / aspectRatio);
        int hh = (int) (h / aspectRatio);
        img = Bitmap.createScaledBitmap(img, ww, hh, true);
        return img;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        System.gc();
        Log.d(TAG, "onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        // Recycling frees the bitmap's pixel memory at once, and clearing backgroundView lets the
        // handler's touch cases skip it.
        if (zoomBmpImage != null) {
            zoomBmpImage.recycle();
            zoomBmpImage = null;
        }
        backgroundView = null;
    }

    @Override
    public void onBackPressed() {
        // Passing 0, 0 removes the closing transition animation.
        super.onBackPressed();
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Resets to identity, then lets matrixTurning fit and center the image; a null result means
     * the view has no drawable, so the activity finishes.
     */
    protected void init() {
        callOnlyOnce = false;
        if (matrix != null) {
            matrix.reset();
            matrix = matrixTurning(matrix, backgroundView);
            if (matrix == null) {
                finish();
            }
            backgroundView.setImageMatrix(matrix);
        }
    }

    /**
     * A no-op before the bitmap loads, so the sizes keep their earlier values, 0 at first.
     */
    private void GetImageWidthHeightSize() {
        if (zoomBmpImage == null) {
            return;
        }
        ImageScaleWidth = zoomBmpImage.getWidth();
        ImageScaleHeight = zoomBmpImage.getHeight();
    }

    /**
     * Each step post-scales the previous result about the tap point and clamps it, so the factors
     * multiply: from scale 1 the steps 1.0, 1.1, 1.2, 1.3 and 1.4 give about 2.4. At 1.5 the scale
     * passes 2.5, so matrixTurning restores the last accepted matrix, and later steps revert the
     * same way. matrixTurning writes into matrix itself, so its return value is not needed here.
     */
    private void autoZoom(ImageView imageview, float pointX, float pointY) {
        callOnlyOnce = false;
        for (float i = 1.0f; i < MaxMagnification; i += 0.1) {
            matrix.set(savedMatrix);
            matrix.postScale(i, i, pointX, pointY);
            matrixTurning(matrix, imageview);
            imageview.setImageMatrix(matrix);
            savedMatrix.set(matrix);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView imageview = (ImageView) v;
        if (matrix == null) {
            finish();
        }
        // ACTION_MASK strips the pointer index, so pointer down and up events match whichever
        // finger they belong to.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                long lt = System.currentTimeMillis();
                // With 350 ms, a down at t and another at t+200 is a double tap. lastTouchTime
                // moves only on single downs, so each double tap needs a fresh first tap.
                if ((lt - lastTouchTime) < defaultTouchTime) {
                    callFirstPage = false;
                    mode = DOUBLE_TOUCH;
                    spacing(event);
                    midPoint(mid, event);
                    autoZoom(imageview, event.getX(), event.getY());
                } else {
                    lastTouchTime = lt;
                    // A single tap either closes the zoom view or returns to the first image
                    new Thread(new Runnable() {

                        // Runs 350 ms later; it acts only if ACTION_UP has set CLICK and no later
                        // down has replaced that mode, as a double tap does with DOUBLE_TOUCH.
                        public void run() {
                            SystemClock.sleep(defaultTouchTime);
                            if (mode == CLICK) {
                                if (callFirstPage) {
                                    zoomHandler.sendEmptyMessage(zoomHandler.ZOOM_ACTIVITY_FINISH);
                                } else {
                                    zoomHandler.sendEmptyMessage(zoomHandler.BACK_FIRST_IMAGE);
                                }
                            }
                            Thread.interrupted();
                        }
                    }).start();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // The whole offset from the down point is applied to the snapshot: a start x of
                // 100 and a current x of 160 translate by 60, however many move events came
                // between.
                if (mode == DRAG) {
                    if (matrix == null) {
                        finish();
                        return true;
                    }
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                    callOnlyOnce = true;
                } else if (mode == ZOOM) {
                    float newDist = spacing(event);
                    callFirstPage = false;
                    callOnlyOnce = false;

                    // Spacings of 10 pixels or less are ignored to avoid wild ratios; oldDist 200
                    // and newDist 300 scale by 1.5 about the midpoint.
                    if (newDist > 10f) {
                        if (matrix == null) {
                            finish();
                            return true;
                        }
                        matrix.set(savedMatrix);
                        float scale = newDist / oldDist;
                        matrix.postScale(scale, scale, mid.x, mid.y);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Ends a double tap without tap detection, so the tap thread sends nothing.
                if (mode == DOUBLE_TOUCH) {
                    mode = NONE;
                    break;
                }

                float movedX, movedY;
                movedX = event.getX();
                movedY = event.getY();

                // A finger that moved less than 10 pixels on both axes is a tap; a larger move
                // counts as a pan and clears callFirstPage.
                if (abs(movedX - start.x) < 10f && abs(movedY - start.y) < 10f) {
                    mode = CLICK;
                } else {
                    callFirstPage = false;
                    mode = NONE;
                }
                break;
            // Setting NONE ends the pinch, and the remaining finger does not drag until the next
            // down.
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                break;
            // The snapshot and the midpoint are taken only when the fingers are more than 10
            // pixels apart; closer fingers leave the previous mode in place.
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    midPoint(mid, event);
                    mode = ZOOM;
                }
                break;
        }
        // Every event, including down and up, is clamped and applied, so the view always shows a
        // matrix that matrixTurning has accepted.
        setViewImageMatrix(imageview);
        return true;
    }

    private void setViewImageMatrix(ImageView imageview) {
        if (matrix == null) {
            finish();
        }
        matrix = matrixTurning(matrix, imageview);
        if (matrix == null) {
            finish();
        }
        imageview.setImageMatrix(matrix);
    }

    /** Determine the space between the first two fingers */
    private float spacing(MotionEvent event) {
        float x;
        float y;
        // With a single pointer this gives that pointer's distance from the view origin.
        int pointer_count = event.getPointerCount();
        if (pointer_count >= 2) {
            x = event.getX(0) - event.getX(1);
            y = event.getY(0) - event.getY(1);
        } else {
            x = event.getX();
            y = event.getY();
        }
        return (float) Math.sqrt(x * x + y * y);
    }

    /** Calculate the mid point of the first two fingers */
    private void midPoint(PointF point, MotionEvent event) {
        float x;
        float y;
        int pointer_count = event.getPointerCount();
        if (pointer_count >= 2) {
            x = event.getX(0) + event.getX(1);
            y = event.getY(0) + event.getY(1);
        } else {
            x = event.getX();
            y = event.getY();
        }
        point.set(x / 2, y / 2);
    }

    private float abs(float param) {
        if (param < 0) {
            param *= -1;
        }
        return param;
    }

    /**
     * Clamps in place and returns the same matrix, or null when the matrix or drawable is missing,
     * leaving the saved matrices untouched. With a 720x1280 view and a 720x1280 image at scale
     * 1.2, the width is 864, so the x translation is kept between -144 and 0. Pinching to 0.9
     * makes the image 648x1152, which is smaller than its own size in both dimensions, so the
     * screen closes. Each accepted result becomes the fallback for the next call.
     */
    private Matrix matrixTurning(Matrix matrix, ImageView v) {
        float maxZoom = MaxMagnification;
        float[] m = new float[9];
        if (matrix != null) {
            matrix.getValues(m);
        } else {
            return null;
        }

        float[] savedMatrixValues = new float[9];
        if (zoomMode.equals(ZOOM_MODE_BG)) {
            savedBgMatrix.getValues(savedMatrixValues);
        } else {
            savedMatrix2.getValues(savedMatrixValues);
        }

        int view_width = v.getWidth();
        int view_height = v.getHeight();

        Drawable d = v.getDrawable();

        if (d == null) {
            return null;
        }

        int intrinsic_width;
        int intrinsic_height;

        // DOC mode measures the bitmap's pixel size; the other modes use the drawable's intrinsic
        // size.
        if (zoomMode.equals(ZOOM_MODE_DOC)) {
            intrinsic_width = ImageScaleWidth;
            intrinsic_height = ImageScaleHeight;
        } else {
            intrinsic_width = d.getIntrinsicWidth();
            intrinsic_height = d.getIntrinsicHeight();
        }

        int scaleWidth = (int) (intrinsic_width * m[Matrix.MSCALE_X]);
        int scaleHeight = (int) (intrinsic_height * m[Matrix.MSCALE_Y]);

        // Keep the image inside the view bounds
        if (zoomMode.equals(ZOOM_MODE_DOC)) {
            if (m[Matrix.MTRANS_X] < (saved_x * m[Matrix.MSCALE_X] + (view_width - scaleWidth))) {
                m[Matrix.MTRANS_X] = saved_x * m[Matrix.MSCALE_X] + (view_width - scaleWidth);
            }

            if (m[Matrix.MTRANS_Y] < (saved_y * m[Matrix.MSCALE_Y] + (view_height - scaleHeight))) {
                m[Matrix.MTRANS_Y] = saved_y * m[Matrix.MSCALE_Y] + (view_height - scaleHeight);
            }

            if (m[Matrix.MTRANS_X] > saved_x * m[Matrix.MSCALE_X]) {
                m[Matrix.MTRANS_X] = saved_x * m[Matrix.MSCALE_X];
            }

            if (m[Matrix.MTRANS_Y] > saved_y * m[Matrix.MSCALE_Y]) {
                m[Matrix.MTRANS_Y] = saved_y * m[Matrix.MSCALE_Y];
            }
        } else {
            // Keeps the x translation between view_width - scaleWidth and 0 so no gap shows at an
            // edge. When the image is narrower than the view the upper bound wins, and the
            // centering below then overrides both.
            if (m[Matrix.MTRANS_X] < (view_width - scaleWidth)) {
                m[Matrix.MTRANS_X] = view_width - scaleWidth;
            }
            if (m[Matrix.MTRANS_Y] < (view_height - scaleHeight)) {
                m[Matrix.MTRANS_Y] = view_height - scaleHeight;
            }

            if (m[Matrix.MTRANS_X] > 0) {
                m[Matrix.MTRANS_X] = 0;
            }
            if (m[Matrix.MTRANS_Y] > 0) {
                m[Matrix.MTRANS_Y] = 0;
            }
        }

        // Beyond the maximum magnification, fall back to the last accepted matrix
        if (zoomMode.equals(ZOOM_MODE_DOC)) {
            // TotalMagnification is 1, so DOC mode caps the scale at the same 2.5.
            if (CalculateOverRange(m[Matrix.MSCALE_X]) > maxZoom) {
                m[Matrix.MSCALE_X] = savedMatrixValues[Matrix.MSCALE_X];
                m[Matrix.MSCALE_Y] = savedMatrixValues[Matrix.MSCALE_Y];
                m[Matrix.MTRANS_X] = savedMatrixValues[Matrix.MTRANS_X];
                m[Matrix.MTRANS_Y] = savedMatrixValues[Matrix.MTRANS_Y];
            }
        } else {
            if (m[Matrix.MSCALE_X] > maxZoom) {
                m[Matrix.MSCALE_X] = savedMatrixValues[Matrix.MSCALE_X];
                m[Matrix.MSCALE_Y] = savedMatrixValues[Matrix.MSCALE_Y];
                m[Matrix.MTRANS_X] = savedMatrixValues[Matrix.MTRANS_X];
                m[Matrix.MTRANS_Y] = savedMatrixValues[Matrix.MTRANS_Y];
            }
        }

        // scaleWidth and scaleHeight still hold the size before the cap. Only a scale below 1 on
        // both axes, with the image fitting the view, closes the screen; otherwise a fitting image
        // is held at a scale of at least 1.
        if ((intrinsic_width * m[Matrix.MSCALE_X] > view_width) || (intrinsic_height * m[Matrix.MSCALE_Y] > view_height)) {
            if ((scaleWidth < view_width) && (scaleHeight < view_height)) {
                zoomHandler.sendEmptyMessage(zoomHandler.ZOOM_ACTIVITY_FINISH);
            }
        } else {
            if ((scaleWidth < intrinsic_width) && (scaleHeight < intrinsic_height)) {
                zoomHandler.sendEmptyMessage(zoomHandler.ZOOM_ACTIVITY_FINISH);
            } else {
                if (m[Matrix.MSCALE_X] < 1.0f) {
                    m[Matrix.MSCALE_X] = 1.0f;
                }

                if (m[Matrix.MSCALE_Y] < 1.0f) {
                    m[Matrix.MSCALE_Y] = 1.0f;
                }
            }
        }

        // Recomputed because the scale may have been reverted or raised to 1 above.
        scaleWidth = (int) (intrinsic_width * m[Matrix.MSCALE_X]);
        scaleHeight = (int) (intrinsic_height * m[Matrix.MSCALE_Y]);

        // Center the image when it is smaller than the view
        if (zoomMode.equals(ZOOM_MODE_DOC)) {
            float tempX = saved_x * m[Matrix.MSCALE_X];
            float tempY = saved_y * m[Matrix.MSCALE_Y];

            if (scaleWidth < view_width) {
                m[Matrix.MTRANS_X] = (view_width / 2f) - ((scaleWidth / 2f) - tempX);
            }
            if (scaleHeight < view_height) {
                m[Matrix.MTRANS_Y] = (view_height / 2f) - ((scaleHeight / 2f) - tempY);
            }
        } else {
            // A 720x1000 image in a 720x1280 view gets y translation 640 - 500 = 140, centering it
            // vertically.
            if (scaleWidth < view_width) {
                m[Matrix.MTRANS_X] = (view_width / 2f) - (scaleWidth / 2f);
            }
            if (scaleHeight < view_height) {
                m[Matrix.MTRANS_Y] = (view_height / 2f) - (scaleHeight / 2f);
            }
        }

        // Writes into the caller's object, so callers that ignore the return still see the result.
        matrix.setValues(m);

        if (zoomMode.equals(ZOOM_MODE_BG)) {
            savedBgMatrix.set(matrix);
        } else {
            savedMatrix2.set(matrix);
        }

        return matrix;
    }

    private float CalculateOverRange(final float mscale) {
        return TotalMagnification * mscale;
    }

    /**
     * Both this task's completion and the handler's messages run on the main looper in order.
     * IMAGE_LOAD_FINISH, sent during doInBackground, is handled before onPostExecute enables
     * touch, so gestures start on an installed bitmap.
     */
    private class LoadImageTask extends AsyncTask<String, Integer, Integer> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(String... params) {
            try {
                // A full-size decode is tried first; on OutOfMemoryError it is retried at a
                // quarter of the width and height.
                zoomBmpImage = makeZoomGalleryImage(1);
            } catch (OutOfMemoryError e) {
                zoomBmpImage = makeZoomGalleryImage(4);
            }

            // Runs on the worker thread after the bitmap exists, so the width ratio uses real
            // sizes; both fields get the result.
            zoom = defaultZoom = resetZoomValue();

            // When decoding fails, a finish is queued ahead of IMAGE_LOAD_FINISH.
            if (zoomBmpImage == null) {
                zoomHandler.sendEmptyMessage(zoomHandler.ZOOM_ACTIVITY_FINISH);
            }
            zoomHandler.sendEmptyMessage(zoomHandler.IMAGE_LOAD_FINISH);
            return 0;
        }

        @Override
        protected void onPostExecute(Integer i) {
            super.onPostExecute(i);
            zoomHandler.sendEmptyMessage(zoomHandler.ZOOM_PROGRESS_FINISH);
            zoomHandler.sendEmptyMessage(zoomHandler.ZOOM_TOUCH_ENABLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow closes the screen with the default transition, unlike back, which
            // removes the animation.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
