package com.samsung.k9.mail;

/**
 * Checked failure of a mail operation. The OAuth2 token exceptions extend it, so callers can catch
 * every token failure under this one type.
 */
public class MessagingException extends Exception {
    private static final long serialVersionUID = 2604356937823651764L;

    public MessagingException(String message) {
        super(message);
    }
}
