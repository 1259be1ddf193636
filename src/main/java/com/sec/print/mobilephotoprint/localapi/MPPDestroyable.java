/*
 * Runs subclass cleanup once and then rejects further access through checkDestroyed.
 */
package com.sec.print.mobilephotoprint.localapi;

import com.sec.print.mobilephotoprint.business.exceptions.MPPException;

public abstract class MPPDestroyable implements IMPPDestroyable {

	private boolean isDestroyed;

	protected void checkDestroyed() {
		if (isDestroyed) {
			throw new IllegalStateException("Accessing destroyed object!");
		}
	}

	@Override
	public void destroy() throws MPPException {
		checkDestroyed();
		doDestroy();
		// Set only after doDestroy succeeds, so failed cleanup can be retried, but a destroy after
		// success throws.
		isDestroyed = true;
	}

	protected abstract void doDestroy() throws MPPException;

	@Override
	public boolean isDestroyed() {
		return isDestroyed;
	}
}
