/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: an enumeration of the printer's web service (UP). */
package net.xoaframework.ws.v1.jobmgt;

public enum JobType {
    JT_COPY_JOB, JT_FAX_SEND_JOB, JT_SCAN_JOB, JT_FAX_RECV_JOB, JT_PRINT_JOB, JT_REPORT_JOB;
}
