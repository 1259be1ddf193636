/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: request parameters of a UP web service call. */
package net.xoaframework.ws.v1.authz.authorizer;

import net.xoaframework.ws.DataTypeBase;
import net.xoaframework.ws.SensitiveStringWrapper;

public class AuthorizerGetWSParams extends DataTypeBase {
    public SensitiveStringWrapper principalId;
}
