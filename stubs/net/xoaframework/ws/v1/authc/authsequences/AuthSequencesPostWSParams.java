/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: request parameters of a UP web service call. */
package net.xoaframework.ws.v1.authc.authsequences;

import net.xoaframework.ws.DataTypeBase;
import net.xoaframework.ws.v1.authc.ProviderName;

public class AuthSequencesPostWSParams extends DataTypeBase {
    public ProviderName providerName;
}
