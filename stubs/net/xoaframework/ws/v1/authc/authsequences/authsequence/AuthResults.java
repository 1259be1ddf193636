/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: a data type of the printer's web service (UP). */
package net.xoaframework.ws.v1.authc.authsequences.authsequence;

import net.xoaframework.ws.DataTypeBase;
import net.xoaframework.ws.SensitiveStringWrapper;

public class AuthResults extends DataTypeBase {
    public Boolean authSuccess;
    public SensitiveStringWrapper principal;
    public Integer retrySequence;
}
