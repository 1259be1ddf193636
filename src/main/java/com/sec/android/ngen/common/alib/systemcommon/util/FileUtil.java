package com.sec.android.ngen.common.alib.systemcommon.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import net.xoaframework.ui.local.android.lib.common.log.XLog;

/**
 * Common File utility used within the system common package
 * @ingroup PPORT_ALIB_COMMON_SYSTEM_API
 */
public class FileUtil {

    private static final String LOG_TAG = "File Util";

    public static final String URL_ENCODE_SCHEME = "UTF-8";
    private static final String PREFIX_AUTH_INFO = "Basic ";
    public static final String URL_ENCODE_BLANKSPACE_OLD = "%20";
    public static final String URL_ENCODE_BLANKSPACE_NEW = "+";

    /**
     * Method used to encode a string
     * @param string String to be encoded
     * @return String encoded string or an empty string if there's an error
     */
    public static String encode(String string) {
        // Blank or null input, and any caught exception, return this empty string.
        String encodeString = "";
        try {
            if (string == null || string.trim().length() == 0) {
                XLog.e(LOG_TAG, "encode >> string is null or empty...");
            } else {
                encodeString = URLEncoder.encode(string, FileUtil.URL_ENCODE_SCHEME);
            }

            // URLEncoder writes spaces as '+' and a literal '+' as %2B, so only spaces become %20
            // here: "a b+c" gives "a%20b%2Bc".
            if (encodeString != null) {
                // convert '+' sign to the escaped equivalent (%20)
                encodeString = encodeString.replace(URL_ENCODE_BLANKSPACE_NEW,
                        URL_ENCODE_BLANKSPACE_OLD);
            } else {
                XLog.e(LOG_TAG, "encode >> encodeString is null...");
            }
        } catch (UnsupportedEncodingException ex) {
            XLog.e(LOG_TAG, "encode >> UnsupportedEncodingException thrown...", ex.getMessage());
        } catch (IllegalArgumentException ex) {
            XLog.e(LOG_TAG, "encode >> IllegalArgumentException thrown...", ex.getMessage());
        } catch (Exception ex) {
            XLog.e(LOG_TAG, "encode >> Exception thrown...", ex.getMessage());
        }
        return encodeString;
    }

    /**
     * Method used to decode a string that has been encoded previously using the
     * #encode encode(String) method
     * @param string String to be decoded
     * @return String decoded string or an empty string if there's an error
     */
    public static String decode(String string) {
        try {
            if (string == null || string.trim().length() == 0) {
                XLog.e(LOG_TAG, "decode >> string is null or empty...");
                return "";
            }
            // URLDecoder turns both '+' and %20 into a space. A malformed escape throws
            // IllegalArgumentException, which is caught below and yields an empty string.
            return URLDecoder.decode(string, FileUtil.URL_ENCODE_SCHEME);
        } catch (UnsupportedEncodingException ex) {
            XLog.e(LOG_TAG, "decode >> UnsupportedEncodingException thrown...", ex.getMessage());
        } catch (IllegalArgumentException ex) {
            XLog.e(LOG_TAG, "decode >> IllegalArgumentException thrown...", ex.getMessage());
        } catch (Exception ex) {
            XLog.e(LOG_TAG, "decode >> Exception thrown...", ex.getMessage());
        }
        return "";
    }

    /**
     * Method for getting base 64 encoded string
     *
     * @return Encoded string or <B>Null</B> in failure case
     */
    public static String getB64Auth(String login, String pass) {
        String source = null;
        if (login == null || pass == null) {
            XLog.e(LOG_TAG, "Id or password is null");
            return null;
        }
        // Only null parts are rejected; empty login or password still produce a value.
        source = login + ":" + pass;
        // The standard alphabet keeps '+' and '/', and NO_WRAP keeps the whole value
        // on one line.
        String ret = PREFIX_AUTH_INFO
                + Base64.encodeToString(source.getBytes(), Base64.NO_WRAP);
        return ret;
    }

    /**
     * Method for encoding string in base64.
     * @param data
     * @return encoded string
     */
    public static String getBase64Encode(String data) {
        if (data != null) {
            // DEFAULT breaks the output into lines of 76 characters and ends it with a newline.
            return Base64.encodeToString(data.getBytes(), Base64.DEFAULT);
        }
        return null;
    }

    /**
     * Method for decoding base64 encoded string.
     * @param encodedData
     * @return decoded string
     */
    public static String getBase64Decode(String encodedData) {
        if (encodedData != null) {
            // Base64.decode throws IllegalArgumentException on bad input, and it is not caught
            // here.
            return new String(Base64.decode(encodedData, Base64.DEFAULT));
        }
        return null;
    }
}
