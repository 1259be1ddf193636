/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: request parameters of a UP web service call. */
package net.xoaframework.ws.v1.appmgtext.configs;

import java.util.List;

import net.xoaframework.ws.DataTypeBase;
import net.xoaframework.ws.SensitiveStringWrapper;

public class ConfigsGetWSParams extends DataTypeBase {
    public String selectSchema;
    public String selectName;
    public SensitiveStringWrapper selectAssocPrincipal;
    public List<String> contentFilter;
}
