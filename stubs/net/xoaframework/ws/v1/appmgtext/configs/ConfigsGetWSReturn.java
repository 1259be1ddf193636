/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: a data type of the printer's web service (UP). */
package net.xoaframework.ws.v1.appmgtext.configs;

import java.util.List;

import net.xoaframework.ws.DataTypeBase;

public class ConfigsGetWSReturn extends DataTypeBase {
    public List<Config> configs;
}
