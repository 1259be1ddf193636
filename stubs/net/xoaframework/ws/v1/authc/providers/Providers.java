/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: a data type of the printer's web service (UP). */
package net.xoaframework.ws.v1.authc.providers;

import java.util.List;

import net.xoaframework.ws.DataTypeBase;
import net.xoaframework.ws.v1.authc.ProviderName;

public class Providers extends DataTypeBase {
    public AuthMode authMode;
    public List<ProviderName> providerNames;
    public List<ProviderName> activePrimaryProviders;
    public List<ProviderName> activeAccountingProviders;
    public String defaultUser;
    public Integer lockoutCheckAttempts;
    public Integer lockoutCheckMinutes;
    public Integer lockoutPeriod;
    public PasswordStrength passwordStrength;
}
