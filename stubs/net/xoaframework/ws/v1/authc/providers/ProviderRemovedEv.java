/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: an event of the platform's event bus. */
package net.xoaframework.ws.v1.authc.providers;

import net.xoaframework.ws.v1.EventBase;
import net.xoaframework.ws.v1.authc.ProviderName;

public class ProviderRemovedEv extends EventBase {
    public ProviderName providerName;
}
