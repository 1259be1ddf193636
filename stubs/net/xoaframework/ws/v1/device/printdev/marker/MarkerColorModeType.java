/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: an enumeration of the printer's web service (UP). */
package net.xoaframework.ws.v1.device.printdev.marker;

public enum MarkerColorModeType {
    MCMT_MONO, MCMT_COLOR;
}
