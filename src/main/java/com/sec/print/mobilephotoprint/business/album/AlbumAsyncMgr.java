/*
 * Prepares an album's source images on one background thread in priority order. The schedule
 * methods turn an instance or thumbnail index into its SourceImage and queue a task for it. The
 * priority queue gives the worker the lowest value first, so preview requests (-2) run before
 * thumbnail (-1) and background (0) requests. A finished task reports to
 * Album.onSourceImagePrepared, while failures and cancellations are only logged.
 */
package com.sec.print.mobilephotoprint.business.album;

import com.sec.print.mobilephotoprint.business.exceptions.MPPCanceledException;
import com.sec.print.mobilephotoprint.business.exceptions.MPPException;
import com.sec.print.mobilephotoprint.localapi.SourceImage;
import com.sec.print.mobilephotoprint.localapi.ThumbnailInfo;
import com.sec.print.mobilephotoprint.utils.MPPLog;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AlbumAsyncMgr {
	public static final int PREPARE_PRIORITY_BG = 0;
	public static final int PREPARE_PRIORITY_THUMBNAIL = -1;
	public static final int PREPARE_PRIORITY_PREVIEW = -2;
	
	private final Album mAlbum;
	
	/**
	 * One core thread and one maximum thread, with an unbounded priority queue. The queue needs
	 * Comparable tasks, and a task submitted while the thread is idle skips the queue entirely.
	 */
	private final ThreadPoolExecutor mExecutor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>());

	AlbumAsyncMgr(Album album) {
		this.mAlbum = album;
	}
	
	/**
	 * An instance number with no image quietly schedules nothing.
	 */
	public void scheduleImagePrepare(int instanceNumber, int priority) {
		IAlbumImage image = mAlbum.getDescription().getImage(instanceNumber);
		if (image != null) {
			scheduleSourceImagePrepare(image.getSourceImage(), priority);
		}
	}
	
	/**
	 * getThumbnail returns null for an index that is too large, so such a request is dropped.
	 */
	public void scheduleThumbnailPrepare(int thumbnailNumber, int priority) {
		ThumbnailInfo thumbnail = mAlbum.getThumbnail(thumbnailNumber);
		if (thumbnail != null) {
			scheduleSourceImagePrepare(thumbnail.getSourceImage(), priority);
		}
	}
	
	/**
	 * The same image may be queued many times, and run skips the work once it is prepared. After
	 * destroy has shut the pool down, execute rejects new tasks with RejectedExecutionException.
	 */
	public void scheduleSourceImagePrepare(SourceImage sourceImage, int priority) {
		SourcePrepareRunnable task = new SourcePrepareRunnable(sourceImage, priority);
		mExecutor.execute(task);
	}
	
	public void onPrepared(SourceImage sourceImage) {
		mAlbum.onSourceImagePrepared(sourceImage);
	}
	
	/**
	 * Pending tasks are discarded, and a running one gets up to 10 seconds to finish. An interrupt
	 * while waiting is only logged.
	 */
	public void destroy() {
		mExecutor.getQueue().clear();
		mExecutor.shutdown();
		try {
			mExecutor.awaitTermination(10, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			MPPLog.e(e.getMessage());
		}
	}
	
	private class SourcePrepareRunnable implements Runnable, Comparable<SourcePrepareRunnable> {
		private final SourceImage mImage;
		private final int mPriority;
		
		public SourcePrepareRunnable(SourceImage image, int priority) {
			mImage = image;
			mPriority = priority;
		}

		@Override
		public void run() {
			try {
				// Preparation and the callback happen only for an unprepared image, so duplicate
				// queued tasks do no work and fire no extra events.
				if (!mImage.isPrepared()) {
					mImage.prepare(null);
					onSucess();
				}
			} catch (MPPException e) {
				// Cancellation is told apart from other failures only to choose the log message.
				if (e instanceof MPPCanceledException) {
					onCancel((MPPCanceledException) e);
				} else {
					onFail(e);
				}
			}
		}

		private void onSucess() {
			onPrepared(mImage);
		}

		private void onFail(MPPException e) {
			MPPLog.e("Source image preparation failed: " + e.getMessage());
		}

		private void onCancel(MPPCanceledException e) {
			MPPLog.e("Source image preparation canceled: " + e.getMessage());
		}
		
		// Lower priority values run first
		@Override
		public int compareTo(SourcePrepareRunnable another) {
			// Equal priorities compare as 0, so tasks at the same level have no guaranteed
			// first-in, first-out order.
			if (this.mPriority == another.mPriority) {
				return 0;
			} else if (this.mPriority < another.mPriority) {
				return -1;
			} else {
				return 1;
			}
		}
	}
}
