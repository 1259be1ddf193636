/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: a data type of the printer's web service (UP). */
package net.xoaframework.ws.v1.authc.loginpages.loginpage;

import java.util.List;

import net.xoaframework.ws.DataTypeBase;
import net.xoaframework.ws.v1.UiTheme;
import net.xoaframework.ws.v1.authc.loginpages.LoginPageUsage;

public class LoginPage extends DataTypeBase {
    public Integer id;
    public String description;
    public String pageUrl;
    public List<LoginPageUsage> activeUsages;
    public UiTheme displayAdjust;
}
