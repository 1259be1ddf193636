/*
 * Process-wide reference-counting registry of PhotoEditor objects, created lazily with
 * double-checked locking on the class.
 */
package com.sec.print.mobilephotoprint.business.album;

public class PhotoEditorMgr extends SharedRefMgr<PhotoEditor> {

	private static volatile PhotoEditorMgr sInstance;
	
	public static PhotoEditorMgr getInstance() {
		if (sInstance == null) {
			synchronized(PhotoEditorMgr.class) {
				if (sInstance == null)
					sInstance = new PhotoEditorMgr();
			}
		}
		return sInstance;
	}
}
