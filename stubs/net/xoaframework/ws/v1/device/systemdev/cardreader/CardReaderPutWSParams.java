/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: request parameters of a UP web service call. */
package net.xoaframework.ws.v1.device.systemdev.cardreader;

import java.util.List;

import net.xoaframework.ws.DataTypeBase;

public class CardReaderPutWSParams extends DataTypeBase {
    public List<String> contentFilter;
}
