/*
 * Lets token error types expose their message through one shared interface.
 */
package com.samsung.k9.mail.oauth2;

public interface AuthTokenException {

    String getMessage();
}
