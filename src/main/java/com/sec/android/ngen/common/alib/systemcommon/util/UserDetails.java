package com.sec.android.ngen.common.alib.systemcommon.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

/**
 * What the authentication agent noted in AccountManager about the logged-in user. The device
 * account holds the device token and secret, the auth mode and, while a user is logged in, the
 * name of that user's account ("currentUserName"); the user account holds the user's name
 * ("currentUserName"), principal, token, secret, authorities and billing code.
 */
public class UserDetails {

    private static final String ACCOUNT_TYPE = "com.sec.android.ngen.common.lib.auth";

    private static final String DEVICE_ACCOUNT_PREFIX = "device";

    /** The logged-in user's name (as the printer's users list names it), or null when nobody is logged in. */
    public static String getUserName(Context context) {
        return userData(context, "currentUserName");
    }

    public static String getUserPrincipal(Context context) {
        return userData(context, "principalId");
    }

    public static String getUserToken(Context context) {
        Account user = userAccount(context);
        return user == null ? null : AccountManager.get(context).peekAuthToken(user, ACCOUNT_TYPE);
    }

    public static String getUserSecret(Context context) {
        return userData(context, "secret");
    }

    public static String getUserAuthorities(Context context) {
        return userData(context, "authorities");
    }

    public static String getUserBillingCode(Context context) {
        return userData(context, "currentBillingCode");
    }

    /** The device's own token, used while nobody is logged in. */
    public static String getUnAuthenticatedToken(Context context) {
        Account device = deviceAccount(context);
        return device == null ? null : AccountManager.get(context).peekAuthToken(device, ACCOUNT_TYPE);
    }

    public static String getUnAuthenticatedSecret(Context context) {
        return deviceData(context, "secret");
    }

    /** An AuthMode name, or null. */
    public static String getAuthMode(Context context) {
        return deviceData(context, "authmode");
    }

    public static String isAAInitilized(Context context) {
        return deviceData(context, "isAAInitilized");
    }

    public static boolean hasFdiCredits(Context context) {
        return Boolean.parseBoolean(deviceData(context, "fdidata"));
    }

    private static Account deviceAccount(Context context) {
        for (Account account : AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE)) {
            if (account.name.startsWith(DEVICE_ACCOUNT_PREFIX)) {
                return account;
            }
        }
        return null;
    }

    private static Account userAccount(Context context) {
        String name = deviceData(context, "currentUserName");
        return name == null ? null : new Account(name, ACCOUNT_TYPE);
    }

    private static String deviceData(Context context, String key) {
        Account device = deviceAccount(context);
        return device == null ? null : AccountManager.get(context).getUserData(device, key);
    }

    private static String userData(Context context, String key) {
        Account user = userAccount(context);
        return user == null ? null : AccountManager.get(context).getUserData(user, key);
    }
}
