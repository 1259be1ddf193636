/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: request parameters of a UP web service call. */
package net.xoaframework.ws.v1.appmgtext.configs;

import net.xoaframework.ws.AppData;
import net.xoaframework.ws.DataTypeBase;

public class ConfigsPostWSParams extends DataTypeBase {
    public String configSchemaId;
    public AppData data;
    public CustomizationKind customizationKind;
    public Boolean configActive;
}
