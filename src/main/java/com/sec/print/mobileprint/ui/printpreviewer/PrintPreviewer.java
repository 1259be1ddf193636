package com.sec.print.mobileprint.ui.printpreviewer;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.lenovo.printdep.mpa.R;
import com.sec.print.mobileprint.PDLComposer;
import com.sec.print.mobileprint.MPLogger;
import com.sec.print.mobileprint.PrintingStatusMonitor;
import com.sec.print.mobileprint.df.DeviceDiscovery;
import com.sec.print.mobileprint.df.DiscoveryListener;
import com.sec.print.mobileprint.df.DiscoveryWifiDirect;
import com.sec.print.mobileprint.io.SPSUSBOutputStream;
import com.sec.print.mobileprint.pagedata.DocSetInterface;
import com.sec.print.mobileprint.printerinfo.PrinterInfo;
import com.sec.print.mobileprint.printoptionattribute.ImageSize;
import com.sec.print.mobileprint.printoptionattribute.JobName;
import com.sec.print.mobileprint.printoptionattribute.Media;
import com.sec.print.mobileprint.printoptionattribute.NUP;
import com.sec.print.mobileprint.printoptionattribute.PrintOptionAttributeSet;
import com.sec.print.mobileprint.ui.Constants;
import com.sec.print.mobileprint.ui.CustomBuilder;
import com.sec.print.mobileprint.ui.MobilePrintBasicActivity;
import com.sec.print.mobileprint.ui.photoprint.views.CopiesPopupWindow;
import com.sec.print.mobileprint.ui.preference.RadioGroupPopupWindow;
import com.sec.print.mobileprint.ui.savedlist.PageLayoutCalculator;
import com.sec.print.mobileprint.ui.savedlist.PhotoData;
import com.sec.print.mobileprint.ui.savedlist.PrintPreviewZoomActivity;
import com.sec.print.mobileprint.view.listitemview.ViewItem;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * The print preview: one item for each page of the document (caller_type "doc_print",
 * pdf_file_path and pdf_file_password) or for each image (image_files_path) that it is started
 * with. Tapping an item zooms it. The options above them (copies, paper, pages per sheet of a
 * document) go with Print to the printer at connect_address, the intent's or else the setting
 * Constants.KEY_COMMON_IP_DEFAULT ("host" or "host:port"), once SNMP finds a device there, or to
 * the USB printer whose serial number is the connect_address of a USB connection_type
 * (Constants.DISCOVER_CONNECTION_TYPE_USB), or into the folder of prn files when
 * Constants.SUPPROT_EXTRACT_PRN_FILE is set. With no printer given, the Wi-Fi Direct printers nearby
 * are listed under the message that says so. auto_print prints at once, auto_return_after_print
 * ends the preview after the job. Its result code goes back to the activity that started it:
 * RESULT_OK when the job was sent, RESULT_CANCELED when it was cancelled or not printed,
 * RESULT_PRINT_FAILED when it failed.
 */
public class PrintPreviewer extends MobilePrintBasicActivity implements AdapterView.OnItemClickListener {
	public static final int RESULT_PRINT_FAILED = RESULT_FIRST_USER;
	/** The folder, in the app's external files, of the jobs printed to files. */
	public static final String PRN_FOLDER = "prn";

	/** The paper sizes of preview_media_size_popup: name, width, height (1/300 inch). */
	private static final Object[][] MEDIA_SIZES = {
			{Constants.KEY_MEDIASIZE_DEFAULT_A4, Constants.KEY_MEDIA_WIDTH_DEFAULT_A4, Constants.KEY_MEDIA_HEIGHT_DEFAULT_A4},
			{Constants.KEY_MEDIASIZE_DEFAULT_LETTER, Constants.KEY_MEDIA_WIDTH_DEFAULT_LETTER, Constants.KEY_MEDIA_HEIGHT_DEFAULT_LETTER}};
	/** The pages per sheet of preview_nup_popup. */
	private static final NUP.EnumNUP[] NUPS = {NUP.EnumNUP.NUP_1, NUP.EnumNUP.NUP_2, NUP.EnumNUP.NUP_4};

	private ArrayList<PhotoData> mItems = new ArrayList<PhotoData>();
	private boolean mIsDocument;
	private PreviewAdapter mAdapter = new PreviewAdapter();
	private LoadPreviewTask mLoadPreviewTask;
	private int mCopies = 1;
	private int mMediaIndex = Constants.KEY_MEDIASIZE_DEFAULT_LETTER.equals(Constants.getDefaultMediaSizeName()) ? 1 : 0;
	private int mNupIndex = 0;
	private PrintTask mPrintTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.previewer_print);
		Intent intent = getIntent();
		mIsDocument = Constants.INTENT_CALLER_TYPE_DOC.equals(intent.getStringExtra(Constants.INTENT_CALLER_TYPE));

		long renderer = 0;
		if (mIsDocument) {
			// The document's pages are counted and rendered by the composer's PDF renderer
			renderer = PDLComposer.JniGooglePDFRendererWrapperCreate();
			int pageCount = PDLComposer.JniGooglePDFRendererWrapperOpenDocument(renderer,
					intent.getStringExtra(Constants.DATA_PDF_FILE_PATH), intent.getStringExtra(Constants.DATA_PDF_FILE_PASSWORD));
			if (pageCount < 1) {
				PDLComposer.JniGooglePDFRendererWrapperDestroy(renderer);
				showOpenError();
				return;
			}
			for (int i = 0; i < pageCount; i++) {
				mItems.add(new PhotoData(null));
			}
		} else if (intent.getStringArrayListExtra(Constants.DATA_IMAGE_FILES_PATH) != null) {
			for (String path : intent.getStringArrayListExtra(Constants.DATA_IMAGE_FILES_PATH)) {
				mItems.add(new PhotoData(path));
			}
		}

		GridView gridView = (GridView) findViewById(R.id.preview_area);
		gridView.setAdapter(mAdapter);
		gridView.setOnItemClickListener(this);
		mLoadPreviewTask = new LoadPreviewTask(renderer);
		mLoadPreviewTask.execute();
		setOptionButtons();
		if (intent.getBooleanExtra(Constants.INTENT_APP_AUTO_PRINT, false)) {
			print();
		}
	}

	private void setOptionButtons() {
		Button copies = (Button) findViewById(R.id.btnCopies);
		copies.setText(getString(R.string.printer_option_info_copies, mCopies));
		copies.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				final CopiesPopupWindow popup = new CopiesPopupWindow(getLayoutInflater().inflate(R.layout.preview_copies_popup, null),
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
				popup.initWithValue(mCopies);
				popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
					public void onDismiss() {
						mCopies = popup.getCurrentCopyValue();
						setOptionButtons();
					}
				});
				popup.showAsDropDown(view);
			}
		});
		Button media = (Button) findViewById(R.id.btnMedia);
		media.setText(getString(R.string.printer_option_info_paper_size, MEDIA_SIZES[mMediaIndex][0]));
		media.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				showChoices(view, R.layout.preview_media_size_popup, mMediaIndex, false);
			}
		});
		Button nup = (Button) findViewById(R.id.btnNup);
		nup.setText(getString(R.string.printer_option_info_nup, NUPS[mNupIndex].getValue()));
		nup.setVisibility(mIsDocument ? View.VISIBLE : View.GONE);
		nup.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				showChoices(view, R.layout.preview_nup_popup, mNupIndex, true);
			}
		});
		findViewById(R.id.btnPrint).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				print();
			}
		});
	}

	/** A list of choices under the anchor: a tap chooses the paper size, or the pages per sheet. */
	private void showChoices(View anchor, int layout, int selected, final boolean isNup) {
		final RadioGroupPopupWindow popup = new RadioGroupPopupWindow(getLayoutInflater().inflate(layout, null),
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setChildTagAsIndex();
		popup.selectChild(selected);
		popup.setChildOnClickListener(new View.OnClickListener() {
			public void onClick(View child) {
				popup.selectChild((Integer) child.getTag());
				if (isNup) {
					mNupIndex = (Integer) child.getTag();
				} else {
					mMediaIndex = (Integer) child.getTag();
				}
				setOptionButtons();
				popup.dismiss();
			}
		});
		popup.showAsDropDown(anchor);
	}

	/**
	 * Prints the document, or the images each on a page of its own, turned to the paper as
	 * PageLayoutCalculator lays them out, as many times as copies.
	 */
	private void print() {
		if (mPrintTask != null) {
			return;
		}
		Intent intent = getIntent();
		int width = (Integer) MEDIA_SIZES[mMediaIndex][1], height = (Integer) MEDIA_SIZES[mMediaIndex][2];
		PrintOptionAttributeSet attrs = new PrintOptionAttributeSet();
		attrs.add(new Media(width, height, Constants.KEY_MEDIA_MARGIN_LEFT_DEFAULT, Constants.KEY_MEDIA_MARGIN_TOP_DEFAULT,
				Constants.KEY_MEDIA_MARGIN_RIGHT_DEFAULT, Constants.KEY_MEDIA_MARGIN_BOTTOM_DEFAULT));
		if (intent.getStringExtra(Constants.INTENT_CONTENTS_NAME) != null) {
			attrs.add(new JobName(intent.getStringExtra(Constants.INTENT_CONTENTS_NAME)));
		}
		DocSetInterface doc = new DocSetInterface();
		if (mIsDocument) {
			attrs.add(new NUP(NUPS[mNupIndex], 0, true));
			for (int copy = 0; copy < mCopies; copy++) {
				doc.add(intent.getStringExtra(Constants.DATA_PDF_FILE_PATH));
			}
		} else {
			attrs.add(new ImageSize(Constants.KEY_IMAGESIZE_DEFAULT_FULL,
					width - Constants.KEY_MEDIA_MARGIN_LEFT_DEFAULT - Constants.KEY_MEDIA_MARGIN_RIGHT_DEFAULT,
					height - Constants.KEY_MEDIA_MARGIN_TOP_DEFAULT - Constants.KEY_MEDIA_MARGIN_BOTTOM_DEFAULT, 0));
			new PageLayoutCalculator(attrs).setInitPhotoLayout(new ArrayList<ViewItem>(mItems));
			for (int copy = 0; copy < mCopies; copy++) {
				for (PhotoData item : mItems) {
					doc.addImage(item.getImageFilePath(), item.getRotate(), item.isFitToPage() ? null
							: new Rect(item.getX(), item.getY(), item.getX() + item.getWidth(), item.getY() + item.getHeight()));
				}
			}
		}

		PrinterInfo printer = null;
		String usbSerialNumber = null;
		if (!Constants.SUPPROT_EXTRACT_PRN_FILE) {
			String address = intent.getStringExtra(Constants.INTENT_CONNECT_ADDRESS);
			if (String.valueOf(Constants.DISCOVER_CONNECTION_TYPE_USB).equals(intent.getStringExtra(Constants.INTENT_CONNECTION_TYPE))) {
				usbSerialNumber = address;
			} else {
				printer = PrinterInfo.fromAddress(address != null ? address
						: PreferenceManager.getDefaultSharedPreferences(this).getString(Constants.KEY_COMMON_IP_DEFAULT, null));
			}
			if (printer == null && usbSerialNumber == null) {
				searchWifiDirectPrinters();
				return;
			}
		}
		mPrintTask = new PrintTask(attrs, doc, printer, usbSerialNumber);
		mPrintTask.execute();
	}

	/**
	 * The app looks for printers while it says that none is given: DiscoveryWifiDirect is
	 * registered until the message closes, and each peer it reports with the print role is listed
	 * under the message once.
	 */
	private void searchWifiDirectPrinters() {
		final CustomBuilder builder = new CustomBuilder(this);
		final StringBuilder message = new StringBuilder(getString(R.string.msp_do_not_have_connected_printer));
		final DiscoveryWifiDirect discovery = new DiscoveryWifiDirect(new DiscoveryWifiDirect.DiscoveryListener() {
			public void wifiDirectNewDeviceFound(String deviceName, String address, boolean printRole, boolean scanRole) {
				if (printRole && message.indexOf(address) < 0) {
					builder.setMessage(message.append('\n').append(deviceName).append(" (").append(address).append(')').toString());
				}
			}
		}, this);
		IntentFilter filter = new IntentFilter(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
		filter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);
		registerReceiver(discovery, filter);
		discovery.startDiscovery();
		builder.setTitle(R.string.txt_ErrorMSG).setMessage(message.toString()).setPositiveButtonText(R.string.txt_OK).setNegativeButtonText(0)
				.setPositiveButtonCallback(null).show().setOnDismissListener(new DialogInterface.OnDismissListener() {
					public void onDismiss(DialogInterface dialog) {
						unregisterReceiver(discovery);
					}
				});
	}

	private void showMessage(int message, final boolean finish) {
		new CustomBuilder(this).setTitle(R.string.txt_ErrorMSG).setMessage(message)
				.setPositiveButtonText(R.string.txt_OK).setNegativeButtonText(0).setPositiveButtonCallback(null).show()
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					public void onDismiss(DialogInterface dialog) {
						if (finish) {
							finish();
						}
					}
				});
	}

	/**
	 * Runs the job with a progress dialog whose Cancel stops it. The composer is cancelled only
	 * once its job has begun (PDLComposer.cancel needs the job's output). A printer's address is
	 * probed with SNMP first: the job goes there only when a device answers.
	 */
	private class PrintTask extends AsyncTask<Void, Integer, Integer> implements DiscoveryListener {
		private PrintOptionAttributeSet mAttrs;
		private DocSetInterface mDoc;
		private PrinterInfo mPrinter;
		private String mUsbSerialNumber;
		private ProgressDialog mDialog;
		private boolean mStarted, mCanceled;
		private CountDownLatch mProbed = new CountDownLatch(1);
		private volatile boolean mNotFound;
		private PDLComposer mComposer = new PDLComposer(new PrintingStatusMonitor() {
			@Override
			public void statusChanged(int status, int page) {
				if (status == STATUS_STARTED) {
					synchronized (PrintTask.this) {
						mStarted = true;
						if (mCanceled) {
							mComposer.cancel();
						}
					}
				} else if (status == STATUS_PAGE_SENT) {
					publishProgress(page);
				}
			}
		});

		PrintTask(PrintOptionAttributeSet attrs, DocSetInterface doc, PrinterInfo printer, String usbSerialNumber) {
			mAttrs = attrs;
			mDoc = doc;
			mPrinter = printer;
			mUsbSerialNumber = usbSerialNumber;
		}

		@Override
		protected void onPreExecute() {
			mDialog = new ProgressDialog(PrintPreviewer.this);
			mDialog.setMessage(getString(R.string.DialogMsgWhenPrinting));
			mDialog.setCancelable(false);
			mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.txt_Cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					synchronized (PrintTask.this) {
						mCanceled = true;
						if (mStarted) {
							mComposer.cancel();
						}
					}
				}
			});
			mDialog.show();
		}

		public void newDeviceFound(String ip, int version, String deviceId) {
			if (ip.equals(mPrinter.getHostAddress())) {
				MPLogger.d(PrintPreviewer.this, "printer " + ip + ": SNMPv" + version + ", " + deviceId);
				mProbed.countDown();
			}
		}

		public void newDeviceFoundException(String ip, Throwable t) {
			if (ip.equals(mPrinter.getHostAddress())) {
				MPLogger.d(PrintPreviewer.this, "no printer at " + ip + ": " + t);
				mNotFound = true;
				mProbed.countDown();
			}
		}

		@Override
		protected Integer doInBackground(Void... params) {
			if (mUsbSerialNumber != null) {
				return mComposer.print(mAttrs, mDoc, new SPSUSBOutputStream(getApplicationContext(), mUsbSerialNumber));
			}
			if (mPrinter != null) {
				DeviceDiscovery.addListener(this);
				try {
					new DeviceDiscovery().probe(mPrinter.getHostAddress());
					mProbed.await();
				} catch (InterruptedException e) {
					return 0;
				} finally {
					DeviceDiscovery.removeListener(this);
				}
				return mNotFound ? 0 : mComposer.print(mAttrs, mDoc, mPrinter.getHostAddress(), mPrinter.getPortNumber());
			}
			return mComposer.print(mAttrs, mDoc, new File(getExternalFilesDir(null), PRN_FOLDER).getPath());
		}

		@Override
		protected void onProgressUpdate(Integer... pages) {
			mDialog.setMessage(getString(R.string.DialogMsgWhenPrinting) + " (" + pages[0] + ")");
		}

		@Override
		protected void onPostExecute(Integer pages) {
			if (mPrintTask != this) {
				return;
			}
			mDialog.dismiss();
			mPrintTask = null;
			boolean finish = getIntent().getBooleanExtra(Constants.THIRD_APP_INTENT_AUTO_RETURN_AFTER_PRINT, false);
			if (pages > 0) {
				setResult(RESULT_OK);
				Toast.makeText(getApplicationContext(), R.string.printer_status_send_job_completed, Toast.LENGTH_SHORT).show();
			} else if (mCanceled) {
				setResult(RESULT_CANCELED);
			} else {
				setResult(RESULT_PRINT_FAILED);
				showMessage(mNotFound ? R.string.device_info_using_address_cannot_findout_device : R.string.msp_toast_report_is_failed_to_print, finish);
				return;
			}
			if (finish) {
				finish();
			}
		}
	}

	// The alert ends the preview when it closes
	private void showOpenError() {
		new CustomBuilder(this).setTitle(R.string.txt_ErrorMSG).setMessage(R.string.error_cannot_access)
				.setPositiveButtonText(R.string.txt_OK).setNegativeButtonText(0).setPositiveButtonCallback(null).show()
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					public void onDismiss(DialogInterface dialog) {
						finish();
					}
				});
	}

	/**
	 * Zooms the item's image, once it is there.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String imagePath = mItems.get(position).getImageFilePath();
		if (imagePath == null) {
			return;
		}
		Intent intent = new Intent(this, PrintPreviewZoomActivity.class);
		intent.putExtra(Constants.PREVIEW_ZOOM_FILE_PATH, imagePath);
		if (mIsDocument) {
			intent.putExtra(Constants.PREVIEW_ZOOM_FILE_TYPE, PrintPreviewZoomActivity.ZOOM_MODE_DOC);
			intent.putExtra(Constants.PREVIEW_ZOOM_POSITION, position);
			// Pages are rendered at the display's width, which the zoom shows them at
			intent.putExtra(Constants.PREVIEW_ZOOM_VALUE, 100);
		} else {
			intent.putExtra(Constants.PREVIEW_ZOOM_FILE_TYPE, PrintPreviewZoomActivity.ZOOM_MODE_OTHER);
		}
		startActivityForResult(intent, Constants.PRINT_PREVIEW_ZOOM);
	}

	@Override
	protected void onDestroy() {
		// The task releases the renderer when it stops
		if (mLoadPreviewTask != null) {
			mLoadPreviewTask.cancel(false);
		}
		if (mPrintTask != null) {
			mPrintTask.mDialog.dismiss();
			mPrintTask = null;
		}
		super.onDestroy();
	}

	/**
	 * Item by item: renders the document's page into the cache folder, then makes the item's
	 * thumbnail. The items before mLoadedCount are done.
	 */
	private class LoadPreviewTask extends AsyncTask<Void, Integer, Void> {
		private long mRenderer;
		private int mWidth = getResources().getDisplayMetrics().widthPixels;
		private volatile boolean mRan;

		LoadPreviewTask(long renderer) {
			mRenderer = renderer;
		}

		@Override
		protected void onCancelled() {
			if (mIsDocument && !mRan) {
				PDLComposer.JniGooglePDFRendererWrapperDestroy(mRenderer);
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			mRan = true;
			for (int i = 0; i < mItems.size() && !isCancelled(); i++) {
				PhotoData item = mItems.get(i);
				if (mIsDocument) {
					File page = new File(getCacheDir(), "preview_page_" + i + ".png");
					if (PDLComposer.CreateXPSThumbnail(mRenderer, i, page.getPath(), mWidth) != null) {
						item.setImageFilePath(page.getPath());
					}
				}
				if (item.getImageFilePath() != null) {
					item.setPreviewImage(item.createThumbnail(mWidth / 2, mWidth / 2, PrintPreviewer.this));
				}
				publishProgress(i + 1);
			}
			if (mIsDocument) {
				PDLComposer.JniGooglePDFRendererWrapperDestroy(mRenderer);
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... loadedCount) {
			mAdapter.mLoadedCount = loadedCount[0];
			mAdapter.notifyDataSetChanged();
		}
	}

	private class PreviewAdapter extends BaseAdapter {
		int mLoadedCount = 0;

		public int getCount() {
			return mItems.size();
		}

		public Object getItem(int position) {
			return mItems.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.thumbnail_view_item_print_previewer, parent, false);
				convertView.setTag(new PrintPreviewItemViewWrapper(convertView));
			}
			PrintPreviewItemViewWrapper wrapper = (PrintPreviewItemViewWrapper) convertView.getTag();
			wrapper.getTextView().setText(String.valueOf(position + 1));
			wrapper.getImageView().setImageBitmap(mItems.get(position).getPreviewImage());
			wrapper.getProgressBar().setVisibility(position < mLoadedCount ? View.GONE : View.VISIBLE);
			return convertView;
		}
	}
}
