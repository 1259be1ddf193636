package com.sec.print.mobileprint.ui;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the app's plain screens: applies the app's basic theme before the content is made.
 */
public class MobilePrintBasicActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(Constants.BASIC_THEME);
		super.onCreate(savedInstanceState);
	}
}
