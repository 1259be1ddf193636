/*
 * Fetches the standard accounting settings from the authc/providers/standardaccounting web service
 * and stores them in the shared authentication model. Each intent runs on the IntentService worker
 * thread and ignores its extras: it builds an authorized UpClient, sends a GET request, maps the
 * JSON body and assigns it to the model's providers. Only after a successful store does it
 * broadcast a refresh-login context change, so listeners read the new data. Any failure is logged
 * and leaves the model untouched.
 */
package com.sec.android.ngen.common.lib.auth.services;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import com.sec.android.ngen.common.alib.systemcommon.intent.aa.AAContextChangedIntent;
import com.sec.android.ngen.common.alib.systemcommon.up.UpClient;
import com.sec.android.ngen.common.alib.systemcommon.up.UpResponse;
import com.sec.android.ngen.common.alib.systemcommon.util.AAUtil;
import com.sec.android.ngen.common.alib.systemcommon.util.ObjectMapper;
import com.sec.android.ngen.common.lib.auth.model.AuthenticationApplication;

import java.net.HttpURLConnection;

import net.xoaframework.ui.local.android.lib.common.log.XLog;
import net.xoaframework.ws.v1.authc.providers.standardaccounting.StandardAccountingGetWSReturn;

/**
 * Update the std accounting information.
 */
public class StandardAccountingUpdater extends IntentService
{
	private static final String STDACCPROVIDER = "authc/providers/standardaccounting";
	private static final String TAG = "StdAccUpdater";

	/**
	 * Android creates services through the no-argument constructor; this one names the worker
	 * thread after the class.
	 */
	public StandardAccountingUpdater()
	{
		this(StandardAccountingUpdater.class.getSimpleName());
	}

	/**
	 * Constructor with the name of the service.
	 * @param name
	 */
	public StandardAccountingUpdater(final String name)
	{
		super(name);
	}

	/**
	 * Sets the response from the std accounting to the model
	 *
	 * @param intent intent
	 */
	@Override
	protected void onHandleIntent(final Intent intent)
	{
		// Get an upclient with the auth header.

		String status;

		final UpClient client = AAUtil.getUpClientWithAuthHeader(getApplicationContext());

		if (client == null)
		{
			status = "UP client is null";
			XLog.e(TAG, status);
			return;
		}

		final UpResponse resp = client.sendRequest("GET", Uri.parse(STDACCPROVIDER), null);

		if (resp == null)
		{
			status = "UP resulted in null response";
			XLog.e(TAG, status);
			return;
		}
		// A 304 response is handled like a 200, so its content must still be present and
		// parseable.
		if ((resp.mHttpStatus == HttpURLConnection.HTTP_OK) || (resp.mHttpStatus == HttpURLConnection.HTTP_NOT_MODIFIED))
		{

			if (resp.mContent == null)
			{
				status = "UP resulted in null resp.mContent";
				XLog.e(TAG, status);
				return;
			}
			else
			{
				final String content = new String(resp.mContent.toByteArray());
				final StandardAccountingGetWSReturn wsRet = ObjectMapper.map(content, StandardAccountingGetWSReturn.class);
				// Only the wrapper is checked here, so a null body is still assigned to the model
				// and the refresh is still broadcast.
				if (wsRet != null)
				{
					// Set this in the model
					AuthenticationApplication.getModel().getProviders().mStdAccounting = wsRet.body;

					//Once All updates are done in model Send the refresh login intent
					AAContextChangedIntent.broadcast(TAG, getApplicationContext(), AAContextChangedIntent.Cause.AACC_REFRESH_LOGIN);
				}
				else
				{
					status = "UP resulted in null response";
					XLog.e(TAG, status);
				}
			}
		}
		else
		{
			// A 503 response is logged at info level; like every other failure, it neither retries
			// nor broadcasts.
			if (resp.mHttpStatus == HttpURLConnection.HTTP_UNAVAILABLE)
			{
				XLog.i(TAG, "SC_SERVICE_UNAVAILABLE");
				return;
			}
			else
			{
				status = "UP call failed";
				XLog.e(TAG, status);
			}

		}
	}
}
