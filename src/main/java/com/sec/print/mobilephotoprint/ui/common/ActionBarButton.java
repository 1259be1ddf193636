/*
 * Image button that dims itself when disabled: setEnabled passes the state to ImageButton, then
 * sets alpha to 1 when enabled or 0.4 when disabled.
 */
package com.sec.print.mobilephotoprint.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class ActionBarButton extends ImageButton {
	
	private static final float STATE_ENABLED_OPACITY = 1f;

	private static final float STATE_DISABLED_OPACITY = 0.4f;

	public ActionBarButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	  public void setEnabled(boolean enabled) {
	    super.setEnabled(enabled);
	    setAlpha(enabled ? STATE_ENABLED_OPACITY : STATE_DISABLED_OPACITY);
	  }
	
}
