/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: request parameters of a UP web service call. */
package net.xoaframework.ws.v1.jobmgt.jobs.job;

import java.util.List;

import net.xoaframework.ws.DataTypeBase;

public class JobGetWSParams extends DataTypeBase {
    public List<String> contentFilter;
}
