/*
 * Base for editor screens. It loads a preview of the selected image in the background and passes
 * it to the subclass's showImage. On Apply, it runs the editor command inside a retained fragment
 * so the work survives activity recreation. The same fragment carries effectedBitmap across
 * recreation. ApplyFragment follows the current activity through attach and detach, shows the
 * progress dialog again where needed, and when the task ends sets RESULT_OK or RESULT_CANCELED and
 * finishes the activity.
 */
package com.sec.print.mobilephotoprint.ui.photoeditor.editors;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sec.print.mobilephotoprint.R;
import com.sec.print.mobilephotoprint.business.album.ICommandProvider;
import com.sec.print.mobilephotoprint.business.album.PhotoEditor;
import com.sec.print.mobilephotoprint.business.exceptions.MPPException;
import com.sec.print.mobilephotoprint.publicapi.MPPLayoutManager;
import com.sec.print.mobilephotoprint.ui.photoeditor.BasePhotoEditorActivity;
import com.sec.print.mobilephotoprint.utils.MPPLog;
import com.sec.print.mobilephotoprint.utils.MPPSize;
import com.sec.print.mobilephotoprint.utils.UIUtils;

public abstract class ApplyableActivity extends BasePhotoEditorActivity {
	
	protected ApplyFragment applyFragment;
	protected PhotoLoaderTask photoLoaderTask;

	protected Bitmap originalPreview;
	protected Bitmap effectedBitmap;
	
	protected ICommandProvider cmdProvider;
	
	/**
	 * progressBar must be set before loadAlbumImage, because the loader's onPreExecute and
	 * onPostExecute use it.
	 */
	protected ProgressBar progressBar;
	
	protected ImageButton applyButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        FragmentManager fm = getSupportFragmentManager();
        
        // The fragment is looked up by its class-name tag, so after recreation the retained
        // instance, with its task and bitmap, is reused instead of a second one being added.
        applyFragment = (ApplyFragment) fm.findFragmentByTag(ApplyFragment.class.toString());

        if (applyFragment == null) {
        	applyFragment = new ApplyFragment();
        	fm.beginTransaction().add(applyFragment, ApplyFragment.class.toString()).commit();
        }
		
        // The retained bitmap is taken back only on recreation; a fresh start leaves
        // effectedBitmap null.
        if (savedInstanceState != null && applyFragment.retainedBitmap != null) {
        	effectedBitmap = applyFragment.retainedBitmap;
        }
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
        // Cancelling stops onPostExecute from running, so the loaded bitmap is not delivered to an
        // activity that is being torn down.
        if (photoLoaderTask != null && photoLoaderTask.getStatus() != AsyncTask.Status.FINISHED) {
            photoLoaderTask.cancel(true);
            photoLoaderTask = null;
        }
		
        // Handing effectedBitmap to the retained fragment is how it reaches the next instance in
        // onCreate.
        applyFragment.retainedBitmap = effectedBitmap;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	protected abstract int layoutResourceId();
	
	/**
	 * Requires an action bar. The apply button starts disabled and stays so until a subclass
	 * enables it; resetImage disables it again.
	 */
	protected void configureActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.setCustomView(R.layout.editors_actionbar_layout);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		ImageButton backButton = (ImageButton) actionBar.getCustomView().findViewById(R.id.actionbar_back_button);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		((TextView)findViewById(R.id.actionbar_title)).setText(getString(actionBarTitleResourceId()));
		
		applyButton = (ImageButton) actionBar.getCustomView().findViewById(R.id.actionbar_apply_button);
		
		applyButton.setEnabled(false);
		applyButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onApplyButtonPressed();
			}
		});
	}
	
	protected abstract int actionBarTitleResourceId();
	
	// Loads the preview of the selected album image in the background.
	protected void loadAlbumImage() {
	    String imagePath = null;
	    if(getIntent() != null)
	    {
	        // The path comes from the photo editor's selected image and is read only when an
	        // intent exists. A null or empty path skips loading.
	        imagePath = getPhotoEditor().getSelectedImage().getPreviewImage().getSourcePath();
	    }
	    if (!TextUtils.isEmpty(imagePath)) {
	        // Passing true marks the result as the original, so onPostExecute stores it in
	        // originalPreview for resetImage.
	        photoLoaderTask = new PhotoLoaderTask(true);
	        photoLoaderTask.execute(imagePath);
	    }
	}
	
	/**
	 * Drops the edit and shows the original preview, which is still null if the loader has not
	 * finished.
	 */
	protected void resetImage() {
		effectedBitmap = null;
		showImage(originalPreview);
		applyButton.setEnabled(false);
	}
	
    protected void onPhotoLoaded() {
    }
	
    protected class PhotoLoaderTask extends AsyncTask<String, Void, Bitmap> {

        private final boolean isOriginalImage;
        public PhotoLoaderTask(boolean isOriginalImage) {
            this.isOriginalImage = isOriginalImage;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // Only the first path is used.
            return UIUtils.loadPhoto(params[0]);
        }

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            progressBar.setVisibility(View.GONE);
            if (isOriginalImage) {
                originalPreview = result;
            }
            showImage(result);
        }
    }
    
	/**
	 * Returns the screen size less the option-area height; for example, a height of 1920 with a
	 * 200-pixel area gives 1720.
	 */
	protected MPPSize getPhotoSize() {
        int commandOptionsAreaHeight = getResources().getDimensionPixelSize(R.dimen.common_option_area_height);
        MPPSize size = MPPLayoutManager.getInstance().getSrceenSize();
        size.setHeight(size.getHeight() - commandOptionsAreaHeight);
        
        return size;
	}
	
	protected abstract void showImage(Bitmap bitmap);
	
	/**
	 * The editor and provider are handed over just before the task starts, so the task keeps using
	 * them even if the activity is recreated.
	 */
	protected void onApplyButtonPressed() {
		applyFragment.photoEditor = getPhotoEditor();
		applyFragment.cmdProvider = cmdProvider;
		applyFragment.startApplyTask();
	}

    public static class ApplyFragment extends Fragment {
    	
    	private ProgressDialog dialog;
    	private PhotoEditor photoEditor;
    	private ICommandProvider cmdProvider;
    	private Bitmap retainedBitmap;
    	
    	private ApplyableActivity mActivity;
    	
    	/**
    	 * A single ApplyTask is created per fragment, and an AsyncTask can execute only once, so
    	 * startApplyTask can succeed only once per fragment.
    	 */
    	private ApplyTask task = new ApplyTask();
    	
    	@Override
    	public void onCreate(Bundle savedInstanceState) {
    		super.onCreate(savedInstanceState);
    		
    		// Retaining the fragment keeps its fields and running task across configuration
    		// changes, while onAttach and onDetach swap mActivity.
    		setRetainInstance(true);
    	}
    	
    	public void startApplyTask() {
    		task.execute();
    	}
    	
    	@Override
    	public void onAttach(Activity activity) {
    		super.onAttach(activity);
    		// The cast requires the host to be an ApplyableActivity.
    		mActivity = (ApplyableActivity)activity;
    		
			// The progress dialog is dismissed on detach, so show it again
			// if the task is still running
    		if (task.getStatus() == AsyncTask.Status.RUNNING) {
    			dialog = ProgressDialog.show(getActivity(), "", getString(R.string.transforamtion_is_processing), true, false);
    		}
    	}
    	
    	@Override
    	public void onDetach() {
    		// The null check is needed because the dialog exists only once a task has started.
    		if (dialog != null && dialog.isShowing()) {
    			dialog.dismiss();
    		}
    		
    		mActivity = null;
    		super.onDetach();
    	}
    	
    	private class ApplyTask extends AsyncTask<Void, Void, Void>{

    		/**
    		 * Set on the background thread and read in onPostExecute after doInBackground has
    		 * returned.
    		 */
    		private boolean applyFailed;

    		@Override
    		protected Void doInBackground(Void... params) {
    			// With no provider, nothing is applied and the result is RESULT_OK. An error is
    			// logged and gives RESULT_CANCELED.
    			if (cmdProvider != null) {
    				try {
    					photoEditor.applyCmd(cmdProvider, null, true);
    				} catch (MPPException e) {
    					applyFailed = true;
    					MPPLog.e(e.getMessage());
    				} catch (IllegalStateException e) {
    					applyFailed = true;
    					MPPLog.e("Photo editor expired: " + e.getMessage());
    				}
    			}
    			
    			return null;
    		}
    		
    		@Override
    		protected void onPreExecute() {
    			// With no attached activity, no dialog is shown and the apply button is left
    			// clickable.
    			if (mActivity == null) {
    				return;
    			}
    			mActivity.applyButton.setClickable(false);
    			dialog = ProgressDialog.show(getActivity(), "", getString(R.string.transforamtion_is_processing), true, false);
    		}
    		
    		@Override
    		protected void onPostExecute(Void result) {
    			// If the fragment is detached when the task ends, the result is not set and the
    			// activity is not finished.
    			if (mActivity == null) {
    				return;
    			}
    			
    			dialog.dismiss();
    			mActivity.setResult(applyFailed ? RESULT_CANCELED : RESULT_OK);
    			mActivity.finish();
    		}
    	}
    }
}
