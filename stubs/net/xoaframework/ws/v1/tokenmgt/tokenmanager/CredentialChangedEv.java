/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: an event of the platform's event bus. */
package net.xoaframework.ws.v1.tokenmgt.tokenmanager;

import net.xoaframework.ws.SensitiveStringWrapper;
import net.xoaframework.ws.v1.EventBase;

public class CredentialChangedEv extends EventBase {
    public SensitiveStringWrapper token;
}
