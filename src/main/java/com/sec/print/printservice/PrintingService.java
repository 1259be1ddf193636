package com.sec.print.printservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.sec.print.mobileprint.IPrintStatusCallback;
import com.sec.print.mobileprint.ISamsungPrintingService;
import com.sec.print.mobileprint.PDLComposer;
import com.sec.print.mobileprint.PrintingStatusMonitor;
import com.sec.print.mobileprint.pagedata.DocSetInterface;
import com.sec.print.mobileprint.printerinfo.PrinterInfo;
import com.sec.print.mobileprint.printoptionattribute.PrintOptionAttributeSet;

/**
 * The print service that other apps bind to (action com.sec.print.mobileprint.ISamsungPrintingService).
 * print starts a job, one at a time, that PDLComposer sends to the printer's raw port; each
 * registered IPrintStatusCallback hears its statuses (PrintingStatusMonitor.STATUS_*) with the
 * number of pages sent so far; cancel stops it.
 */
public class PrintingService extends Service {

	private final RemoteCallbackList<IPrintStatusCallback> mCallbacks = new RemoteCallbackList<IPrintStatusCallback>();
	/** The running job's composer, null between jobs; guarded by this service. */
	private PDLComposer mComposer;
	private boolean mStarted, mCanceled;

	/**
	 * Tells the callbacks. PDLComposer.cancel needs the job's output, so a cancel that comes before
	 * the job has begun waits for this.
	 */
	private final PrintingStatusMonitor mMonitor = new PrintingStatusMonitor() {
		@Override
		public void statusChanged(int status, int page) {
			if (status == STATUS_STARTED) {
				synchronized (PrintingService.this) {
					mStarted = true;
					if (mCanceled) {
						mComposer.cancel();
					}
				}
			}
			synchronized (mCallbacks) {
				for (int i = mCallbacks.beginBroadcast() - 1; i >= 0; i--) {
					try {
						mCallbacks.getBroadcastItem(i).statusChanged(status, page);
					} catch (RemoteException e) {
						// the caller is gone; the list drops it
					}
				}
				mCallbacks.finishBroadcast();
			}
		}
	};

	private final ISamsungPrintingService.Stub mBinder = new ISamsungPrintingService.Stub() {

		/**
		 * False when an argument is missing or a job is running; the job's outcome comes through
		 * the callbacks.
		 */
		public boolean print(final PrintOptionAttributeSet attrs, final DocSetInterface doc, final PrinterInfo printer) {
			if (attrs == null || doc == null || printer == null) {
				return false;
			}
			final PDLComposer composer;
			synchronized (PrintingService.this) {
				if (mComposer != null) {
					return false;
				}
				composer = mComposer = new PDLComposer(mMonitor);
				mStarted = mCanceled = false;
			}
			new Thread(new Runnable() {
				public void run() {
					composer.print(attrs, doc, printer.getHostAddress(), printer.getPortNumber());
					synchronized (PrintingService.this) {
						mComposer = null;
					}
				}
			}).start();
			return true;
		}

		public void cancel() {
			synchronized (PrintingService.this) {
				if (mComposer != null) {
					mCanceled = true;
					if (mStarted) {
						mComposer.cancel();
					}
				}
			}
		}

		public void registerCallback(IPrintStatusCallback callback) {
			if (callback != null) {
				mCallbacks.register(callback);
			}
		}

		public void unregisterCallback(IPrintStatusCallback callback) {
			if (callback != null) {
				mCallbacks.unregister(callback);
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}
}
