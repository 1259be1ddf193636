/*
 * Opens a screen that loads one web page into its WebView, under the title and address that
 * createWebViewIntent packs into the starting Intent.
 */
package com.sec.print.mobileprint.ui.agreement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.lenovo.printdep.mpa.R;
import com.sec.print.mobileprint.ui.MobilePrintBasicActivity;

/**
 * Shows one policy page of the usage agreement.
 */
public class PolicyFromWebActivity extends MobilePrintBasicActivity {

	/**
	 * These keys are shared by createWebViewIntent and onCreate, so changing one side without the
	 * other breaks the hand-off.
	 */
	private static final String EXTRA_URL = "url";
	private static final String EXTRA_TITLE = "title";

	public static Intent createWebViewIntent(Context context, String url, String title) {
		Intent intent = new Intent(context, PolicyFromWebActivity.class);
		intent.putExtra(EXTRA_URL, url);
		intent.putExtra(EXTRA_TITLE, title);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViewById, or the WebView lookup finds nothing.
		setContentView(R.layout.activity_policy_from_web);
		setTitle(getIntent().getStringExtra(EXTRA_TITLE));

		WebView webView = (WebView)findViewById(R.id.webview);
		webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
	}
}
