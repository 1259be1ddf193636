/*
 * Talks to an OAuth 2.0 token service over HTTPS. It can exchange an authorization code for
 * tokens, refresh an access token, check which client a token was issued to, and revoke a token.
 * The endpoints and client ID are static fields shared by every instance and thread, so
 * setClientId must run before any request or check that uses CLIENT_ID. The exchanger and
 * refresher POST a form to TOKEN_URI. CredentialsProcessor.processResponse then streams the JSON
 * reply into parseJson, which fills the Credentials object each processor holds. The checker
 * overrides parseJson to collect raw fields instead, and the revoker reads only the status code.
 */
package com.samsung.k9.mail.oauth2;

import android.util.JsonReader;
import android.util.Log;

import com.samsung.k9.mail.MessagingException;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;

public class OAuth2 {
    public static final String UUID_KEY = "UUID";
    private final static String      TAG                    = "OAuth2";
    private final static String      GOOGLE_OAUTH_TOKEN_URI = "https://accounts.google.com/oauth2/v4/token";
    private final static String      GOOGLE_CHECK_TOKEN_URI = "https://www.googleapis.com/oauth2/v1/tokeninfo";
    private final static String      GOOGLE_REDIRECT_URI    = "urn:ietf:wg:oauth:2.0:oob";
    private final static String			GOOGLE_REVOKE_TOKEN_URI = "https://accounts.google.com/o/oauth2/revoke";

    /**
     * Timeouts in milliseconds for the check and revoke connections; token requests set their own
     * shorter values in createTokenRequestConnection.
     */
    private static final int            NETWORK_CONNECT_TIMEOUT = 30000;
	private static final int            NETWORK_READ_TIMEOUT    = 30000;
    private static String CLIENT_ID;
    /**
     * These start at the Google endpoints; REVOKE_TOKEN_URI has no setter, so it always keeps its
     * initial value.
     */
    private static String TOKEN_URI = GOOGLE_OAUTH_TOKEN_URI;
    private static String CHECK_TOKEN_URI = GOOGLE_CHECK_TOKEN_URI;
    private static String REDIRECT_URI = GOOGLE_REDIRECT_URI;
    private static String REVOKE_TOKEN_URI = GOOGLE_REVOKE_TOKEN_URI;

    public static void setClientId(String clientId) {
        CLIENT_ID = clientId;
    }

    public static String getClientId() {
        return CLIENT_ID;
    }

    /**
     * Although this is an instance method, it writes a static field, so the new URI applies to
     * every later token request from any instance.
     */
    public void setAuthTokenURI(String tokenURI) {
        TOKEN_URI = tokenURI;
    }

    public void setRedirectUri(String redirectUri) {
        REDIRECT_URI = redirectUri;
    }
    
    public void setCheckTokenUri(String checkTokenUri) {
        CHECK_TOKEN_URI = checkTokenUri;
    }

    /**
     * Asks the check endpoint about a token and keeps the reply's top-level fields in a map that
     * is reused across calls on the same instance.
     */
    public static class TokenChecker extends CredentialsProcessor {
        private final HashMap<String,String> response = new HashMap<String,String>();
        
        /**
         * Returns true only when the reply has issued_to equal to CLIENT_ID; if CLIENT_ID is null,
         * equals gives false. Replies with status 400 or above are still parsed from the error
         * stream, so a rejected token normally yields false, while network failures propagate as
         * IOException.
         */
        public boolean check(String token) throws IOException {
            Log.d(TAG, "Making HTTPS connection...");
            
            HttpsURLConnection conn = createTokenCheckConnection(token);
            boolean ret = false;
            try {
                conn.connect();

                final int responseCode = conn.getResponseCode();
                final String responseMessage = conn.getResponseMessage();

                Log.d(TAG, "Response code: " + responseCode);
                Log.d(TAG, "Response message: " + responseMessage);
                
                processResponse(conn);
                
                if((response.containsKey("issued_to") && response.get("issued_to").equals(CLIENT_ID))) {
                    ret = true;
                } else {
                    Log.d(TAG, "Token check failed");
                    Log.d(TAG, "Client ID mismatch: " + response.toString());
                    Log.d(TAG, "CLIENT_ID: " + CLIENT_ID);
                    Log.d(TAG, "getClientId(): " + getClientId());
                    ret = false;
                }
            } finally {
                conn.disconnect();
            }
            return ret;
        }

        @Override
        protected void parseJson(JsonReader reader) throws IOException {
            Log.d(TAG, "Parsing JSON...");
            // Cleared so that fields left from an earlier check on this instance cannot satisfy
            // the issued_to test.
            response.clear();
            reader.beginObject();

            while (reader.hasNext()) {
                String name = reader.nextName();
                // Every value is read with nextString, which accepts strings and numbers; a nested
                // object, array, boolean or null throws, so the reply must be a flat object.
                String val = reader.nextString();
                response.put(name, val);
            }

            reader.endObject();
        }
        
        private HttpsURLConnection createTokenCheckConnection(String authToken)
                throws IOException {
            // The token is appended to the query as given, e.g. CHECK_TOKEN_URI +
            // "?access_token=abc"; no request method is set, so the default GET is used.
            URL url = new URL(CHECK_TOKEN_URI+"?access_token="+authToken);
            final HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
            conn.setReadTimeout(NETWORK_READ_TIMEOUT);
            conn.setConnectTimeout(NETWORK_CONNECT_TIMEOUT);
            conn.setDoInput(true);
            conn.setRequestProperty("Host", url.getHost());
            conn.setRequestProperty("User-Agent","Mozilla/5.0 ( compatible ) ");
            conn.setRequestProperty("Accept",  "*/*");
            return conn;
        }
    }

    
    public static class TokenRevocatory extends CredentialsProcessor {
        public TokenRevocatory(){};

        /**
         * Returns true only for status 200; 400 and any other status give false. An exception
         * while connecting or reading the status is logged and swallowed, also giving false.
         * Errors from building the connection, such as a malformed URL, occur before the try and
         * still propagate.
         */
        public boolean revoke(String token) throws IOException {
            HttpsURLConnection conn = createTokenRevokeConnection(token);
            boolean ret = false;

            try {
                conn.connect();

                final int responseCode = conn.getResponseCode();
                Log.d(TAG, "Response Code: " + responseCode);

                if (responseCode == 200) {
                    ret = true;
                } else if (responseCode == 400) {
                    Log.d(TAG, "Error revoking authToken" );
                    ret = false;
                }
            } catch (Exception e) {
                Log.d(TAG, "Failed to revoke token: ", e);
                ret = false;
            } finally {
                conn.disconnect();
            }
            return ret;
        }

        private HttpsURLConnection createTokenRevokeConnection(String authToken)
                throws IOException {
            URL url = new URL(REVOKE_TOKEN_URI+"?token="+authToken);
            final HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();

            conn.setReadTimeout(NETWORK_READ_TIMEOUT);
            conn.setConnectTimeout(NETWORK_CONNECT_TIMEOUT);
            conn.setRequestProperty("Host", url.getHost());
            conn.setRequestProperty("User-Agent",  "Mozilla/5.0 ( compatible ) ");
            conn.setRequestProperty("Accept",  "*/*");

            return conn;
        }
    }
    
    public static class CredentialsRefresher extends CredentialsProcessor {
        /**
         * Starts with an empty access token and an expiration time of -1 until a refresh succeeds;
         * the given refresh token is kept unless a reply supplies a new one.
         */
        public CredentialsRefresher(String refreshToken) {
            credentials.accessToken = "";
            credentials.expirationTime = -1;
            credentials.refreshToken = refreshToken;
        }
        
        /**
         * The form body is written and its stream closed before the status is read. Any status
         * other than 200 throws TokenRefreshException with that status before parsing, so the
         * credentials keep their previous values on failure. The connection is disconnected in
         * every case.
         */
        public void refresh() throws IOException, MessagingException { 
            Log.d(TAG, "Making HTTPS connection...");

            HttpsURLConnection conn = createTokenRequestConnection();
            try {
                OutputStream os = conn.getOutputStream();
                Log.d(TAG, "writing request parameters...");

                writeRequestParameters(credentials.refreshToken, os);

                conn.connect();

                Log.d(TAG, "Response code: " + conn.getResponseCode());
                Log.d(TAG, "Response message: " + conn.getResponseMessage());

                if (conn.getResponseCode() != 200) {
                    throw new TokenRefreshException(
                            "Token refresh failed:" + conn.getResponseMessage(),
                            conn.getResponseCode());
                }

                processResponse(conn);
            } finally {
                conn.disconnect();
            }
        }

        private static final String TAG = "CredentialsRefresher";

        /**
         * Writes refresh_token=R&client_id=C&redirect_uri=U&grant_type=refresh_token in UTF-8,
         * inserting each value exactly as given; the stream is closed in finally even if writing
         * throws.
         */
        protected void writeRequestParameters(String refreshToken, OutputStream os) throws IOException {
            try {
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

                StringBuilder sb = new StringBuilder();
                sb.append("refresh_token" + "=" + refreshToken + "&");
                sb.append("client_id" + "=" + CLIENT_ID + "&");
                sb.append("redirect_uri" + "=" + REDIRECT_URI + "&");
                sb.append("grant_type=refresh_token");

                writer.write(sb.toString());
                Log.d(TAG, "CLIENT HEADER written");

                writer.flush();
                writer.close();
            } finally {
                os.close();
            }
        }
    }
    
    public static class CredentialsExchanger extends CredentialsProcessor {
        public CredentialsExchanger() {
        }
        
        /**
         * Follows the same steps as refresh, but sends an authorization code and throws
         * TokenGetException on any status other than 200. On success parseJson stores whichever
         * access token, refresh token and expiry the reply contains.
         */
        public void exchange(String code) throws IOException, MessagingException { 
            Log.d(TAG, "Making HTTPS connection...");

            HttpsURLConnection conn = createTokenRequestConnection();
            try {
                OutputStream os = conn.getOutputStream();
                Log.d(TAG, "writing request parameters...");

                writeRequestParameters(code, os);

                conn.connect();

                final int responseCode = conn.getResponseCode();
                final String responseMessage = conn.getResponseMessage();

                Log.d(TAG, "Response code: " + responseCode);
                Log.d(TAG, "Response message: " + responseMessage);
                
                if (responseCode != 200) {
                    throw new TokenGetException(
                            "Failed to get Access Token: " + responseMessage,
                            responseCode);
                }
                
                processResponse(conn);
            } catch (IOException e) {
                throw e;
            } finally {
                conn.disconnect();
            }
        }

        private static final String TAG = "CredentialsExchanger";

        /**
         * Writes code=A&client_id=C&redirect_uri=U&grant_type=authorization_code in UTF-8, with
         * values inserted as given.
         */
        private void writeRequestParameters(String authCode, OutputStream os) throws IOException {
            try {
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

                StringBuilder sb = new StringBuilder();
                sb.append("code" + "=" + authCode+"&");
                sb.append("client_id" + "=" + CLIENT_ID+"&");
                sb.append("redirect_uri" + "=" + REDIRECT_URI+"&");
                sb.append("grant_type=authorization_code");

                writer.write(sb.toString());
                Log.d(TAG, "CLIENT HEADER written");

                writer.flush();
                writer.close();
            } finally {
                os.close();
            }
        }
    }
    
    /**
     * Shared base for the processors: each instance owns one Credentials object that parseJson
     * updates in place, and subclasses choose how to build the request.
     */
    abstract static class CredentialsProcessor {
        private static final String TAG = "OAuth2";
        protected final Credentials credentials = new Credentials();
        /**
         * Returns the live Credentials instance rather than a copy, so a later refresh on this
         * processor changes what the caller already holds.
         */
        public synchronized Credentials getOAuthCredentials() {
            return credentials;
        }

        protected void processResponse(HttpsURLConnection conn) throws IOException {
            Log.d(TAG, "Processing response...");
            final int responseCode = conn.getResponseCode();
            // A status of 400 or above is read from the error stream, so a JSON error body goes
            // through the same parseJson as a success body.
            InputStream in = new BufferedInputStream((responseCode >= 400 ?
                    conn.getErrorStream() : conn.getInputStream()));

            try {
                JsonReader reader = new JsonReader(new InputStreamReader(in,
                        "UTF-8"));

                try {
                    parseJson(reader);
                } finally {
                    reader.close();
                }
            } finally {
                in.close();
            }
        }

        /**
         * Keys other than the three recognised ones are skipped, and a key missing from the reply
         * leaves that credential unchanged.
         */
        protected void parseJson(JsonReader reader) throws IOException {
            Log.d(TAG, "Getting tokens from JSON...");

            reader.beginObject();

            while (reader.hasNext()) {
                String name = reader.nextName();
                if (name.equals("access_token")) {
                    credentials.accessToken = reader.nextString();
                } else if (name.equals("refresh_token")) {
                    credentials.refreshToken = reader.nextString();
                } else if (name.equals("expires_in")) {
                    // expires_in counts seconds from now; adding the current epoch seconds makes
                    // the value absolute. For example, "3600" read at 1,700,000,000 seconds gives
                    // 1,700,003,600. A value that is not numeric throws NumberFormatException.
                    credentials.expirationTime = Long.valueOf(reader.nextString()) +
                            System.currentTimeMillis()/1000;
                } else {
                    reader.skipValue();
                }
            }

            reader.endObject();

            Log.d(TAG, "Got credentials, expiresIn=" + credentials.expirationTime);
        }

        protected HttpsURLConnection createTokenRequestConnection()
                throws IOException {
            URL url = new URL(TOKEN_URI);
            final HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();

            // The 10 s read and 15 s connect timeouts are shorter than the 30 s used for check and
            // revoke.
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("POST");
            // Output must be enabled before exchange and refresh call getOutputStream to write the
            // form body.
            conn.setDoOutput(true);
            conn.setDoInput(true);
            // This Host value follows the host of TOKEN_URI, including one set via setAuthTokenURI.
            conn.setRequestProperty("Host", url.getHost());
            conn.setRequestProperty("Content-Type",  "application/x-www-form-urlencoded");

            return conn;
        }
    }

    /**
     * Plain holder that the processors write through package access; only the getters are
     * synchronized, and they lock on this object, not on the processor.
     */
    public static class Credentials {
        String accessToken;
        String refreshToken;
        long expirationTime;

        @Override
        public String toString() {
            // The expiresIn label prints expirationTime, which after a successful parse holds
            // absolute epoch seconds, and -1 before a refresher's first refresh.
            return "Credentials ["
            + "accessToken=" + accessToken
            + ", refreshToken=" + refreshToken
            + ", expiresIn=" + expirationTime
            + "]";
        }
        
        public synchronized String getAccessToken() {
            return accessToken;
        }

        public synchronized String getRefreshToken() {
            return refreshToken;
        }

        public synchronized long getExpirationTime() {
            return expirationTime;
        }
    }
}
