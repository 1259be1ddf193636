package com.sec.print.mobilephotoprint.localapi;

/**
 * Used to interact with album operation
 */
public interface IAlbumOperationCallback {

	/**
	 * 
	 * @return if album operation is canceled
	 */
	boolean isCanceled();

}
