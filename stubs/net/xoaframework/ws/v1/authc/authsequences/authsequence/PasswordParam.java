/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: a parameter sent to an auth sequence. */
package net.xoaframework.ws.v1.authc.authsequences.authsequence;

import net.xoaframework.ws.SensitiveStringWrapper;

public class PasswordParam extends AuthParam {
    public SensitiveStringWrapper password;
}
