/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: the base of the events the platform broadcasts. */
package net.xoaframework.ws.v1;

import net.xoaframework.ws.DataTypeBase;

public class EventBase extends DataTypeBase {
}
