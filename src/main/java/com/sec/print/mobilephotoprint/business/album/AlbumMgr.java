package com.sec.print.mobilephotoprint.business.album;

/**
 *
 * The Album Manager class.
 * <p>
 * Implemented as singleton.
 * </p>
 *
 */

public class AlbumMgr extends SharedRefMgr<Album>
{
	/**
	 * volatile is needed for the double-checked locking below, so no thread sees a partly built
	 * manager.
	 */
	private static volatile AlbumMgr instance = null;

	/**
	 * Returns the single instance of the Album Manager.
	 *
	 * @return instance of the Album Manager
	 */
	public static AlbumMgr getInstance()
	{
		if (instance == null) {
			synchronized(AlbumMgr.class) {
				if (instance == null) {
					instance = new AlbumMgr();
				}
			}
		}

		return instance;
	}
}
