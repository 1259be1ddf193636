/*
 * Runs NFC card login, card registration and NFC passcode steps as a background intent service
 * against the authentication-sequence web service. Each intent becomes one PUT to
 * authc/authsequences/ plus an id, with card-confirm, branch or PIN parameters chosen from the
 * intent extras and the shared NFC model. The JSON reply is parsed into an AuthSequence. After
 * that, nextRequiredStep may open or refresh a passcode screen, checkForStandardAccounting may
 * open an accounting login, and handleAuthStatus turns each returned status into a toast broadcast
 * and an NFC dismiss broadcast. Results are passed between these steps in instance fields and
 * published through static AAConstants flags and the shared application model.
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
import com.sec.android.ngen.common.alib.systemcommon.up.UpClient;
import com.sec.android.ngen.common.alib.systemcommon.up.UpResponse;
import com.sec.android.ngen.common.alib.systemcommon.util.AAUtil;
import com.sec.android.ngen.common.alib.systemcommon.util.AuthHeader;
import com.sec.android.ngen.common.alib.systemcommon.util.UserDetails;
import com.sec.android.ngen.common.lib.auth.model.AuthenticationApplication;
import com.sec.android.ngen.common.lib.auth.model.LocalDB;
import com.sec.android.ngen.common.lib.auth.model.Providers;
import com.sec.android.ngen.common.lib.auth.model.entry.LocalDBEntry;
import com.sec.android.ngen.common.lib.auth.utils.AccountMetaInfo;
import com.sec.android.ngen.common.lib.auth.utils.AuthUtil;
import com.sec.android.ngen.common.lib.auth.utils.LoginCheck;
import com.sec.android.ngen.common.lib.auth.utils.LoginType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.xoaframework.ui.local.android.lib.common.log.XLog;
import net.xoaframework.ws.SensitiveStringWrapper;
import net.xoaframework.ws.converters.json.JsonSupport;
import net.xoaframework.ws.v1.authc.ProviderName;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.AuthFailure;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.AuthParam;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.AuthResults;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.AuthSequence;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.AuthSequencePutWSParams;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.AuthSequencePutWSReturn;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.AuthStatus;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.BranchParam;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.CardConfirmParam;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.CardConfirmUnsolicitedParam;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.CardNotRegistered;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.CardRegistered;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.CardRegistrationDbFull;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.CardRegistrationDuplicate;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.LockedOut;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.NoCard;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.NoCardReader;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.NoNfcPasscode;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.PinParam;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.UserNameParamDescription;
import net.xoaframework.ws.v1.authc.providers.local.PwdKind;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

/**
 * IntentService runs onHandleIntent for one intent at a time on a single worker thread, so the
 * fields below keep their values from one intent to the next.
 */
public class NFCLogin extends IntentService {
    /**
     * Relative path prefix; the auth sequence id is appended to it to form the PUT target.
     */
    private static final String AUTH_SEQUENCE_PUT = "authc/authsequences/";
    private static final String NFCLOGIN = "NFCLogin";
    /**
     * Extra key set to true on the accounting login intent started from
     * checkForStandardAccounting.
     */
    private static final String IS_NFC_STANDARD = "isNFCStandard";
    private static final String TAG = "AA";
    /**
     * Intent action used by nextRequiredStep to start the login activity for the NFC passcode
     * step.
     */
    final static String XUP_LOGIN = "com.sec.android.common.alib.auth.activities.LoginActivity";
    /**
     * Both are filled by processAuthResul from the parsed reply; whenever it returns true both are
     * non-null, which processNFCResponse and checkForStandardAccounting rely on.
     */
    private AuthResults mAuthResults = null;
    private AuthSequence mAuthSequence = null;
    /**
     * Set to -1 when a sequence succeeds with no statuses, otherwise to the toast code of the
     * status handled last; an AuthFailure sets it to 0.
     */
    private int mAuthResult = 0;
    /**
     * This is cleared at the start of each intent and set to true for a registration intent.
     * onDestroy sees the value left by the last intent handled.
     */
    private  boolean mIsForRegistration = false;
    /**
     * Taken from the userName extra; on the passcode path its value is sent as the PIN.
     */
    private String mUsername="";
    /**
     * Read from the extras only when the intent is non-null, so a null intent leaves the previous
     * intent's value in place; the same holds for the flag below.
     */
    private  boolean mispasscodeScreen = false;
    /**
     * True when the caller supplies its own auth sequence id in the intent instead of using the
     * one stored in the NFC model.
     */
    private boolean mIsfromwith = false;

    public NFCLogin() {
        // The name given here is used for the service's worker thread.
        super(NFCLOGIN);
    }

    /**
     * Handle the request and perform the operation which the request asks
     * service to perform.
     *
     * @param intent The intent layer to get more info of the calling layer.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        XLog.i(TAG,"NFCLogin onHandleIntent");
        // The static dismiss flag is cleared for each intent; the missing-client path,
        // processLoginFailed and handleAuthStatus set it back to 1.
        AAConstants.sIS_DISMISS = 0;
        mIsForRegistration = false;
        AuthSequencePutWSParams parameters = new AuthSequencePutWSParams();
        UpClient client;
        List<AuthParam> params = new ArrayList<AuthParam>();
        // The client may be null, in which case nothing is sent and only a dismiss is broadcast.
        client = AAUtil.getUpClientWithAuthHeader(getApplicationContext());
        if(intent != null){
            mIsfromwith = intent.getBooleanExtra("withoutAuthSequence", false);
            mispasscodeScreen = intent.getBooleanExtra("isNFCPasscodeScreen", false);

            mUsername = intent.getStringExtra("userName");
        }
        StringBuilder sb = new StringBuilder();
        sb.append(AUTH_SEQUENCE_PUT);

        if (null != client) {
            // Adds an Authorization value signed with the printer consumer key and the
            // unauthenticated user token pair, see getHeader.
            client.addHeader("Authorization", getHeader());
            if(mIsfromwith)
            {
                XLog.i(TAG,"NFCLogin without intent authsequence");
                String str = intent.getStringExtra("isFrom");
                XLog.i(TAG,"NFCLogin to procced for ", str);
                // Only the exact string registration switches to registration mode; a null or any
                // other value keeps login mode.
                if(null!=str&&str.equals("registration"))
                {
                    mIsForRegistration = true;
                }
                Integer authSequenceId = 0;
                // A missing extra gives 0, so the request then goes to authc/authsequences/0.
                authSequenceId = intent.getIntExtra("authsequenceId", 0);
                sb.append(authSequenceId);
                // getAuthParam reads mIsForRegistration, so the flag must be set above before this
                // call; it also writes the id into the NFC model.
                parameters.nextParameters = getAuthParam(authSequenceId);
            }
            else
            {
                if(null !=AuthenticationApplication.getModel()
                        && null != AuthenticationApplication.getModel().getmNFCModel()) {
                    // With a stored id of 0 and no passcode screen, no id is appended, yet the PUT
                    // is still sent to the bare authc/authsequences/ path.
                    if (AuthenticationApplication.getModel().getmNFCModel().getmAuthSequenceId()
                            == 0 && !mIsfromwith && !mispasscodeScreen) {
                        XLog.e(TAG, "No Authsequence found for nfc login");
                    } else {
                        XLog.i(TAG, "AuthSequenceId for NFC Login", AuthenticationApplication.getModel().getmNFCModel().getmAuthSequenceId());
                        sb.append(AuthenticationApplication.getModel().getmNFCModel().getmAuthSequenceId());
                        // Copies the current id into the model's STD id slot as well.
                        AuthenticationApplication.getModel().getmNFCModel().setAuthSequenceIdSTD(
                                AuthenticationApplication.
                                getModel().getmNFCModel().getmAuthSequenceId());
                    }
                }

                if (mispasscodeScreen) {
                    XLog.i(TAG, "Its 2 factor login");
                    PinParam pinParam = new PinParam();
                    // The passcode from the NFC passcode screen arrives in the userName extra and
                    // is sent as the PIN inside a sensitive string wrapper.
                    pinParam.pin = SensitiveStringWrapper.create(mUsername);
                    XLog.i(TAG,"User name ", AAUtil.extractLoggableUserName(mUsername));
                    params.add(pinParam);
                } else {
                    // Card login sends a card-confirm parameter followed by the branch id kept in
                    // the NFC model.
                    AuthParam crdParams = new CardConfirmParam();
                    if(mIsfromwith)
                    {
                        XLog.i(TAG,"case without authesuence");
                        crdParams = new CardConfirmUnsolicitedParam();
                    }
                    params.add(crdParams);
                    BranchParam branchParam = new BranchParam();
                    branchParam.branchId = AuthenticationApplication.getModel().getmNFCModel().getmNFCBranchId();
                    params.add(branchParam);
                    XLog.i(TAG, "Sending request for NFC login branchid", branchParam.branchId);
                }
                parameters.nextParameters = params;
            }
            Uri uri = Uri.parse(sb.toString());
            UpResponse resp = client.sendRequest("PUT", uri, parameters);
            // A null response is handled the same way as an HTTP error status.
            if (null == resp) {
                XLog.e(TAG, "resp null");
                processLoginFailed();
                return;
            }
            int status = resp.mHttpStatus;
            // Both 200 and 304 lead to parsing the reply; any other status, such as 401 or 500,
            // goes to processLoginFailed.
            if ((status == 200)
                    || (status == 304)) {
                // Its boolean result is not used; all outcomes are reported through broadcasts and
                // model updates made inside it.
                processNFCResponse(resp);
            } else{
                processLoginFailed();
                return;
            }
        }  else {
            // Without a client nothing can be signed or sent, so only the dismiss flag and the
            // dismiss broadcast are produced, with no failure toast.
            AAConstants.sIS_DISMISS = 1 ;
            sendBroadcast(new Intent("com.sec.android.action.NFC_DISMISS"));
            return;
        }
    }

    /**
     * Builds parameters for a caller-supplied sequence and records the id in both id slots of the
     * NFC model. Registration yields one CardConfirmUnsolicitedParam; login yields a
     * CardConfirmUnsolicitedParam followed by a BranchParam with branch id 1, so the list has one
     * or two entries.
     */
    private List<AuthParam> getAuthParam(int sequenceId)
    {

        List<AuthParam> params = new ArrayList<AuthParam>();
        AuthenticationApplication.getModel().getmNFCModel().setmAuthSequenceId(sequenceId);
        AuthenticationApplication.getModel().getmNFCModel().setAuthSequenceIdSTD(sequenceId);
        XLog.i(TAG,"mIsForRegistration ", mIsForRegistration);
        XLog.i(TAG,"Get authsequence for ",sequenceId);
        AuthParam crdParams = null;
        if (mIsForRegistration) {
            XLog.i(TAG,"mIsForRegistration params");
            crdParams = new CardConfirmUnsolicitedParam();
        } else {
            XLog.i(TAG,"for login params");
            CardConfirmUnsolicitedParam cardConfParam = new CardConfirmUnsolicitedParam();
            params.add(cardConfParam);
            BranchParam branchParam = new BranchParam();
            branchParam.branchId = 1;
            crdParams = branchParam;
        }
        params.add(crdParams);
        return params;
    }
    /**
     * Prepares value for "Authorization" header field
     *
     * @return string containing value for "Authorization" header
     */
    private String getHeader() {
        // Prepare AppDetails
        PrinterInfo printerInfo = AAUtil.getPrinterInfo(getApplicationContext());

        // Prepare TokenDetails
        // if it is not registered, then they wont be available.
        String token = UserDetails.getUnAuthenticatedToken(getApplicationContext());
        String secret = UserDetails.getUnAuthenticatedSecret(getApplicationContext());

        // The consumer key and secret from PrinterInfo are combined with the token pair into one
        // signed header value.
        return AuthHeader.makeSigned(printerInfo.mConsumerKey.toString(),printerInfo.mConsumerSecret.toString(), token,secret);
    }

    /**
     * Acts on a parsed reply in a fixed order: the passcode step inside processAuthResul, the
     * login screen type, the success marker, the standard accounting screen, the retry sequence,
     * and then the status toasts. Every path returns false.
     */
    private boolean processNFCResponse(UpResponse resp) {
        // On success, mAuthSequence and mAuthResults are both non-null, and the unchecked uses
        // below depend on that.
        if (!processAuthResul(resp))
            return false;
        XLog.i(TAG,"processNFCResponse ",mAuthResults.authSuccess ? "PASS" : "FAIL");
        XLog.i(TAG,"processNFCResponse  : nextParametersAreLast =",mAuthSequence.nextParametersAreLast);
        if (null != mAuthResults.principal)
            XLog.i(TAG,"principle id",AAUtil.extractLoggableUserPrinciple(mAuthResults.principal.getString()));

        List<AuthStatus> authStatusList = mAuthSequence.authStatus;

        Providers providers = AuthenticationApplication.getModel().getProviders();
        // This default is kept when there is no provider information or the primary provider is
        // not local, standard accounting or SyncThru.
        PwdKind pwdKind = PwdKind.PK_ID_AND_PWD;
        if ((providers != null) && (null != providers.get())) {
            ProviderName primaryProvider = providers.get().getActivePrimaryProvider();
            if (ProviderName.PN_LOCAL.equals(primaryProvider)) {
                // For the local provider, the password kind comes from the local database entry
                // when one is loaded.
                LocalDB localDB = AuthenticationApplication.getModel().getLocalDB();
                if (localDB != null) {
                    LocalDBEntry localDBEntry = localDB.get();
                    if (localDBEntry != null) {
                        pwdKind = localDBEntry.getLoginPwdKind();
                    }
                }
            } else if (ProviderName.PN_STANDARDACCOUNTING.equals(primaryProvider)){
                pwdKind = providers.getStdAccLoginPwdKind();
            } else if (ProviderName.PN_SYNCTHRU.equals(primaryProvider)){
                pwdKind = providers.getSyncThruLoginPwdKind();
            }
        }
        LoginType eLoginType = LoginType.LOGIN_SCREEN_TYPE_DEFAULT;
        // A provider getter can return null, and that falls back to the default screen type.
        if (null == pwdKind) {
            eLoginType = LoginType.LOGIN_SCREEN_TYPE_DEFAULT;
        } else {
            eLoginType = AuthUtil.getLoginScreenType(pwdKind);
        }

        if(LoginType.LOGIN_SCREEN_TYPE_ID_ONLY == eLoginType){
            XLog.i(TAG,"NfcLogin...its id only login");
            // Marks the device account as using the ID-only screen by storing the string true in
            // its account metadata.
            AccountManager accountManager = AccountManager.get(this);
            Account account = AAUtil.getDeviceAccount(accountManager, AAUtil.getPrinterInfo(getApplicationContext()));
            AccountMetaInfo.setIsIDOnlyScreen(accountManager, account, "true");
        } else {
            XLog.i(TAG,"Not id only login",eLoginType);
        }

        // For example, authStatus null with authSuccess true sets mAuthResult to -1;
        // nextRequiredStep has already applied the same rule.
        if((authStatusList == null || authStatusList.size() == 0) && mAuthResults.authSuccess){
            //setting -1 for login success
            mAuthResult = -1;
            XLog.i(TAG,"Login success waiting for credentails changes event");
        }

        XLog.i(TAG,"Check for standatd accounting for NFC");
        // It returns at once unless the reply succeeded and still lists further parameters.
        checkForStandardAccounting();

        if ((providers != null) && (null != providers.get())) {
         //check  to send retryauth sequence
            String activeAccountingProvider = providers.get().getActiveAccountingProvider();
            String primaryProvider = providers.get().getActiveProvider();
            XLog.i(TAG, "Active Accounting Provider = ", activeAccountingProvider,
                    "Active Provider = ", primaryProvider);
            String stdAccountingName =
                    ProviderName.PN_STANDARDACCOUNTING.getJsonString();
            // The retry sequence is stored only when standard accounting is the accounting or
            // active provider and authentication failed.
            if ((stdAccountingName.equals(activeAccountingProvider)
                    || stdAccountingName.equals(primaryProvider)) &&
                    !mAuthResults.authSuccess) {
                //send reauthsequence
                XLog.e(TAG, "Authentication fail!");

                try {
                    // If reading or storing the retry sequence throws, the sequence's own id is
                    // stored instead.
                    int retrySequence = mAuthResults.retrySequence;
                    XLog.i(TAG, "mAuthResults.retrySequence = ", retrySequence);
                    AuthenticationApplication.getModel().setRetryAuthSequence(retrySequence);
                } catch (Exception e) {
                    XLog.e(TAG, "Caught an Exception", e.getMessage());
                    AuthenticationApplication.getModel().setRetryAuthSequence(mAuthSequence.id);
                } finally {
                    XLog.i(TAG, "In finally block result :", 18);
                }
            }
        }

        // A null status list skips all toasts and the dismiss broadcast from handleAuthStatus.
        if(null != authStatusList) {
            handleAuthStatus(authStatusList);
            return false;
        } else {
            XLog.i(TAG,"authStatusList is null");
            return  false;
        }
    }

    /**
     * Parses the reply body as JSON into AuthSequencePutWSReturn and stores its sequence and
     * results in fields. Returns false on a null response or content, a parse, mapping or IO
     * error, a null result object or body, or missing authResults.
     */
    private boolean processAuthResul(UpResponse resp) {
        List extensions = new ArrayList();
        if (null == resp) {
            XLog.e(TAG, "resp null");
            return false;
        }

        if (resp.mContent == null) {
            XLog.e(TAG, "resp null");
            return false;
        }
        XLog.d(TAG, "JSON:", new String(resp.mContent.toByteArray()));

        AuthSequencePutWSReturn authUserResponseObj = null;
        try {
            authUserResponseObj = (AuthSequencePutWSReturn )
                    JsonSupport.createFromJsonString(AuthSequencePutWSReturn.class,
                            new String(resp.mContent.toByteArray()), extensions, null);

        } catch (JsonParseException e) {
            if (null != resp && null != resp.mContent ) {
                XLog.d(TAG, "JsonParseException parsing ", resp.mContent, e.getMessage());
            }
            return false;
        } catch (JsonMappingException e) {
            if (null != resp && null != resp.mContent) {
                XLog.d(TAG, "JsonMappingException parsing ", resp.mContent, e.getMessage());
            }
            return false;
        } catch (IOException e) {
            if (null != resp && null != resp.mContent) {
                XLog.d(TAG, "IOException parsing ",resp.mContent, e.getMessage());
            }
            return false;
        }
        if (authUserResponseObj == null){
            XLog.i(TAG, "authUserResponseObj null");
            return false;
        }

        mAuthSequence = authUserResponseObj.body;
        XLog.i(TAG, "auth sequence after NFC  login ",mAuthSequence);
        // Called before the null check below, and it returns at once on a null sequence; it reads
        // mAuthSequence, so the field must be assigned first.
        nextRequiredStep(mAuthSequence);
        if (mAuthSequence == null) {
            XLog.e(TAG,"AuthSequence is null");
            return false;
        }
        mAuthResults = mAuthSequence.authResults;
        if (mAuthResults == null) {
            XLog.e(TAG,"AuthResults is Null");
            return false;
        }
        return true;
    }

    /**
     * Reports a failed request: it sets the failure and dismiss flags, closes the NFC UI and
     * broadcasts a toast with code 0. On the passcode screen it also cancels the login and then
     * requests an auth check, in that order.
     */
    private void processLoginFailed(){
        AAConstants.sLOGIN_FAILED_UPCALL = 1;
        AAConstants.sIS_DISMISS = 1;
        sendBroadcast(new Intent("com.sec.android.action.NFC_DISMISS"));
        Intent toastIntent = new Intent("net.xoaframework.intent.action.AAToast");
        toastIntent.putExtra("AAToast",0);
        this.getApplicationContext().sendBroadcast(toastIntent);
        if(mispasscodeScreen){
            //send cancel login to aacc
            AAContextChangedIntent.broadcast(TAG,
                    getApplicationContext(),
                    AAContextChangedIntent.Cause.AACC_CANCEL_LOGIN);

            AAContextChangedIntent.broadcast(TAG, getApplicationContext(),
                    AAContextChangedIntent.Cause.AACC_AUTH_CHECK);
        }
        return;
    }

    /**
     * Turns each status into a toast broadcast. LockedOut 15, CardNotRegistered 21, CardRegistered
     * 25, CardRegistrationDuplicate 26 and CardRegistrationDbFull 27 also set mAuthResult.
     * NoNfcPasscode sends 22 and leaves mAuthResult unchanged. NoCard and NoCardReader only log.
     * AuthFailure sends 28 during registration and 0 otherwise.
     */
    private void handleAuthStatus(List<AuthStatus> authStatusList) {
        boolean checkForDismiss = false;
        AAConstants.sIS_DISMISS = 1;
        Intent toastIntent = null;
        for (AuthStatus status : authStatusList) {
            // Reset for each status, so an AuthFailure reports 0 whatever came before it.
            int toastcode = 0;
            if (status instanceof LockedOut) {
                XLog.e(TAG, "Locked out");
                toastcode = 15;
                mAuthResult = toastcode;
                toastIntent = new Intent("net.xoaframework.intent.action.AAToast");
                toastIntent.putExtra("AAToast",toastcode);
                this.getApplicationContext().sendBroadcast(toastIntent);
            } else if (status instanceof CardNotRegistered) {
                XLog.e(TAG, "Card not registered");
                toastcode = 21;
                mAuthResult = toastcode;
                toastIntent = new Intent("net.xoaframework.intent.action.AAToast");

                toastIntent.putExtra("AAToast",toastcode);
                this.getApplicationContext().sendBroadcast(toastIntent);
            } else if (status instanceof NoNfcPasscode) {
                XLog.e(TAG, "No nfc passcode");
                toastIntent = new Intent("net.xoaframework.intent.action.AAToast");
                toastIntent.putExtra("AAToast", 22);
                this.getApplicationContext().sendBroadcast(toastIntent);
            } else if (status instanceof NoCard) {
                XLog.e(TAG, "No NoCard");
            } else if (status instanceof NoCardReader) {
                XLog.e(TAG, "No nfc NoCardReader");
            } else if (status instanceof CardRegistered) {
                XLog.e(TAG, "CardRegistered");
                toastcode = 25;
                mAuthResult = toastcode;
                toastIntent = new Intent("net.xoaframework.intent.action.AAToast");

                toastIntent.putExtra("AAToast",toastcode);
                this.getApplicationContext().sendBroadcast(toastIntent);
            } else if (status instanceof CardRegistrationDuplicate) {
                XLog.e(TAG, "CardRegistrationDuplicate");

                toastcode = 26;
                mAuthResult = toastcode;
                toastIntent = new Intent("net.xoaframework.intent.action.AAToast");

                toastIntent.putExtra("AAToast",toastcode);
                this.getApplicationContext().sendBroadcast(toastIntent);
            } else if (status instanceof CardRegistrationDbFull) {
                XLog.e(TAG, "CardRegistrationDbFull");
                toastcode = 27;
                mAuthResult = toastcode;
                toastIntent = new Intent("net.xoaframework.intent.action.AAToast");

                toastIntent.putExtra("AAToast",toastcode);
                this.getApplicationContext().sendBroadcast(toastIntent);
            } else if (status instanceof AuthFailure) {
                XLog.e(TAG, "Authfailure");
                mAuthResult = toastcode;
                if (mIsForRegistration ){
                    XLog.e(TAG, "Its a registration failure");
                    toastIntent = new Intent("net.xoaframework.intent.action.AAToast");
                    toastIntent.putExtra("AAToast",28);
                } else {
                    toastIntent = new Intent("net.xoaframework.intent.action.AAToast");
                    toastIntent.putExtra("AAToast",toastcode);
                }
                this.getApplicationContext().sendBroadcast(toastIntent);
            } else {
                // Unrecognised statuses skip the counter reset and do not request a dismiss.
                continue;
            }
            // Each recognised status, including NoCard and NoCardReader, resets the shared login
            // counter and requests a dismiss; for example, a list holding only CardNotRegistered
            // gives one toast with 21, mAuthResult 21 and one dismiss broadcast.
            AAConstants.sLOGIN_COUNTER = -1;
            checkForDismiss = true;
        }
        // Called once after the loop, so several statuses still produce at most one dismiss
        // broadcast here.
        checkFordismiss(checkForDismiss);
    }

    /**
     * The passcode cancellation runs even when no dismiss was requested, but never during
     * registration.
     */
    private void checkFordismiss(boolean checkForDismiss) {
        if(mispasscodeScreen && !mIsForRegistration){
            AAContextChangedIntent.broadcast(TAG,
                    getApplicationContext(), AAContextChangedIntent.Cause.AACC_CANCEL_LOGIN);

            AAContextChangedIntent.broadcast(TAG, getApplicationContext(),
                    AAContextChangedIntent.Cause.AACC_AUTH_CHECK );
        }

        if (checkForDismiss == true) {
            sendBroadcast(new Intent("com.sec.android.action.NFC_DISMISS"));
            return;
        }
    }

    /**
     * Opens the accounting login when a successful reply still asks for a user name, standard
     * accounting is the active or accounting provider, and no billing code is stored yet.
     */
    private void checkForStandardAccounting() {

        AuthSequence authSequence = mAuthSequence;
        XLog.i(TAG, "authSequence", authSequence);
        Providers providers = AuthenticationApplication.getModel().getProviders();
        // authSequence is non-null here because processNFCResponse calls this only after
        // processAuthResul succeeded.
        List nextParameterDescription = authSequence.nextParametersRequired;
        AuthResults stdAccountingResult = null;
        stdAccountingResult = authSequence.authResults;
        // There is nothing to do when the sequence has no parameter list, when it is finished with
        // no further parameters, or when the result is missing or failed.
        if ((nextParameterDescription == null) || (authSequence.nextParametersAreLast && (nextParameterDescription.size() <= 0)) || stdAccountingResult == null ||  !stdAccountingResult.authSuccess) {
            XLog.e(TAG,"AuthSequence is dosent require second login");
            return;
        }

        boolean isSecondScreen = false;
        int size = nextParameterDescription.size();
        // A user name parameter means the standard accounting screen is needed
        for (int i=0; i<size; i++) {
            // The loop does not stop at the first match; any matching entry sets the flag.
            if (nextParameterDescription.get(i) instanceof UserNameParamDescription){
                XLog.i(TAG, "Standard accounting screen required");
                isSecondScreen = true;
            }
        }
        XLog.i(TAG, "isSecondScreen",isSecondScreen);

        if(isSecondScreen == true) {
            XLog.i(TAG,"AuthSequence next login step required", authSequence);
            XLog.i(TAG, "Billing info  for Std.Acc. is ",
                    UserDetails.getUserBillingCode(getApplicationContext()));
            if (providers != null && providers.get() != null) {
                String primaryProvider = providers.get().getActiveProvider();
                String activeAccountingProvider = providers.get().getActiveAccountingProvider();
                String stdAccountingName =
                        ProviderName.PN_STANDARDACCOUNTING.getJsonString();
                XLog.i(TAG, "Active Accounting Provider = ", primaryProvider);
                if (stdAccountingName.equals(primaryProvider) || stdAccountingName.equals(activeAccountingProvider)){
                    // A billing code that is already stored means nothing is opened.
                    if (UserDetails.getUserBillingCode(getApplicationContext()) == null) {
                        XLog.i(TAG, "Launching Accounting NFC Screen...");
                        // The NFC UI is dismissed first, then the activity is started with
                        // FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity
                        // from a service context.
                        sendBroadcast(new Intent("com.sec.android.action.NFC_DISMISS"));
                        Intent accountingIntent = new Intent("com.sec.android.action.AccountingLoginActivity");
                        accountingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        accountingIntent.putExtra(IS_NFC_STANDARD,true);
                        this.getApplicationContext().startActivity(accountingIntent);
                        return;
                    }
                }

            }
        }
    }

    /**
     * Handles a successful reply that still needs a passcode. It stops when the sequence is null,
     * has any status, has no results or failed. Otherwise it marks success, stores the sequence in
     * the model and, for a PIN-code screen type, refreshes or opens the passcode screen.
     */
    private void nextRequiredStep(AuthSequence authSequence ){
        if (authSequence == null) {
            XLog.e(TAG, "authSequence null");
            return ;
        }
        // Reads the fields rather than the parameter; both refer to the same object because
        // processAuthResul passes mAuthSequence.
        List<AuthStatus> infoList = mAuthSequence.authStatus;
        mAuthResults = mAuthSequence.authResults;
        if ((infoList != null && infoList.size() != 0) || mAuthResults == null || !mAuthResults.authSuccess) {
            XLog.i(TAG, "Its alogin failure dont check for second screen");
            return;
        }

        mAuthResult = -1;
        XLog.i(TAG, "Check for second step");
        //setting authsequence in model for further

        AuthenticationApplication.getModel().setAuthSequence(authSequence);

        XLog.i(TAG,"authSequence.nextParametersAreLast ", authSequence.nextParametersAreLast);
        LoginType loginScreenType = AuthUtil.getLoginScreenType(authSequence);
        if (null == AuthenticationApplication.getModel()){
            XLog.e(TAG, "AuthenticationApplication.getModel() null");
            return;
        }

        if (LoginType.LOGIN_SCREEN_TYPE_PINCODE == loginScreenType) {
            XLog.i(TAG, "Check for refresh ....");
            sendBroadcast(new Intent("com.sec.android.action.NFC_DISMISS"));
            Intent passcodeIntent = new Intent();
            passcodeIntent.putExtra("isNFCPasscodeScreen",true);
            passcodeIntent.putExtra("isResetRequired",true);
            boolean isLoginActivityInForeground = AuthUtil.isLoginActivityInForeground(getApplicationContext());

            // A login activity already in front receives a refresh broadcast carrying the passcode
            // and reset extras instead of a new launch.
            if (isLoginActivityInForeground == true) {
                XLog.i(TAG, "Refresh passcode screen");
                AAContextChangedIntent.broadcast(TAG,
                        getApplicationContext(), AAContextChangedIntent.Cause.AACC_REFRESH_LOGIN,
                        passcodeIntent );
            } else {
                // Two-factor mode is recorded in the NFC model whether or not a new screen is
                // launched.
                AuthenticationApplication.getModel().getmNFCModel().setmIsTwoFactorEnabled(true);
                // When this intent already came from the passcode screen, no second screen is
                // started.
                if (!mispasscodeScreen) {
                    XLog.i(TAG, "Launch passcode screen");
                    Intent intent = new Intent(XUP_LOGIN);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("foreGroundApp", LoginCheck.sAppName);
                    intent.putExtra("notificationpanel_login", true);
                    intent.putExtra("isNFCPasscodeScreen", true);
                    this.getApplicationContext().startActivity(intent);
                    return;
                } else {
                    XLog.i(TAG, "Passcode already there");
                }
            }
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Sends one more dismiss when the last intent handled was a registration, in addition to
        // any dismiss sent during handling.
        if(mIsForRegistration){
            XLog.i(TAG,"If for registration send broadcast in on destroy also");
            sendBroadcast(new Intent("com.sec.android.action.NFC_DISMISS"));
        }
        XLog.i(TAG,"NFCLogin  ondestroy");
    }
}
