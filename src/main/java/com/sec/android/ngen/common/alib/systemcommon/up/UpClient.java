/*
 * Sends HTTP requests to a base URI, carrying an optional parameter object as JSON, and can keep
 * GET responses in an ETag cache that all clients share. The five-argument sendRequest resolves
 * the URI and puts GET parameters into the query string. It then opens an HttpURLConnection,
 * applies the stored headers and timeouts, and passes the connection to an IRequestHandler that
 * writes any body and reads the reply. The three-argument overload supplies that default handler.
 * sendRequest resets the per-request cache fields, checkCacheable fills them before the handler
 * runs, and manageCache reads them afterwards, so caching only works once initializeCache has run.
 */
package com.sec.android.ngen.common.alib.systemcommon.up;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.sec.android.ngen.common.alib.systemcommon.util.UpClientUtil;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.xoaframework.ui.local.android.lib.common.log.XLog;
import net.xoaframework.ws.DataTypeBase;
import net.xoaframework.ws.converters.json.JsonSupport;

import org.apache.http.message.BasicHeader;
import org.apache.http.util.ByteArrayBuffer;

public class UpClient {

    private static final String TAG = "UpClient";
    /**
     * Key of the single request parameter, sent as "_=<url-encoded json>" in the query string for
     * GET or in the form body for PUT and POST.
     */
    static final String URL_ARG_REQPARAMS = "_";
    /**
     * One shared instance returned on every failure path of sendRequest and the default handler,
     * so callers can compare it by reference.
     */
    static final UpResponse ERROR_RESPONSE = new UpResponse(0, "", null, "", "");

    /* Request ID for logging purposes */
    static AtomicInteger sTid = new AtomicInteger(0);
    /**
     * Applied to every connection in list order; addHeader keeps names unique, but
     * disablePersistence appends without checking.
     */
    private final List<BasicHeader> mHeaders;
    private Uri mBaseUri;
    /**
     * Default read timeout of 5 * 60 * 1000 = 300000 ms, applied to every connection.
     */
    private int mReadTimeOut = 5 * 60 * 1000; /* 5min */
    boolean mUseCache = false;

    /**
     * Static, so every client shares one cache; it is created only by the first initializeCache
     * call.
     */
    private static UpCache sCache;
    private boolean mCacheable;
    /**
     * Per-request state: the cached entry found for this URL and the ETag sent as If-None-Match.
     */
    private UpResponse mCacheResponse;
    private String mLastEtag;
    /**
     * Connect timeout in ms; it is set on the connection only when above zero, so 0 keeps the
     * connection's default.
     */
    private int mTimeout = 0;

    public interface IRequestHandler {
        UpResponse onRequest(HttpURLConnection conn, String jsonParams);
    }

    public UpClient() {
        this.mHeaders = new ArrayList<BasicHeader>();
        this.mBaseUri = null;
        init(Uri.parse("http://0.0.0.0"), 0);
    }

    /**
     * With a null base, init is skipped, so mBaseUri stays null and no default headers are added.
     */
    public UpClient(Uri baseUri) {
        this.mHeaders = new ArrayList<BasicHeader>();
        this.mBaseUri = null;
        if (baseUri != null) {
            if (baseUri.isOpaque() || baseUri.isRelative()) {
                throw new IllegalArgumentException("Uri must be absolute!");
            }
            init(baseUri, 0);
        } else {
            XLog.e(TAG, "Please provide a valid uri!");
        }
    }

    /**
     * Unlike the one-argument constructor, a null base throws here.
     */
    public UpClient(Uri baseUri, int timeOut) {
        this.mHeaders = new ArrayList<BasicHeader>();
        this.mBaseUri = null;

        if (baseUri == null) {
            throw new IllegalArgumentException();
        } else {
            if (baseUri.isOpaque() || baseUri.isRelative()) {
                throw new IllegalArgumentException("Uri must be absolute!");
            }
            init(baseUri, timeOut);
        }

    }

    /**
     * The break is required: removing from the list while the for-each continues would throw
     * ConcurrentModificationException. Name matching is case-sensitive, and only the first match
     * is replaced.
     */
    public void addHeader(String name, String value) {
        for (BasicHeader header : mHeaders) {
            if (header.getName().equals(name)) {
                mHeaders.remove(header);
                break;
            }
        }
        mHeaders.add(new BasicHeader(name, value));
    }

    /**
     * Each call appends another Connection header; setRequestProperty replaces earlier values, so
     * the last one wins on the connection.
     */
    public void disablePersistence() {
        mHeaders.add(new BasicHeader("Connection", "close"));
    }

    /**
     * A later call with a different cacheDir reuses the existing cache and only turns caching on
     * for this client.
     */
    public synchronized void initializeCache(Context context, String cacheDir) {
        if (sCache == null) {
            XLog.d(TAG, "getInstance of sCache", sCache);
            sCache = UpCache.getInstance(context, cacheDir);
        }
        mUseCache = true;
        XLog.d(TAG, "sCache Address:::", sCache);
    }

    /**
     * A read error is logged and rethrown. The stream is always closed, and an IOException from
     * close propagates.
     */
    public final ByteArrayBuffer readStream(InputStream stream)
            throws IOException {
        final int BUFEER_APPEND = 1024;
        final int BUFFER_INIT = 2048;
        BufferedInputStream inStream = new BufferedInputStream(stream);
        byte[] buffer;
        ByteArrayBuffer bab = new ByteArrayBuffer(BUFFER_INIT);
        buffer = new byte[BUFEER_APPEND];
        int len;
        try {
            // Appends only len bytes because the final read may fill the buffer only partly; -1
            // marks end of stream.
            while ((len = inStream.read(buffer)) != -1) {
                bab.append(buffer, 0, len);
            }
        } catch (IOException e) {
            XLog.e(TAG, "Failed to read stream: ", e.toString());
            throw e;
        } finally {
            inStream.close();
        }

        return bab;
    }

    /**
     * The default handler writes PUT and POST parameters as a form body and reads the body as a
     * success or error stream according to the status.
     */
    public UpResponse sendRequest(String httpMethod, Uri uri, DataTypeBase rpp) {
        return sendRequest(httpMethod, uri, rpp, null, new IRequestHandler() {

            public UpResponse onRequest(HttpURLConnection conn, String jsonParams) {
                UpResponse response = null;
                BufferedWriter writer = null;
                OutputStreamWriter out = null;
                InputStream ins = null;
                try {
                    // Preset so that an IOException falls through to return ERROR_RESPONSE.
                    response = ERROR_RESPONSE;
                    // The counter pairs each request log line with its response line across
                    // threads.
                    int tid = sTid.incrementAndGet();
                    long time = 0;

                    if (Log.isLoggable(TAG, Log.INFO)) {
                        final StringBuilder requestStr = new StringBuilder(192);
                        String urlStr = UpClientUtil.trimParams(conn.getURL().toString());
                        // The log shows the URL from "ws" onward, capped at index 128. For
                        // example, a 200-character URL with "ws" at 30 logs substring(30, 128);
                        // with no "ws", indexOf gives -1, which clamps to 0. URLs of 128
                        // characters or fewer are logged whole.
                        int start = Math.min(Math.max(urlStr.indexOf("ws"), 0), 128);
                        if (urlStr.length() > 128) {
                            urlStr = urlStr.substring(start, 128);
                        }
                        XLog.i(TAG, requestStr.append("[HTTP] REQUEST ").append('<')
                                .append(tid).append(">: ").append(conn.getRequestMethod())
                                .append(':').append(urlStr).toString());
                        // time is taken only when logging, and only the response log line uses it.
                        time = System.nanoTime();
                    }
                    /* check for null */
                    if (jsonParams != null && jsonParams.length() > 0) {
                        // For GET, buildUri has already put the parameters in the query string;
                        // other methods send no parameters at all.
                        if ("PUT".equals(httpMethod) || "POST".equals(httpMethod)) {
                            out = new OutputStreamWriter(conn.getOutputStream());
                            writer = new BufferedWriter(out);
                            writer.write(URL_ARG_REQPARAMS + "="
                                    + UpClient.toUrlEncoded(jsonParams));
                            writer.flush();
                        }
                    }
                    /* CHECKSTYLE:OFF */
                    if (Log.isLoggable(TAG, Log.INFO)) {
                        // Calling getContentLength and getResponseCode sends the request if it has
                        // not been sent yet, so the body must be written before this point.
                        final int len = conn.getContentLength();
                        final long time2 = System.nanoTime() - time;
                        String urlStr = UpClientUtil.trimParams(conn.getURL().toString());
                        int start = Math.min(Math.max(urlStr.indexOf("ws"), 0), 64);
                        if (urlStr.length() > 64) {
                            urlStr = urlStr.substring(start, 64);
                        }
                        XLog.i(TAG, "[HTTP] RESPONSE", "<", tid, ">: ", conn.getResponseCode(),
                                ": ", conn.getResponseMessage(), ",", len, " bytes/",
                                time2 / 1000000, "ms, ",
                                urlStr);
                    }
                    /* CHECKSTYLE:ON */
                    int status = conn.getResponseCode();
                    String message = conn.getResponseMessage();
                    String contentType = conn.getContentType();
                    String etag = conn.getHeaderField("Etag");

                    // Statuses of 400 and above use the error stream because getInputStream throws
                    // for error codes.
                    if (status < 400) {
                        ins = conn.getInputStream();
                    } else {
                        ins = conn.getErrorStream();
                    }

                    // readStream closes ins itself; the later close in finally is a second close
                    // on the same stream.
                    ByteArrayBuffer result = readStream(ins);
                    return new UpResponse(status, message, result, contentType,
                            etag);
                } catch (IOException e) {
                    XLog.e(TAG, "Exception in opening connection", e);
                } finally {
                    try {
                        if (writer != null) {
                            writer.close();
                        }
                        if (out != null) {
                            out.close();
                        }
                        if (ins != null) {
                            ins.close();
                        }
                    } catch (IOException e) {
                        XLog.w(TAG, "Exception in closing resources",
                                e.getMessage());
                    }
                }
                return response;
            }
        });
    }

    public UpResponse sendRequest(String httpMethod, Uri uri, DataTypeBase rpp,
            String etag, IRequestHandler handler) {
        URL url = null;
        HttpURLConnection conn = null;
        String jsonParams = null;
        try {
            UpResponse response = ERROR_RESPONSE;
            // A null uri becomes empty, which is relative, so the request goes to the base URI
            // itself.
            if (uri == null) {
                uri = Uri.parse("");
            }

            if (httpMethod == null || httpMethod.isEmpty()) {
                httpMethod = "GET";
            }
            if (uri.isRelative()) { // WS path is relative path
                uri = Uri.withAppendedPath(mBaseUri, uri.toString());
                if (!uri.isAbsolute()) {
                    XLog.w(TAG, "Invalid params: Uri or base Uri: ",
                            uri.toString());
                    return response;
                }
            }

            StringBuilder urlBuilder = new StringBuilder(1024).append(uri);
            jsonParams = prepareJsonParams(rpp);
            urlBuilder = buildUri(httpMethod, jsonParams, urlBuilder);
            if (urlBuilder == null) {
                return response;
            }

            try {
                url = new URL(urlBuilder.toString());
            } catch (MalformedURLException e) {
                XLog.e(TAG, e.getMessage());
                return response;
            }

            // openConnection does not connect, so all the configuration below must happen before
            // the handler's first I/O call.
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod(httpMethod);
            conn.setDoInput(true);
            conn.setReadTimeout(mReadTimeOut);
            if (mTimeout > 0) {
                conn.setConnectTimeout(mTimeout);
            }
            for (final BasicHeader header : mHeaders) {
                conn.setRequestProperty(header.getName(), header.getValue());
            }

            // The cache fields are reset so that nothing from the previous request leaks into
            // checkCacheable and manageCache.
            mCacheResponse = null;
            mLastEtag = etag;
            mCacheable = false;

            checkCacheable(httpMethod, url);

            // A caller-supplied etag takes precedence; checkCacheable fills mLastEtag from the
            // cache only when it is null.
            if (mLastEtag != null) {
                conn.setRequestProperty("If-None-Match", mLastEtag);
            }

            // setDoOutput must be set before the handler calls getOutputStream.
            if (httpMethod.equals("PUT") || httpMethod.equals("POST")) {
                conn.setDoOutput(true);
            }

            // With a null handler, ERROR_RESPONSE goes through manageCache and is returned.
            if (handler != null) {
                response = handler.onRequest(conn, jsonParams);
            }
            return manageCache(response.mHttpStatus, url, response);
        } catch (ProtocolException e) {
            XLog.w(TAG, "Exception: ", e.getMessage());
        } catch (IOException e) {
            XLog.w(TAG, "Exception: ", e.getMessage());
        } finally {
            // Disconnects only after the handler has fully read the response into memory.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return ERROR_RESPONSE;
    }

    public void setReadTimeOut(int millis) {
        XLog.i(TAG, "Overriding default read timeout value with :", millis);
        mReadTimeOut = millis;
    }

    public void useCache(boolean isuseCache) {
        mUseCache = isuseCache;
    }

    /**
     * Default Content-Type and Accept headers; addHeader can replace them later by name.
     */
    private void init(Uri baseUri, int timeout) {
        mBaseUri = baseUri;
        mHeaders.add(new BasicHeader("Content-Type",
                "application/x-www-form-urlencoded; charset=utf-8"));
        mHeaders.add(new BasicHeader("Accept", "application/json,text/plain"));
        mTimeout = timeout;
    }

    /**
     * The parameters are encoded here only for the GET query; for PUT and POST the handler encodes
     * the raw jsonParams again itself.
     */
    private StringBuilder buildUri(String httpMethod, String jsonParams,
            StringBuilder urlBuilder) {
        if (jsonParams != null) {
            if (jsonParams.length() > 0) {
                jsonParams = toUrlEncoded(jsonParams);
                if (httpMethod.equals("GET")) {
                    urlBuilder.append('?').append(URL_ARG_REQPARAMS).append('=')
                            .append(jsonParams);
                }
            }
        }
        return urlBuilder;
    }

    /**
     * A null rpp gives null. The jsWrapper replacement matches only the exact text "jsWrapper":"*"
     * with no whitespace around the colon.
     */
    private String prepareJsonParams(DataTypeBase rpp) {
        String jsonParams = null;
        if (rpp != null) {
            jsonParams = JsonSupport.convertToJsonString(rpp);
        }
        /* Replace a wildcard jsWrapper value with an empty one */
        if (jsonParams != null && jsonParams.contains("\"jsWrapper\":\"*\"")) {
            jsonParams = jsonParams.replace("\"jsWrapper\":\"*\"", "\"jsWrapper\":\"\"");
        }
        return jsonParams;
    }

    /**
     * Null or empty input gives "". URLEncoder uses form encoding, so spaces become '+'.
     */
    private static String toUrlEncoded(String urlStr) {
        if (urlStr != null && urlStr.length() > 0) {
            try {
                return URLEncoder.encode(urlStr, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                XLog.e(TAG, "Failed to convert a string to UrlEncoded: ",
                        e.toString());
            }
        }
        return "";
    }

    /**
     * Only GET qualifies, and only with caching enabled and a shared cache present. Lookups use
     * the full URL including the query, so different parameters get separate entries.
     */
    private void checkCacheable(final String httpMethod, final URL url) {
        if (httpMethod != null && httpMethod.equals("GET") && mUseCache && sCache != null) {
            mCacheable = true;
        }
        if (mCacheable) {
            mCacheResponse = sCache.getUpResponseByURL(url);
            if (mCacheResponse != null && mLastEtag == null) {
                mLastEtag = mCacheResponse.mETag;
            }
        }
    }

    /**
     * With a cached entry, 304 returns the cached response and 200 updates the entry. Without one,
     * 200 inserts the response. Any other status, including 304 when only the caller's etag was
     * sent, returns resp unchanged.
     */
    private UpResponse manageCache(final int httpStatus, final URL url,
            UpResponse resp) {
        if (mCacheable) {
            if (mCacheResponse != null) {
                if (httpStatus == 304) {
                    return mCacheResponse;
                } else if (httpStatus == 200) {
                    sCache.update(url, resp);
                    return resp;
                }
            } else if (httpStatus == 200) {
                sCache.insert(url, resp);
                return resp;
            }
        }
        return resp;
    }

    /**
     * Static: it acts on the cache that every client shares.
     */
    public static void closeCache() {
        if (sCache != null) {
            sCache.close();
        }
    }

    /**
     * Calls delete on the shared cache; sCache stays assigned, so initializeCache will not create
     * a new one.
     */
    public static void flushCache() {
        if (sCache != null) {
            sCache.delete();
        }
    }
}
