/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: an enumeration of the printer's web service (UP). */
package net.xoaframework.ws.v1;

public enum SimpleAuthority {
    SA_ADMIN_SETTING_MANAGE;

    public String getJsonString() {
        return name();
    }
}
