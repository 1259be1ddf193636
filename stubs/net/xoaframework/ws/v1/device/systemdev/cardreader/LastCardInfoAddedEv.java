/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: an event of the platform's event bus. */
package net.xoaframework.ws.v1.device.systemdev.cardreader;

import net.xoaframework.ws.v1.EventBase;

public class LastCardInfoAddedEv extends EventBase {
}
