/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: the base of every data type of the printer's web service (UP). */
package net.xoaframework.ws;

public class DataTypeBase {
}
