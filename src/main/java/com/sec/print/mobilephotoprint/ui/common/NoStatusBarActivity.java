/*
 * Base activity that locks phones to portrait, initializes the layout manager again each time
 * state is saved, and lets subclasses ask whether they run on a tablet in landscape.
 */
package com.sec.print.mobilephotoprint.ui.common;

import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.sec.print.mobilephotoprint.R;
import com.sec.print.mobilephotoprint.publicapi.MPPLayoutManager;

public abstract class NoStatusBarActivity extends FragmentActivity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Driven by the is_tablet resource flag; tablets keep whatever orientation the system
		// gives them.
		if (!getResources().getBoolean(R.bool.is_tablet)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
	
	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		// Runs after the base save, with the application context, so the activity is not handed to
		// the singleton.
		MPPLayoutManager.getInstance().init(getApplicationContext());
	}
	
	protected boolean isTabletLandscape() {
		final Resources res = getResources();
		// Both resource flags must be true; a phone is never reported as tablet landscape.
		return res.getBoolean(R.bool.is_tablet) && res.getBoolean(R.bool.is_landscape);
	}
}
