/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: a data type of the printer's web service (UP). */
package net.xoaframework.ws.v1.jobmgt.jobs.job;

import net.xoaframework.ws.DataTypeBase;

public class JobGetWSReturn extends DataTypeBase {
    public Job body;
}
