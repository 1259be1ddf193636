/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: an event of the platform's event bus. */
package net.xoaframework.ws.v1;

import java.util.List;

public class AvailableServicesChangeEv extends EventBase {
    public List<String> servicesNowAvailable;

    public List<String> getServicesNowAvailable() {
        return servicesNowAvailable;
    }
}
