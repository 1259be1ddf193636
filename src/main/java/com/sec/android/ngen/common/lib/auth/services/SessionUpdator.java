package com.sec.android.ngen.common.lib.auth.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sec.android.ngen.common.alib.systemcommon.up.UpClient;
import com.sec.android.ngen.common.alib.systemcommon.up.UpResponse;
import com.sec.android.ngen.common.alib.systemcommon.util.ObjectMapper;
import com.sec.android.ngen.common.alib.systemcommon.util.UpClientUtil;
import com.sec.android.ngen.common.lib.auth.model.AuthenticationApplication;

import java.net.HttpURLConnection;

import net.xoaframework.ui.local.android.lib.common.log.XLog;
import net.xoaframework.ws.v1.device.localuidev.sessions.Session;
import net.xoaframework.ws.v1.device.localuidev.sessions.session.SessionGetWSReturn;

/**
 * this class gets the session details by with login user id and set the session details.
 */
public class SessionUpdator extends IntentService
{
	private static final String TAG = "AA";
	public static final String ID_TAG = "id";
	private static final String LOCAL_UI_DEV = "device/localuidev/sessions/";

	private static final String SESSION_UPDATOR = "SessionUpdator";

	//Constructor
	public SessionUpdator()
	{
		super(SESSION_UPDATOR);
	}

	/**
	 * method to start service
	 * @param context
	 * @param id
	 */
	public static void start(final Context context, final int id)
	{
		// The id extra selects the session. onHandleIntent reads it with a default of 0.
		final Intent intent = new Intent(context, SessionUpdator.class);
		intent.putExtra(ID_TAG, id);
		context.startService(intent);
	}

	@Override
	protected void onHandleIntent(final Intent intent)
	{
		final UpClient client = UpClientUtil.getUpClientWithAuthHeader(getApplicationContext());
		if (client == null)
		{
			XLog.d(TAG, "upclient is null");
			return;
		}

		// with the id get the api session.
		final int id = intent.getIntExtra(ID_TAG, 0);

		// The id is appended to the path; for example, 5 gives "device/localuidev/sessions/5".
		final UpResponse resp = client.sendRequest("GET", Uri.parse(LOCAL_UI_DEV + id), null);

		if ((resp.mHttpStatus == HttpURLConnection.HTTP_OK) || (resp.mHttpStatus == HttpURLConnection.HTTP_NOT_MODIFIED))
		{
			if (resp.mContent != null)
			{
				// Convert the content to a string and map it to an SessionGetWSReturn object.
				final String content = new String(resp.mContent.toByteArray());
				final SessionGetWSReturn wsRet = ObjectMapper.map(content, SessionGetWSReturn.class);

				if (wsRet != null)
				{
					// setting the session details.
					final Session body = wsRet.body;
					// The body is stored under the id as mapped, even when it is null.
					AuthenticationApplication.getModel().getSessions().put(id, body);
				}
			}
			else
			{
				XLog.e(TAG, "resp.mContent is null!");
			}
		}
		else
		{
			// Any other status is only logged, and the stored session for this id stays as it was.
			UpClientUtil.log(TAG, resp);
		}

	}
}
