/*
 * Immutable holder for one HTTP reply: status code, reason phrase, whole body in memory, a header
 * value, and the ETag to reuse as If-None-Match.
 */
package com.sec.android.ngen.common.alib.systemcommon.up;

import org.apache.http.util.ByteArrayBuffer;

public class UpResponse
{
    public final String mETag;

    public final int mHttpStatus;

    public final String mMsg;

    public final ByteArrayBuffer mContent;

    public final String mContentType;

    public UpResponse(int status, String message, ByteArrayBuffer content,
            String contentType, String eTag)
    {
        this.mETag = eTag;
        this.mHttpStatus = status;
        this.mMsg = message;
        this.mContent = content;
        this.mContentType = contentType;
    }
}
