/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: an enumeration of the printer's web service (UP). */
package net.xoaframework.ws.v1.jobmgt;

public enum JobStateKind {
    JSK_JOB_COMPLETE_STATE;
}
