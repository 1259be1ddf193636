/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: an enumeration of the printer's web service (UP). */
package net.xoaframework.ws.v1.authc.loginpages;

public enum LoginPageUsage {
    LPU_LOCAL_UI;

    public String getJsonString() {
        return name();
    }
}
