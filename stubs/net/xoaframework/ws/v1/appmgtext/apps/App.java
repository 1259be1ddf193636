/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: a data type of the printer's web service (UP). */
package net.xoaframework.ws.v1.appmgtext.apps;

import java.util.List;

import net.xoaframework.ws.DataTypeBase;

public class App extends DataTypeBase {
    public String appId;
    public String appName;
    public Integer id;
    public List<AppEntryPoint> appEntryPoints;

    public List<AppEntryPoint> getAppEntryPoints() {
        return appEntryPoints;
    }
}
