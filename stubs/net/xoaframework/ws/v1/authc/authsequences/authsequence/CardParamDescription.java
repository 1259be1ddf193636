/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: a parameter one branch of an auth sequence asks for. */
package net.xoaframework.ws.v1.authc.authsequences.authsequence;

public class CardParamDescription extends AuthBranchParamDescription {
}
