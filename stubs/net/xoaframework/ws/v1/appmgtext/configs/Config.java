/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: a data type of the printer's web service (UP). */
package net.xoaframework.ws.v1.appmgtext.configs;

import java.util.List;

import net.xoaframework.ws.AppData;
import net.xoaframework.ws.DataTypeBase;
import net.xoaframework.ws.SensitiveStringWrapper;

public class Config extends DataTypeBase {
    public Integer id;
    public String configSchemaId;
    public String name;
    public CustomizationKind customizationKind;
    public AppData data;
    public List<String> appShortcuts;
    public List<SensitiveStringWrapper> assocPrincipals;
    public String comonName;
    public Boolean configActive;
    public Boolean preserveOnReset;
}
