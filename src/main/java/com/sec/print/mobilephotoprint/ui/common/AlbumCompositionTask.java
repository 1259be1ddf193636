/*
 * Composes every page of an album on a background thread while a cancellable horizontal progress
 * dialog shows on the host activity. doInBackground builds an AlbumComposer for the paper size
 * registered with MPPLayoutManager, composes the pages one by one, and folds each page's phase
 * progress into a single 0–100 value passed to publishProgress. Errors and cancellation are stored
 * in the exception field instead of being thrown, and the pages composed so far are returned. The
 * activity is held weakly, so the UI callbacks do nothing once it is gone or finishing.
 */
package com.sec.print.mobilephotoprint.ui.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.annotation.Nullable;

import com.sec.print.mobilephotoprint.R;
import com.sec.print.mobilephotoprint.business.album.Album;
import com.sec.print.mobilephotoprint.business.albumcomposition.AlbumComposer;
import com.sec.print.mobilephotoprint.business.albumcomposition.AlbumCompositionParams;
import com.sec.print.mobilephotoprint.business.albumcomposition.ComposedPage;
import com.sec.print.mobilephotoprint.business.albumcomposition.IAlbumCompositionCallback;
import com.sec.print.mobilephotoprint.business.exceptions.MPPCanceledException;
import com.sec.print.mobilephotoprint.business.exceptions.MPPException;
import com.sec.print.mobilephotoprint.business.exceptions.MPPIOException;
import com.sec.print.mobilephotoprint.publicapi.MPPLayoutManager;
import com.sec.print.mobilephotoprint.publicapi.PaperSize;
import com.sec.print.mobilephotoprint.utils.MPPLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AlbumCompositionTask extends AsyncTask<Album, Integer, List<ComposedPage>> {

	protected ProgressDialog progressDialog;
	protected WeakReference<Activity> hostActivityRef;
	/**
	 * Written on the worker thread and read in onPostExecute; null there means no error dialog is
	 * shown.
	 */
	protected MPPException exception;

	public AlbumCompositionTask(Activity hostActivity) {
		this.hostActivityRef = new WeakReference<Activity>(hostActivity);
	}

	@Override
	protected List<ComposedPage> doInBackground(Album... params) {
		
		// Only the first album passed to execute is used.
		Album album = params[0];
		
		if (album == null) {
			throw new IllegalStateException("Album is null");
		}
		
		MPPLog.d("Album composition task started");
		
		List<ComposedPage> pages = new ArrayList<ComposedPage>();
		
		exception = null;
		
		PaperSize registeredPaperSize = MPPLayoutManager.getInstance().getPaperSize();
		
		AlbumCompositionParams compositionParams = new AlbumCompositionParams(
				registeredPaperSize.sizeInPixels(300), true
		);
		
		AlbumComposer composer = new AlbumComposer(
				compositionParams,
				album.getDescription(), album.getTmpFileMgr()
		);

		final int numPages = composer.getNumPages();
		
		for (int pageIdx = 0; pageIdx < numPages; ++pageIdx) {
			
			MPPLog.d("Composing page " + pageIdx + "/" + numPages);
			
			// Checked before each page and also inside composePage through isAlbumCancelled; when
			// cancelled, the field gets an MPPCanceledException and the partial list is returned.
			if (isCancelled()) {
				exception = new MPPCanceledException("Canceled");
				return pages;
			}

			try {

				// Final copy of the loop index so the anonymous callback can read it.
				final int curPageIdx = pageIdx;
				
				ComposedPage composedPage = composer.composePage(
						pageIdx,
						new IAlbumCompositionCallback() {
							
							@Override
							public void reportPageProgress(Phase phase, int numTotalItems, int numProcessedItems, int itemProgress) {

								float albumIdxProgress = 0;

								switch (phase) {
								case PHASE_PREPARE_IMAGES:
									// Image preparation fills the first 85% of a page's share and
									// composition the last 15%. Example: 4 items, 2 done, current
									// item at 50 gives 0.85 × (0.5 + 0.125) = 0.53125.
									albumIdxProgress = 0.85f * ((float) numProcessedItems / (float) numTotalItems + ((float) itemProgress * 0.01f) / (float) numTotalItems);
									break;
								case PHASE_COMPOSE_PAGE:
									albumIdxProgress = 0.85f + 0.15f * (1f * (float) itemProgress * 0.01f);
									break;
								}

								// Scales the page fraction into the whole album: with 2 pages and
								// curPageIdx 1, 0.5 + 0.53125 / 2 = 0.765625, published as 76.
								float albumProgress = (float) curPageIdx / (float) numPages + albumIdxProgress / (float) numPages;
								
								publishProgress((int) (100.0f * albumProgress));
							}
							
							@Override
							public boolean isAlbumCancelled() {
								return isCancelled();
							}
						}
				);
				
				// A null page is skipped, so the result may hold fewer pages than numPages.
				if (composedPage != null) {
					pages.add(composedPage);
				}
			}
			catch (MPPException e) {
				exception = e;
				MPPLog.e(e.getMessage());
				return pages;
			}
			catch (IllegalStateException e) {
				// Turned into an MPPIOException so onPostExecute treats it like any other failure
				// and shows the error dialog.
				exception = new MPPIOException(e.getMessage());
				MPPLog.e(e.getMessage());
				return pages;
			}
		}
		
		MPPLog.d("Album composition task finished");
		return pages;
	}
	
	@Override
	protected void onPreExecute() {
		
		Activity hostActivity = safeGetHostActivity();
		
		if (hostActivity != null) {
			
			progressDialog = new CompositionProgressDialog(hostActivity);
		
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					// Back-key cancel of the dialog cancels the task with interruption; AsyncTask
					// then calls onCancelled instead of onPostExecute.
					AlbumCompositionTask.this.cancel(true);
				}
			});
			
			progressDialog.show();
		}
	}

	@Override
	protected void onPostExecute(List<ComposedPage> result) {
		
		MPPLog.d("Album composition task finished");
		
		Activity hostActivity = safeGetHostActivity();
		
		// With the activity gone or finishing, the dialog is left alone and no error is shown.
		if (hostActivity == null) {
			return;
		}
		
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		if (exception != null) {
			new AlertDialog.Builder(hostActivity)
				.setTitle(R.string.error)
				.setMessage(R.string.album_composition_failed)
				.setPositiveButton(R.string.ok, null)
				.show();
		}
	}
	
	@Override
	protected void onProgressUpdate(Integer... progress) {
		
		if (safeGetHostActivity() == null) {
			return;
		}
		
		if (progressDialog != null) {
			progressDialog.setProgress(progress[0]);
		}
	}

	@Nullable
	private Activity safeGetHostActivity() {
		Activity hostActivity = hostActivityRef.get();
		
		if (hostActivity == null || hostActivity.isFinishing()) {
			return null;
		}
		
		return hostActivity;
	}
	
	@Override
	protected void onCancelled(List<ComposedPage> result) {
		// Calls the no-argument super variant; the partial result is dropped.
		super.onCancelled();
		
		MPPLog.d("Album composition task canceled");
	}
}
