/*
 * Holds composed pages by page index in one process-wide instance, created lazily with
 * double-checked locking on a volatile field. The cached pages belong to one params/album pair.
 * updateCacheParams must be called before pages are read or written, so that a change in either
 * value empties the cache.
 */
package com.sec.print.mobilephotoprint.business.albumcomposition;

import android.util.SparseArray;

import com.sec.print.mobilephotoprint.business.album.AlbumDesc;

/**
 * This is a singleton class used for caching the output of AlbumComposer. Use
 * this class through its updateCacheParams to ensure its cache is consistent.
 */
public class AlbumCompositionCache {
	private static volatile AlbumCompositionCache instance = null;

	private AlbumCompositionParams params;
	private AlbumDesc album;
	private SparseArray<ComposedPage> pages;

	public static AlbumCompositionCache getInstance() {
		if (instance == null) {
			synchronized (AlbumCompositionCache.class) {
				if (instance == null) {
					instance = new AlbumCompositionCache();
				}
			}
		}
		return instance;
	}
	
	private AlbumCompositionCache(){
		pages = new SparseArray<ComposedPage>();
	}

	/**
	 * On the first call the stored params are null, so equals fails and the already empty cache is
	 * cleared.
	 */
	public void updateCacheParams(AlbumCompositionParams params, AlbumDesc album) {
		if (!params.equals(this.params) || !album.equals(this.album)) {
			clear();
		}
		this.params = params;
		this.album = album;
	}

	public ComposedPage getPage(int index) {
		return pages.get(index);
	}

	public void putPage(int index, ComposedPage page) {
		pages.put(index, page);
	}

	public void clearPage(int index) {
		pages.delete(index);
	}

	public void clear() {
		pages.clear();
		params = null;
		album = null;
	}

}
