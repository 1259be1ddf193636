/*
 * Reads and writes per-user values as string user data on an Android account through
 * AccountManager. Each value sits under a fixed key shared by a setter and its getter, such as
 * currentUserEmail or principalId. Getters return null for a null account without calling the
 * manager. getIsAAInitilized and getAuthMode fall back to the shared authentication model when
 * nothing is stored, and getAccountingProvider reads only the model. resetUser clears the session
 * keys and the cached auth token together, so later reads of those keys return null or the model
 * fallback.
 */
package com.sec.android.ngen.common.lib.auth.utils;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.sec.android.ngen.common.lib.auth.model.AuthenticationApplication;
import com.sec.android.ngen.common.lib.auth.model.Providers;

import net.xoaframework.ui.local.android.lib.common.log.XLog;

/**
 * This class is mainly for accounting related Info
 * 
 */
public class AccountMetaInfo {

	/**
	 * Setters write straight through to AccountManager; among them, only setIsIDOnlyScreen checks
	 * for a null account first.
	 */
	public static void setUserEmail(AccountManager mAccountManager, Account mAccount, String userEmail) {
		mAccountManager.setUserData(mAccount, "currentUserEmail", userEmail);
	}

	public static String getUserEmail(AccountManager mAccountManager, Account mAccount) {
		if (mAccount == null) {
			XLog.d("AA", "ACCOUNT NULL");
			return null;
		}
		return mAccountManager.getUserData(mAccount, "currentUserEmail");
	}

	public static void setUserPassword(AccountManager mAccountManager, Account mAccount, String userPassword) {
		mAccountManager.setUserData(mAccount, "userPassword", userPassword);
	}

	public static String getUserPassword(AccountManager mAccountManager, Account mAccount) {
		if (mAccount == null) {
			XLog.d("AA", "ACCOUNT NULL");
			return null;
		}
		return mAccountManager.getUserData(mAccount, "userPassword");
	}

	public static void setUserName(AccountManager mAccountManager, Account mAccount, String userName) {
		mAccountManager.setUserData(mAccount, "currentUserName", userName);
	}

	public static String getUserName(AccountManager mAccountManager, Account mAccount) {
		if (mAccount == null) {
			XLog.d("AA", "ACCOUNT NULL");
			return null;
		}
		return mAccountManager.getUserData(mAccount, "currentUserName");
	}

	public static void setUserBillingCode(AccountManager mAccountManager, Account mAccount, String userBillingCode) {
		mAccountManager.setUserData(mAccount, "currentBillingCode", userBillingCode);
	}

	public static String getUserBillingCode(AccountManager mAccountManager, Account mAccount) {
		if (mAccount == null) {
			XLog.d("AA", "ACCOUNT NULL");
			return null;
		}
		return mAccountManager.getUserData(mAccount, "currentBillingCode");
	}

	/**
	 * The userToken argument is stored under the user-data key secret, which is separate from the
	 * AccountManager auth token that getUserToken reads.
	 */
	public static void setUserSecret(AccountManager mAccountManager, Account mAccount, String userToken) {
		mAccountManager.setUserData(mAccount, "secret", userToken);
	}

	public static String getUserSecret(AccountManager mAccountManager, Account mAccount) {
		if (mAccount == null) {
			XLog.d("AA", "ACCOUNT NULL");
			return null;
		}
		return mAccountManager.getUserData(mAccount, "secret");
	}

	public static void setUserAuthorities(AccountManager mAccountManager, Account mAccount, String userAuthorities) {
		mAccountManager.setUserData(mAccount, "authorities", userAuthorities);
	}

	public static String getUserAuthorities(AccountManager mAccountManager, Account mAccount) {
		if (mAccount == null) {
			XLog.d("AA", "ACCOUNT NULL");
			return null;
		}
		return mAccountManager.getUserData(mAccount, "authorities");
	}

	public static void setUserPrincipal(AccountManager mAccountManager, Account mAccount, String userPrincipal) {
		mAccountManager.setUserData(mAccount, "principalId", userPrincipal);
	}

	public static String getUserPrincipal(AccountManager mAccountManager, Account mAccount) {
		if (mAccount == null) {
			XLog.d("AA", "ACCOUNT NULL");
			return null;
		}
		return mAccountManager.getUserData(mAccount, "principalId");
	}

	public static void setUserRole(AccountManager mAccountManager, Account mAccount, String userRole) {
		mAccountManager.setUserData(mAccount, "userRole", userRole);
	}

	public static String getUserRole(AccountManager mAccountManager, Account mAccount) {
		if (mAccount == null) {
			XLog.d("AA", "ACCOUNT NULL");
			return null;
		}
		return mAccountManager.getUserData(mAccount, "userRole");
	}

	/**
	 * Flag values are strings. The model fallback in getIsAAInitilized produces "true" through
	 * String.valueOf, so readers compare text rather than a boolean.
	 */
	public static void setIsAAInitilized(AccountManager mAccountManager, Account mAccount, String isInitialized) {
		mAccountManager.setUserData(mAccount, "isAAInitilized", isInitialized);
	}

	public static String getIsAAInitilized(AccountManager mAccountManager, Account mAccount) {
		if (mAccount == null) {
			XLog.d("AA", "ACCOUNT NULL");
			return null;
		}
		// A stored value wins even when it is "false". The fallback below can only produce "true",
		// so with nothing stored and the model not initialized the result is null rather than
		// "false".
		String value = mAccountManager.getUserData(mAccount, "isAAInitilized");
		// Fall back to the model state when nothing is stored for the account
		if (value == null && AuthenticationApplication.getModel().isInitialized()) {
			value = String.valueOf(AuthenticationApplication.getModel().isInitialized());
		}
		return value;
	}

	public static String getAuthMode(AccountManager mAccountManager, Account mAccount) {
		if (mAccount == null) {
			XLog.d("AA", "ACCOUNT NULL");
			return null;
		}
		// The stored authmode wins. Otherwise the active provider's AuthMode enum name is
		// returned, for example "AM_DEVICE", or null when providers, its data or its auth mode is
		// missing. resetUser clears authmode, so after a reset this always comes from the model.
		String authMode = mAccountManager.getUserData(mAccount, "authmode");

		if (authMode == null) {
			Providers providers = AuthenticationApplication.getModel().getProviders();
			if ((null != providers) && (null != providers.get()) && null != providers.get().getAuthMode()) {
				authMode = providers.get().getAuthMode().name();
			} else {
				return null;
			}
		}
		return authMode;
	}

	public static void setAuthMode(AccountManager mAccountManager, Account mAccount, String authMode) {
		mAccountManager.setUserData(mAccount, "authmode", authMode);
	}

	public static void setAppData(AccountManager mAccountManager, Account mAccount, String appData) {
		mAccountManager.setUserData(mAccount, "appData", appData);
	}

	public static String getAppData(AccountManager mAccountManager, Account mAccount) {
		if (mAccount == null) {
			XLog.d("AA", "ACCOUNT NULL");
			return null;
		}
		return mAccountManager.getUserData(mAccount, "appData");
	}

	/**
	 * Reads only the providers model; the account and manager are not consulted. The auth-mode
	 * check gates the result, so a provider with no auth mode yields null even if an accounting
	 * provider is set.
	 */
	public static String getAccountingProvider(AccountManager mAccountManager, Account mAccount) {
		Providers providers = AuthenticationApplication.getModel().getProviders();
		if ((null != providers) && (null != providers.get()) && null != providers.get().getAuthMode()) {
			XLog.d("AA", "active provider to be returned", providers.get().getActiveAccountingProvider());
			return providers.get().getActiveAccountingProvider();
		}
		return null;
	}

	public static void setIsIDOnlyScreen(AccountManager mAccountManager, Account mAccount, String isIdOnlyScreen) {
		// Returns early for a null account, leaving nothing written, unlike the other setters.
		if (mAccount == null) {
			XLog.d("AA", "ACCOUNT NULL");
			return;
		}
		mAccountManager.setUserData(mAccount, "isIDOnly", isIdOnlyScreen);
	}

	public static String getIsIDOnlyScreen(AccountManager mAccountManager, Account mAccount) {
		if (mAccount == null) {
			XLog.d("AA", "ACCOUNT NULL");
			return null;
		}
		return mAccountManager.getUserData(mAccount, "isIDOnly");
	}

	public static void setFdiCredit(AccountManager mAccountManager, Account mAccount, String fdiCredit) {
		mAccountManager.setUserData(mAccount, "fdidata", fdiCredit);
	}

	public static String getFdiCredit(AccountManager mAccountManager, Account mAccount) {
		if (mAccount == null) {
			XLog.d("AA", "ACCOUNT NULL");
			return null;
		}
		return mAccountManager.getUserData(mAccount, "fdidata");
	}

	public static void setFdiEnabled(AccountManager mAccountManager, Account mAccount, String isFdiEnabled) {
		mAccountManager.setUserData(mAccount, "fdiEnabled", isFdiEnabled);
	}

	public static String getFdiEnabled(AccountManager mAccountManager, Account mAccount) {
		if (mAccount == null) {
			XLog.d("AA", "ACCOUNT NULL");
			return null;
		}
		return mAccountManager.getUserData(mAccount, "fdiEnabled");
	}

	public static String getUserToken(AccountManager mAccountManager, Account mAccount) {
		if (mAccount == null) {
			XLog.d("AA", "ACCOUNT NULL");
			return null;
		}
		// peekAuthToken returns only a token already cached for this token type, without asking
		// the authenticator. The type string matches the one resetUser clears, so after a reset
		// this returns null.
		return mAccountManager.peekAuthToken(mAccount, "com.sec.android.ngen.common.lib.auth");

	}

	/**
	 * Reset all user information
	 * 
	 * @param mAccountManager
	 * @param mAccount
	 */
	public static void resetUser(AccountManager mAccountManager, Account mAccount) {
		// Clears ten user-data keys and the cached token. isIDOnly, fdidata, fdiEnabled and
		// userPassword are not touched and survive a reset.
		XLog.i("AA", "RESETTING USER DATA");
		mAccountManager.setUserData(mAccount, "currentUserName", null);
		mAccountManager.setUserData(mAccount, "currentUserEmail", null);
		mAccountManager.setUserData(mAccount, "currentBillingCode", null);
		mAccountManager.setUserData(mAccount, "secret", null);
		mAccountManager.setUserData(mAccount, "authorities", null);
		mAccountManager.setUserData(mAccount, "authmode", null);
		mAccountManager.setUserData(mAccount, "principalId", null);
		// With isAAInitilized cleared, getIsAAInitilized falls back to the model state on the next
		// read.
		mAccountManager.setUserData(mAccount, "isAAInitilized", null);
		mAccountManager.setUserData(mAccount, "userRole", null);
		mAccountManager.setUserData(mAccount, "appData", null);
		mAccountManager.setAuthToken(mAccount, "com.sec.android.ngen.common.lib.auth", null);
	}
}
