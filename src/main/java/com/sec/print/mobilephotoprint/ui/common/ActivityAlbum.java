/*
 * Ties an activity to one Album held by AlbumMgr through an integer id. The constructor reads the
 * id from the saved-state Bundle, or from the Intent when there is no Bundle, retains that album,
 * and can create a new one when none is found. saveInstanceState and putMyIdToIntent write the id
 * under the same key so a recreated or next activity finds it again, and destroy releases it.
 */
package com.sec.print.mobilephotoprint.ui.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sec.print.mobilephotoprint.business.album.Album;
import com.sec.print.mobilephotoprint.business.album.AlbumMgr;
import com.sec.print.mobilephotoprint.business.exceptions.MPPException;
import com.sec.print.mobilephotoprint.utils.MPPLog;

public class ActivityAlbum {
	
	private Album album;
	private int albumId = -1;
	
	private static final String ARG_INTENT_EXTRA_ALBUM_ID = "arg_intent_extra_album_id";
	
	public ActivityAlbum(Bundle bundle, Intent intent, Context context, boolean createAlbumIfNotFound) {
		
		this(bundle, intent, context, null, createAlbumIfNotFound);
	}
	
	public ActivityAlbum(Bundle bundle, Intent intent, Context context, String albumDescription, boolean createAlbumIfNotFound) {

		// The Bundle wins over the Intent: a Bundle without the key yields -1 even when the Intent
		// carries an id.
		if (bundle != null) {
			this.albumId = bundle.getInt(ARG_INTENT_EXTRA_ALBUM_ID, -1);
		}
		else if (intent != null) {
			this.albumId = intent.getIntExtra(ARG_INTENT_EXTRA_ALBUM_ID, -1);
		}
		
		if (albumId != -1) {
			album = AlbumMgr.getInstance().retain(albumId);
		}
		
		// Also reached when retain returns null for a stale id; the album from create then
		// replaces that id. If creation fails the process exits.
		if (album == null && createAlbumIfNotFound) {
			try {
				album = new Album(context, albumDescription);
				albumId = AlbumMgr.getInstance().create(album);
			} catch (MPPException e) {
				MPPLog.e("Can't create album: " + e.getMessage());
				System.exit(0);
			}
		}
		
		MPPLog.i("Using album with id " + albumId);
	}
	
	public void destroy() {
		
		if (album != null) {
			MPPLog.i("Schedule album releasing with id " + albumId);
			try {
				AlbumMgr.getInstance().release(albumId);
			} catch (MPPException e) {
				MPPLog.e(e.getMessage());
			}
			album = null;
		}
	}
	
	public void saveInstanceState(Bundle outState) {
		
		// Nothing is saved after destroy has run, so a restored activity then starts without an
		// album id.
		if (album != null) {
			outState.putInt(ARG_INTENT_EXTRA_ALBUM_ID, albumId);
		}
	}
	
	public Album getAlbum() {
		
		Album ret;
		
		// Only logs; null is still returned to the caller.
		if (album == null) {
			MPPLog.e("Album reference not acquired");
		}
		
		ret = album;
		
		return ret;
	}
	
	public Album getAlbumUnchecked() {
		
		Album ret;
		
		ret = album;
		
		return ret;
	}
	
	public int getId() {
		return this.albumId;
	}
	
	public void putMyIdToIntent(Intent i) {
		
		i.putExtra(ARG_INTENT_EXTRA_ALBUM_ID, albumId);
	}
}
