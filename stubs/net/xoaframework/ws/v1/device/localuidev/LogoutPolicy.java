/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: an enumeration of the printer's web service (UP). */
package net.xoaframework.ws.v1.device.localuidev;

public enum LogoutPolicy {
    LP_NONE, LP_REMIND, LP_FORCE;

    public String value() {
        return name();
    }
}
