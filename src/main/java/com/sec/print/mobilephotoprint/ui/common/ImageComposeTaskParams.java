/*
 * Holds the inputs of one composition task: the images to compose and the temporary-file manager
 * that the composer is built with.
 */
package com.sec.print.mobilephotoprint.ui.common;

import com.sec.print.mobilephotoprint.business.album.IAlbumImage;
import com.sec.print.mobilephotoprint.utils.TmpFileMgr;

import java.util.Collections;
import java.util.List;

public class ImageComposeTaskParams {
	private final List<IAlbumImage> images;
	private final TmpFileMgr tmpFileMgr;
	
	public ImageComposeTaskParams(final List<IAlbumImage> images, final TmpFileMgr tmpFileMgr) {
		this.images = images;
		this.tmpFileMgr = tmpFileMgr;
	}
	
	public List<IAlbumImage> getImages() {
		// Returns a read-only view, so callers cannot change the list, but changes to the caller's
		// original list still show through.
		return Collections.unmodifiableList(images);
	}
	
	public TmpFileMgr getTmpFileMgr() {
		return tmpFileMgr;
	}
}
