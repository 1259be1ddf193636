package com.samsung.k9.mail;

/**
 * Base of the mail code's checked exceptions.
 */
public class MessagingException extends Exception {
    private static final long serialVersionUID = 1L;

    public MessagingException(String message) {
        super(message);
    }
}
