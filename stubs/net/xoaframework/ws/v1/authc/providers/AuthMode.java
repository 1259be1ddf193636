/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: an enumeration of the printer's web service (UP). */
package net.xoaframework.ws.v1.authc.providers;

public enum AuthMode {
    AM_BASIC, AM_DEVICE, AM_APPLICATION;
}
