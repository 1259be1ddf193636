/*
 * Holds shared string constants: a default URI, log text for HTTP requests, exception messages,
 * and the names and values of HTTP headers, including the entity-tag pair (If-None-Match sent,
 * Etag received) used for conditional requests.
 */
package com.sec.android.ngen.common.alib.systemcommon.up;

public class Constants
{
    //Constants

    public static final String DEFAULT_URI = "http://0.0.0.0";

    public static final String CONST_REQUEST_TEXT = "[HTTP] REQUEST ";
    public static final String CONST_REQUEST_APPENDER1 = ">: ";
    /**
     * The wrapper text and its replacer differ only in the value: the first has an asterisk
     * between the value quotes and the second has nothing there.
     */
    public static final String CONST_JS_WRAPPER = "\"jsWrapper\":\"*\"";
    public static final String CONST_JS_WRAPPER_REPLACER = "\"jsWrapper\":\"\"";

    public static final String EXP_INSERT_FAILED = "Failed to insert row into ";
	public static final String EXP_URI_NOT_ABSOLUTE = "Uri must be absolute!";

    // HTTP headers
    public static final String HEADER_CONTENTTYPE_NAME = "Content-Type";
    /**
     * Declares a form-urlencoded request body encoded as UTF-8.
     */
    public static final String HEADER_CONTENTTYPE_VALUE = "application/x-www-form-urlencoded; charset=utf-8";

    public static final String HEADER_ACCEPT_NAME = "Accept";
    public static final String HEADER_ACCEPT_VALUE = "application/json,text/plain";

    public static final String HEADER_CONNECTION_NAME = "Connection";
    public static final String HEADER_CONNECTION_VALUE_CLOSE = "close";

    public static final String HEADER_CONTENTLENGTH_NAME = "Content-Length";
    public static final String HEADER_IFNONEMATCH_NAME = "If-None-Match";
    /**
     * HTTP header names are case-insensitive, so "Etag" also matches a server's "ETag".
     */
    public static final String HEADER_ETAG_NAME = "Etag";
    public static final String HEADER_AUTHORIZATION_NAME = "Authorization";
}
