/*
 * Supplies list rows for a file browser from its own list of FileForm entries. Folders are drawn
 * as heading rows that show the directory path, and files as rows with name, date, size and an
 * icon or thumbnail. Row count, lookups and views all read the fileList field rather than the
 * items held by the ArrayAdapter parent, so data must be given through setFileList, addAll or
 * addItem; only remove also updates the parent's items. One position can be marked as selected,
 * and it is painted light blue when it is a file row.
 */
package com.sec.print.mobileprint.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.printdep.mpa.R;
import com.sec.print.mobileprint.utils.FileForm;
import com.sec.print.mobileprint.utils.FileUtil;

import java.util.ArrayList;

public class FileAdapter extends ArrayAdapter<FileForm> {
	
	/**
	 * Holds the rows actually shown; setFileList and addAll replace it with the caller's list
	 * object, so later edits to that list change the adapter's contents once the view is
	 * refreshed.
	 */
	private ArrayList<FileForm> fileList = new ArrayList<FileForm>();
	/**
	 * Inflater taken from the constructor's context, used by getView to build new rows.
	 */
	LayoutInflater vi;
	
	/**
	 * Position of the highlighted row, or -1 for none; it is not shifted when rows are added or
	 * removed.
	 */
	private int mCurCheckPosition = -1;
	
	/**
	 * View type ids returned by getItemViewType; they must stay within 0 to getViewTypeCount() -
	 * 1, which is 0 and 1 here.
	 */
	private final static int TYPE_ITEM = 0;
	private final static int TYPE_SUBTITLE = 1;
  
	/**
     * Constructor
     * @param context
     * @param textViewResourceId
     */
    public FileAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        
        vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
	public FileForm getFileForm (int index) {
		return fileList.get(index);
	}
    
	public void setFileList (ArrayList<FileForm> fileList) {
		this.fileList = fileList; 
	}
	
	public void setSelectedItem (int position) {
		mCurCheckPosition = position;
	}
	
	public int getSelectedItem () {
		return mCurCheckPosition;
	}

    /**
     * get list count
     */
	@Override
	public int getCount () {
	    // Counts fileList, not the parent's items, so the list view sees what setFileList or
	    // addAll supplied.
	    return fileList.size();
	}
	
	/**
	 * get the count of files except directories
	 */
	public int getFileCount() {
		// Folders are skipped, so for two folders and three files this returns 3 while getCount
		// returns 5.
		int count = 0;
		for(int i=0; i <  fileList.size(); i++) {
			if (fileList.get(i).IsFolder() == false) {
				count++;
			}
		}
		return count;
	}
	
	@Override
	public void remove (FileForm object) {
		// Removes the first equal entry from both lists so the parent's copy stays matched;
		// super.remove also refreshes the list view while the adapter's notify-on-change setting
		// is on, which is its default.
		fileList.remove(object);
		super.remove(object);
	}
	
	public void removeAll(){
		// Clears the current list in place, which also empties the list a caller passed to
		// setFileList; no refresh is requested here, so callers must call notifyDataSetChanged
		// themselves.
		fileList.clear();
	}
	public void addAll(ArrayList<FileForm> fileList) {
		// Replaces the list rather than appending to it, exactly like setFileList, and requests no
		// refresh.
		this.fileList = fileList;
	}
	
	public ArrayList<FileForm> getItemList(){
		return fileList; 
	}

	public void addItem(FileForm Item) {
		// Unlike setFileList and addAll, this refreshes the list view at once.
		fileList.add(Item);
		notifyDataSetChanged();
	}
	
	public int getItemViewType(int position) {
		// Folders map to TYPE_SUBTITLE so the list view recycles folder rows only among folder
		// rows.
		return (fileList.get(position).IsFolder() ? TYPE_SUBTITLE : TYPE_ITEM);
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {		 
		
		View v = convertView;
		int _index = position;
		FileForm form = fileList.get(_index);
		FileViewWrapper fileWrapper = null;
		DocViewWrapper docWrapper = null;
		
		int type = getItemViewType(position);

		if (form.IsFolder()) {
			// A recycled row is reused only when its tag holds the wrapper for this row kind;
			// otherwise a new row of the right layout is inflated, so a file layout is not filled
			// as a folder heading.
			if(v == null || v.getTag() instanceof FileViewWrapper) {
				v = vi.inflate(R.layout.doc_file_search_directory, null);
				docWrapper = new DocViewWrapper(v);
				v.setTag(docWrapper);
			} else {
				docWrapper = (DocViewWrapper) v.getTag();
			}

		} else {
			if(v == null || v.getTag() instanceof DocViewWrapper) {
				v = vi.inflate(R.layout.doc_file_search_rowlist, null);
				fileWrapper = new FileViewWrapper(v);
				v.setTag(fileWrapper);
			} else {
				fileWrapper = (FileViewWrapper) v.getTag();
			}
			
		}

		// Only the wrapper created above for this row kind is set, and type agrees with IsFolder,
		// so each case uses the matching one.
		switch (type) {
			case TYPE_ITEM:
				fileWrapper.getFileName().setText(form.GetFileName());
				fileWrapper.getFileDate().setText(form.GetFileDate());
				fileWrapper.getFileSize().setText(form.GetFileSize());
				
				// A stored thumbnail wins; without one, an icon chosen from the file extension is
				// shown.
				if(form.getThumbImg()== null) {
					setBitmap(fileWrapper.getFileImg(), form.GetFileExtension());
				} else {
					fileWrapper.getFileImg().setImageBitmap(form.getThumbImg());
				}
				fileWrapper.getFileImg().setFocusable(false);

				// The background is set on each bind because a reused view may still carry the
				// blue of a row that was selected before.
				if(mCurCheckPosition != -1 && _index == mCurCheckPosition) {
					v.setBackgroundColor(v.getResources().getColor(R.color.COL_LIGHTBLUE));
				} else {
					v.setBackgroundColor(v.getResources().getColor(android.R.color.white));
				}
				
				break;
			case TYPE_SUBTITLE:
				// Folder rows with no File keep whatever text a recycled row already had.
				if(form.GetFile() != null) {
	                // Every "/mnt" in the path is dropped, so "/mnt/sdcard/Docs" displays as
	                // "/sdcard/Docs".
	                String directoryName = form.GetFile().getPath().replace("/mnt", "");

	                docWrapper.getDocumentName().setText(directoryName);
				}
				
				break;
		}
		
		return v;
	}
	
	public void setBitmap(ImageView imageView, String extension){
		int resId = FileUtil.getFileExtentionIconResource(getContext(), extension);
		imageView.setImageResource(resId);
	} 
	
	public long getItemId(int position) {
		// Ids are row positions, so they change when rows are inserted or removed.
		return position;
	}
	
	public int getViewTypeCount() {
		// Must match the two type ids above so the list view keeps a separate recycle pool for
		// each kind.
		return 2;
	}
	
	/**
	 * Row holder for folder headings, stored as the row's tag; it finds the name TextView on first
	 * use and caches it.
	 */
	class DocViewWrapper {
		View base;
		TextView textDocumentName=null;

		DocViewWrapper(View base) {
			this.base=base;
		}

		TextView getDocumentName() {
			if(textDocumentName==null) {
				textDocumentName=(TextView)base.findViewById(R.id.tv_DirectoryName);
			}
			return(textDocumentName);
		}
	}
	
	/**
	 * Row holder for file rows; each getter looks up its child view once and then returns the
	 * cached reference, sparing repeated findViewById calls when rows are recycled.
	 */
	class FileViewWrapper {

		View base;
		TextView textFileName = null;
		TextView textFileDate= null;
		TextView textFileSize = null;
		ImageView fileImg = null;

		FileViewWrapper (View base) {
			this.base=base;
		}

		TextView getFileName () {
			if(textFileName == null) {
				textFileName = (TextView)base.findViewById(R.id.tv_FileName);
			}
			return textFileName;
		}

		TextView getFileDate () {
			if(textFileDate == null) {
				textFileDate = (TextView)base.findViewById(R.id.tv_FileDate);
			}
			return textFileDate;
		}

		TextView getFileSize () {
			if(textFileSize == null) {
				textFileSize = (TextView)base.findViewById(R.id.tv_FileSize);
			}
			return textFileSize;
		}

		ImageView getFileImg () {
			if(fileImg == null) {
				fileImg = (ImageView)base.findViewById(R.id.iv_fileImg);
			}
			return fileImg;
		}
	}
}
