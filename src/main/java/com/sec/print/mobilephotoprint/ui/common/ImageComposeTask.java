/*
 * Composes a list of album images into image handlers on a background thread while a progress
 * dialog runs on the host activity, then passes the results to a subclass through
 * onImagesComposed. doInBackground runs each image through one ImageComposer, folds each image's
 * pipeline progress into one overall percentage, and repeats a result once per clone for editor
 * images. The exception field is written on the background thread and read in onPostExecute, where
 * it decides between the callback and an error dialog. Cancelling the dialog cancels the task, and
 * the pipeline polls for that.
 */
package com.sec.print.mobilephotoprint.ui.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.sec.print.imgproc.pipeline.IPipelineCallback;
import com.sec.print.mobilephotoprint.R;
import com.sec.print.mobilephotoprint.business.album.IAlbumImage;
import com.sec.print.mobilephotoprint.business.album.PhotoEditorImageInstance;
import com.sec.print.mobilephotoprint.business.exceptions.MPPException;
import com.sec.print.mobilephotoprint.business.imagecomposition.ImageComposer;
import com.sec.print.mobilephotoprint.business.imagecomposition.ImageCompositionCache;
import com.sec.print.mobilephotoprint.localapi.imagehandler.ImageHandler;
import com.sec.print.mobilephotoprint.utils.MPPLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class ImageComposeTask extends AsyncTask<ImageComposeTaskParams, Integer, List<ImageComposeTask.CompositionResult>> {
	/**
	 * Pairs a source image with its composed output; when clones are repeated, several results
	 * share one ImageHandler.
	 */
	public static class CompositionResult {
		private final IAlbumImage mSourceImage;
		private final ImageHandler mComposedImage;

		public CompositionResult(final IAlbumImage sourceImage, final ImageHandler composedImage) {
			mSourceImage = sourceImage;
			mComposedImage = composedImage;
		}

		public IAlbumImage getSourceImage() {
			return mSourceImage;
		}

		public ImageHandler getComposedImage() {
			return mComposedImage;
		}
	}
	protected boolean handleClones;
	/**
	 * Held weakly so the task does not keep a finished activity alive; each use checks for null.
	 */
	protected WeakReference<Activity> hostActivityRef;
	protected ProgressDialog progressDialog;
	/**
	 * Non-null means the run failed, and onImagesComposed is then not called.
	 */
	protected MPPException exception;

	public ImageComposeTask(final Activity activity, final boolean handleClones) {
		hostActivityRef = new WeakReference<>(activity);
		this.handleClones = handleClones;
	}

	@Override
	protected List<CompositionResult> doInBackground(final ImageComposeTaskParams... params) {
		MPPLog.d("Image composition task started");

		exception = null;
		// Only the first params object is read; any further ones are ignored.
		final ImageComposeTaskParams taskParams = params[0];
		final List<CompositionResult> composedImages = new ArrayList<>();
		final ImageComposer composer = new ImageComposer(taskParams.getTmpFileMgr());

		try {
			final List<IAlbumImage> images = taskParams.getImages();

			for (int imgNum = 0; imgNum < images.size(); imgNum++) {
				// The cache holds one image of any album or editor, so it is cleared before every
				// image and each image starts composing with an empty cache.
				ImageCompositionCache.getInstance().clear();

				final int imageCount = images.size();
				final IAlbumImage image = images.get(imgNum);
				final int imageIndex = imgNum;
				final ImageHandler composedImage = composer.composeImage(image, new IPipelineCallback() {
					@Override
					public void onPipelineProgress(final int progress) {
						// Each image takes an equal share of 0..100. For example, with 4 images,
						// image index 2 at 50% gives (200 + 50) / 4 = 62, and the last image at
						// 100% gives 100. Integer division truncates.
						final int overallProgress = (imageIndex * 100 + progress) / imageCount;
						ImageComposeTask.this.publishProgress(overallProgress);
					}

					@Override
					public boolean isPipelineCancelled() {
						// Polled by the pipeline, so cancel(true) from the dialog can stop a
						// composition partway.
						return ImageComposeTask.this.isCancelled();
					}
				});

				// Only PhotoEditorImageInstance objects with handleClones set use getCloning;
				// every other image counts once. A count of 0 or less adds no result for that
				// image.
				final int cloneCount = handleClones && image instanceof PhotoEditorImageInstance ? image.getCloning() : 1;

				for (int i = 0; i < cloneCount; ++i) {
					// The same composedImage object is added for each clone.
					composedImages.add(new CompositionResult(image, composedImage));
				}
			}
		} catch (final MPPException e) {
			exception = e;
			MPPLog.e(e.getMessage());
			// Returns null here, but onPostExecute checks exception first, so the null never
			// reaches onImagesComposed.
			return null;
		}

		MPPLog.d("Image composition task finished");
		return composedImages;
	}

	@Override
	protected void onPreExecute() {
		final Activity activity = hostActivityRef.get();
		if (activity != null) {
			// The dialog is created only if the activity is still alive; otherwise progressDialog
			// stays null, and the progress and dismiss calls skip it.
			progressDialog = new CompositionProgressDialog(activity);
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(final DialogInterface dialog) {
					// Cancelling makes AsyncTask call onCancelled instead of onPostExecute, so
					// neither the results nor the error dialog are delivered.
					cancel(true);
				}
			});
			progressDialog.show();
		}
	}
	
	@Override
	protected void onPostExecute(final List<CompositionResult> result) {
		MPPLog.d("Image composition task finished");
		
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		
		if (exception == null) {
			onImagesComposed(result);
		} else {
			final Activity activity = hostActivityRef.get();
			
			if (activity != null) {
				new AlertDialog.Builder(activity)
					.setTitle(R.string.error)
					.setMessage(R.string.album_composition_failed)
					.setPositiveButton(R.string.ok, null)
					.show();
			}
		}
	}

	@Override
	protected void onProgressUpdate(final Integer... values) {
		if (progressDialog != null) {
			// values[0] is the overall percentage computed in onPipelineProgress.
			progressDialog.setProgress(values[0]);
		}
	}

	@Override
	protected void onCancelled(List<CompositionResult> result) {
		super.onCancelled();
		MPPLog.d("Image composition task canceled");
	}

	/**
	 * Called on the UI thread with results in input order, with the clones of an image next to
	 * each other.
	 */
	protected abstract void onImagesComposed(List<CompositionResult> result);
}
