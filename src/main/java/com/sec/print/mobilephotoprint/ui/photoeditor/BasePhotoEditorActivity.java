/*
 * Base for photo editor screens. It keeps the album and photo-editor state in a retained headless
 * DataFragment under the tag "data", so that state survives activity recreation. The fragment
 * builds the editor from the launch intent: either from source images with an output directory, or
 * from an album with an image number. The activity ends the process if no editor exists, and when
 * the editor was not launched externally it forwards lifecycle events to an NFC listener.
 * getPhotoEditor, getPhotoEditorUnchecked and fillIntent all delegate to the fragment.
 */
package com.sec.print.mobilephotoprint.ui.photoeditor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.sec.print.mobilephotoprint.business.album.PhotoEditor;
import com.sec.print.mobilephotoprint.publicapi.libinteraction.INFCActivityListenerInterfaceLib;
import com.sec.print.mobilephotoprint.publicapi.libinteraction.INFCActivityListenerLib;
import com.sec.print.mobilephotoprint.publicapi.libinteraction.INFCMgr;
import com.sec.print.mobilephotoprint.publicapi.libinteraction.MPInteractionMgr;
import com.sec.print.mobilephotoprint.ui.common.ActivityAlbum;
import com.sec.print.mobilephotoprint.ui.common.ActivityPhotoEditor;
import com.sec.print.mobilephotoprint.ui.common.NoStatusBarActivity;
import com.sec.print.mobilephotoprint.utils.MPPLog;

import java.util.ArrayList;

/**
 * Various photo editor activities derive from this class.
 * 
 */
public abstract class BasePhotoEditorActivity extends NoStatusBarActivity implements INFCActivityListenerInterfaceLib {
	/**
	 * Intent extra keys read in DataFragment.init; the source image list and the output directory
	 * must both be present to take the source-images path.
	 */
	protected static final String ARG_PHOTO_EDITOR_SOURCE_IMAGES_ARRAY_LIST = "arg_photo_editor_source_images_array_list";
	protected static final String ARG_PHOTO_EDITOR_OUT_IMAGES_ARRAY_LIST = "arg_photo_editor_out_images_array_list";
	protected static final String ARG_PHOTO_EDITOR_OUT_FILENAMES_ARRAY_LIST = "arg_photo_editor_out_filenames_array_list";
	protected static final String ARG_PHOTO_EDITOR_OUT_DIR_STRING = "arg_photo_editor_out_path_string";
	protected static final String ARG_PHOTO_EDITOR_FLAGS = "arg_photo_editor_allow_share";

	/**
	 * Responsible for preserving state through configuration changes.
	 * 
	 */
	public static class DataFragment extends Fragment {
		/**
		 * Key under which the launch intent is stored in the fragment arguments.
		 */
		private static final String KEY_INTENT = "intent";
		
		/**
		 * Position of the image in the album, taken from the intent with a default of 0 and
		 * written back by fillIntent.
		 */
		private int mImageNumber;

		private ActivityAlbum mActivityAlbum;
		private ActivityPhotoEditor mActivityPhotoEditor;
		
		@NonNull
		public static DataFragment instantiate(@NonNull final Context context, @Nullable final Intent intent) {
			final DataFragment instance = new DataFragment();
			
			Bundle args = new Bundle();
			// The intent may be null, in which case init can only succeed by reattaching an
			// existing editor or using the album.
			args.putParcelable(KEY_INTENT, intent);
			instance.setArguments(args);
			
			// Initialized at once, with the application context and no saved state. The host can
			// then read the editor before the asynchronous add transaction runs. onCreate calls
			// init only for a fragment that the system restored from saved state.
			instance.init(null, context.getApplicationContext());
			
			return instance;
		}
		
		@Override
		public void onCreate(final Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			
			// Retained, so the same instance with its album and editor survives configuration
			// changes and the activity can find it again by tag.
			setRetainInstance(true);
			
			// Here the context is the host activity, not the application context used by
			// instantiate.
			if (mActivityPhotoEditor == null) {
				init(savedInstanceState, getActivity());
			}
		}

		public void init(@Nullable final Bundle savedInstanceState, @NonNull final Context context) {
			// Arguments are set in instantiate and restored by the system with the fragment, so
			// the intent is always available here, though it may be null.
			final Intent intent = (Intent) getArguments().get(KEY_INTENT);
			// Initialize ActivityAlbum
			mActivityAlbum = new ActivityAlbum(savedInstanceState, intent, context, false);

			// An editor that can be reattached from saved state or the intent takes precedence;
			// the extras are read only when none is found.
			mActivityPhotoEditor = ActivityPhotoEditor.fromExistingPhotoEditor(savedInstanceState, intent);
			if (mActivityPhotoEditor == null) {
				ArrayList sourceImages = null;
				int allowShare = 0;
				String outDir = null;

				if (intent != null) {
					// Missing extras default to image number 0 and flags 0.
					mImageNumber = intent.getIntExtra("arg_photo_number_in_album", 0);
					sourceImages = intent.getParcelableArrayListExtra(ARG_PHOTO_EDITOR_SOURCE_IMAGES_ARRAY_LIST);
					outDir = intent.getStringExtra(ARG_PHOTO_EDITOR_OUT_DIR_STRING);
					allowShare = intent.getIntExtra(ARG_PHOTO_EDITOR_FLAGS, 0);
				}

				// Source images plus an output directory win over the album. With neither,
				// IllegalStateException is thrown, and it leaves the activity's onCreate through
				// instantiate.
				if (sourceImages != null && outDir != null) {
					mActivityPhotoEditor = new ActivityPhotoEditor(savedInstanceState, intent, context, sourceImages, outDir, allowShare);
		
				} else if (mActivityAlbum.getAlbumUnchecked() != null) {
					mActivityPhotoEditor = new ActivityPhotoEditor(savedInstanceState, intent, context, mActivityAlbum.getAlbumUnchecked(), mImageNumber, allowShare);
		
				} else {
					throw new IllegalStateException("Missing parameters for photo editor. Please specify image path and output directory or Album and image number");
				}
			}
		}

		@Override
		public void onSaveInstanceState(final Bundle outState) {
			// Album state and editor state go into the same bundle, which init later passes back
			// to both.
			super.onSaveInstanceState(outState);

			// Save ActivityAlbum state
			mActivityAlbum.saveInstanceState(outState);

			// Save ActivityPhotoEditor state
			mActivityPhotoEditor.saveInstanceState(outState);
		}

		public void fillIntent(final Intent outState) {
			// Uses the same extra name for the image number that init reads.
			outState.putExtra("arg_photo_number_in_album", mImageNumber);

			mActivityAlbum.putMyIdToIntent(outState);
			mActivityPhotoEditor.putMyIdToIntent(outState);
		}

		public PhotoEditor getPhotoEditor() {
			final PhotoEditor photoEditor = getPhotoEditorUnchecked();

			// Unlike getPhotoEditorUnchecked, a missing editor here raises IllegalStateException
			// instead of returning null.
			if (photoEditor != null) {
				return photoEditor;
			} else {
				throw new IllegalStateException("Photo editor reference not acquired");
			}
		}

		public PhotoEditor getPhotoEditorUnchecked() {
			return mActivityPhotoEditor == null ? null : mActivityPhotoEditor.getPhotoEditorUnchecked();
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			
			// Both holders are destroyed and then cleared, after which getPhotoEditorUnchecked
			// returns null.
			mActivityAlbum.destroy();
			mActivityPhotoEditor.destroy();
			mActivityAlbum = null;
			mActivityPhotoEditor = null;
		}
	}
	
	/**
	 * Set once in onCreate by initDataFragment; every editor accessor below depends on it.
	 */
	private DataFragment mDataFragment;
	private INFCActivityListenerLib nfcListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initDataFragment();
		
		final PhotoEditor photoEditor = getPhotoEditorUnchecked();
		if (photoEditor == null) {
			MPPLog.e("No photo editor reference");
			// A missing editor terminates the whole process, and return keeps the NFC setup from
			// running.
			System.exit(0);
			return;
		}
		
		// The NFC listener exists only for editors that were not launched externally and when a
		// manager is registered; each lifecycle hook below is null-guarded so it skips NFC
		// otherwise.
		if (!photoEditor.isLaunchedExternally()) {
			final INFCMgr nfcMgr = MPInteractionMgr.getInstance().getNFCMgr();
			
			if (nfcMgr != null) {
				nfcListener = nfcMgr.createNfcListener(this, this);
			} else {
				MPPLog.e("NFC manager is not set in MobilePrint. NFC device discovery will be disabled");
			}
		}
	}
	
	private void initDataFragment() {
		final FragmentManager fm = getSupportFragmentManager();
		// After recreation the retained fragment is found by this tag and reused, keeping its
		// editor.
		mDataFragment = (DataFragment) fm.findFragmentByTag("data");
		
		if (mDataFragment == null) {
			mDataFragment = DataFragment.instantiate(this, getIntent());
			// The tag must match the lookup above, or each recreation would add a second fragment.
			fm.beginTransaction().add(mDataFragment, "data").commit();
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		if (nfcListener != null) {
			nfcListener.newIntent(intent);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (nfcListener != null) {
			nfcListener.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (nfcListener != null) {
			nfcListener.resume();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (nfcListener != null) {
			nfcListener.destroy();
			nfcListener = null;
		}
	}

	@Override
	public void onNFCDeviceConnected() {
	}
	
	public PhotoEditor getPhotoEditor() {
		// Throws IllegalStateException when no editor is held; use getPhotoEditorUnchecked to get
		// null instead.
		return mDataFragment.getPhotoEditor();
	}
	
	public PhotoEditor getPhotoEditorUnchecked() {
		return mDataFragment.getPhotoEditorUnchecked();
	}
	
	public void fillIntent(Intent outState) {
		mDataFragment.fillIntent(outState);
	}
}
