/*
 * Wraps one PhotoEditor registered in PhotoEditorMgr under an integer id for the life of an
 * activity. The two public constructors build a new editor, from an Album with a layout or from a
 * list of EditableImage elements, and register it; fromExistingPhotoEditor instead reads the id
 * from a saved Bundle or an Intent and retains the registered editor. The id passes to other
 * activities through putMyIdToIntent and across recreation through saveInstanceState, and destroy
 * releases it.
 */
package com.sec.print.mobilephotoprint.ui.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sec.print.mobilephotoprint.business.album.Album;
import com.sec.print.mobilephotoprint.business.album.PhotoEditor;
import com.sec.print.mobilephotoprint.business.album.PhotoEditorMgr;
import com.sec.print.mobilephotoprint.business.exceptions.MPPException;
import com.sec.print.mobilephotoprint.publicapi.EditableImage;
import com.sec.print.mobilephotoprint.utils.MPPLog;

import java.util.ArrayList;

public class ActivityPhotoEditor {

	private PhotoEditor photoEditor;
	private int photoEditorId = -1;
	
	private static final String ARG_INTENT_EXTRA_PHOTO_EDITOR_ID = "arg_intent_extra_photo_editor_id";

	public ActivityPhotoEditor(
			Bundle bundle,
			Intent intent,
			Context context,
			Album album,
			int layoutId,
			int maxImagesPerPage
		) {

		try {
			photoEditor = new PhotoEditor(
					album,
					layoutId,
					maxImagesPerPage
				);
		} catch (MPPException e) {
			MPPLog.e("Can't create photo editor: " + e.getMessage());
			System.exit(0);
		}
		
		// Reached only when construction succeeded, since the catch exits the process; the id
		// returned here is what other activities use to find this editor.
		photoEditorId = PhotoEditorMgr.getInstance().create(photoEditor);
		
		MPPLog.i("Using photo editor with id " + photoEditorId);
	}
	
	public ActivityPhotoEditor (
			Bundle bundle,
			Intent intent,
			Context context,
			ArrayList<EditableImage> layoutElements,
			String albumDescription,
			int maxImagesPerPage
	    ) {
		
		try {
			photoEditor = new PhotoEditor(
					context,
					layoutElements,
					albumDescription,
					maxImagesPerPage
				);
		} catch (MPPException e) {
			MPPLog.e("Can't create photo editor: " + e.getMessage());
			System.exit(0);
		}
		
		photoEditorId = PhotoEditorMgr.getInstance().create(photoEditor);
		
		MPPLog.i("Using photo editor with id " + photoEditorId);
	}
	
	/**
	 * Used only by fromExistingPhotoEditor, which has already retained the editor, so no create
	 * call happens here.
	 */
	private ActivityPhotoEditor (
			PhotoEditor photoEditor,
			int photoEditorId
		) {

		this.photoEditor = photoEditor; 
		this.photoEditorId = photoEditorId; 
	}
	
	public static ActivityPhotoEditor fromExistingPhotoEditor(
			Bundle bundle,
			Intent intent
		) {
		
		PhotoEditor editor = null;
		int photoEditorId = -1;

		// The Bundle has priority; when neither source holds the key, or both are null, the id
		// stays -1 and the method returns null, so callers must check for null.
		if (bundle != null) {
			photoEditorId = bundle.getInt(ARG_INTENT_EXTRA_PHOTO_EDITOR_ID, -1);
		}
		else if (intent != null) {
			photoEditorId = intent.getIntExtra(ARG_INTENT_EXTRA_PHOTO_EDITOR_ID, -1);
		}
		
		if (photoEditorId != -1) {
			// If retain returns null the wrapper is still built, and its saveInstanceState and
			// destroy then do nothing because both check photoEditor.
			editor = PhotoEditorMgr.getInstance().retain(photoEditorId);
			return (new ActivityPhotoEditor(editor, photoEditorId));
		}
		else {
			return null;
		}
	}
	
	public void saveInstanceState(Bundle outState) {
		
		if (photoEditor != null) {
			outState.putInt(ARG_INTENT_EXTRA_PHOTO_EDITOR_ID, photoEditorId);
		}
	}

	public PhotoEditor getPhotoEditorUnchecked() {
		return photoEditor;
	}

	public int getId() {
		return this.photoEditorId;
	}
	
	public void putMyIdToIntent(Intent i) {
		
		i.putExtra(ARG_INTENT_EXTRA_PHOTO_EDITOR_ID, photoEditorId);
	}
	
	/**
	 * photoEditor is cleared after releasing, so a second call does not release the id again.
	 */
	public void destroy() {
		
		if (photoEditor != null) {
			MPPLog.i("Schedule photo editor releasing with id " + photoEditorId);
			try {
				PhotoEditorMgr.getInstance().release(photoEditorId);
			} catch (MPPException e) {
				MPPLog.e(e.getMessage());
			}
			photoEditor = null;
		}
	}
}
