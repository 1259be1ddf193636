package com.sec.android.ngen.common.alib.systemcommon.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;

import com.sec.android.ngen.common.alib.systemcommon.lsmcp.data.PrinterInfo;
import com.sec.android.ngen.common.alib.systemcommon.up.UpClient;

import java.util.ArrayList;
import java.util.List;

import net.xoaframework.ui.local.android.lib.common.log.XLog;

/**
 * Helpers of the authentication agent: its accounts in AccountManager, the printer it works
 * with, its shared preferences, and which screen is in front.
 * <p>
 * Accounts are of the type "com.sec.android.ngen.common.lib.auth": "anonymous", the device
 * account "device@&lt;printer uid&gt;", and one "&lt;principal&gt;@&lt;printer uid&gt;" per logged-in user.
 */
public class AAUtil {

    private static final String TAG = "AAUtil";

    private static final String ACCOUNT_TYPE = "com.sec.android.ngen.common.lib.auth";

    private static final String ANONYMOUS = "anonymous";

    private static final String DEVICE = "device";

    private static final String PREFERENCES = "aa_preferences";

    private static final String SP_AUTH_MODE = "authmode";

    private static final String SP_THEME = "theme";

    private static final String SP_URL = "url";

    private static final String SP_FDI_SCREEN = "isFdiScreenReqd";

    private static final String SP_POWER_SAVE = "isFromPowerSave";

    private static final String SERVICE_MODE_PACKAGE = "com.sec.android.ngen.app.servicemode";

    private static final String WEB_ENV = "com.sec.android.ngen.common.alib.webenvlib.activity.WebEnv";

    private static final String XOA_WEB = "com.sec.android.ngen.common.alib.xoawebenvlib.activity.XoaWebActivity";

    private static volatile PrinterInfo sPrinterInfo;

    /** The printer the agent works with, as set when the printer's services connected. */
    public static PrinterInfo getPrinterInfo(Context context) {
        return sPrinterInfo;
    }

    public static void setPrinterInfo(PrinterInfo printerInfo, Context context) {
        sPrinterInfo = printerInfo;
    }

    /** A UP client for that printer, signed with the device token, or null without a printer. */
    public static UpClient getUpClientWithAuthHeader(Context context) {
        return UpClientUtil.getUpClientWithAuthHeader(context, sPrinterInfo);
    }

    public static void createDefaultAccount(AccountManager accountManager) {
        accountManager.addAccountExplicitly(new Account(ANONYMOUS, ACCOUNT_TYPE), null, null);
    }

    public static void createDeviceAccount(AccountManager accountManager, PrinterInfo printerInfo) {
        if (printerInfo != null) {
            accountManager.addAccountExplicitly(new Account(DEVICE + "@" + printerInfo.mUId, ACCOUNT_TYPE), null, null);
        }
    }

    /** The device account of that printer, or null when it hasn't been created. */
    public static Account getDeviceAccount(AccountManager accountManager, PrinterInfo printerInfo) {
        if (printerInfo == null) {
            return null;
        }
        String name = DEVICE + "@" + printerInfo.mUId;
        for (Account account : accountManager.getAccountsByType(ACCOUNT_TYPE)) {
            if (account.name.equals(name)) {
                return account;
            }
        }
        return null;
    }

    /**
     * The account of a user, named after its principal (or a name already in the account's form),
     * whether it exists yet or not; null without a principal or printer.
     */
    public static Account getUserAccount(AccountManager accountManager, PrinterInfo printerInfo, String principal) {
        if (principal == null || printerInfo == null) {
            return null;
        }
        String suffix = "@" + printerInfo.mUId;
        return new Account(principal.endsWith(suffix) ? principal : principal + suffix, ACCOUNT_TYPE);
    }

    /**
     * The names of the agent's accounts other than "anonymous": the device account and the
     * logged-in users, none before a printer was first set up. Null when the accounts can't be
     * read.
     */
    public static List<String> getUsers(Context context) {
        try {
            ArrayList<String> users = new ArrayList<String>();
            for (Account account : AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE)) {
                if (!ANONYMOUS.equals(account.name)) {
                    users.add(account.name);
                }
            }
            return users;
        } catch (SecurityException e) {
            XLog.e(TAG, "Accounts can't be read", e);
            return null;
        }
    }

    /** "DOMAIN" of "DOMAIN\\user", or null for a principal without a domain. */
    public static String getDomainFromPrincipal(String principal) {
        int end = principal == null ? -1 : principal.lastIndexOf('\\');
        return end < 0 ? null : principal.substring(0, end);
    }

    /** "user" of "DOMAIN\\user"; a principal without a domain is the user itself. */
    public static String getUserFromPrincipal(String principal) {
        return principal == null ? null : principal.substring(principal.lastIndexOf('\\') + 1);
    }

    public static String extractLoggableUserName(String userName) {
        return loggable(userName);
    }

    public static String extractLoggableUserAccount(String accountName) {
        return loggable(accountName);
    }

    public static String extractLoggableUserPrinciple(String principal) {
        return loggable(principal);
    }

    /** Only the first character of a name goes to the log. */
    private static String loggable(String name) {
        return name == null || name.isEmpty() ? String.valueOf(name) : name.charAt(0) + "***";
    }

    public static boolean isServiceModeInForeground(Context context) {
        ComponentName top = topActivity(context);
        return top != null && top.getPackageName().equals(SERVICE_MODE_PACKAGE);
    }

    public static boolean isWebEnvInForeground(Context context) {
        ComponentName top = topActivity(context);
        return top != null && top.getClassName().equals(WEB_ENV);
    }

    public static boolean isXOAWebInForeground(Context context) {
        ComponentName top = topActivity(context);
        return top != null && top.getClassName().equals(XOA_WEB);
    }

    private static ComponentName topActivity(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am == null ? null : am.getRunningTasks(1);
        return tasks == null || tasks.isEmpty() ? null : tasks.get(0).topActivity;
    }

    public static String getAuthModeFromSP(Context context) {
        return preferences(context).getString(SP_AUTH_MODE, null);
    }

    public static void setAuthModeFromSP(String authMode, Context context) {
        preferences(context).edit().putString(SP_AUTH_MODE, authMode).apply();
    }

    public static String getThemefromSP(Context context) {
        return preferences(context).getString(SP_THEME, null);
    }

    public static void setThemeinSp(String theme, Context context) {
        preferences(context).edit().putString(SP_THEME, theme).apply();
    }

    public static String getURLfromSP(Context context) {
        return preferences(context).getString(SP_URL, null);
    }

    public static void setURLinSp(String url, Context context) {
        preferences(context).edit().putString(SP_URL, url).apply();
    }

    public static boolean getIsFdiScreenReqdSP(Context context) {
        return preferences(context).getBoolean(SP_FDI_SCREEN, false);
    }

    public static void setIsFdiScreenReqdSP(boolean required, Context context) {
        preferences(context).edit().putBoolean(SP_FDI_SCREEN, required).apply();
    }

    public static boolean getisFromPowersave(Context context) {
        return preferences(context).getBoolean(SP_POWER_SAVE, false);
    }

    public static void setIsFromPowerSave(boolean fromPowerSave, Context context) {
        preferences(context).edit().putBoolean(SP_POWER_SAVE, fromPowerSave).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
