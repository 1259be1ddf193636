package com.sec.print.mobileprint.ui.printpreviewer;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.lenovo.printdep.mpa.R;
import com.sec.print.mobileprint.PDLComposer;
import com.sec.print.mobileprint.ui.Constants;
import com.sec.print.mobileprint.ui.CustomBuilder;
import com.sec.print.mobileprint.ui.MobilePrintBasicActivity;
import com.sec.print.mobileprint.ui.savedlist.PhotoData;
import com.sec.print.mobileprint.ui.savedlist.PrintPreviewZoomActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * The print preview: one item for each page of the document (caller_type "doc_print",
 * pdf_file_path and pdf_file_password) or for each image (image_files_path) that it is started
 * with. Tapping an item zooms it. Its result code goes back to the activity that started it.
 */
public class PrintPreviewer extends MobilePrintBasicActivity implements AdapterView.OnItemClickListener {
	private ArrayList<PhotoData> mItems = new ArrayList<PhotoData>();
	private boolean mIsDocument;
	private PreviewAdapter mAdapter = new PreviewAdapter();
	private LoadPreviewTask mLoadPreviewTask;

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
		super.onDestroy();
	}

	/**
	 * Item by item: renders the document's page into the cache folder, then makes the item's
	 * thumbnail. The items before mLoadedCount are done.
	 */
	private class LoadPreviewTask extends AsyncTask<Void, Integer, Void> {
		private long mRenderer;
		private int mWidth = getResources().getDisplayMetrics().widthPixels;

		LoadPreviewTask(long renderer) {
			mRenderer = renderer;
		}

		@Override
		protected Void doInBackground(Void... params) {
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
