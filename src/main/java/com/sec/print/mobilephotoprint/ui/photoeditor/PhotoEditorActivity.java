/*
 * Runs the photo editing screen. It shows the PhotoEditor's selected image inside an on-screen
 * cell, lets the user pan and pinch it, and launches separate feature activities such as color,
 * crop and rotate. When the editor was launched externally, PhotoPrepareTask first prepares the
 * source image; PhotoLoaderTask then decodes the preview off the UI thread and hands the matrix to
 * TransformationManager, which routes gestures through one of three State objects. The live pan
 * and zoom is cached in transformBeforeRotation, relative to cellSize, so it survives reloads and
 * recreation; it is pushed into the PhotoEditor before a feature activity starts and on apply.
 * Closing either composes and copies the images, returning them under IntentParser keys, or just
 * returns RESULT_OK; IntentBuilder packs the inputs and a flag bit mask into the launching intent.
 */
package com.sec.print.mobilephotoprint.ui.photoeditor;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.view.GestureDetectorCompat;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.sec.print.mobilephotoprint.R;
import com.sec.print.mobilephotoprint.business.album.AlbumDesc;
import com.sec.print.mobilephotoprint.business.album.IAlbumImage;
import com.sec.print.mobilephotoprint.business.album.PhotoEditor;
import com.sec.print.mobilephotoprint.business.album.PhotoEditorImageInstance;
import com.sec.print.mobilephotoprint.business.exceptions.MPPException;
import com.sec.print.mobilephotoprint.localapi.ImageTransform;
import com.sec.print.mobilephotoprint.publicapi.EditableImage;
import com.sec.print.mobilephotoprint.publicapi.MPPLayoutManager;
import com.sec.print.mobilephotoprint.publicapi.libinteraction.INFCActivityListenerInterfaceLib;
import com.sec.print.mobilephotoprint.ui.common.ActivityAlbum;
import com.sec.print.mobilephotoprint.ui.common.ImageComposeTask;
import com.sec.print.mobilephotoprint.ui.common.ImageComposeTaskParams;
import com.sec.print.mobilephotoprint.ui.common.QuickSettingView;
import com.sec.print.mobilephotoprint.ui.photoeditor.editors.ColorActivity;
import com.sec.print.mobilephotoprint.ui.photoeditor.editors.CropActivity;
import com.sec.print.mobilephotoprint.ui.photoeditor.editors.EffectsActivity;
import com.sec.print.mobilephotoprint.ui.photoeditor.editors.EnhanceActivity;
import com.sec.print.mobilephotoprint.ui.photoeditor.editors.NoiseReductionActivity;
import com.sec.print.mobilephotoprint.ui.photoeditor.editors.RealSizeActivity;
import com.sec.print.mobilephotoprint.ui.photoeditor.editors.RedEyeActivity;
import com.sec.print.mobilephotoprint.ui.photoeditor.editors.RotateActivity;
import com.sec.print.mobilephotoprint.ui.photoeditor.editors.SharpnessActivity;
import com.sec.print.mobilephotoprint.utils.FileUtils;
import com.sec.print.mobilephotoprint.utils.ImageUtils;
import com.sec.print.mobilephotoprint.utils.MPPLog;
import com.sec.print.mobilephotoprint.utils.MPPSize;
import com.sec.print.mobilephotoprint.utils.MPPWindow;
import com.sec.print.mobilephotoprint.utils.ShareUtils;
import com.sec.print.mobilephotoprint.utils.UIUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the click listener for every feature button, and receives NFC callbacks and
 * cloning-dialog results.
 */
public class PhotoEditorActivity extends BasePhotoEditorActivity implements View.OnClickListener, INFCActivityListenerInterfaceLib, CloningDialog.CloningListener
{
    /**
     * Request code used for every feature activity; onActivityResult reacts only to this code.
     */
    public static final int EDITOR_FINISH_RETURN_CODE = 1000;

    private static final String SHARED_PICTURES_FOLDER = "SharedPictures";

    /**
     * Bundle keys for instance state. onSaveInstanceState writes the scale and translate keys only
     * when a cached transform exists, and onCreate uses the presence of ARG_IMAGE_SCALE to decide
     * whether to rebuild it.
     */
    private static final String ARG_IMAGE_SCALE = "arg_image_scale";
    private static final String ARG_IMAGE_TRANSLATE_X = "arg_image_translate_x";
    private static final String ARG_IMAGE_TRANSLATE_Y = "arg_image_translate_y";
    private static final String ARG_IMAGE_TRANSFORM_WAS_CHANGED = "arg_image_transform_was_changed";
    private static final String ARG_IMAGE_EFFECTS_WAS_CHANGED = "arg_image_effects_was_changed";
    private static final String ARG_CLONING_VALUE = "arg_cloning_value";

    /**
     * Tolerance for treating a scale as exactly 1. It is used both when choosing the fit or crop
     * state on load and for the double-tap toggle in free transform.
     */
    private static final float SCALE_EPSILON = 0.0001f;

    private PhotoLoaderTask photoLoaderTask;
    private PhotoPrepareTask photoPrepareTask;
    /**
     * Bitmap size after fitting into the cell, in screen pixels. It is set on each successful load
     * and used to bound scrolling and to compute fit transforms.
     */
    private MPPSize photoSize;
    private TransformationManager transformationManager;
    /**
     * On-screen cell size in pixels. Translations in ImageTransform are fractions of its width and
     * height, so it must be set before any conversion between a matrix and a transform.
     */
    private MPPSize cellSize;
    private PhotoContainerLayout photoContainer;
    private ImageView photoView;
    private ProgressBar progressBar;
    // initialScaleFactor is not persistent
    private double initialScaleFactor = 1.0;
    // touchOutsideScaleFactor is not persistent
    private double touchOutsideScaleFactor = 1.0;
    /**
     * Set when the real-size layout is switched on, so the next refreshUI recomputes cellSize once
     * and then clears the flag.
     */
    private boolean isLayoutChanged = false;
    /**
     * Mirrors the selected image's real-size flag. While it is true, gestures are blocked and
     * startFeatureActivity does not push the on-screen transform.
     */
    private boolean isRealSizeEnabled = false;
    // keep into memory transformation before rotation/crop
    private ImageTransform transformBeforeRotation;
    private ImageButton undoButton, redoButton, applyButton;
    private ImageButton shareButton;
    /**
     * Pending cloning count. It starts from the selected image and is committed to the editor only
     * by setCloningIfNecessary when the screen closes.
     */
    private int cloningValue;
    /**
     * Drives whether the apply button is enabled; it is set by any pan, zoom or fit.
     */
    private boolean isTransformChanged = false;
    /**
     * Set when a feature activity returns RESULT_OK or the cloning value changes. It is saved and
     * restored with the instance state.
     */
    private boolean isEffectsOrCloneChanged = false;
    private ViewGroup editorButtonsView;

    /**
     * Create photo editor intent for standalone use of photo editor
     *
     * @param context       Caller's context
     * @param imagesList    list of source images
     * @param dstPath       destination path
     * @param enableSharing whether sharing button should be availble
     * @return {@link Intent} for {@link Activity#startActivityForResult(Intent, int)}
     * @deprecated use {@link com.sec.print.mobilephotoprint.ui.photoeditor.PhotoEditorActivity.IntentBuilder}
     */
    @Deprecated
    public static Intent createIntent(Context context, String imagesList, String dstPath, boolean enableSharing)
    {
        // Wraps the single path into a one-element array and delegates.
        return createIntent(context, new String[] { imagesList }, dstPath, enableSharing);
    }

    /**
     * Create photo editor intent for standalone use of photo editor
     *
     * @param context       Caller's context
     * @param imagesList    list of source images
     * @param dstPath       destination path
     * @param enableSharing whether sharing button should be availble
     * @return {@link Intent} for {@link Activity#startActivityForResult(Intent, int)}
     * @deprecated use {@link com.sec.print.mobilephotoprint.ui.photoeditor.PhotoEditorActivity.IntentBuilder}
     */
    @Deprecated
    public static Intent createIntent(Context context, String[] imagesList, String dstPath, boolean enableSharing)
    {
        // Each path becomes a plain EditableImage. Standalone mode turns on sharing as requested
        // and always enables cloning and clone output, while transform stays off.
        EditableImage[] imgs = new EditableImage[imagesList.length];
        for (int i = 0; i < imagesList.length; i++)
            imgs[i] = new EditableImage(imagesList[i]);

        return new IntentBuilder(context).fromImagesList(imgs, dstPath).setShareEnabled(enableSharing).setCloneEnabled(true).setCloneOutputImagesEnabled(true).getIntent();
    }

    /**
     * Create photo editor intent for embedded use of photo editor (called from SelectedPhotoContainer)
     *
     * @param context            Caller's context
     * @param selectedPhotoIndex index of selected photo
     * @param album              album to edit
     * @return {@link Intent} for {@link Activity#startActivityForResult(Intent, int)}
     */
    public static Intent createIntent(Context context, int selectedPhotoIndex, ActivityAlbum album)
    {
        // Embedded mode enables cloning, sharing and transform. Crop-and-fit mode stays off, so
        // the loader uses the free transform state.
        return new IntentBuilder(context).fromAlbumImage(selectedPhotoIndex, album).setCloneEnabled(true).setShareEnabled(true).setTransformEnabled(true).getIntent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.photo_editor_layout);
        photoContainer = (PhotoContainerLayout) findViewById(R.id.edited_photo_container);
        photoView = (ImageView) findViewById(R.id.photo_view);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Read from the editor first, so that a saved value restored below can override it.
        cloningValue = getPhotoEditor().getSelectedImage().getCloning();

        if (savedInstanceState != null)
        {
            // Rebuilds the cached pan and zoom only if one was present when the state was saved.
            if (savedInstanceState.containsKey(ARG_IMAGE_SCALE))
            {
                double scale = savedInstanceState.getDouble(ARG_IMAGE_SCALE);
                float translateX = savedInstanceState.getFloat(ARG_IMAGE_TRANSLATE_X);
                float translateY = savedInstanceState.getFloat(ARG_IMAGE_TRANSLATE_Y);
                transformBeforeRotation = new ImageTransform(new PointF(translateX, translateY), scale);
            }
            if (savedInstanceState.containsKey(ARG_CLONING_VALUE))
            {
                cloningValue = savedInstanceState.getInt(ARG_CLONING_VALUE);
            }
            // Both flags default to false when the bundle lacks them.
            isTransformChanged = savedInstanceState.getBoolean(ARG_IMAGE_TRANSFORM_WAS_CHANGED, false);
            isEffectsOrCloneChanged = savedInstanceState.getBoolean(ARG_IMAGE_EFFECTS_WAS_CHANGED, false);
        }

        initActionBar();
        initButtons();
        // Computed before the manager is created and before loading, because the loader's
        // onPostExecute reads cellSize. isRealSizeEnabled is still false here, so getCellSize
        // takes the paper-size branch.
        cellSize = getCellSize();
        photoContainer.setWidth(cellSize.getWidth());
        photoContainer.setHeight(cellSize.getHeight());

        transformationManager = new TransformationManager();
        // An externally launched editor must prepare its source image in the background first, and
        // PhotoPrepareTask calls displayImage when done. An embedded one loads the preview
        // directly.
        if (getPhotoEditor().isLaunchedExternally())
        {
            prepareImage();
        }
        else
        {
            displayImage();
        }
        refreshUndoRedoButtons();
    }

    /**
     * Cancels with interruption unless the task already finished; a null task is ignored.
     */
    private void cancelTaskIfStarted(AsyncTask<?, ?, ?> task)
    {
        if (task != null)
        {
            AsyncTask.Status status = task.getStatus();
            if (status != AsyncTask.Status.FINISHED)
            {
                task.cancel(true);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // Running tasks are cancelled when state is saved. onResume restarts a cancelled
        // PhotoPrepareTask if the activity survives.
        cancelTaskIfStarted(photoPrepareTask);
        cancelTaskIfStarted(photoLoaderTask);
        if( transformBeforeRotation != null)
        {
            outState.putFloat(ARG_IMAGE_TRANSLATE_X, transformBeforeRotation.getTranslate().x);
            outState.putFloat(ARG_IMAGE_TRANSLATE_Y, transformBeforeRotation.getTranslate().y);
            outState.putDouble(ARG_IMAGE_SCALE, transformBeforeRotation.getScale());
        }
        // Always saved, so a cloning choice that is not yet committed survives recreation.
        outState.putInt(ARG_CLONING_VALUE, cloningValue);
        outState.putBoolean(ARG_IMAGE_TRANSFORM_WAS_CHANGED, isTransformChanged);
        outState.putBoolean(ARG_IMAGE_EFFECTS_WAS_CHANGED, isEffectsOrCloneChanged);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from a feature activity, OK or cancelled, reloads the image and the undo and
        // redo state. Only RESULT_OK marks effects as changed.
        if (requestCode == EDITOR_FINISH_RETURN_CODE)
        {
            refreshUI();
            if(resultCode == RESULT_OK)
            {
                isEffectsOrCloneChanged = true;
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Share is made unclickable on tap to block repeated launches. The share task restores it
        // only on its failure paths, so coming back from the share chooser restores it here.
        shareButton.setClickable(true);
        // Restarts preparation that onSaveInstanceState cancelled without the activity being
        // recreated.
        if (photoPrepareTask != null && photoPrepareTask.isCancelled())
        {
            prepareImage();
        }
    }

    private void initActionBar()
    {
        ActionBar actionBar = getActionBar();
        // The custom view must be set before the findViewById calls below, which look up its
        // buttons.
        actionBar.setCustomView(R.layout.actionbar_image_editor);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        ImageButton backButton = (ImageButton) findViewById(R.id.actionbar_back_button);
        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onActionBarBackPressed();
            }
        });

        applyButton = (ImageButton) findViewById(R.id.actionbar_apply_button);
        // Starts disabled; updateApplyButton enables it once isTransformChanged is true.
        applyButton.setEnabled(false);
        applyButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Apply passes true so the on-screen transform is pushed into the editor before
                // saving; back does not do this.
                handleBack(true);
            }
        });

        shareButton = (ImageButton) findViewById(R.id.actionbar_share_button);
        shareButton.setVisibility(getPhotoEditor().isShareEnabled() ? View.VISIBLE : View.GONE);
        shareButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only the selected image is composed and shared, in the background through
                // ImageShareTask.
                shareButton.setClickable(false);
                List<IAlbumImage> selectedImages = Arrays.asList(getPhotoEditor().getSelectedImage());
                ImageComposeTaskParams params = new ImageComposeTaskParams(selectedImages, getPhotoEditor().getTmpFileMgr());
                new ImageShareTask().execute(params);
            }
        });

        undoButton = (ImageButton) findViewById(R.id.actionbar_undo_button);
        undoButton.setEnabled(getPhotoEditor().getHistoryMgr().isUndoAvailable());
        undoButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Undo restores an earlier editor state, so the cache is dropped and the reload
                // shows the restored transform rather than the current on-screen one.
                getPhotoEditor().getHistoryMgr().undo();
                // reset cached content of transformation
                transformBeforeRotation = null;
                refreshUI();
            }
        });

        redoButton = (ImageButton) findViewById(R.id.actionbar_redo_button);
        redoButton.setEnabled(getPhotoEditor().getHistoryMgr().isRedoAvailable());
        redoButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Same as undo: the history moves, so the cached transform would be stale.
                getPhotoEditor().getHistoryMgr().redo();
                // reset cached content of transformation
                transformBeforeRotation = null;
                refreshUI();
            }
        });
    }

    private void initButtons()
    {
        // Ten feature buttons. Each is given a title and an icon from the two SparseIntArray maps
        // keyed by view id, and all of them use this activity as their click listener.
        int[] buttonIds = {
                R.id.color_button,
                R.id.enhance_button,
                R.id.effect_button,
                R.id.noise_reduction_button,
                R.id.sharpness_button,
                R.id.red_eye_button,
                R.id.rotate_button,
                R.id.crop_button,
                R.id.real_size_button,
                R.id.cloning_button };

        SparseIntArray buttonTitles = new SparseIntArray(buttonIds.length);
        buttonTitles.put(R.id.color_button, R.string.color_balance);
        buttonTitles.put(R.id.enhance_button, R.string.enhance);
        buttonTitles.put(R.id.effect_button, R.string.effect);
        buttonTitles.put(R.id.noise_reduction_button, R.string.noise_reduction);
        buttonTitles.put(R.id.sharpness_button, R.string.sharpness);
        buttonTitles.put(R.id.red_eye_button, R.string.red_eye);
        buttonTitles.put(R.id.rotate_button, R.string.rotate);
        buttonTitles.put(R.id.crop_button, R.string.crop);
        buttonTitles.put(R.id.real_size_button, R.string.real_size);
        buttonTitles.put(R.id.cloning_button, R.string.cloning);

        SparseIntArray buttonIcons = new SparseIntArray(buttonIds.length);
        buttonIcons.put(R.id.color_button, R.drawable.edit_option_icon_color);
        buttonIcons.put(R.id.enhance_button, R.drawable.edit_option_icon_enhance);
        buttonIcons.put(R.id.effect_button, R.drawable.edit_option_icon_effect);
        buttonIcons.put(R.id.noise_reduction_button, R.drawable.edit_option_icon_noise);
        buttonIcons.put(R.id.sharpness_button, R.drawable.edit_option_icon_sharpness);
        buttonIcons.put(R.id.red_eye_button, R.drawable.edit_option_icon_redeye);
        buttonIcons.put(R.id.rotate_button, R.drawable.edit_option_icon_rotate_left);
        buttonIcons.put(R.id.crop_button, R.drawable.edit_option_icon_crop);
        buttonIcons.put(R.id.real_size_button, R.drawable.edit_option_icon_real_size);
        buttonIcons.put(R.id.cloning_button, R.drawable.edit_option_icon_cloning);

        for (int buttonId : buttonIds)
        {
            QuickSettingView button = (QuickSettingView) findViewById(buttonId);
            button.setSettingIcon(buttonIcons.get(buttonId));
            button.setSettingTitle(getString(buttonTitles.get(buttonId)));
            button.setOnClickListener(this);

            // The cloning button is hidden when the launch flags do not allow cloning.
            if (button.getId() == R.id.cloning_button && !getPhotoEditor().isCloneEnabled())
            {
                button.setVisibility(View.GONE);
            }
        }
        // This group is disabled while PhotoPrepareTask runs.
        editorButtonsView = (ViewGroup) findViewById(R.id.bottom_buttons_scrollview);
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.cloning_button)
        {
            // Opens the dialog with the pending value; the user's choice comes back through
            // onCloningChanged.
            CloningDialog.instantiate(cloningValue).show(getSupportFragmentManager(), null);
        }
        else if(v.getId() == R.id.crop_button && isRealSizeEnabled)
        {
            new AlertDialog.Builder(this).setTitle(R.string.warning).setMessage(R.string.real_size_remove).setPositiveButton(R.string.yes, new RealSizeDisableListener()).setNegativeButton(R.string.no, null).show();
        }
        else if (v.getId() == R.id.real_size_button && !getPhotoEditor().isRealSizePrintCompatibleLayout())
        {
            new AlertDialog.Builder(this).setTitle(R.string.warning).setMessage(R.string.real_size_resets_layout).setPositiveButton(R.string.yes, new RealSizeEnableListener()).setNegativeButton(R.string.no, null).show();
        }
        else
        {
            // Other ids map to their activity class; cloning never reaches this branch.
            startFeatureActivity(getActivityClassForButton(v.getId()));
        }
    }

    /**
     * Pushes the on-screen transform into the editor before launch, except while real size is on.
     * A null class still pushes the transform but launches nothing.
     */
    private void startFeatureActivity(Class<?> clazz)
    {
        if (!isRealSizeEnabled)
        {
            setScaleTranslate();
        }

        if (clazz != null)
        {
            Intent intent = new Intent(this, clazz);
            fillIntent(intent);
            // All features share one request code, so onActivityResult handles them alike.
            startActivityForResult(intent, EDITOR_FINISH_RETURN_CODE);
            // When user opened Rotate/Crop activity we need to reset transformation cache
            if (clazz.equals(RotateActivity.class) || clazz.equals(CropActivity.class))
                transformBeforeRotation = null;
        }
    }

    /**
     * Returns null for ids without a feature activity, which includes the cloning button.
     */
    private Class<?> getActivityClassForButton(int buttonId)
    {
        if (buttonId == R.id.color_button)
        {
            return ColorActivity.class;
        }
        else if (buttonId == R.id.enhance_button)
        {
            return EnhanceActivity.class;
        }
        else if (buttonId == R.id.effect_button)
        {
            return EffectsActivity.class;
        }
        else if (buttonId == R.id.noise_reduction_button)
        {
            return NoiseReductionActivity.class;
        }
        else if (buttonId == R.id.sharpness_button)
        {
            return SharpnessActivity.class;
        }
        else if (buttonId == R.id.red_eye_button)
        {
            return RedEyeActivity.class;
        }
        else if (buttonId == R.id.rotate_button)
        {
            return RotateActivity.class;
        }
        else if (buttonId == R.id.crop_button)
        {
            return CropActivity.class;
        }
        else if (buttonId == R.id.real_size_button)
        {
            return RealSizeActivity.class;
        }
        return null;
    }

    private void displayImage()
    {
        // Uses the unchecked getter and skips loading when it returns null.
        PhotoEditor photoEditor = getPhotoEditorUnchecked();
        if (photoEditor != null)
        {
            photoLoaderTask = new PhotoLoaderTask(photoEditor);
            photoLoaderTask.execute();
        }
    }

    private void prepareImage()
    {
        photoPrepareTask = new PhotoPrepareTask(getPhotoEditor());
        photoPrepareTask.execute();
    }

    private void refreshUI()
    {
        // Re-read before getCellSize so that the real-size branch is chosen when it applies.
        isRealSizeEnabled = getPhotoEditor().getSelectedImage().isRealSizePrintEnabled();
        // recompute cellSize when the layout was changed or the editor was launched externally
        if (isLayoutChanged || getPhotoEditor().isLaunchedExternally())
        {
            cellSize = getCellSize();
            photoContainer.setWidth(cellSize.getWidth());
            photoContainer.setHeight(cellSize.getHeight());
            photoContainer.measure(0,0); // need to refresh layout
            // Cleared so later refreshes do not recompute the cell size unless the layout changes
            // again.
            isLayoutChanged = false;
        }
        displayImage();
        refreshUndoRedoButtons();
    }

    /**
     * Feeds every touch event to both detectors and returns true to consume it, so the detectors
     * see complete gesture sequences. It is called after each successful load when transform is
     * allowed, and each call installs fresh detectors.
     */
    private void startGestureHandling()
    {
        final ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(this, transformationManager);
        final GestureDetectorCompat gestureDetector = new GestureDetectorCompat(this, transformationManager);
        photoView.setOnTouchListener(new View.OnTouchListener()
        {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                scaleGestureDetector.onTouchEvent(event);
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Stops background work so it cannot touch views after destruction.
        cancelTaskIfStarted(photoPrepareTask);
        cancelTaskIfStarted(photoLoaderTask);
    }

    /**
     * Back passes false, so only apply pushes the on-screen transform. Cloning is committed and
     * external editors compose in both cases.
     */
    private void handleBack(boolean apply)
    {
        saveAndClose(apply);
    }

    private void saveAndClose(boolean transformIsApplied)
    {
        if (transformIsApplied && !isRealSizeEnabled)
        {
            setScaleTranslate();
        }

        // Runs for both apply and back.
        setCloningIfNecessary();

        // External mode composes every image; the activity finishes in ImageStoreTask's callback.
        // If composition returns nothing, the task only logs and the screen stays open.
        if (getPhotoEditor().isLaunchedExternally())
        {
            new ImageStoreTask(getPhotoEditor()).execute(new ImageComposeTaskParams(getPhotoEditor().getImages(), getPhotoEditor().getTmpFileMgr()));
        }
        else
        {
            closeActivity(RESULT_OK);
        }
    }

    private void closeActivity(int resultCode)
    {
        setResult(resultCode);
        finish();
    }

    /**
     * Converts the current matrix into a relative transform and stores it in the editor for the
     * selected image.
     */
    private void setScaleTranslate()
    {
        ImageTransform transform = getCurrentTransformation();
        getPhotoEditor().setTransform(transform);
    }

    /**
     * Returns ImageTransform on screen relative to cellSize
     * Scale is final scale applied to image
     * Translate is 2D vector, points on pixel relative to cellSize
     */
    private ImageTransform getCurrentTransformation()
    {
        return getCurrentTransformation(photoView.getImageMatrix());
    }

    /**
     * Returns ImageTransform of provided matrix relative to cellSize
     */
    private ImageTransform getCurrentTransformation(Matrix matrix)
    {
        // Translation is divided by the cell size and scale by initialScaleFactor. With a 400x300
        // cell, MTRANS (100, -30), MSCALE_X 0.5 and an initial factor of 0.25, the result is
        // translate (0.25, -0.1) and scale 2. The matrices built here scale x and y equally, so
        // MSCALE_X alone is used.
        float[] matrixData = new float[9];
        matrix.getValues(matrixData);
        PointF translate = new PointF(matrixData[Matrix.MTRANS_X] / cellSize.getWidth(), matrixData[Matrix.MTRANS_Y] / cellSize.getHeight());
        return new ImageTransform(translate, matrixData[Matrix.MSCALE_X] / initialScaleFactor);
    }

    // returns true if value was changed
    private boolean setCloningIfNecessary()
    {
        if (cloningValue != getPhotoEditor().getSelectedImage().getCloning())
        {
            try
            {
                getPhotoEditor().setCloning(cloningValue);
                return true;
            }
            catch (MPPException e)
            {
                MPPLog.e(e.getMessage());
            }
        }
        return false;
    }

    @Override
    public void onBackPressed()
    {
        // same as actionbar back button
        handleBack(false); // close editor
    }

    private void onActionBarBackPressed()
    {
        // same as back button
        onBackPressed();
    }

    /**
     * Gets the target aspect ratio from the first cell of the preview layout in real-size mode, or
     * otherwise from the editor using the paper size in pixels. It then fits a window of that
     * ratio into the free container area.
     */
    private MPPSize getCellSize()
    {
        float ar = 0;

        boolean shouldDrawAsRealSize = isRealSizeEnabled;

        if (shouldDrawAsRealSize)
        {
            final MPPSize cellSize = com.sec.print.mobilephotoprint.publicapi.MPPLayoutManager.getInstance().getPreviewLayoutDescription().getCellSizeList().get(0);
            ar = (float) cellSize.getWidth() / cellSize.getHeight();
        }
        else
        {
            MPPSize paperSizeSize = MPPLayoutManager.getInstance().getPaperSize().sizeInPixels(300);
            ar = getPhotoEditor().getCellAspectRatio(paperSizeSize);
        }

        MPPWindow fitWindow = ImageUtils.getFitWindow(getContainerWindow(), ar);
        return new MPPSize(fitWindow.width, fitWindow.height);
    }

    /**
     * Starts from the screen size and removes the status bar height (looked up by name, 0 if
     * absent), the theme's action bar height and a margin on each side. It then removes the option
     * area from the width on tablet landscape and from the height otherwise.
     */
    private MPPWindow getContainerWindow()
    {

        MPPSize srceenSize = MPPLayoutManager.getInstance().getSrceenSize();

        int result = 0;

        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0)
        {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        TypedArray styledAttributes = this.getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int actionBarHeight = styledAttributes.getDimensionPixelSize(0, 0);
        styledAttributes.recycle();

        int optionAreaSize = 0;

        // optionAreaSize holds the side panel width on tablet landscape resource qualifiers, and
        // the bottom option area height otherwise.
        if (getResources().getBoolean(R.bool.is_tablet) && getResources().getBoolean(R.bool.is_landscape))
        {
            optionAreaSize = getResources().getDimensionPixelSize(R.dimen.left_option_panel_width);
        }
        else
        {
            optionAreaSize = getResources().getDimensionPixelSize(R.dimen.common_option_area_height);
        }
        int margin = getResources().getDimensionPixelSize(R.dimen.preview_quick_settings_divider_height);

        int horizontalMargin = getResources().getDimensionPixelSize(R.dimen.preview_pager_margin);

        int width = (srceenSize.getWidth() - horizontalMargin * 2);
        // The pager margin is subtracted twice from the height as well. For example, with a
        // 1080x1920 screen, status bar 72, action bar 168 and margin 24, the result is width 1032
        // and height 1632.
        int height = (srceenSize.getHeight() - result - actionBarHeight - horizontalMargin * 2);

        // With option area 300 and divider 2 in portrait, the height above becomes 1632 - 302 =
        // 1330.
        if (isTabletLandscape())
        {
            width -= (optionAreaSize + margin);
        }
        else
        {
            height -= (optionAreaSize + margin);
        }
        return new MPPWindow(0, 0, width, height);
    }

    private void refreshUndoRedoButtons()
    {
        // Guards against buttons that have not been looked up yet; the state is read from the
        // editor's history manager.
        if (undoButton != null)
            undoButton.setEnabled(getPhotoEditor().getHistoryMgr().isUndoAvailable());
        if (redoButton != null)
            redoButton.setEnabled(getPhotoEditor().getHistoryMgr().isRedoAvailable());
    }

    private void updateApplyButton()
    {
        // Only geometric changes enable apply; cloning changes call this but do not enable it on
        // their own.
        applyButton.setEnabled(isTransformChanged);
    }

    @Override
    public void onCloningChanged(int value)
    {
        // Stores the value from CloningDialog; it is written to the editor only on close.
        this.cloningValue = value;
        isEffectsOrCloneChanged = true;
        updateApplyButton();
    }

    /**
     * Switches the editor to the real-size layout and then opens the real-size feature.
     * isLayoutChanged makes the refreshUI after that activity returns recompute cellSize. On
     * MPPException it only logs and no activity starts.
     */
    private class RealSizeEnableListener implements DialogInterface.OnClickListener
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            try
            {
                getPhotoEditor().setRealSizePrintLayout();
                com.sec.print.mobilephotoprint.publicapi.MPPLayoutManager.getInstance().setCollageType(1);
                isLayoutChanged = true;
                startFeatureActivity(RealSizeActivity.class);

            }
            catch (MPPException e)
            {
                MPPLog.e(e.getMessage());
            }
        }
    }

    /**
     * Turns off real size and clears the local flag before starting crop, so startFeatureActivity
     * pushes the on-screen transform. On failure it logs and crop is not opened.
     */
    private class RealSizeDisableListener implements DialogInterface.OnClickListener
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            try
            {
                getPhotoEditor().disableRealSizePrint();
                isRealSizeEnabled = false;
                startFeatureActivity(CropActivity.class);

            }
            catch (MPPException e)
            {
                MPPLog.e(e.getMessage());
            }
        }
    }

    /**
     * Composes the images for an externally launched editor, copies the results into the editor's
     * output directory and returns them. The clone-output flag is passed to the compose base
     * class.
     */
    private class ImageStoreTask extends ImageComposeTask
    {
        private String mOutPath;

        public ImageStoreTask(@NonNull PhotoEditor activeEditor)
        {
            super(PhotoEditorActivity.this, activeEditor.isCloneOutputImagesEnabled());
            mOutPath = activeEditor.getOutDirPath();
        }

        @Override
        protected void onImagesComposed(List<CompositionResult> compositionResults)
        {
            // If there are no results the task returns without setting a result, so the activity
            // stays open.
            if (compositionResults == null || compositionResults.size() == 0)
            {
                MPPLog.w("Nothing to store");
                return;
            }
            ArrayList<String> paths = new ArrayList<>();
            ArrayList<EditableImage> outImages = new ArrayList<>(paths.size());

            for (int i = 0; i < compositionResults.size(); i++)
            {
                CompositionResult r = compositionResults.get(i);
                // Starts from the original input path. If composition produced a different file,
                // that file is copied into the output directory under its own name and the copy's
                // path is reported; if the copy fails, the original input path is reported.
                String src = r.getSourceImage().getSourceImage().getSourcePath();
                String dst = r.getComposedImage().getSourcePath();
                if (!src.equals(dst))
                {
                    File outFile = new File(dst);

                    File copiedFile = new File(mOutPath + File.separator + outFile.getName());

                    try
                    {
                        FileUtils.copyFile(outFile, copiedFile);
                        src = copiedFile.getAbsolutePath();
                    }
                    catch (IOException e)
                    {
                        MPPLog.e(e.getMessage());
                    }
                }
                paths.add(src);

                IAlbumImage srcImage = r.getSourceImage();
                MPPSize frameSize = null;
                int curClone = 0;
                // Frame size and current clone are available only from PhotoEditorImageInstance;
                // other images report null and 0.
                if (srcImage instanceof PhotoEditorImageInstance)
                {
                    PhotoEditorImageInstance instance = (PhotoEditorImageInstance) srcImage;
                    frameSize = instance.getImageFrameSize();
                    curClone = instance.getCurClone();
                }


                // Inserting at index i keeps outImages in the same order as compositionResults and
                // paths.
                outImages.add(i, new EditableImage(src, srcImage.getCloning(), curClone, srcImage.getTransform(), frameSize));
            }

            Intent data = new Intent();
            // Keep input file order
            data.putParcelableArrayListExtra(IntentParser.ARG_OUT_IMAGES, outImages);
            data.putStringArrayListExtra(IntentParser.ARG_OUT_FILENAMES, paths);

            // The caller reads both lists through IntentParser.
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Composes only for sharing, with clone output turned off.
     */
    private class ImageShareTask extends ImageComposeTask
    {
        public ImageShareTask()
        {
            super(PhotoEditorActivity.this, false);
        }

        @Override
        protected void onImagesComposed(List<CompositionResult> compositionResults)
        {
            // Share was made unclickable on tap, so every early exit restores it.
            if (compositionResults == null || compositionResults.size() == 0)
            {
                MPPLog.w("Nothing to share");
                shareButton.setClickable(true);
                return;
            }

            File sharedFolder;
            // Uses a SharedPictures folder under the FileUtils directory in that context, creating
            // it if needed; otherwise it uses the app's external pictures directory.
            if (FileUtils.isSmartUXContext())
            {
                sharedFolder = new File(FileUtils.getSmartUXDirectory(), SHARED_PICTURES_FOLDER);
                if (!sharedFolder.exists())
                    sharedFolder.mkdirs();
            }
            else
            {
                sharedFolder = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            }

            MPPLog.d("Shared files will be stored to " + sharedFolder);

            ArrayList<String> copiedFiles = new ArrayList<>();
            for (CompositionResult result : compositionResults)
            {
                File outFile = new File(result.getComposedImage().getSourcePath());
                // The composed file keeps its name in the shared folder.
                File sharedFile = new File(sharedFolder, outFile.getName());
                try
                {
                    FileUtils.copyFile(outFile, sharedFile);
                    copiedFiles.add(sharedFile.getPath());
                }
                catch (IOException e)
                {
                    MPPLog.e(e.getMessage());
                }
            }

            // Reached when every copy failed.
            if (copiedFiles.isEmpty())
            {
                MPPLog.e("Nothing to share after copying");
                shareButton.setClickable(true);
                return;
            }

            String packageName = getPackageName();
            // Builds a share intent for the copied files that leaves out this app's own package;
            // nothing starts when it returns null.
            Intent intent = ShareUtils.shareImagesExludingApp(PhotoEditorActivity.this, packageName, copiedFiles);
            if (intent != null)
            {
                startActivity(intent);
            }
        }
    }

    /**
     * Prepares the source image off the UI thread. Any MPPException or IllegalStateException is
     * kept in exception and reported on the UI thread.
     */
    private class PhotoPrepareTask extends AsyncTask<Void, Void, Void>
    {
        private Throwable exception;
        private PhotoEditor mPhotoEditor;

        public PhotoPrepareTask(@NonNull PhotoEditor photoEditor)
        {
            super();
            this.mPhotoEditor = photoEditor;
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            try
            {
                mPhotoEditor.prepareSourceImage(null);
            }
            catch (MPPException e1)
            {
                exception = e1;
                MPPLog.e(e1.getMessage());
            }
            catch (IllegalStateException e)
            {
                exception = e;
                // this can happen in case of call photoEditor.prepareSourceImage() method after end of photo editing
                MPPLog.e("Photo album expired: " + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPreExecute()
        {
            progressBar.setVisibility(View.VISIBLE);
            // The feature buttons stay disabled until preparation succeeds; on failure they remain
            // disabled and an error dialog is shown.
            UIUtils.setViewAndChildrenEnabled(editorButtonsView, false);
        }

        @Override
        protected void onPostExecute(Void param)
        {
            progressBar.setVisibility(View.GONE);
            if(exception != null)
            {
                new AlertDialog.Builder(PhotoEditorActivity.this).setTitle(R.string.error).setMessage(R.string.album_composition_failed).setPositiveButton(R.string.ok, null).show();
            }
            else
            {
                displayImage();
                UIUtils.setViewAndChildrenEnabled(editorButtonsView, true);
            }
        }
    }

    /**
     * Decodes the selected image's preview off the UI thread. An empty path or an expired editor
     * yields null, in which case onPostExecute only hides the progress bar.
     */
    private class PhotoLoaderTask extends AsyncTask<Void, Void, Bitmap>
    {
        private final PhotoEditor photoEditor;

        public PhotoLoaderTask(PhotoEditor photoEditor)
        {
            this.photoEditor = photoEditor;
        }

        @Override
        protected Bitmap doInBackground(Void... params)
        {
            Bitmap photoBitmap = null;
            try
            {
                String photoPath = photoEditor.getSelectedImage().getPreviewImage().getSourcePath();

                if (!TextUtils.isEmpty(photoPath))
                {
                    photoBitmap = UIUtils.loadPhoto(photoPath);
                }
            }
            catch (IllegalStateException e)
            {
                MPPLog.e("Photo editor expired: " + e.getMessage());
            }
            return photoBitmap;
        }

        @Override
        protected void onPreExecute()
        {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Bitmap photoBitmap)
        {
            progressBar.setVisibility(View.GONE);
            if (photoBitmap != null)
            {
                photoView.setImageBitmap(photoBitmap);

                MPPWindow layoutFitWindow = new MPPWindow(0, 0, cellSize.getWidth(), cellSize.getHeight());
                MPPSize imageSize = new MPPSize(photoBitmap.getWidth(), photoBitmap.getHeight());
                // The fit window sets photoSize and initialScaleFactor; for example, a fit 600
                // pixels wide for a 3000-pixel-wide bitmap gives 0.2.
                MPPWindow photoFitWindow = ImageUtils.getFitWindow(layoutFitWindow, imageSize);

                photoSize = new MPPSize(photoFitWindow.width, photoFitWindow.height);
                initialScaleFactor = (double) photoFitWindow.width / (double) photoBitmap.getWidth();
                // Calculate touch outside
                ImageTransform touchOutsideTransfomation = ImageUtils.calcImageFitTransform(imageSize, cellSize, AlbumDesc.FitMode.Crop);
                touchOutsideScaleFactor = touchOutsideTransfomation.getScale();

                ImageTransform transform;
                // The cached on-screen transform wins, so pan and zoom survive reloads after
                // non-geometric features; undo, redo and rotate or crop clear it first.
                if (transformBeforeRotation != null)
                {
                    transform = transformBeforeRotation;
                }
                else
                {
                    transform = photoEditor.getSelectedImage().getTransform();
                }

                isRealSizeEnabled = photoEditor.getSelectedImage().isRealSizePrintEnabled();

                TransformationManager.State state;
                // In crop-and-fit mode, a stored scale of about 1 means a fitted image, so the
                // state is FIT with a FitToPage transform; any other scale keeps the stored
                // transform in CROP. Otherwise the state is always FREE_TRANSFORM.
                if (photoEditor.isCropAndFitModeEnabled())
                {
                    if (Math.abs(transform.getScale() - 1) < SCALE_EPSILON)
                    {
                        state = transformationManager.FIT_STATE;
                        transform = ImageUtils.calcImageFitTransform(imageSize, cellSize, AlbumDesc.FitMode.FitToPage);
                    }
                    else
                    {
                        state = transformationManager.CROP_STATE;
                    }
                }
                else
                {
                    state = transformationManager.FREE_TRANSFORM_STATE;
                }
                // Applies the matrix before setting the state, and refreshes the apply button.
                transformationManager.init(transform, state);
                updateApplyButton();

                transformBeforeRotation = getCurrentTransformation();

                // Gestures are wired only when the launch flags allow transform.
                if (photoEditor.isTransformEnabled())
                    startGestureHandling();
            }
        }
    }

    /**
     * Turns pinch, scroll and double-tap callbacks into changes of photoView's matrix. It
     * delegates each gesture to the current State, keeps currentScaleFactor in transform units and
     * updates the cached transform and the apply button after every change.
     */
    private class TransformationManager implements ScaleGestureDetector.OnScaleGestureListener, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener
    {
        /**
         * Created once per manager. Transitions switch mState between these instances by
         * reference.
         */
        public final State FREE_TRANSFORM_STATE = new FreeTransformState();
        public final State CROP_STATE = new CropState();
        public final State FIT_STATE = new FitState();

        /**
         * Zoom relative to the fitted size, in the same units as ImageTransform scale; the state
         * bounds are checked against it.
         */
        private double currentScaleFactor = 1;
        /**
         * True from scale begin to scale end, and only when real size was off at begin. It
         * suppresses scrolling and scaling outside a pinch.
         */
        private boolean isScaleInProgress = false;

        private State mState;

        public void init(ImageTransform transform, State state)
        {
            setImageTransform(transform);
            mState = state;
            updateApplyButton();
        }

        /**
         * Translates by the fractions times the cell size, then scales about that same point so
         * the image origin stays put. With a 400x300 cell, translate (0.25, -0.1), scale 2 and an
         * initial factor of 0.25, this gives MTRANS (100, -30) and scale 0.5, which
         * getCurrentTransformation maps back exactly.
         */
        private void setImageTransform(ImageTransform transform)
        {
            Matrix matrix = new Matrix();
            float scaleMatrixX = (transform.getTranslate().x * cellSize.getWidth());
            float scaleMatrixY = (transform.getTranslate().y * cellSize.getHeight());
            matrix.postTranslate(scaleMatrixX, scaleMatrixY);
            float scale = (float) (transform.getScale() * initialScaleFactor);
            matrix.postScale(scale, scale, scaleMatrixX, scaleMatrixY);
            photoView.setImageMatrix(matrix);
            // Resets the zoom tracking to the applied scale.
            currentScaleFactor = transform.getScale();
            transformBeforeRotation = getCurrentTransformation();
        }

        private void changeState(State state)
        {
            mState = state;
        }

        /**
         * Scales a copy of the current matrix about the focus and then lets ImageUtils correct it
         * against photoSize and cellSize. currentScaleFactor is first set to the step factor; the
         * calling states overwrite it with the cumulative product right after.
         */
        private TransformationManager scale(float scaleFactor, float focusX, float focusY)
        {
            Matrix matrix = new Matrix(photoView.getImageMatrix());
            matrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            photoView.setImageMatrix(ImageUtils.getCorrectedScrollTransformation(matrix, photoSize, cellSize, initialScaleFactor));
            currentScaleFactor = scaleFactor;
            transformBeforeRotation = getCurrentTransformation();
            isTransformChanged = true;
            updateApplyButton();
            return this;
        }

        /**
         * Keeps a single warning dialog up while the gesture callbacks keep firing.
         */
        private boolean dialogOnScreen = false;

        // asks to drop real size print; returns true while real size is enabled
        private boolean isRealSizeEnabled()
        {
            // Yes clears only the activity's flag, not the image's setting. The current gesture is
            // still blocked because the return value is read before the user answers.
            if (isRealSizeEnabled && !dialogOnScreen)
            {
                dialogOnScreen = true;
                new AlertDialog.Builder(PhotoEditorActivity.this).setTitle(R.string.warning).setMessage(R.string.real_size_remove).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        isRealSizeEnabled = false;
                        dialogOnScreen = false;
                    }
                }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialogOnScreen = false;
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener()
                {
                    @Override
                    public void onCancel(DialogInterface dialog)
                    {
                        dialogOnScreen = false;
                    }
                }).show();
            }

            return isRealSizeEnabled;
        }

        /**
         * Moves by screen pixels on a copy of the matrix, corrected by ImageUtils, then updates
         * the cache and marks the transform as changed.
         */
        private TransformationManager translate(float distanceX, float distanceY)
        {
            Matrix matrix = new Matrix(photoView.getImageMatrix());
            matrix.postTranslate(distanceX, distanceY);
            photoView.setImageMatrix(ImageUtils.getCorrectedScrollTransformation(matrix, photoSize, cellSize, initialScaleFactor));

            ImageTransform r = getCurrentTransformation();
            transformBeforeRotation = r;
            isTransformChanged = true;
            updateApplyButton();
            return this;
        }

        /**
         * Computes the fit from photoSize, the already fitted size, and applies it through
         * setImageTransform, which also resets currentScaleFactor.
         */
        private void fit(AlbumDesc.FitMode fitMode)
        {
            ImageTransform transform = ImageUtils.calcImageFitTransform(photoSize, cellSize, fitMode);
            setImageTransform(transform);
            isTransformChanged = true;
            updateApplyButton();
        }

        @Override
        public boolean onScale(ScaleGestureDetector scaleDetector)
        {
            // Ignores scale events when the pinch began while real size was on.
            if (!isScaleInProgress)
            {
                return true;
            }
            if (!isRealSizeEnabled)
            {
                mState.doScale(scaleDetector.getScaleFactor(), scaleDetector.getFocusX(), scaleDetector.getFocusY());
            }
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector scaleDetector)
        {
            // Asks, at most once per open dialog, to drop real size; scaling starts only if it is
            // already off.
            if (!transformationManager.isRealSizeEnabled())
            {
                isScaleInProgress = true;
            }
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector scaleDetector)
        {
            isScaleInProgress = false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
            // Blocks panning in real-size mode and may show the warning dialog.
            if (transformationManager.isRealSizeEnabled())
            {
                return true;
            }
            else if (!isScaleInProgress && e1 != null && e2 != null)
            {
                // GestureDetector reports the previous position minus the current one, so the
                // values are negated to move the image with the finger.
                mState.doTranslate(-distanceX, -distanceY);
            }
            return true;
        }

        // <editor-fold defaultstate="collapsed" desc="Unused gesture recognition callbacks">
        @Override
        public boolean onDoubleTapEvent(MotionEvent e)
        {
            return false; // unused
        }

        @Override
        public boolean onDown(MotionEvent e)
        {
            // Returning false does not stop scroll callbacks, because the touch listener feeds
            // every event to the detector anyway.
            return false; // unused
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {
            return false; // unused
        }

        @Override
        public void onLongPress(MotionEvent e)
        {
            // unused
        }

        @Override
        public void onShowPress(MotionEvent e)
        {
            // unused
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e)
        {
            return false; // unused
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e)
        {
            return false; // unused
        }
        // </editor-fold>

        @Override
        public boolean onDoubleTap(MotionEvent e)
        {
            mState.doDoubleTap();
            return true;
        }

        /**
         * Strategy for the three gesture kinds; the manager holds one instance at a time in
         * mState.
         */
        private abstract class State
        {
            abstract void doScale(float scaleFactor, float focusX, float focusY);

            abstract void doTranslate(float distanceX, float distanceY);

            abstract void doDoubleTap();
        }

        /**
         * Pan is free and zoom is kept strictly between 0.2 and 10; a step that would leave the
         * range is dropped whole. For example, at 9.5 a factor of 1.1 would give 10.45, so nothing
         * changes.
         */
        private class FreeTransformState extends State
        {
            private static final double MAX_SCALE = 10;
            private static final double MIN_SCALE = 0.2;

            void doScale(float scaleFactor, float focusX, float focusY)
            {
                double currentScale = currentScaleFactor * scaleFactor;

                if (currentScale < MAX_SCALE && currentScale > MIN_SCALE)
                {
                    scale(scaleFactor, focusX, focusY);
                    currentScaleFactor = currentScale;
                }
            }

            void doTranslate(float distanceX, float distanceY)
            {
                translate(distanceX, distanceY);
            }

            void doDoubleTap()
            {
                // Toggles the fit: when currentScaleFactor equals 1, the fitted scale, within
                // SCALE_EPSILON the image is fitted in Crop mode, otherwise in FitToPage mode.
                boolean fitMode = Math.abs(currentScaleFactor - 1) < SCALE_EPSILON;
                fit(fitMode ? AlbumDesc.FitMode.Crop : AlbumDesc.FitMode.FitToPage);
            }
        }

        /**
         * Zoom stays between touchOutsideScaleFactor and 15. A step past either bound is dropped,
         * unless its factor is below 0.96, which switches to FIT_STATE with a FitToPage fit. For
         * example, with a bound of 1.3 at scale 1.35, a factor of 0.95 gives 1.2825 and switches,
         * while 0.98 is ignored.
         */
        private class CropState extends State
        {
            private static final float MODE_SWITCH_SCALE = 0.96f;
            private static final double MAX_SCALE = 15;

            void doScale(float scaleFactor, float focusX, float focusY)
            {
                double currentScale = currentScaleFactor * scaleFactor;

                if (currentScale < MAX_SCALE && currentScale > touchOutsideScaleFactor)
                {
                    scale(scaleFactor, focusX, focusY);
                    currentScaleFactor = currentScale;
                }
                else if (scaleFactor < MODE_SWITCH_SCALE)
                {
                    changeState(FIT_STATE);
                    fit(AlbumDesc.FitMode.FitToPage);
                }
            }

            void doTranslate(float distanceX, float distanceY)
            {
                translate(distanceX, distanceY);
            }

            void doDoubleTap()
            {
                changeState(FIT_STATE);
                fit(AlbumDesc.FitMode.FitToPage);
            }
        }

        /**
         * Panning is ignored and pinching acts only as a switch: a single step factor above 1.04
         * moves to CROP_STATE with a Crop fit. A double tap does the same.
         */
        private class FitState extends State
        {
            private static final float MODE_SWITCH_SCALE = 1.04f;

            void doScale(float scaleFactor, float focusX, float focusY)
            {
                if (scaleFactor > MODE_SWITCH_SCALE)
                {
                    changeState(CROP_STATE);
                    fit(AlbumDesc.FitMode.Crop);
                }
            }

            void doTranslate(float distanceX, float distanceY)
            {
                // unused
            }

            void doDoubleTap()
            {
                changeState(CROP_STATE);
                fit(AlbumDesc.FitMode.Crop);
            }
        }
    }

    /**
     * Builds the launch intent in one of two modes. Each from-method clears the other mode's
     * fields, and getIntent picks album mode whenever an album is set.
     */
    public static class IntentBuilder
    {

        private final Context mContext;
        private int mPhotoNumber;
        private ActivityAlbum mActivityAlbum;
        private String mDstDirName;
        private ArrayList<EditableImage> mImagesList;
        /**
         * Bit mask of Result constants, built up by setFlag.
         */
        private int mFlags;

        public IntentBuilder(Context context)
        {
            mContext = context;
        }

        /**
         * @param photo image number
         * @param album photo from {@link com.sec.print.mobilephotoprint.business.album.AlbumDesc}
         * @return
         * @see #getIntent()
         */
        public IntentBuilder fromAlbumImage(int photo, ActivityAlbum album)
        {
            // Clears the standalone fields so getIntent writes only album data.
            resetStandalonMode();
            mPhotoNumber = photo;
            mActivityAlbum = album;
            return this;
        }

        /**
         * @param filename file path
         * @param dstPath  output directory
         * @return
         * @see #getIntent()
         */
        public IntentBuilder fromFile(String filename, String dstPath)
        {
            return fromFileList(new String[] { filename }, dstPath);
        }

        /**
         * @param imagesList input files
         * @param dstPath    output directory
         * @return
         * @see #getIntent()
         */
        public IntentBuilder fromFileList(String[] imagesList, String dstPath)
        {
            resetAlbumMode();
            EditableImage[] imgs = new EditableImage[imagesList.length];
            for (int i = 0; i < imagesList.length; i++)
                imgs[i] = new EditableImage(imagesList[i]);
            return fromImagesList(imgs, dstPath);
        }

        /**
         * @param img single editable img
         * @param dstPath output directory
         * @return
         * @see #getIntent()
         */
        public IntentBuilder fromImage(EditableImage img, String dstPath){
            return fromImagesList(new EditableImage[]{img},dstPath);
        }

        /**
         * @param imagesList input files
         * @param dstPath    output directory
         * @return
         */
        public IntentBuilder fromImagesList(EditableImage[] imagesList, String dstPath)
        {
            resetAlbumMode();
            mDstDirName = dstPath;
            // Copied into an ArrayList so it can be written as a single intent extra.
            mImagesList = new ArrayList<>(Arrays.asList(imagesList));
            return this;
        }

        public IntentBuilder clearFlags()
        {
            // Clears every feature flag at once.
            mFlags = 0;
            return this;
        }

        /**
         * Allow photo sharing
         *
         * @param val
         * @return
         */
        public IntentBuilder setShareEnabled(boolean val)
        {
            setFlag(Result.PHOTO_EDITOR_ALLOW_SHARE, val);
            return this;
        }

        /**
         * Allow photo transformations
         *
         * @param val
         * @return
         */
        public IntentBuilder setTransformEnabled(boolean val)
        {
            setFlag(Result.PHOTO_EDITOR_ALLOW_TRANSFORM, val);
            return this;
        }

        /**
         * Allow cloning
         *
         * @param val
         * @return
         */
        public IntentBuilder setCloneEnabled(boolean val)
        {
            setFlag(Result.PHOTO_EDITOR_ALLOW_CLONE, val);
            return this;
        }

        /**
         * Forced clone output images
         *
         * @param val
         * @return
         */
        public IntentBuilder setCloneOutputImagesEnabled(boolean val)
        {
            setFlag(Result.PHOTO_EDITOR_CLONE_OUT_IMAGES, val);
            return this;
        }

        /**
         * Fit image in crop mode
         * Fit on enlarge image is disabled
         *
         * @param val
         * @return
         */
        public IntentBuilder setCropAndFitModeEnabled(boolean val)
        {
            setFlag(Result.PHOTO_EDITOR_USE_CROP_AND_FIT_MODE, val);
            return this;
        }

        /**
         * Create intent with specified arguments
         *
         * @return {@link Intent} for {@link Activity#startActivityForResult(Intent, int)}
         */
        public Intent getIntent()
        {
            Intent intent = new Intent(mContext, PhotoEditorActivity.class);
            // Without an album, the image list and output path are written, and both may be null
            // if no from-method was called. The flags are written in both modes.
            if (mActivityAlbum == null)
            {
                intent.putExtra(Args.ARG_SRC_IMAGES, mImagesList);
                intent.putExtra(Args.ARG_OUT_PATH, mDstDirName);
            }
            else
            {
                intent.putExtra(Args.ARG_PHOTO_NUMBER, mPhotoNumber);
                mActivityAlbum.putMyIdToIntent(intent);
            }
            intent.putExtra(Args.ARG_FLAGS, mFlags);
            return intent;
        }

        /**
         * Sets or clears one bit; for example, clearing the clone bit (0b10) from 0b00011 leaves
         * 0b00001.
         */
        private void setFlag(int flag, boolean value)
        {
            if (value)
                mFlags |= flag;
            else
                mFlags &= ~flag;
        }

        private void resetAlbumMode()
        {
            mPhotoNumber = 0;
            mActivityAlbum = null;
        }

        private void resetStandalonMode()
        {
            mImagesList = null;
            mDstDirName = null;
        }
    }

    /**
     * Extra keys that getIntent writes into the launching intent.
     */
    private static class Args
    {
        private static final String ARG_OUT_PATH = "arg_photo_editor_out_path_string";
        private static final String ARG_SRC_IMAGES = "arg_photo_editor_source_images_array_list";
        private static final String ARG_PHOTO_NUMBER = "arg_photo_number_in_album";
        private static final String ARG_FLAGS = "arg_photo_editor_allow_share";
    }

    /**
     * Each flag is a distinct single bit, so flags can be set and cleared independently within
     * mFlags.
     */
    private static class Result
    {
        private static final int PHOTO_EDITOR_ALLOW_SHARE = 1 << 0;
        private static final int PHOTO_EDITOR_ALLOW_CLONE = 1 << 1;
        private static final int PHOTO_EDITOR_CLONE_OUT_IMAGES = 1 << 2;
        private static final int PHOTO_EDITOR_ALLOW_TRANSFORM = 1 << 3;
        private static final int PHOTO_EDITOR_USE_CROP_AND_FIT_MODE = 1 << 4;
    }

    /**
     * Reads the result intent that ImageStoreTask fills; both lists are in the same order.
     */
    public static class IntentParser
    {
        private static final String ARG_OUT_FILENAMES = "arg_photo_editor_out_filenames_array_list";
        private static final String ARG_OUT_IMAGES = "arg_photo_editor_out_images_array_list";

        private final Intent mData;

        public IntentParser(Intent data)
        {
            mData = data;
        }

        /**
         * For backward compatibility. Better use {@link #getEditableImages()}
         * @see #getEditableImages()
         * @return list of output images maintaining editors' modifications them original order
         */
        @Deprecated
        public ArrayList<String> getImagePaths()
        {
            // Returns the copied or original paths, in input order.
            return mData.getStringArrayListExtra(ARG_OUT_FILENAMES);
        }

        /**
         * List of output images with modofications by editors
         *
         * @return list of output images maintaining editors' modifications them original order
         */
        public ArrayList<EditableImage> getEditableImages()
        {
            // Each entry carries the path together with cloning, current clone, transform and
            // frame size.
            return mData.getParcelableArrayListExtra(ARG_OUT_IMAGES);
        }
    }

}
