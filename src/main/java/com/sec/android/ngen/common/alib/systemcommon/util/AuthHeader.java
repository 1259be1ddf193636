/*
 * Builds OAuth Authorization header values that use the PLAINTEXT signature method, where the
 * signature is the consumer secret and the token secret joined by '&'. makeSigned can include a
 * token and a token secret, and makeUnsigned carries only the consumer key and secret.
 */
package com.sec.android.ngen.common.alib.systemcommon.util;

/**
 * Helper class to prepare oauth_signature_method type 'PLAINTEXT'
 */
public class AuthHeader {

    public static final String HTTP_AUTH_HEADER = "Authorization";

    private final static String OAUTH = "OAuth ";

    private final static String METHOD_PLAINTEXT = "PLAINTEXT";

    private final static String OAUTH_CONSUMER_KEY = "oauth_consumer_key=\"";

    private final static String OAUTH_TOKEN = "oauth_token=\"";

    private final static String OAUTH_SIGN = "oauth_signature=\"";

    private final static String OAUTH_SIGN_METHOD = "oauth_signature_method=\"";

    /**
     * Preparing a signed oauth_signature_method type 'PLAINTEXT'
     */
    public static String makeSigned(String ck, String cs, String t, String ts) {
        // 180 is only the starting capacity, and longer headers still grow the builder.
        StringBuilder authHdr = new StringBuilder(180);
        authHdr.append(OAUTH);
        authHdr.append(OAUTH_CONSUMER_KEY).append(ck).append("\",");
        authHdr.append(OAUTH_SIGN_METHOD).append(METHOD_PLAINTEXT).append("\",");
        // A null token leaves the oauth_token parameter out entirely.
        if (t != null) {
            authHdr.append(OAUTH_TOKEN).append(t).append("\",");
        }
        // Example: cs "abc" with ts "xyz" gives oauth_signature="abc&xyz", and a null ts gives
        // oauth_signature="abc&".
        authHdr.append(OAUTH_SIGN).append(cs).append('&');
        if (ts != null) {
            authHdr.append(ts);
        }
        authHdr.append('"');
        return authHdr.toString();
    }

    /**
     * Preparing an unsigned oauth_signature_method type 'PLAINTEXT'
     */
    public static String makeUnsigned(String ck, String cs) {
        StringBuilder authHdr = new StringBuilder(180);
        authHdr.append(OAUTH).append(OAUTH_CONSUMER_KEY).append(ck).append("\",");
        authHdr.append(OAUTH_SIGN_METHOD).append(METHOD_PLAINTEXT).append("\",");
        // Same layout as makeSigned with no token and no token secret, so the signature is always
        // the consumer secret followed by '&'.
        authHdr.append(OAUTH_SIGN).append(cs).append('&').append('"');
        return authHdr.toString();
    }
}
