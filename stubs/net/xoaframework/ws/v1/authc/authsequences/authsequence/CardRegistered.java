/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: a status an auth sequence reports. */
package net.xoaframework.ws.v1.authc.authsequences.authsequence;

public class CardRegistered extends AuthStatus {
}
