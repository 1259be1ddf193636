/*
 * Lifecycle hooks an activity forwards to an NFC listener: resume, pause, new intent and destroy.
 */
package com.sec.print.mobilephotoprint.publicapi.libinteraction;

import android.content.Intent;

public interface INFCActivityListenerLib {
	
	public void resume();
	
	public void pause();
	
	public void newIntent(Intent intent);
	
	public void destroy();
}
