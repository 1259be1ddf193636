/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: an event of the platform's event bus. */
package net.xoaframework.ws.v1.usermgt.users.user;

import net.xoaframework.ws.v1.EventBase;

public class UserChangedEv extends EventBase {
    public Integer resourceId;
}
