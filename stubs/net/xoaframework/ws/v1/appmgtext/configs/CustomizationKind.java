/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: an enumeration of the printer's web service (UP). */
package net.xoaframework.ws.v1.appmgtext.configs;

public enum CustomizationKind {
    CK_BASE;
}
