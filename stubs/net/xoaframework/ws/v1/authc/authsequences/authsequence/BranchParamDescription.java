/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: the choice of branches an auth sequence offers. */
package net.xoaframework.ws.v1.authc.authsequences.authsequence;

import java.util.List;

public class BranchParamDescription extends AuthParamDescription {
    public List<AuthBranchInfo> branches;
}
