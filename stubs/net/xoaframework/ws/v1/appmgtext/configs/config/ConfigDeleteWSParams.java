/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: request parameters of a UP web service call. */
package net.xoaframework.ws.v1.appmgtext.configs.config;

import net.xoaframework.ws.DataTypeBase;

public class ConfigDeleteWSParams extends DataTypeBase {
}
