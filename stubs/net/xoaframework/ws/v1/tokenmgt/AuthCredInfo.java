/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: a data type of the printer's web service (UP). */
package net.xoaframework.ws.v1.tokenmgt;

import net.xoaframework.ws.DataTypeBase;
import net.xoaframework.ws.SensitiveStringWrapper;

public class AuthCredInfo extends DataTypeBase {
    public SensitiveStringWrapper principalId;
    public Boolean primaryPrincipal;
    public Boolean accountingPrincipal;
    public String userName;
    public String userEmail;
}
