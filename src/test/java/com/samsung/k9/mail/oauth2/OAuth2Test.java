/*
 * Runs each OAuth2 job (code exchange, refresh, token check and revoke) over HTTPS against a local
 * sign-in server that is started before each test. Setup makes the default HTTPS socket factory
 * trust just that server's certificate and points the token, check and revoke addresses at it.
 * Teardown puts back the revoke address and the default socket factory before stopping the server,
 * because both are process-wide static state that later tests would otherwise inherit.
 */
package com.samsung.k9.mail.oauth2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import signin.OAuth2SignInServer;

/** Each job against the sign-in stand-in, over HTTPS that trusts the stand-in's certificate. */
@RunWith(RobolectricTestRunner.class)
public class OAuth2Test {
    /**
     * The server issues codes for this client, and it is also set globally on OAuth2; the check
     * test switches it to show tokens are tied to their client.
     */
    private static final String CLIENT = "mpa-client";

    private OAuth2SignInServer server;
    private SSLSocketFactory defaultSocketFactory;
    /**
     * The field and its first value are kept so restore() can undo the static change.
     */
    private Field revokeUri;
    private Object defaultRevokeUri;

    @Before
    public void pointAtStandIn() throws Exception {
        server = OAuth2SignInServer.start();
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        // load(null, null) creates an empty in-memory keystore, so the server's certificate is its
        // only entry.
        trusted.load(null, null);
        trusted.setCertificateEntry("signin", server.certificate());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trusted);
        SSLContext tls = SSLContext.getInstance("TLS");
        // Null key managers and a null random source take the defaults; only the trust managers
        // are set.
        tls.init(null, tmf.getTrustManagers(), null);
        // Saved before the swap so restore() can reinstate it.
        defaultSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());

        OAuth2.setClientId(CLIENT);
        OAuth2 oauth2 = new OAuth2();
        oauth2.setAuthTokenURI(server.uri(OAuth2SignInServer.TOKEN_PATH));
        oauth2.setCheckTokenUri(server.uri(OAuth2SignInServer.CHECK_PATH));
        // The revoke address has no setter: only this test moves it to the stand-in.
        revokeUri = OAuth2.class.getDeclaredField("REVOKE_TOKEN_URI");
        revokeUri.setAccessible(true);
        defaultRevokeUri = revokeUri.get(null);
        revokeUri.set(null, server.uri(OAuth2SignInServer.REVOKE_PATH));
    }

    @After
    public void restore() throws Exception {
        // Undoes setup; without it, later tests would send requests to a stopped server through a
        // factory that trusts only its certificate.
        revokeUri.set(null, defaultRevokeUri);
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultSocketFactory);
        server.stop();
    }

    /**
     * Gets a fresh code and trades it at once, for tests that only need valid credentials.
     */
    private OAuth2.Credentials exchange() throws Exception {
        OAuth2.CredentialsExchanger exchanger = new OAuth2.CredentialsExchanger();
        exchanger.exchange(server.authorize(CLIENT));
        return exchanger.getOAuthCredentials();
    }

    @Test
    public void exchangeGivesTokensAndExpiryOnceForACode() throws Exception {
        // Epoch seconds, the unit the expiry range check below compares with.
        long now = System.currentTimeMillis() / 1000;
        String code = server.authorize(CLIENT);
        OAuth2.CredentialsExchanger exchanger = new OAuth2.CredentialsExchanger();
        exchanger.exchange(code);
        OAuth2.Credentials credentials = exchanger.getOAuthCredentials();
        assertFalse(credentials.getAccessToken().isEmpty());
        assertFalse(credentials.getRefreshToken().isEmpty());
        assertNotEquals(credentials.getAccessToken(), credentials.getRefreshToken());
        long expiry = credentials.getExpirationTime();
        // The expiry must be 3600 to 3605 seconds after the start, which leaves five seconds for
        // the round trip.
        assertTrue(expiry >= now + 3600 && expiry <= now + 3605);

        OAuth2.CredentialsExchanger again = new OAuth2.CredentialsExchanger();
        try {
            again.exchange(code);
            fail("a used code was exchanged again");
        } catch (TokenGetException e) {
            // The server refuses the reused code with 400, which the exception carries.
            assertEquals(400, e.getHttpCode());
        }
        // A failed exchange leaves the access token null, whereas a failed refresh below leaves it
        // empty.
        assertNull(again.getOAuthCredentials().getAccessToken());
    }

    @Test
    public void refreshGivesNewAccessTokenAndARefusedOneRaisesItsHttpCode() throws Exception {
        OAuth2.Credentials first = exchange();
        OAuth2.CredentialsRefresher refresher = new OAuth2.CredentialsRefresher(first.getRefreshToken());
        refresher.refresh();
        OAuth2.Credentials refreshed = refresher.getOAuthCredentials();
        assertNotEquals(first.getAccessToken(), refreshed.getAccessToken());
        // A refresh issues a new access token but keeps the same refresh token.
        assertEquals(first.getRefreshToken(), refreshed.getRefreshToken());
        assertTrue(refreshed.getExpirationTime() > System.currentTimeMillis() / 1000);
        assertTrue(new OAuth2.TokenChecker().check(refreshed.getAccessToken()));

        OAuth2.CredentialsRefresher refused = new OAuth2.CredentialsRefresher("never-issued");
        try {
            refused.refresh();
            fail("an unknown refresh token was accepted");
        } catch (TokenRefreshException e) {
            assertEquals(400, e.getHttpCode());
        }
        // After a refused refresh the credentials hold an empty access token and an expiry of -1.
        assertEquals("", refused.getOAuthCredentials().getAccessToken());
        assertEquals(-1, refused.getOAuthCredentials().getExpirationTime());
    }

    @Test
    public void checkHoldsOnlyForALiveTokenOfThisClient() throws Exception {
        String token = exchange().getAccessToken();
        OAuth2.TokenChecker checker = new OAuth2.TokenChecker();
        assertTrue(checker.check(token));
        assertFalse(checker.check("never-issued"));
        // Changing the static client id makes the same live token fail the check.
        OAuth2.setClientId("another-client");
        assertFalse(checker.check(token));
    }

    @Test
    public void revokeEndsTheTokenOnce() throws Exception {
        String token = exchange().getAccessToken();
        OAuth2.TokenRevocatory revocatory = new OAuth2.TokenRevocatory();
        assertTrue(revocatory.revoke(token));
        assertFalse(new OAuth2.TokenChecker().check(token));
        // Revoking an already revoked token returns false instead of throwing.
        assertFalse(revocatory.revoke(token));
    }
}
