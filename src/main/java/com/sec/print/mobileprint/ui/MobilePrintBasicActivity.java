package com.sec.print.mobileprint.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's plain screens: applies the app's basic theme before the content is made. A
 * FragmentActivity, as the photo print manager (IMPPPrintMgr.print) takes one.
 */
public class MobilePrintBasicActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(Constants.BASIC_THEME);
		super.onCreate(savedInstanceState);
	}
}
