/*
 * Holds string constants for login-screen elements, grouped into a general pair, a device-auth set
 * and an ID-only set. Each value is a plain underscore-joined identifier.
 */
package com.sec.android.ngen.common.lib.auth.utils;

public class AATagConstants {
	
	public final static String HOME_LOGINSCREEN_DATETIME = "Home_LoginScreen_DateTime";
	public final static String APP_LOGINPOPUP_APPAUTH_CANCEL = "App_LoginPopup_AppAuth_ID_Cancel";
	
	//DEVICEAUTHENTICATION
	public final static String HOME_LOGINSCREEN_DEVAUTH_TYPE_TYPELIST_LOCAL = "Home_LoginScreen_DevAuth_Type_TypeList_Local";
	public final static String HOME_LOGINSCREEN_DEVAUTH_DOMAIN_DOMAINLIST_LOCAL = "Home_LoginScreen_DevAuth_Domain_DomainList_Local";
	public final static String HOME_LOGINSCREEN_DEVAUTH_ID = "Home_LoginScreen_DevAuth_ID";
	/**
	 * The value is Home_LoginScreen_DevAuth_Password, which lacks the ID segment that the constant
	 * name carries.
	 */
	public final static String HOME_LOGINSCREEN_DEVAUTH_ID_PASSWORD = "Home_LoginScreen_DevAuth_Password";
	public final static String HOME_LOGINSCREEN_DEVAUTHAUTH_LOGIN = "Home_LoginScreen_DevAuth_Login";
	/**
	 * Unlike this constant's name, its value contains an ID segment, so search for uses by the
	 * value text and not by the name.
	 */
	public final static String HOME_LOGINSCREEN_DEVAUTH_RECENTLIST = "Home_LoginScreen_DevAuth_ID_RecentList";

	//ID ONLY
	public final static String HOME_TYPENAMETEXT = "Home_TypeNameText";
	public final static String HOME_DOMAINNAMETEXT = "Home_DomainNameText";
	public final static String HOME_IDONLYBUTTON = "Home_IDOnlyButton";
	
}
