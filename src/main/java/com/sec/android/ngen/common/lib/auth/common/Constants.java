/*
 * String constants shared by the authentication code: display labels, provider identifiers, intent
 * extra keys, an accounting login action name and tag strings. The provider identifiers are taken
 * from the JSON names of ProviderName values, so they match the spelling used in web service data.
 */
package com.sec.android.ngen.common.lib.auth.common;

import net.xoaframework.ws.v1.authc.ProviderName;

public class Constants {

    public static final String LOCAL = "Local";
    public static final String STANDARD_ACCOUNTING = "Standard Accounting";

    /**
     * Each PROVIDER_ value is computed by a method call during class initialization. That makes it
     * a runtime constant rather than a compile-time one, so it cannot serve as a switch case
     * label.
     */
    public static final String PROVIDER_LOCAL = ProviderName.PN_LOCAL.getJsonString();
    public static final String PROVIDER_KERB = ProviderName.PN_KERBEROS.getJsonString();
    public static final String PROVIDER_LDAP = ProviderName.PN_LDAP.getJsonString();
    public static final String PROVIDER_SMB = ProviderName.PN_SMB.getJsonString();
    public static final String PROVIDER_STD_ACCOUNT_ONLY = ProviderName.PN_STANDARDACCOUNTING.getJsonString();
    public static final String PROVIDER_SYNCTHRU = ProviderName.PN_SYNCTHRU.getJsonString();
    public static final String PROVIDER_CONFIDENTIAL_JOB = ProviderName.PN_CONFIDENTIALJOB.getJsonString();
    public static final String PROVIDER_FDI = ProviderName.PN_FDI.getJsonString();
    public static final String PROVIDER_FORCED_ECO_MODE = ProviderName.PN_FORCEDECOMODE.getJsonString();
    public static final String PROVIDER_SCAN_HOST = ProviderName.PN_SCANHOST.getJsonString();
    public static final String PROVIDER_CAC = ProviderName.PN_CAC.getJsonString();
    public static final String PROVIDER_STWF = ProviderName.PN_STWF.getJsonString();
    public static final String PROVIDER_HTTP = ProviderName.PN_HTTP.getJsonString();
    public static final String PROVIDER_FTP = ProviderName.PN_FTP.getJsonString();
    public static final String PROVIDER_NONE = ProviderName.PN_NONE.getJsonString();

    /**
     * The extra keys are matched by exact spelling, as written here, so senders and readers should
     * both use these constants.
     */
    public static final String IS_FROM_ACCOUTING = "isFromAccouting";
    public static final String IS_RETRY_ACCOUTING = "isRetryAccouting";

    /**
     * The value has the form of an intent action string naming the accounting login screen.
     */
    public static final String ACCOUNTING_ACTIVITY = "com.sec.android.action.AccountingLoginActivity";

    public static final String TOKENMANAGER_GET = "TokenManagerGet";

    public static final String TOKEN_TAG = "TokenTag";
}
