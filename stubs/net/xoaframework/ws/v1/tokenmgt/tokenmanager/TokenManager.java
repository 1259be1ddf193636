/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: a data type of the printer's web service (UP). */
package net.xoaframework.ws.v1.tokenmgt.tokenmanager;

import java.util.List;

import net.xoaframework.ws.DataTypeBase;
import net.xoaframework.ws.v1.tokenmgt.AuthCredInfo;

public class TokenManager extends DataTypeBase {
    public Boolean primaryPrincipalEstablished;
    public List<AuthCredInfo> contextCredentials;

    public List<AuthCredInfo> getContextCredentials() {
        return contextCredentials;
    }
}
