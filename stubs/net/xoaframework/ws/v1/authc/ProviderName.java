/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: an enumeration of the printer's web service (UP). */
package net.xoaframework.ws.v1.authc;

public enum ProviderName {
    PN_LOCAL, PN_KERBEROS, PN_LDAP, PN_SMB, PN_STANDARDACCOUNTING, PN_SYNCTHRU, PN_CONFIDENTIALJOB, PN_FDI, PN_FORCEDECOMODE, PN_SCANHOST, PN_CAC, PN_STWF, PN_HTTP, PN_FTP, PN_NONE;

    public String getJsonString() {
        return name();
    }
}
