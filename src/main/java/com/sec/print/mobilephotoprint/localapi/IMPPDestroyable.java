package com.sec.print.mobilephotoprint.localapi;

import com.sec.print.mobilephotoprint.business.exceptions.MPPException;

/**
 * Teardown is explicit and one-way. isDestroyed() reports whether destroy() has completed.
 */
public interface IMPPDestroyable {
	/**
	 * Destroy the object. This action is not undoable!
	 */
	public void destroy() throws MPPException;

	/**
	 * Check if the object is destroyed.
	 *
	 * @return true if it is destroyed, false otherwise.
	 */
	public boolean isDestroyed();

}
