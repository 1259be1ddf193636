package com.sec.android.ngen.common.alib.systemcommon.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

/**
 * Reads the credentials noted on an account of the authentication agent.
 */
public class UserCredInfo {

    /** The user name noted on the account ("currentUserName"), or null. */
    public static String getUserName(Context context, Account account) {
        if (account == null) {
            return null;
        }
        return AccountManager.get(context).getUserData(account, "currentUserName");
    }
}
