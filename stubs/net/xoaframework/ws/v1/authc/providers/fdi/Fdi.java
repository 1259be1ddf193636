/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: a data type of the printer's web service (UP). */
package net.xoaframework.ws.v1.authc.providers.fdi;

import net.xoaframework.ws.DataTypeBase;

public class Fdi extends DataTypeBase {
    /** A blocking screen asks for FDI credit before any app. */
    public Boolean blockingScreen;
    /** A blocking screen asks for FDI credit before copying. */
    public Boolean copyBlockingScreen;
}
