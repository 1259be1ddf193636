/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: request parameters of a UP web service call. */
package net.xoaframework.ws.v1.appmgtext.apps;

import java.util.List;

import net.xoaframework.ws.DataTypeBase;

public class AppsGetWSParams extends DataTypeBase {
    public List<String> contentFilter;
}
