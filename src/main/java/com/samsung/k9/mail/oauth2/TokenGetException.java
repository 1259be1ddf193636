package com.samsung.k9.mail.oauth2;

import com.samsung.k9.mail.MessagingException;

/**
 * Thrown when exchanging an authorization code for tokens gets a non-200 reply. It carries the
 * HTTP status so callers can branch on it.
 */
public class TokenGetException extends MessagingException implements AuthTokenException {
    private final int responseCode;
    private static final long serialVersionUID = 1L;

    public TokenGetException(String message, int responseCode) {
        super(message);
        this.responseCode = responseCode;
    }

    public int getHttpCode() {
        return this.responseCode;
    }
}
