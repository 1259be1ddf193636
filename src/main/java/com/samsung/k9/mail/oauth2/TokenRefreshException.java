/*
 * Reports a failed token refresh together with the HTTP status the token endpoint returned.
 */
package com.samsung.k9.mail.oauth2;

import com.samsung.k9.mail.MessagingException;

public class TokenRefreshException extends MessagingException implements AuthTokenException {
    private final int responseCode;
    private final String message;
    private static final long serialVersionUID = -8353361662980351602L;

    public TokenRefreshException(String message, int responseCode) {
        super(message);
        this.responseCode = responseCode;
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }

    /**
     * Holds the status that CredentialsRefresher.refresh passes in, which is never 200.
     */
    public int getHttpCode() {
        return this.responseCode;
    }
}
