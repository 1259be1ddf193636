/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: a data type of the printer's web service (UP). */
package net.xoaframework.ws.v1.authc.authsequences.authsequence;

import java.util.List;

import net.xoaframework.ws.DataTypeBase;

public class AuthSequence extends DataTypeBase {
    public Integer id;
    public Boolean nextParametersAreLast;
    public List<AuthParamDescription> nextParametersRequired;
    public List<AuthStatus> authStatus;
    public AuthResults authResults;

    public List<AuthParamDescription> getNextParametersRequired() {
        return nextParametersRequired;
    }
}
