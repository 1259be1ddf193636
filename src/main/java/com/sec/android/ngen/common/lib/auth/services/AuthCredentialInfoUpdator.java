/*
 * An IntentService that takes a token from the "TokenTag" extra, checks it against the token
 * stored on the device account, and sends a signed GET to the token manager endpoint to fetch the
 * credential list behind that token. onHandleIntent loads per-intent state into fields: printer
 * info, the account manager, and the device account with its token and secret. processResponse and
 * the helpers it calls read those fields, so they only work after that setup. Depending on the
 * response, the service records an FDI credit flag, resets the user account, creates the primary
 * user account and starts GetAuthz, or stores a billing code. finishLogin and
 * broadcastLoginSuccess then use static counters and flags in AAConstants, shared with other code,
 * to decide whether to send the login broadcasts.
 */
package com.sec.android.ngen.common.lib.auth.services;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import com.sec.android.ngen.common.alib.systemcommon.constants.AAConstants;
import com.sec.android.ngen.common.alib.systemcommon.intent.aa.AAContextChangedIntent;
import com.sec.android.ngen.common.alib.systemcommon.lsmcp.data.PrinterInfo;
import com.sec.android.ngen.common.alib.systemcommon.lsmcp.helper.LSMContentProviderHelper;
import com.sec.android.ngen.common.alib.systemcommon.up.UpClient;
import com.sec.android.ngen.common.alib.systemcommon.up.UpResponse;
import com.sec.android.ngen.common.alib.systemcommon.util.AAUtil;
import com.sec.android.ngen.common.alib.systemcommon.util.AuthHeader;
import com.sec.android.ngen.common.alib.systemcommon.util.ObjectMapper;
import com.sec.android.ngen.common.alib.systemcommon.util.UpClientUtil;
import com.sec.android.ngen.common.alib.systemcommon.util.UserDetails;
import com.sec.android.ngen.common.lib.auth.model.AuthenticationApplication;
import com.sec.android.ngen.common.lib.auth.utils.AccountMetaInfo;
import com.sec.android.ngen.common.lib.auth.utils.AuthUtil;
import com.sec.android.ngen.common.lib.auth.utils.LoginCheck;

import java.util.ArrayList;
import java.util.List;

import net.xoaframework.ui.local.android.lib.common.log.XLog;
import net.xoaframework.ws.SensitiveStringWrapper;
import net.xoaframework.ws.v1.authc.ProviderName;
import net.xoaframework.ws.v1.authc.providers.AuthMode;
import net.xoaframework.ws.v1.tokenmgt.AuthCredInfo;
import net.xoaframework.ws.v1.tokenmgt.tokenmanager.TokenManager;
import net.xoaframework.ws.v1.tokenmgt.tokenmanager.TokenManagerGetWSParams;
import net.xoaframework.ws.v1.tokenmgt.tokenmanager.TokenManagerGetWSReturn;

/***
 * This class calls the XUP tokenmgt/tokenmanager with the token passed in the intent.
 * XOA needs to assist in populating the account keys from AuthCred list. 
 * Post GET the following fields are populated in the AM:
 * a. setUserName 
 * b. setUserEmail (if returned via AuthCred list)
 * c. setUserPrincipal , which is 'AuthCredInfo[].principalId'
 */
public class AuthCredentialInfoUpdator extends IntentService{

	private static final String TAG = "AA";
	/**
	 * Relative URI passed to UpClient.sendRequest; the same text appears in the log when the
	 * parsed response is null.
	 */
	private static final String TOKEN_MGT = "tokenmgt/tokenmanager";
	/**
	 * processAuthCredInfoList matches this prefix with a case-sensitive startsWith, while the
	 * credit loop in processResponse uses a case-insensitive contains.
	 */
	private static final String FDI = "fdi";
    private static final String AUTHCRED_EVENT = "AuthEvent";
    private static final String AUTH_CREDENTIAL = "AuthCredentialInfoUpdator";
    public static final String USER_NAME_TAG = "userName";
    public static final String PRINCIPAL_TAG = "principal";
    public static final String PASSWORD_TAG = "password";    
    /**
     * Set true when a primary principal arrives while UserDetails already reports a user name;
     * processResponse then skips the model update and finishLogin.
     */
    private boolean mIsUserLoggedIn = false;
    private AccountManager mAM = null;
    private PrinterInfo mPI = null;
    private Account mDeviceAccount = null;
    private String mDeviceAccountToken = null;
    private String mDeviceAccountSecret = null;
    /**
     * Static, so the last intent's token stays here even after this service instance is destroyed.
     */
    private static String sTokenFromIntent = null;
    /**
     * Together with mIsPrimaryPrinciple, marks an FDI accounting login that has no primary
     * principal, which ends processResponse without any broadcast.
     */
    private boolean mIsFDIPrinciple = false;
    private boolean mIsPrimaryPrinciple = false;
    private UpClient mClient = null;
    /**
     * Read from the "TokenManagerGet" extra, default false; when true, credentials are processed
     * even if the primary principal is not established, and the FDI credit is recorded.
     */
    private boolean mTokenMgrGet = false;
    private static final String PACKAGE = "com.sec.android.ngen.app.mfpservices";
    private static final String COMPONENT = "{com.sec.android.ngen.app.mfpservices/com.sec.android.common.alib.auth.activities.LoginActivity}";
    
	/**
	 * IntentService uses this name for its worker thread.
	 */
	public AuthCredentialInfoUpdator() {
		super(AUTH_CREDENTIAL);
	}

	/**
	 * Runs on the IntentService worker thread, one queued intent at a time, so the fields below
	 * are not touched concurrently by this service.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		XLog.i(TAG, "AuthCredentialInfoUpdator started");
		// The same instance can handle several queued intents, so these flags are cleared before
		// each one.
		mIsUserLoggedIn  = false;
		mIsPrimaryPrinciple = false;
		mIsFDIPrinciple = false;
		AAConstants.sLOGIN_COUNTER = 2;
		sTokenFromIntent = intent.getStringExtra("TokenTag");
		// Returns before any request and without setting the failure flag.
		if (sTokenFromIntent == null) {
			XLog.e(TAG, "Token from Intent is null; Returning");
			return;
		}
		
		mClient = UpClientUtil.getUpClientWithAuthHeader(getApplicationContext());
		if (mClient != null) {
			mPI = LSMContentProviderHelper.getPrinter(getApplicationContext());
			if (mPI == null) {
				XLog.e(TAG, "PI is null; Returning");
				// Without printer info there is no consumer key or device account, so the failure
				// flag is raised for finishLogin and other readers.
				AAConstants.sLOGIN_FAILED_UPCALL = 1;
				return;
			}
			
			mTokenMgrGet = intent.getBooleanExtra("TokenManagerGet", false);
			
			mAM = AccountManager.get(getApplicationContext());
			mDeviceAccount = AAUtil.getDeviceAccount(mAM, mPI);
			
			mDeviceAccountToken = AccountMetaInfo.getUserToken(mAM, mDeviceAccount);
			mDeviceAccountSecret = AccountMetaInfo.getUserSecret(mAM, mDeviceAccount);
			XLog.i(TAG, "Token from AM ", mDeviceAccountToken != null ? "present" : "null");
			XLog.i(TAG, "Token passed to get credentials ", sTokenFromIntent != null ? "present" : "null");
			// Only a stored token that differs from the intent's token aborts. A null stored token
			// passes, the request is still sent, and processResponse then stops at its null-token
			// check.
			if (mDeviceAccountToken != null && !mDeviceAccountToken.equals(sTokenFromIntent)) {
				XLog.e(TAG, "sToken from intent is not same as token from AM; Returning");
				return;
			}
			
			// The header is signed with the printer's consumer key and secret plus the device
			// account's token and secret, either of which may be null here.
			final String authHeader = AuthHeader.makeSigned(mPI.mConsumerKey.toString(),mPI.mConsumerSecret.toString(), mDeviceAccountToken, mDeviceAccountSecret);
			mClient.addHeader("Authorization", authHeader);
			TokenManagerGetWSParams params = new TokenManagerGetWSParams();
		    // The "body" filter asks for the TokenManager body, which processResponse reads.
		    params.contentFilter = new ArrayList<>();
		    params.contentFilter.add("body");
		    params.token = SensitiveStringWrapper.create(sTokenFromIntent);
		    UpResponse resp = mClient.sendRequest("GET",Uri.parse(TOKEN_MGT), params);
		    // A null response returns without raising the failure flag, unlike a bad HTTP status.
		    if (resp == null) {
                XLog.e(TAG, "UP Response is null!");
                return;
            }
		    
			// Both 200 and 304 count as success; any other status raises sLOGIN_FAILED_UPCALL.
			if((resp.mHttpStatus==200 || resp.mHttpStatus==304)){
	            if (resp.mContent != null) {
	            	// The bytes are decoded with the platform default charset before JSON mapping.
	            	String respStr = new String(resp.mContent.toByteArray());
	            	TokenManagerGetWSReturn tokenManagerWSRet = ObjectMapper.map(respStr, TokenManagerGetWSReturn.class);
	            	// The decrement happens before processing, so finishLogin normally starts with
	            	// a counter of 1.
	            	AAConstants.sLOGIN_COUNTER--;
	            	processResponse(tokenManagerWSRet);
	            } else {
                    XLog.e(TAG, "resp.mContent is null!");
                }
			 }
			 else {
				 AAConstants.sLOGIN_FAILED_UPCALL = 1;
				 XLog.e(TAG, "UP call failed, status:",resp.mHttpStatus);
			 }
		} else {
			 XLog.e(TAG, "UP Client not available");
		}
		
	} 

	/**
	 * This method stores the AuthCred related info to AM
	 * @param tokenManagerWSRet
	 */
	private void processResponse(TokenManagerGetWSReturn tokenManagerWSRet) {
		if (tokenManagerWSRet != null) {
			TokenManager tokenManager = tokenManagerWSRet.body;
			if (tokenManager != null) {
			  
			  // A null stored token is logged as a missing device account and nothing is written.
			  if (mDeviceAccountToken != null) {
				  Boolean primaryPrincipalEstablished = tokenManager.primaryPrincipalEstablished;
				  
				  // Example: established false with mTokenMgrGet true goes on to process;
				  // established null, or false without mTokenMgrGet, falls to the reset branch.
				  if (primaryPrincipalEstablished != null && (primaryPrincipalEstablished || true == mTokenMgrGet)) {
					  List<AuthCredInfo> authCredentialsList = tokenManager.getContextCredentials();
					  if (authCredentialsList == null) {
						  XLog.e(TAG, "authCredentialsList is null! returning");
						  return;
					  }
					  else{
						  //Here you check if this list has fdi token or not and store
						  //the result as fdi_credit in the device account.
						  if(mTokenMgrGet) {
							  boolean gotFdiCredit = false;
							  // Any entry with an FDI principalId makes the stored credit "true".
							  // For example, entries "fdiX" then "userY" store "true". An empty
							  // list stores "false".
							  for (AuthCredInfo authCredInfo : authCredentialsList) {
								  if (authCredInfo.principalId != null) {
									  String principalId = authCredInfo.principalId.getString();
									  XLog.i(TAG, "Principal Id from AuthCredInfo is ", principalId);
									  // Case-insensitive substring match, so "userFDI" also
									  // counts, unlike the case-sensitive prefix check in
									  // processAuthCredInfoList.
									  if(principalId.toLowerCase().contains("fdi")){
										  XLog.i(TAG, "got credits");
										  gotFdiCredit = true;
									  }
									  else if(!gotFdiCredit){
										  XLog.i(TAG, "got No credits!");
										  gotFdiCredit = false;
									  }
								  }
							  }
							  // The account manager and device account are fetched again from
							  // current printer info instead of reusing mAM and mDeviceAccount,
							  // and LoginCheck.fdiCheck runs only after the credit is written.
							  AccountManager am = AccountManager.get(getApplicationContext());
							  Account devAcc = AAUtil.getDeviceAccount(am, AAUtil.getPrinterInfo(getApplicationContext()));
							  AccountMetaInfo.setFdiCredit(am, devAcc, String.valueOf(gotFdiCredit));
							  XLog.i(TAG, "credit info changed to ", gotFdiCredit);
							  LoginCheck.fdiCheck(getApplicationContext());
						  }
						  else{
							  XLog.e(TAG, "From Fdi is false");
						  }
					  }
					  // An empty list still reaches this point after the FDI credit was stored as
					  // "false". It then resets the account whose name is stored on the device
					  // account by setPrimaryCredInfo.
					  if (authCredentialsList.size() == 0) {
						  XLog.i(TAG, "AuthCredentialList came in with size '0'.Resetting account");
						  String userName = AccountMetaInfo.getUserName(mAM, mDeviceAccount);
						  if (userName == null) { 
							  XLog.e(TAG, "ActiveUser is null; cannot reset account; Returning");
							  return; 
						  }
						  
						  // Account type string also used as the auth token type in
						  // setPrimaryCredInfo.
						  Account userAccount = new Account(userName,"com.sec.android.ngen.common.lib.auth"); 
						  AuthUtil.resetAccount(mAM, mDeviceAccount, userAccount, mDeviceAccountToken, getApplicationContext(), AUTHCRED_EVENT);
						  return;
					  }
					  
					  XLog.i(TAG, "authCred size",authCredentialsList.size());
					  // Called for its side effects on the three flags and on AccountManager; the
					  // returned principal string is discarded.
					  processAuthCredInfoList(authCredentialsList);
					  if(!mIsUserLoggedIn){  
						  // An FDI accounting principal with no primary principal ends here, so
						  // neither the model nor the login broadcasts are updated.
						  if(!mIsPrimaryPrinciple && mIsFDIPrinciple)
						  {
							  XLog.i(TAG, "Its FDI login no broadcast");
							  return;
						  }
						  
						  // The model gets the credential list before finishLogin, so it is
						  // already stored when the broadcasts go out.
						  AuthenticationApplication.getModel().getAC().put(authCredentialsList);	
						  
						  finishLogin();
					  }
				  } else {
					  // Reached when primaryPrincipalEstablished is null, or false while
					  // mTokenMgrGet is false; the active user's account is reset with the same
					  // event name as the empty-list case.
					  String userName = AccountMetaInfo.getUserName(mAM, mDeviceAccount);
					  XLog.i(TAG, "primaryPrincipalEstablished is false.  And active user in AM is", userName);
					  
					  if (userName == null) { 
						  XLog.e(TAG, "ActiveUser is null; cannot reset account; Returning");
						  return; 
					  }
					  Account userAccount = new Account(userName,"com.sec.android.ngen.common.lib.auth"); 
					  AuthUtil.resetAccount(mAM, mDeviceAccount, userAccount, mDeviceAccountToken, getApplicationContext(), AUTHCRED_EVENT);
					  
				  }
			  } else {
				  XLog.e(TAG, "DeviceAccount is null; Returning");
			  }
	  		} else {
				XLog.e(TAG, "TokenManager object is null from XUP");
			}
		} else {
			XLog.e(TAG, "Returned object for GET " + TOKEN_MGT + " is null from XUP");
		}
		
	}
	
	/**
	 * Loops while the shared counter is positive. A raised failure flag broadcasts
	 * AACC_XOA_LOGIN_FAILED and breaks. A pending password change resets the user account and
	 * breaks. Authorities present in UserDetails set the counter to 0. The loop body changes no
	 * other state, so it ends only when one of these shared values changes.
	 */
	private void finishLogin(){
		XLog.i(TAG, "finishLogin", AAConstants.sLOGIN_COUNTER);
		AccountManager accountManager = AccountManager.get(AuthCredentialInfoUpdator.this);
		// Becomes false only on the password-change path.
		boolean isLoginSuccess = true;
		
		XLog.i(TAG, " AAConstants.sLOGIN_COUNTER",  AAConstants.sLOGIN_COUNTER);
		XLog.i(TAG, " AAConstants.sIsPasswordChange", AAConstants.sIsPasswordChange);
		while(AAConstants.sLOGIN_COUNTER > 0)
		{
			if(AAConstants.sLOGIN_FAILED_UPCALL == 1)
			{			
				XLog.i(TAG, "inside loop", AAConstants.sLOGIN_COUNTER);
				AAContextChangedIntent.broadcast(TAG, getApplicationContext(), AAContextChangedIntent.Cause.AACC_XOA_LOGIN_FAILED);
				break;
			}
			if(AAConstants.sIsPasswordChange == 1)
			{
					isLoginSuccess = false;
					XLog.i(TAG, "Account reset due to password change or reset");
					// The password-change flag is cleared before the reset, so the check after the
					// loop sees 0 and only isLoginSuccess blocks the broadcast.
					AAConstants.sIsPasswordChange = 0;
					Account userAccount = AAUtil.getUserAccount(mAM, mPI, UserDetails.getUserPrincipal(getApplicationContext()));
					AuthUtil.resetAccount(accountManager, AAUtil.getDeviceAccount(accountManager, AAUtil.getPrinterInfo(getApplicationContext())),
								userAccount , null, getApplicationContext(), "changePassword");
					break;
			}
					
			
			if(UserDetails.getUserAuthorities(getApplicationContext()) != null)
			{
				XLog.i(TAG, "Authorites already returned no need to wait..");
				AAConstants.sLOGIN_COUNTER = 0;
			}
		}
		// When the failure flag ended the loop, isLoginSuccess is still true, so
		// broadcastLoginSuccess is called and its guard passes because the flag is 1.
		if(isLoginSuccess && AAConstants.sIsPasswordChange == 0)
		{
			broadcastLoginSuccess();
		}
		else
		{
			XLog.i(TAG, "No broadcast required");
			
		}
	}

	private void broadcastLoginSuccess(){
		XLog.i(TAG, "broadcastLoginSuccess");
		// Example: counter 1 with no failure flag returns here; counter 0, or any counter with the
		// failure flag at 1, carries on to the broadcasts.
		if(AAConstants.sLOGIN_COUNTER > 0 && AAConstants.sLOGIN_FAILED_UPCALL != 1)
		{
			XLog.i(TAG, "counter", AAConstants.sLOGIN_COUNTER);
	    	return;
		}
		else{
			XLog.i(TAG, "broadcast required");
		}
		
		// The LocalUiDevDBUpdater service is started before any login broadcast is sent.
		Intent lusIntent = new Intent(this, LocalUiDevDBUpdater.class);
		startService(lusIntent);
		
		AccountManager am = AccountManager.get(this);
		// Stored as a string; only the exact text "true" selects the ID-only path.
		String isIdOnly = AccountMetaInfo.getIsIDOnlyScreen(am, mDeviceAccount);
		Intent loginIntent = new Intent("net.xoaframework.intent.action.LOGIN_ENABLE");
		loginIntent.putExtra("visible", true);
		
		Intent broadIntent = new Intent("net.xoaframework.intent.action.LOGOUT_ENABLE");
		broadIntent.putExtra("visible", true);
		if(isIdOnly != null && isIdOnly.equals("true")){
			// its an id only screen
			XLog.i(TAG,"Id only screen");
		
			Intent logoutBR = new Intent("net.xoaframework.intent.action.AA.logoutBR");
    		sendBroadcast(logoutBR);
		}
		else{
			XLog.i(TAG,"Default screen");
			loginIntent.putExtra("isIdOnlyLogin", false);
    		broadIntent.putExtra("isIdOnlyLogin", false);
    		broadIntent.putExtra("username", UserDetails.getUserName(getApplicationContext()));
    		String id = UserDetails.getUserName(getApplicationContext());
    		loginIntent.putExtra("id", id);
    		sendBroadcast(broadIntent);
    		sendBroadcast(loginIntent);
		}
		
		
		XLog.i(TAG, "loginIntent action", loginIntent.getAction());
		XLog.i(TAG, "loginIntent isVisible", loginIntent.getBooleanExtra("visible", false));
		String id = loginIntent.getStringExtra("id");
		XLog.i(TAG, "Notification panel update", AAUtil.extractLoggableUserName(id));
		Intent intent = new Intent();
		// The success broadcast carries an empty "uri" extra, and sIsRequired is cleared just
		// before it is sent.
		intent.putExtra("uri", "");
		AAConstants.sIsRequired=0;
		//broadcast intents to other partners to handle on AA login success
		AAContextChangedIntent.broadcast(TAG, getApplicationContext(), AAContextChangedIntent.Cause.AACC_XOA_LOGIN_SUCCESS,intent);
		AAContextChangedIntent.broadcast(TAG, getApplicationContext(), AAContextChangedIntent.Cause.AACC_LOGIN_RESULT);
		sendBroadcast(new Intent("com.sec.android.action.NFC_DISMISS"));
		String authMode = UserDetails.getAuthMode(getApplicationContext());
		// The system bar enable broadcast goes out only when the stored auth mode equals the
		// AM_DEVICE enum name.
		if (null != authMode && authMode.equals(AuthMode.AM_DEVICE.name())) {
			XLog.i(TAG,"broadcast sent to enable system bar after login");
			Intent disableSystemBarIntent = new Intent("com.sec.android.SYSTEM_BAR_UTIL.ENABLE");
			disableSystemBarIntent.putExtra("SYSTEM_UTIL_COMPONENT", COMPONENT);
			disableSystemBarIntent.putExtra("SYSTEM_UTIL_PACKAGE", PACKAGE);
			sendBroadcast(disableSystemBarIntent);
		}
	}

	/**
	 * Processes AuthCredInfo list and fills in the appropriate information in AM
	 * @param pAuthCredInfos
	 */
	private String processAuthCredInfoList(List<AuthCredInfo> pAuthCredInfos) {
		// Holds the principal id of the latest entry that had one and is returned at the end. It
		// returns "" for an empty list, and null when a null entry is met or the user is already
		// logged in.
		String str = "";
		// Billing codes are recognised by a principal id starting with this provider's JSON
		// string.
		ProviderName accountingProvider = ProviderName.PN_STANDARDACCOUNTING;
		String accounting = accountingProvider.getJsonString();
		if (pAuthCredInfos == null) {
			XLog.e(TAG, "pAuthCredInfos is null! returning..");
			return null;
		}
		
		int size = pAuthCredInfos.size();
		for (int i=0; i< size ; i++) {
			XLog.i(TAG, "processAuthCredInfoList: for loop i = ", i);
			AuthCredInfo authCredInfo = pAuthCredInfos.get(i);
			
			// A null entry raises the failure flag and skips every later entry.
			if (authCredInfo == null) {
				XLog.e(TAG, "authCredInfo null; Returning");
				AAConstants.sLOGIN_FAILED_UPCALL = 1;
				return null;  
			}
			
			Boolean isPrimaryPrincipal = authCredInfo.primaryPrincipal;
			Boolean isAccountingPrincipal = authCredInfo.accountingPrincipal;	
			if(isPrimaryPrincipal != null && isPrimaryPrincipal)
			{
			  // This is only set to true here. onHandleIntent resets this flag, mIsFDIPrinciple
			  // and mIsUserLoggedIn for every intent, so they do not carry over between intents.
			  mIsPrimaryPrinciple = authCredInfo.primaryPrincipal;  
			}
			
			
		  	// When this entry has no principal id, str keeps the previous entry's id, and the FDI
		  	// and accounting checks below test that earlier value.
		  	if (authCredInfo.principalId != null) {
		  		str = authCredInfo.principalId.getString();
		  		XLog.i(TAG, "principalId = ",AAUtil.extractLoggableUserPrinciple(str));
			} else {
				XLog.e(TAG, "principalId is Null");
			}
		  	
		  	// Example: an accounting principal with id "fdi123" sets the flag, while "FDI123" does
		  	// not, because startsWith is case-sensitive.
		  	if( isAccountingPrincipal!=null && authCredInfo.accountingPrincipal !=null && authCredInfo.accountingPrincipal == true && (str != null && str.startsWith(FDI))){
		    	 mIsFDIPrinciple = true;
		      }			
		  	
			// The first primary principal met while a user name is already known stops processing,
			// so entries after it are never examined.
			if (isPrimaryPrincipal != null && isPrimaryPrincipal) {
				XLog.i(TAG, "SOMEBODY is logged in.  Setting/Syncing up Primary Credentials Info");
				if (UserDetails.getUserName(getApplicationContext()) != null) {
					mIsUserLoggedIn = true;
					XLog.i(TAG, "LUI already logged in");
					return null;
				}
				// The account is created before GetAuthz is started, and handleAuthZ still runs
				// when setPrimaryCredInfo returned early on a null userName.
				setPrimaryCredInfo(authCredInfo);
				handleAuthZ(authCredInfo);
			} else {
				XLog.i(TAG, "Getauthz not required");			
			}
			XLog.i(TAG, "principalId :", AAUtil.extractLoggableUserPrinciple(str));
			if (isAccountingPrincipal != null)
				XLog.i(TAG, "AccountPrincipal :", (isAccountingPrincipal) ? "Yes" : "No");
			
			// Only accounting principals whose id starts with the accounting provider string are
			// treated as billing codes.
			if ((isAccountingPrincipal != null)&&(isAccountingPrincipal)) {
				if ((str != null) && (str.startsWith(accounting))) {
					setBillingCodeInfo(authCredInfo);
				}
			
				
			}
		}
		return str;
	}

	/**
	 * This method handles credentials that might come in from accounting provider(device auth).
	 * The principal ID is a Billing Code.
	 * 
	 * @param authCredInfo
	 */
	private void setBillingCodeInfo(AuthCredInfo authCredInfo) {
		// Principal ID is actually Billing Code
		if (authCredInfo.principalId != null) {
			XLog.i(TAG, "billing code received",AAUtil.extractLoggableUserPrinciple( authCredInfo.principalId.getString()));
			String billingCode = authCredInfo.principalId.getString();
			if (billingCode != null) {
				// Keeps only the text after the last backslash; for example "dom\\1234" gives
				// "1234", and a string with no backslash is kept whole.
				int indexOf = billingCode.lastIndexOf('\\');
				if (indexOf != -1) {
					billingCode = billingCode.substring(indexOf+1);
				} 
			}
			
			XLog.i(TAG, "billingCode = ", AAUtil.extractLoggableUserPrinciple(billingCode));
			// A missing userName is logged only; the billing code is still stored.
			if (authCredInfo.userName == null) {
				XLog.e(TAG, "Received userName in AuthCredInfo is null;");
			}
			// The code is stored on the account of the principal UserDetails currently reports,
			// not the one in this credential.
			Account userAccount = AAUtil.getUserAccount(mAM, mPI, UserDetails.getUserPrincipal(getApplicationContext()));
			AccountMetaInfo.setUserBillingCode(mAM, userAccount, billingCode);
			
			
		} else {
			XLog.e(TAG, "principalId is null");
		}
		
		
	}

	/**
	 * only do when  primaryPrincipal is true
	 * 
	 * Method to add account and also add AuthToken.
	 * @param authCredInfo
	 */
	private void setPrimaryCredInfo(AuthCredInfo authCredInfo) {
		// Without a principal id or user name, no account is created and none of the metadata
		// below is written.
		if (authCredInfo.principalId == null) {
			XLog.e(TAG, "principalId is null cant create account");
			return;
		}
		
		String userName = authCredInfo.userName;
		String principalId = authCredInfo.principalId.getString();
		XLog.i(TAG, "user name received from authCredInfo :", AAUtil.extractLoggableUserName(userName));
		XLog.i(TAG, "principalid received from authCredInfo", AAUtil.extractLoggableUserPrinciple(principalId));
		if (userName == null) {
			XLog.e(TAG, "Received userName in AuthCredInfo is null; Returning");
			return;
		}
		
		AccountManager am = AccountManager.get(this);
		// The user account is derived from printer info and the principal id, then added with no
		// password or extras.
		Account userAccount = AAUtil.getUserAccount(mAM, mPI, principalId);
		am.addAccountExplicitly(userAccount, null, null);
		XLog.i(TAG, "mDeviceAccountToken", mDeviceAccountToken != null ? "present" : "null");
		// The device account's token and secret are copied onto the user account, so both accounts
		// sign with the same credentials.
		am.setAuthToken(userAccount, "com.sec.android.ngen.common.lib.auth", mDeviceAccountToken);
		
		AccountMetaInfo.setUserEmail(mAM, userAccount, authCredInfo.userEmail);
		AccountMetaInfo.setUserSecret(am, userAccount, mDeviceAccountSecret);
		AccountMetaInfo.setUserPrincipal(mAM, userAccount, principalId);
		AccountMetaInfo.setUserName(mAM, userAccount, userName);
		// The device account records the user account's name, which processResponse later reads to
		// find the account to reset.
		AccountMetaInfo.setUserName(am, AAUtil.getDeviceAccount(am, AAUtil.getPrinterInfo(getApplicationContext())),
							userAccount.name);
	}

	/**
	 * GetAuthz receives the principal id under both the user name and principal keys, plus the
	 * device token and secret; nothing is started when the id is null.
	 */
	private void handleAuthZ(AuthCredInfo authCredInfo) {
		if (authCredInfo.principalId != null && authCredInfo.principalId.getString() != null) {
			Intent intent = new Intent(getApplicationContext(), GetAuthz.class);
			intent.putExtra(USER_NAME_TAG, authCredInfo.principalId.getString());
			intent.putExtra(PRINCIPAL_TAG, authCredInfo.principalId.getString());
			intent.putExtra("token", mDeviceAccountToken);
			intent.putExtra("secret", mDeviceAccountSecret);
			getApplicationContext().startService(intent);
		} else {
			XLog.e(TAG, "authCredInfo principalId is null; Returning");
		}
	}
	
	@Override
    public void onDestroy() {
        super.onDestroy();
        XLog.i(TAG, "AuthCredentialInfoUpdator  ondestroy");
    }
}
