/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: a data type of the printer's web service (UP). */
package net.xoaframework.ws.v1.authz.authorizer;

import java.util.List;

import net.xoaframework.ws.DataTypeBase;
import net.xoaframework.ws.v1.SimpleAuthority;

public class Authorizer extends DataTypeBase {
    public List<Object> complexAuthorities;
    public List<SimpleAuthority> simpleAuthorities;
}
