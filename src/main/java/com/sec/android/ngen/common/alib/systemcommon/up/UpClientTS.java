/*
 * Sends HTTP requests through Apache HttpClient to a base URI and wraps each reply in an
 * UpResponse, turning a data object into JSON that goes out either as a URL-encoded query argument
 * or as a form body. sendRequest drives each call: it picks the request type, builds the URL,
 * looks up a process-wide cache for GET, adds If-None-Match, executes with timing logs, reads the
 * body whole, then stores, refreshes or swaps in the cached entry. The ETag, cache hit, cacheable
 * flag and response of the call in progress live in instance fields, so one instance must not run
 * two calls at once.
 */
package com.sec.android.ngen.common.alib.systemcommon.up;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.xoaframework.ui.local.android.lib.common.log.XLog;
import net.xoaframework.ws.DataTypeBase;
import net.xoaframework.ws.converters.json.JsonSupport;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpOptions;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.ByteArrayBuffer;

public class UpClientTS
{

    private static final String TAG = "UpClientTS";

    //---- Constants
    //-------------------------------------------------------------------------------------
    public static final String CONST_JS_WRAPPER = "\"jsWrapper\":\"*\"";
    /**
     * Replacement for CONST_JS_WRAPPER, so "jsWrapper":"*" in the serialized JSON is sent as
     * "jsWrapper":"".
     */
    public static final String CONST_JS_WRAPPER_REPLACER = "\"jsWrapper\":\"\"";
	
    /**
     * Name of the single argument that carries the JSON: the query becomes ?_=<encoded JSON>, or
     * the form body becomes _=<encoded JSON>.
     */
    static final String URLARG_REQPARAMS = "_";

    public static final String CONST_REQUEST_TEXT = "[HTTP] REQUEST ";

    public static final String CONST_REQUEST_APPENDER1 = ">: ";

    /**
     * Used by the no-argument constructor, which skips the absolute-URI check.
     */
    public static final String DEFAULT_URI = "http://0.0.0.0";

    public static final String EXP_URI_NOT_ABSOLUTE = "Uri must be absolute!";

    public static final String HEADER_ACCEPT_NAME = "Accept";

    public static final String HEADER_ACCEPT_VALUE = "application/json,text/plain";

    public static final String HEADER_CONNECTION_NAME = "Connection";

    public static final String HEADER_CONNECTION_VALUE_CLOSE = "close";

    public static final String HEADER_CONTENTLENGTH_NAME = "Content-Length";

    public static final String HEADER_CONTENTTYPE_NAME = "Content-Type";

    public static final String HEADER_CONTENTTYPE_VALUE = "application/x-www-form-urlencoded; charset=utf-8";

    public static final String HEADER_ETAG_NAME = "Etag";

    public static final String HEADER_IFNONEMATCH_NAME = "If-None-Match";


    /**
     * Passed as both the connect and the socket timeout, and HttpClient treats 0 as no timeout, so
     * clients built with this default wait indefinitely.
     */
    private static final int CONST_DEFAULT_HTTP = 0;

    /**
     * Initial capacity of the URL builder, which grows past it when needed.
     */
    private static final int CONST_REQ_BUFFER = 1024;

    /**
     * Initial size of the body buffer; readStream reads in chunks of half this size.
     */
    private static final int CONST_READ_BUFFER = 2048;

    //---- Member variables
    //---------------------------------------------
    static UpCache sCache = null;

    /**
     * Shared by all instances; each execute takes the next value so that its request and response
     * log lines can be paired.
     */
    static AtomicInteger sTid = new AtomicInteger(0);

    /**
     * Set by initializeCache or useCache, and read by checkCachable only for GET.
     */
    private boolean mUseCache = false;

    /**
     * True for the call in progress only when it is a GET with caching on and a cache present;
     * otherwise manageCache does nothing.
     */
    private boolean mCacheable;

    /**
     * ETag for the current call: the caller's value, else the cached entry's, then replaced by any
     * ETag the server returns; it is sent as If-None-Match and stored in the response.
     */
    private String mEtag = null;

    /**
     * Cached entry for the current URL, cleared at the start of each call.
     */
    private UpResponse mCacheResponse = null;

    /**
     * Result of the current call, returned by sendRequest and cleared before execution.
     */
    private UpResponse mResponse = null;

    HttpClient mHttpClient;

    /**
     * Relative request URIs are appended to this; it is null when a constructor is given a null
     * URI.
     */
    Uri mBaseUri;

    int mTimeout;

    /**
     * Sent on every request in list order; init puts the form Content-Type and the JSON Accept
     * headers first.
     */
    List<BasicHeader> mHeaders = new ArrayList<BasicHeader>();


    //---- Constructors
    //--------------------------------------------------------------------------------
    public UpClientTS(Uri uri)
    {
        mHttpClient = null;

        // A null URI passes this check and becomes a null base, while an opaque URI (such as
        // mailto:x) or a relative one is rejected.
        if ((uri != null) && (uri.isOpaque() || uri.isRelative())) {
            throw new IllegalArgumentException(EXP_URI_NOT_ABSOLUTE);
        }
        init(uri, CONST_DEFAULT_HTTP);
    }


    public UpClientTS()
    {
        init(Uri.parse(DEFAULT_URI), CONST_DEFAULT_HTTP);
    }


    /**
     * The timeout is in milliseconds and applies both to connecting and to waiting for data.
     */
    public UpClientTS(Uri uri, int timeout)
    {
        mHttpClient = null;

        if ((uri != null) && (uri.isOpaque() || uri.isRelative())) {
            throw new IllegalArgumentException(EXP_URI_NOT_ABSOLUTE);
        }

        init(uri, timeout);
    }


    /**
     * Each instance gets its own client, so timeouts set here affect no other instance.
     */
    private void init(Uri uri, int timeout)
    {
        mHttpClient = new DefaultHttpClient();
        mBaseUri = uri;
        mHeaders.add(new BasicHeader(HEADER_CONTENTTYPE_NAME, HEADER_CONTENTTYPE_VALUE));
        mHeaders.add(new BasicHeader(HEADER_ACCEPT_NAME, HEADER_ACCEPT_VALUE));
        mTimeout = timeout;
        HttpConnectionParams.setConnectionTimeout(mHttpClient.getParams(), timeout);
        HttpConnectionParams.setSoTimeout(mHttpClient.getParams(), timeout);

    }


    public void addHeader(String name, String value)
    {
        // Replaces at most one header of the same name (case-sensitive). For example,
        // addHeader("Accept", "text/html") drops the default Accept and appends the new one. The
        // break ends the loop right after the removal, so the for-each never steps over the
        // changed list.
        for (BasicHeader h : mHeaders) {
            if (h != null) {
                if (h.getName() != null && h.getName().equals(name)) {
                    mHeaders.remove(h);
                    break;
                }
            }
        }
        mHeaders.add(new BasicHeader(name, value));
    }


    public void disablePersistence()
    {
        // Appends without the name check of addHeader, so two calls send two Connection: close
        // headers.
        mHeaders.add(new BasicHeader(HEADER_CONNECTION_NAME, HEADER_CONNECTION_VALUE_CLOSE));
    }


    /**
     * Only the first call creates the shared cache; later calls, even with another dbName, reuse
     * it and only turn caching on for this instance.
     */
    public synchronized void initializeCache(Context context, String dbName)
    {
        if (sCache == null)
            sCache = new UpCache(context, dbName);
        mUseCache = true;
    }


    /**
     * Relies on initializeCache having created the shared cache.
     */
    public void flushCache()
    {
        sCache.delete();
    }


    public void useCache(boolean use)
    {
        mUseCache = use;
    }


    /**
     * Sets mCacheable and mCacheResponse as side effects, and a caller-given ETag takes precedence
     * over the cached one. For any method other than exact "GET" it returns mCacheable as
     * sendRequest left it, which is false.
     */
    private boolean checkCachable(String method, URL url)
    {
        if (method != null) {
            if (method.equals("GET") && mUseCache && sCache != null) {
                mCacheable = true;
                mCacheResponse = sCache.getUpResponseByURL(url);
                if (mCacheResponse != null && mEtag == null)
                    mEtag = mCacheResponse.mETag;
            }
        }

        return mCacheable;
    }


    /**
     * Must run after processResponse. A 200 with a cached entry refreshes that entry; a 304 with
     * one swaps in the cached response so the caller gets the stored body; any other status leaves
     * the entry untouched. With no entry, the new response is inserted.
     */
    private void manageCache(int statusCode, URL url)
    {
        if (mCacheable) {
            if (mCacheResponse != null) {
                switch (statusCode) {
                case 200:
                    sCache.update(url, mResponse);
                    break;
                case 304:
                    mResponse = mCacheResponse;
                    break;
                }
            } else {
                sCache.insert(url, mResponse);
            }
        }
    }


    /**
     * Names are matched case-sensitively, and null or an unknown name such as "get" or "PATCH"
     * falls back to GET.
     */
    private HttpRequestBase newRequest(String method)
    {
        HttpRequestBase request = null;

        if (method != null) {
            if (method.equals("PUT")) {
                request = new HttpPut();
            } else if (method.equals("POST")) {
                request = new HttpPost();
            } else if (method.equals("GET")) {
                request = new HttpGet();
            } else if (method.equals("DELETE")) {
                request = new HttpDelete();
            } else if (method.equals("HEAD")) {
                request = new HttpHead();
            } else if (method.equals("OPTIONS")) {
                request = new HttpOptions();
            } else {
                request = new HttpGet();
            }
        } else {
            request = new HttpGet();
        }

        return request;
    }


    /**
     * Returns null when the URL can't be built or no response arrives. A timeout or I/O error is
     * only logged, and null comes back because mResponse was cleared beforehand.
     */
    public UpResponse sendRequest(String method, final Uri uri,
            final DataTypeBase params, String etag)
    {
        HttpRequestBase request = null;
        // Null or empty becomes "GET" here, so the cache check below treats it as GET; "get" is
        // still sent as a GET but is never cacheable.
        if (method == null || method.isEmpty())
        	method = "GET";
        request = newRequest(method);

        if (request == null) {
            return null;
        }

        // A null URI becomes an empty relative one, which is then joined to the base URI.
        Uri current = uri != null ? uri : Uri.parse("");

        for (BasicHeader h : mHeaders) {
            request.addHeader(h);
        }
        String jsonParams = prepareJsonParams(params);

        StringBuilder sb;
        sb = new StringBuilder(CONST_REQ_BUFFER).append ((current != null && current.isRelative()) ? Uri.withAppendedPath(mBaseUri, current.toString()) : current);
        // For GET, DELETE, HEAD and OPTIONS the JSON is appended as a query; for PUT and POST it
        // becomes the form body and the URL text stays as it is.
        sb = buildUri(request, jsonParams, sb);
        if (sb == null) {
            return null;
        }

        try {
            URI requestUri = new URI(sb.toString());
            request.setURI(requestUri);
        } catch (URISyntaxException e) {
            XLog.w(TAG,
                    "Exception: ", e);
            return null;
        }

        // Drops the previous call's cache hit, because non-GET calls never reach the lookup that
        // would overwrite it.
        mCacheResponse = null;
        // A call that gets no response returns null, not the previous call's response.
        mResponse = null;

        URL url = null;

        try {
            // Built from the same text as the request URI and used only as the cache key, so a
            // failure leaves it null and the request still goes out.
            url = new URL(sb.toString());
        } catch (MalformedURLException exception) {
            XLog.e(TAG,
                    "Exception: ", exception);
        }

        // analyse content for cache and setup cache control value if necessary
        mEtag = etag;
        // The caller's ETag must already be in mEtag at this point, because checkCachable fills in
        // the cached one only when mEtag is null.
        mCacheable = false;
        mCacheable = checkCachable(method, url);

        // adding ETAG if available for resource
        if (request != null && mEtag != null) {
            // Lets the server answer 304, which manageCache turns into the cached response.
            request.addHeader(HEADER_IFNONEMATCH_NAME, mEtag);
        }

        HttpResponse response = null;

        try {
            response = execute(request);
            if (null == response) {
                XLog.e(TAG,
                        "Response is null");
                return null;
            }
            // Builds mResponse; manageCache comes after it because it stores or replaces that
            // object.
            processResponse(response);

            StatusLine statusLine = null != response ? response.getStatusLine()
                    : null;
            // A missing status line gives 0, which matches neither of manageCache's status cases.
            int statusCode = statusLine != null ? statusLine.getStatusCode()
                    : 0;
            manageCache(statusCode, url);

        } catch (ConnectTimeoutException exception) {
            XLog.w(TAG,
                    "Exception: ", exception.toString());
        } catch (SocketTimeoutException exception) {
            XLog.w(TAG,
                    "Exception: ", exception.toString());
        } catch (ClientProtocolException exception) {
            XLog.w(TAG,
                    "Exception: ", exception.toString());
        } catch (IOException exception) {
            XLog.w(TAG,
                    "Exception: ", exception.toString());
        }

        return mResponse;
    }
	
    // Converts the params to JSON and blanks the jsWrapper wildcard
    private String prepareJsonParams(final DataTypeBase d)
	{
		String json = null;
		// A null object gives null JSON, and buildUri then adds no parameters.
		if (d != null) {
			json = JsonSupport.convertToJsonString(d);
		}
		if (json != null && json.contains(CONST_JS_WRAPPER))
			return json.replace(CONST_JS_WRAPPER, CONST_JS_WRAPPER_REPLACER);
		return json;
	}


    /**
     * Only when the tag is loggable at INFO, it logs a shortened request line before the call and
     * the status, Content-Length and elapsed milliseconds after it; a null request yields null.
     */
    private HttpResponse execute(HttpRequestBase req)
            throws IOException, ClientProtocolException
    {
        HttpResponse resp;

        if (req != null) {
            int tid;
            long startTime;

            tid = sTid.incrementAndGet();
            startTime = 0;

            if (Log.isLoggable(TAG, Log.INFO)) {
                StringBuilder sb = new StringBuilder(192);
                String data = req.getRequestLine().toString();
                if (data != null) {
                    // A line longer than 128 characters is cut to end at index 128, starting at
                    // the first "ws" if that lies within the span. For example, "ws" at 20 keeps
                    // characters 20 to 127 (108 of them); otherwise the first 128 are kept.
                    boolean shorten = (data.length() > 128);
                    if (shorten) {
                        int index = data.indexOf("ws");
                        if (index < 0 || index > 128) {
                            index = 0;
                        }
                        data = data.substring(
                                index,
                                128);
                    }

                    sb.append(CONST_REQUEST_TEXT).append('<')
                            .append(tid).append(CONST_REQUEST_APPENDER1)
                            .append(data);
                }

                String str = sb.toString();

                XLog.i(TAG, str);
                // Timing starts only in this branch, and the elapsed value below is computed under
                // the same INFO check.
                startTime = System.nanoTime();
            }

            XLog.cp("[HTTP.REQUEST]");
            resp = mHttpClient.execute(req);
            XLog.cp("[HTTP.RESPONSE]");

            if (Log.isLoggable(TAG, Log.INFO) && resp != null) {
                String length = "0";
                // The logged length is the header value, "0" when the header is absent, not the
                // number of bytes read.
                Header h = resp.getLastHeader(HEADER_CONTENTLENGTH_NAME);
                if (h != null) {
                    length = h.getValue();
                }

                long elapsed = ((System.nanoTime() - startTime) / 1000000L);

                String data2 = req.getRequestLine().toString();

                if (data2 != null) {
                    // Same trimming as above, with a 64-character limit.
                    boolean shorten = (data2.length() > 64);

                    if (shorten) {
                        int index = data2.indexOf("ws");
                        if (index < 0 || index > 64) {
                            index = 0;
                        }
                        data2 = data2.substring(index,
                                64);
                    }
                    XLog.i(TAG,
                            "[HTTP] RESPONSE", "<",
                            tid, ">: ",
                            resp.getStatusLine(), ",",
                            length, " bytes/", elapsed
                                    , "ms, ", data2);
                }
            }
        } else {
            resp = null;
        }

        return resp;
    }


    /**
     * Reads the whole body into memory, then consumeContent releases the connection. A response
     * ETag overwrites mEtag. Without one, the sent or cached ETag is kept in the response. A body
     * that can't be read whole builds no response.
     */
    private void processResponse(HttpResponse rsp)
    {
       	Header th = null ;
		
        if (rsp != null) {
            int statusCode = 0;
            String msg = null;
            String length = null;
            ByteArrayBuffer content = null;

            StatusLine statusLine = rsp.getStatusLine();
            HttpEntity entity = rsp.getEntity();
            if (entity != null) {
                try {
                    content = readStream(entity.getContent());
                    entity.consumeContent();
                } catch (IllegalStateException e) {
                    XLog.e(
                            TAG,
                            "IllegalStateException in reading respononse entity"
                            		, e);
                } catch (IOException e) {
                    XLog.e(
                            TAG,
                            "IOException in reading respononse entity"
                            		, e);
                    return;
                }
            }

            if (statusLine != null) {
                statusCode = statusLine.getStatusCode();
                msg = statusLine.getReasonPhrase();
            }
            Header h = rsp.getLastHeader(HEADER_CONTENTLENGTH_NAME);
            if (h != null) {
                length = h.getValue();
            }

			th =rsp.getLastHeader(HEADER_ETAG_NAME);
			if (th != null){
				mEtag = th.getValue();
			}
	
	        XLog.i(TAG, "ETAG5"
	                , mEtag);
			mResponse = new UpResponse(statusCode, msg, content, length, mEtag);
					
        } else {
            XLog.e(TAG,
                    "Response is null");
        }
    }


    /**
     * Returns the builder it was given and appends only for non-empty params. toUrlEncoded returns
     * "" rather than null on failure, so an encoding failure on a GET yields "?_=".
     */
    private StringBuilder buildUri(HttpRequestBase req, String params,
            StringBuilder sb)
    {
        if (sb != null && params != null && params.length() > 0) {
            String val = toUrlEncoded(params);

            if (val != null) {
                // The entity gets the raw JSON because UrlEncodedFormEntity encodes it itself; the
                // pre-encoded val is used only for the query.
                if (req instanceof HttpEntityEnclosingRequestBase) {
                    setParamsEntity((HttpEntityEnclosingRequestBase) req,
                            params);
                } else {
                    // For example, {"a":1} is appended as ?_=%7B%22a%22%3A1%7D.
                    sb.append('?').append(
                            URLARG_REQPARAMS)
                            .append('=').append(val);
                }
            }
        }

        return sb;
    }


    /**
     * Wraps the JSON as one form field, giving a body such as _=%7B%22a%22%3A1%7D; if the entity
     * can't be created, the request goes out without a body.
     */
    private static void setParamsEntity(HttpEntityEnclosingRequestBase req,
            String params)
    {
        BasicNameValuePair param = new BasicNameValuePair(URLARG_REQPARAMS,
                params);
        List<NameValuePair> plist = new ArrayList<NameValuePair>();
        plist.add(param);

        UrlEncodedFormEntity entity = null;
        try {
            entity = new UrlEncodedFormEntity(plist, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            XLog.e(TAG,
            		"Failed to create UrlEncodedFormEntity: ", e.toString());
        }

        if (req != null && entity != null) {
            req.setEntity(entity);
        }
    }


    /**
     * Encodes form-style, so spaces become '+'; null input, empty input or an encoding failure
     * gives "".
     */
    private static String toUrlEncoded(String data)
    {
        String val = "";
        if (data != null && data.length() > 0) {
			try {
				val = URLEncoder.encode (data, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				XLog.e(
						TAG, "Failed to convert a string to UrlEncoded: ", e.toString());
			}
		}
		return val;
	}


    /**
     * Reads in 1024-byte chunks into a buffer that starts at 2048 and grows. A read error is
     * logged and rethrown. The passed stream is always closed, and an exception from close
     * propagates.
     */
    public final ByteArrayBuffer readStream(InputStream bis)
            throws IOException
    {
        // Closing this wrapper also closes the caller's stream.
        InputStream iis = new BufferedInputStream(bis);

        ByteArrayBuffer ba = new ByteArrayBuffer(CONST_READ_BUFFER);

        try {
            byte[] buffer = new byte[CONST_READ_BUFFER / 2];
            int current = 0;

            // Each read returns up to 1024 bytes; only the count actually read is appended, and -1
            // marks the end of the stream.
            while ((current = iis.read(buffer)) != -1) {
                ba.append(buffer, 0, current);
            }
        } catch (IOException exception) {
            XLog.e(TAG,
            		"Failed to read stream: ", exception
                            .toString());
            throw exception;
        } finally {
            if (iis != null) {
                iis.close();
            }
        }

        return ba;
    }
}
