/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: request parameters of a UP web service call. */
package net.xoaframework.ws.v1.tokenmgt.tokenmanager;

import java.util.List;

import net.xoaframework.ws.DataTypeBase;
import net.xoaframework.ws.SensitiveStringWrapper;

public class TokenManagerGetWSParams extends DataTypeBase {
    public SensitiveStringWrapper token;
    public List<String> contentFilter;
}
