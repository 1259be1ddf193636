/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: a data type of the printer's web service (UP). */
package net.xoaframework.ws.v1.authc.providers.syncthru;

import net.xoaframework.ws.DataTypeBase;
import net.xoaframework.ws.v1.authc.providers.local.PwdKind;

public class SyncThru extends DataTypeBase {
    public PwdKind pwdKind;
}
