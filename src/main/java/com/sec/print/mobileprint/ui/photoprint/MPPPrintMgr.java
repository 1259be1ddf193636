package com.sec.print.mobileprint.ui.photoprint;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.lenovo.printdep.mpa.R;
import com.sec.print.mobilephotoprint.publicapi.MPPLayoutManager;
import com.sec.print.mobilephotoprint.publicapi.PaperSize;
import com.sec.print.mobilephotoprint.publicapi.PrintPage;
import com.sec.print.mobilephotoprint.publicapi.RealSizeCalcParams;
import com.sec.print.mobilephotoprint.publicapi.RealSizeCalcResult;
import com.sec.print.mobilephotoprint.publicapi.libinteraction.IMPPPrintMgr;
import com.sec.print.mobilephotoprint.publicapi.libinteraction.IMPPPrintSettingsMgr;
import com.sec.print.mobileprint.MPLogger;
import com.sec.print.mobileprint.PDLComposer;
import com.sec.print.mobileprint.PrintLayoutCalculator;
import com.sec.print.mobileprint.PrintingStatusMonitor;
import com.sec.print.mobileprint.pagedata.DocSetInterface;
import com.sec.print.mobileprint.printerinfo.PrinterInfo;
import com.sec.print.mobileprint.printoptionattribute.ImageSize;
import com.sec.print.mobileprint.printoptionattribute.JobName;
import com.sec.print.mobileprint.printoptionattribute.Media;
import com.sec.print.mobileprint.printoptionattribute.PrintOptionAttributeSet;
import com.sec.print.mobileprint.ui.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's print manager for photo print (MPInteractionMgr.setPrintMgr). It prints the pages the
 * photo code hands over, one to a sheet, on the paper MPPLayoutManager lays them out on, as many
 * times as the print settings' copies, to the printer of the address setting
 * (Constants.KEY_COMMON_IP_DEFAULT). A real-size page is printed at its size in millimetres, cut
 * into sheets as calcRealSizeParams counts them. The app sends no faxes.
 */
public class MPPPrintMgr implements IMPPPrintMgr {

	/** The paper's margins, in 1/300 inch: the ones RealSizeCalcParams assumes. */
	private static final int MARGIN = 50;

	private final IMPPPrintSettingsMgr printSettings = new MPPPrintSettingsMgr();

	@Override
	public void printFax(FragmentActivity activity, List<PrintPage> printPageList, ArrayList<String> faxNoList, String jobName) {
		MPLogger.e(this, "No fax: " + jobName + " is not sent");
	}

	@Override
	public void print(FragmentActivity activity, List<PrintPage> printPageList, String jobName) {
		PrinterInfo printer = PrinterInfo.fromAddress(PreferenceManager.getDefaultSharedPreferences(activity)
				.getString(Constants.KEY_COMMON_IP_DEFAULT, null));
		if (printer == null) {
			Toast.makeText(activity, R.string.msp_do_not_have_connected_printer, Toast.LENGTH_LONG).show();
			return;
		}
		PaperSize paper = MPPLayoutManager.getInstance().getPaperSize();
		PrintOptionAttributeSet attrs = new PrintOptionAttributeSet();
		attrs.add(new Media(paper.width(), paper.height(), MARGIN, MARGIN, MARGIN, MARGIN));
		// One frame, the printable area, to a sheet
		attrs.add(new ImageSize(Constants.KEY_IMAGESIZE_DEFAULT_FULL, paper.width() - 2 * MARGIN, paper.height() - 2 * MARGIN, 0));
		if (jobName != null) {
			attrs.add(new JobName(jobName));
		}
		DocSetInterface doc = new DocSetInterface();
		for (int copy = 0; copy < printSettings.getCopies(); copy++) {
			for (PrintPage page : printPageList) {
				if (page.isRSPEnabled()) {
					addRealSizeSheets(doc, page, paper);
				} else {
					doc.add(page.getFilename());
				}
			}
		}
		new PrintTask(activity, attrs, doc, printer).execute();
	}

	/**
	 * The page's image stretched to its real size and cut into sheets of the printable area, row by
	 * row; where the image ends before a sheet does, the sheet stays blank.
	 */
	private void addRealSizeSheets(DocSetInterface doc, PrintPage page, PaperSize paper) {
		RealSizeCalcResult sheets = calcRealSizeParams(new RealSizeCalcParams(page.getRSPWidth(), page.getRSPHeight(), paper.name(),
				paper.width(), paper.height()));
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(page.getFilename(), bounds);
		// image pixels to the paper's unit
		double scaleX = bounds.outWidth / toUnits(page.getRSPWidth()), scaleY = bounds.outHeight / toUnits(page.getRSPHeight());
		double width = sheets.getFrameWidth() * scaleX, height = sheets.getFrameHeight() * scaleY;
		for (int y = 0; y < sheets.getFrameCntY(); y++) {
			for (int x = 0; x < sheets.getFrameCntX(); x++) {
				doc.addImage(page.getFilename(), 0, new Rect((int) Math.round(x * width), (int) Math.round(y * height),
						(int) Math.round((x + 1) * width), (int) Math.round((y + 1) * height)));
			}
		}
	}

	/** Millimetres in 1/300 inch. */
	private static double toUnits(int mm) {
		return mm * PaperSize.UNITS_PER_INCH / PaperSize.INCH;
	}

	/**
	 * The sheets a real-size print takes: the image's size (mm) at 100 percent on the paper less
	 * its margins, as PrintLayoutCalculator lays it out (1/300 inch).
	 */
	@Override
	public RealSizeCalcResult calcRealSizeParams(RealSizeCalcParams params) {
		PrintLayoutCalculator calculator = new PrintLayoutCalculator();
		synchronized (PrintLayoutCalculator.class) {
			double margin = params.getMediaMargin();
			calculator.setMediaSize(params.getMediaWidth(), params.getMediaHeight(), margin, margin, margin, margin);
			calculator.setRSPSize((int) Math.round(toUnits(params.getRspWidth())), (int) Math.round(toUnits(params.getRspHeight())), 100);
			return new RealSizeCalcResult(calculator.getRSPMediaWidth(), calculator.getRSPMediaHeight(), calculator.getRSPFrameWidth(),
					calculator.getRSPFrameHeight(), calculator.getRSPFrameCntX(), calculator.getRSPFrameCntY());
		}
	}

	/** The app sends no faxes, so it has no fax settings. */
	@Override
	public IMPPPrintSettingsMgr getFaxSettingsMgr() {
		return null;
	}

	@Override
	public IMPPPrintSettingsMgr getPrintSettingsMgr() {
		return printSettings;
	}

	/**
	 * Runs the job with a progress dialog whose Cancel stops it, and tells how it ended. The
	 * composer is cancelled only once its job has begun (PDLComposer.cancel needs the job's output).
	 */
	private static class PrintTask extends AsyncTask<Void, Integer, Integer> {
		private final Activity activity;
		private final PrintOptionAttributeSet attrs;
		private final DocSetInterface doc;
		private final PrinterInfo printer;
		private ProgressDialog dialog;
		private boolean started, canceled;
		private final PDLComposer composer = new PDLComposer(new PrintingStatusMonitor() {
			@Override
			public void statusChanged(int status, int page) {
				if (status == STATUS_STARTED) {
					synchronized (PrintTask.this) {
						started = true;
						if (canceled) {
							composer.cancel();
						}
					}
				} else if (status == STATUS_PAGE_SENT) {
					publishProgress(page);
				}
			}
		});

		PrintTask(Activity activity, PrintOptionAttributeSet attrs, DocSetInterface doc, PrinterInfo printer) {
			this.activity = activity;
			this.attrs = attrs;
			this.doc = doc;
			this.printer = printer;
		}

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(activity);
			dialog.setMessage(activity.getString(R.string.DialogMsgWhenPrinting));
			dialog.setCancelable(false);
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.txt_Cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialogInterface, int which) {
					synchronized (PrintTask.this) {
						canceled = true;
						if (started) {
							composer.cancel();
						}
					}
				}
			});
			dialog.show();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			return composer.print(attrs, doc, printer.getHostAddress(), printer.getPortNumber());
		}

		@Override
		protected void onProgressUpdate(Integer... pages) {
			dialog.setMessage(activity.getString(R.string.DialogMsgWhenPrinting) + " (" + pages[0] + ")");
		}

		@Override
		protected void onPostExecute(Integer pages) {
			if (!activity.isDestroyed()) {
				dialog.dismiss();
			}
			if (pages > 0 || !canceled) {
				Toast.makeText(activity, pages > 0 ? R.string.printer_status_send_job_completed : R.string.msp_toast_report_is_failed_to_print,
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
