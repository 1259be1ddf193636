/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: request parameters of a UP web service call. */
package net.xoaframework.ws.v1.appmgtext.configs.config;

import java.util.List;

import net.xoaframework.ws.AppData;
import net.xoaframework.ws.DataTypeBase;
import net.xoaframework.ws.SensitiveStringWrapper;

public class ConfigPutWSParams extends DataTypeBase {
    public List<String> appShortcuts;
    public List<SensitiveStringWrapper> assocPrincipals;
    public String comonName;
    public Boolean configActive;
    public AppData data;
    public Boolean preserveOnReset;
}
