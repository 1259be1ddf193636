/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: an enumeration of the printer's web service (UP). */
package net.xoaframework.ws.v1.device.systemdev;

public enum DateMode {
    DM_DAY_MONTH_YEAR;
}
