/*
 * Turns device event broadcasts into updates of the shared authentication model, changes to the
 * static SessionTimer fields, context-change broadcasts, or starts of updater services that fetch
 * fresh data. onReceive filters actions through checkForReceiverAction and drops every broadcast
 * while the model is missing or still initializing. It handles the three idle-timer actions inline
 * and passes the rest to processEvent, which unwraps the event and calls handleEvents.
 * handleEvents first offers the event to handleProviderChangeAndExternalAppEvt and falls through
 * to its own instanceof chain only when that returns false. The handlers share mContext, set on
 * every onReceive, and mResourcePath, written by processEvent and read by the job-state handler.
 */
package com.sec.android.ngen.common.lib.auth.receivers;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sec.android.ngen.common.alib.systemcommon.intent.aa.AAContextChangedIntent;
import com.sec.android.ngen.common.alib.systemcommon.lsmcp.data.PrinterInfo;
import com.sec.android.ngen.common.alib.systemcommon.util.AAUtil;
import com.sec.android.ngen.common.alib.systemcommon.util.UserDetails;
import com.sec.android.ngen.common.lib.auth.common.Constants;
import com.sec.android.ngen.common.lib.auth.model.AppModel;
import com.sec.android.ngen.common.lib.auth.model.Apps;
import com.sec.android.ngen.common.lib.auth.model.AuthenticationApplication;
import com.sec.android.ngen.common.lib.auth.model.Providers;
import com.sec.android.ngen.common.lib.auth.model.Sessions;
import com.sec.android.ngen.common.lib.auth.services.AppListUpdater;
import com.sec.android.ngen.common.lib.auth.services.AuthCredentialInfoUpdator;
import com.sec.android.ngen.common.lib.auth.services.BillingCodeUpdater;
import com.sec.android.ngen.common.lib.auth.services.FdiUpdater;
import com.sec.android.ngen.common.lib.auth.services.GetAuthz;
import com.sec.android.ngen.common.lib.auth.services.JobStateChanged;
import com.sec.android.ngen.common.lib.auth.services.LocalDBUpdater;
import com.sec.android.ngen.common.lib.auth.services.LocalUiDevDBUpdater;
import com.sec.android.ngen.common.lib.auth.services.LoginPagesUpdator;
import com.sec.android.ngen.common.lib.auth.services.ProvidersUpdater;
import com.sec.android.ngen.common.lib.auth.services.SessionUpdator;
import com.sec.android.ngen.common.lib.auth.services.StandardAccountingUpdater;
import com.sec.android.ngen.common.lib.auth.services.SyncThruUpdater;
import com.sec.android.ngen.common.lib.auth.services.UsersUpdater;
import com.sec.android.ngen.common.lib.auth.utils.AccountMetaInfo;
import com.sec.android.ngen.common.lib.auth.utils.AuthUtil;
import com.sec.android.ngen.common.lib.auth.utils.LoginCheck;
import com.sec.android.ngen.common.lib.auth.utils.SessionTimer;

import java.util.List;

import net.xoaframework.ui.local.android.lib.common.log.XLog;
import net.xoaframework.ws.SensitiveStringWrapper;
import net.xoaframework.ws.converters.parcels.ParcelableWrapper;
import net.xoaframework.ws.v1.EventBase;
import net.xoaframework.ws.v1.appmgtext.apps.ExtAppAddedEv;
import net.xoaframework.ws.v1.appmgtext.apps.ExtAppRemovedEv;
import net.xoaframework.ws.v1.appmgtext.apps.app.ExtAppChangedEv;
import net.xoaframework.ws.v1.authc.ProviderName;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.AuthBranchInfo;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.AuthSequence;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.BranchParamDescription;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.CardConfirmParamDescription;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.CardConfirmUnsolicitedParamDescription;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.NextParametersChangedEv;
import net.xoaframework.ws.v1.authc.loginpages.loginpage.LoginPageChangedEv;
import net.xoaframework.ws.v1.authc.providers.AuthMode;
import net.xoaframework.ws.v1.authc.providers.ProviderAddedEv;
import net.xoaframework.ws.v1.authc.providers.ProviderRemovedEv;
import net.xoaframework.ws.v1.authc.providers.ProvidersChangedEv;
import net.xoaframework.ws.v1.authc.providers.fdi.FdiChangedEv;
import net.xoaframework.ws.v1.authc.providers.local.LocalProviderChangedEv;
import net.xoaframework.ws.v1.authc.providers.standardaccounting.StandardAccountingChangedEv;
import net.xoaframework.ws.v1.authc.providers.syncthru.SyncThruChangedEv;
import net.xoaframework.ws.v1.device.localuidev.LocalUiDev;
import net.xoaframework.ws.v1.device.localuidev.LogoutPolicy;
import net.xoaframework.ws.v1.device.localuidev.LuiConfigurationChangedEv;
import net.xoaframework.ws.v1.device.localuidev.sessions.Session;
import net.xoaframework.ws.v1.device.localuidev.sessions.SessionAddedEv;
import net.xoaframework.ws.v1.device.localuidev.sessions.SessionRemovedEv;
import net.xoaframework.ws.v1.device.systemdev.cardreader.LastCardInfoAddedEv;
import net.xoaframework.ws.v1.device.systemdev.cardreadermodules.cardreadermodule.ActiveNfcInfo;
import net.xoaframework.ws.v1.device.systemdev.cardreadermodules.cardreadermodule.ActiveNfcLocalLogin;
import net.xoaframework.ws.v1.device.systemdev.cardreadermodules.cardreadermodule.ActiveNfcRegistration;
import net.xoaframework.ws.v1.device.systemdev.cardreadermodules.cardreadermodule.CardModuleActiveNfcInfoAddedEv;
import net.xoaframework.ws.v1.jobmgt.JobStateKind;
import net.xoaframework.ws.v1.jobmgt.jobs.job.JobStateChangedEv;
import net.xoaframework.ws.v1.tokenmgt.tokenmanager.CredentialChangedEv;
import net.xoaframework.ws.v1.usermgt.users.User;
import net.xoaframework.ws.v1.usermgt.users.UserAddedEv;
import net.xoaframework.ws.v1.usermgt.users.UserRemovedEv;
import net.xoaframework.ws.v1.usermgt.users.user.UserChangedEv;

/**
 * Instance fields hold state from the broadcast being handled, so a handler reads mContext and
 * mResourcePath as set by the onReceive call that led to it.
 */
public class UPEventReceiver extends BroadcastReceiver {
    private static final String TAG ="AA";
    /**
     * Extra key set to true on the LocalUiDevDBUpdater intent when a logout-timer event arrives
     * while no user is logged in.
     */
    private static final String GET_LOCAL_UI = "getLocalUi";
    /**
     * Reason string handed to AuthUtil.resetAccount when a session removal resets the account.
     */
    private static final String SESSION_REMOVED = "SessionRemoved";
    private Context mContext = null;
    /**
     * Token of the current user, either the cached auth token of the user account or the
     * unauthenticated token; written and compared only in the session-removed handler.
     */
    private String mToken=null;
    /**
     * Prefix of a job resource path; splitting the path on it leaves the job id as the second
     * element.
     */
    private static final String JOB_MGT = "/ws/v1/jobmgt/jobs/";
    /**
     * Resource path of the event being handled, copied from the intent's "resourcePath" extra
     * before dispatch so the job-state handler can pull the job id out of it.
     */
    private String mResourcePath = "";
    /**
     * Used both as the log label and as the extra key that carries the job id to the
     * JobStateChanged service.
     */
    private static final String JOBID = "jobId";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Stored before any check because handleEvents and most handlers read mContext rather than
        // taking the context as a parameter.
        mContext = context;
        if(intent == null || intent.getAction() == null) {
            return;
        }

        // Actions outside the accepted set are only logged, so an unrelated broadcast reaching
        // this receiver causes no model or service change.
        if(checkForReceiverAction(intent)) {
            XLog.i(TAG, "UPEventReceiver", intent.getAction());
            XLog.d(TAG,"Model3",AuthenticationApplication.getModel());
            XLog.d(TAG,"Model State3",AuthenticationApplication.getModel().isInitializing());

            // While the model is absent or initializing, every accepted action is dropped, the
            // timer actions included; events that arrive during start-up are not queued or
            // replayed. Only the printer's UP state is logged to help diagnose why.
            if( (AuthenticationApplication.getModel() == null) || (AuthenticationApplication.getModel().isInitializing()) ) {
                PrinterInfo printerInfo = AAUtil.getPrinterInfo(mContext);
                if(printerInfo != null){
                    XLog.e(TAG,"Printer info",printerInfo.mUpState);
                }else{
                    XLog.e(TAG,"Printer info",printerInfo);
                }
                XLog.i(TAG, "Model initializing ...  ignoring events.");
                return;
            }

            // Idle timer handling
            if(intent.getAction().equals("net.xoaframework.intent.action.OPE_USER_TOUCH")) {
                if(UserDetails.getUserName(mContext) == null){
                    XLog.i(TAG, "No user is logged in");
                    return;
                }
                resetTimer();
                return;
            }else if(intent.getAction().equals("net.xoaframework.intent.action.AUTOLOGOUT_DISABLE")) {
                disableTimer();
                return;
            }else if (intent.getAction().equals("net.xoaframework.intent.action.AUTOLOGOUT_ENABLE")){
                // The flag is set before the user check, so enabling takes effect even with nobody
                // logged in, and the next touch after a login restarts the countdown.
                SessionTimer.sIS_TIMER_ENABLED = true;
                if(UserDetails.getUserName(mContext) == null){
                    XLog.i(TAG, "No user is logged in");
                    return;
                }
                resetTimer();
                return;
            }
            // Every other accepted action carries an event object and goes through the event
            // dispatch path.
            processEvent(intent);
        }
        else{
            XLog.e(TAG,"intent or action null");
        }
    }

    /**
     * Accepts the topic strings of the event resources this receiver handles plus the three local
     * UI timer actions; onReceive has already made sure the action is non-null before this is
     * called.
     */
    private boolean checkForReceiverAction(Intent intent) {
        if(intent == null){
            XLog.e(TAG,"null intent");
            return false;
        }
        if(intent.getAction().equals("net.xoaframework.ws.v1.appmgtext.apps")
                || intent.getAction().equals("net.xoaframework.ws.v1.appmgtext.apps.app")
                || intent.getAction().equals("net.xoaframework.ws.v1.authc.providers.standardaccounting")
                || intent.getAction().equals("net.xoaframework.ws.v1.appmgtext.apps")
                || intent.getAction().equals("net.xoaframework.ws.v1.device.localuidev")
                || intent.getAction().equals("net.xoaframework.ws.v1.device.localuidev.sessions")
                || intent.getAction().equals("net.xoaframework.ws.v1.tokenmgt.tokenmanager")
                || intent.getAction().equals("net.xoaframework.ws.v1.usermgt.users")
                || intent.getAction().equals("net.xoaframework.ws.v1.jobmgt.jobs.job")
                || intent.getAction().equals("net.xoaframework.ws.v1.authc.providers")
                || intent.getAction().equals("net.xoaframework.ws.v1.authc.providers.local")
                || intent.getAction().equals("net.xoaframework.intent.action.OPE_USER_TOUCH")
                || intent.getAction().equals("net.xoaframework.intent.action.AUTOLOGOUT_DISABLE")
                || intent.getAction().equals("net.xoaframework.intent.action.AUTOLOGOUT_ENABLE")
                || intent.getAction().equals("net.xoaframework.ws.v1.authc.loginpages.loginpage")
                || intent.getAction().equals("net.xoaframework.ws.v1.authc.providers.fdi")
                || intent.getAction().equals("net.xoaframework.ws.v1.authc.providers.syncthru")
                || intent.getAction().equals("net.xoaframework.ws.v1.authc.authsequences.authsequence")
                || intent.getAction().equals("net.xoaframework.ws.v1.device.systemdev.cardreader")
                || intent.getAction().equals("net.xoaframework.ws.v1.device.systemdev.cardreadermodules.cardreadermodule")
        ){
            return true;
        }
        // The single-user topic is matched on its own but gives the same result as the list above,
        // so user-changed events also reach dispatch.
        if(intent.getAction().equals("net.xoaframework.ws.v1.usermgt.users.user")){
            return true;
        }
        return false;
    }

    /**
     * Setting sRemains to -1 clears any countdown in progress, and clearing the flag makes
     * resetTimer and the configuration handler log instead of rearming a started timer.
     */
    private void disableTimer() {
        SessionTimer.sRemains  = -1;
        SessionTimer.sIS_TIMER_ENABLED = false;
    }

    /**
     * Hands the new token from a credential change to AuthCredentialInfoUpdator through the
     * "TokenTag" extra, and does nothing when the event or its token is null.
     */
    private void handleCredentialChangeEvent(Context context, CredentialChangedEv evChg) {
        if(evChg == null || evChg.token == null){
            return;
        }
        XLog.i(TAG, "CredentialChangedEv received");
        Intent updateIntent = new Intent(context, AuthCredentialInfoUpdator.class);
        updateIntent.putExtra("TokenTag", evChg.token.getString());
        // If the updater is already running it is stopped first, so the start that follows runs
        // with the new token rather than leaving the running work to carry on with the old one.
        if(AuthUtil.isAuthCredServiceRunning(context)){
            XLog.i(TAG, "AuthCredentialInfoUpdator already running");
            context.stopService(updateIntent);
        }
        context.startService(updateIntent);
    }

    /**
     * Card-reader events are checked on their own before the main chain and are not exclusive with
     * it; a card-module NFC event is handled and then also goes through the chain, where no branch
     * matches it.
     */
    private void handleEvents(EventBase ev) {

        XLog.i(TAG,"handleEvents");
        if (mContext == null) {
            XLog.e(TAG, "context is null");
            return;
        }

        if(ev instanceof CardModuleActiveNfcInfoAddedEv) {
            XLog.i(TAG,"CardModuleActiveNfcInfoAddedEv");
            cardModuleActiveNfc(mContext, (CardModuleActiveNfcInfoAddedEv)ev);
        }
        // Last-card-info events are accepted but only logged.
        if(ev instanceof LastCardInfoAddedEv){
            XLog.i(TAG,"LastCardInfoAddedEv - Not doing anything");
        }

        // The returned flag tells whether the event was consumed, which keeps provider, user,
        // local UI and app events from also being tested against the session, job, login-page and
        // auth-sequence branches below.
        if (!handleProviderChangeAndExternalAppEvt(ev)){
            if(ev instanceof StandardAccountingChangedEv){
                handleStdAccountingChangeEvent(mContext, (StandardAccountingChangedEv)ev);
            }else if(ev instanceof SyncThruChangedEv){
                handleSyncThruChangeEvent(mContext, (SyncThruChangedEv)ev);
            }else if(ev instanceof SessionAddedEv){
                handleSessionAddedEvent(mContext, (SessionAddedEv)ev);
            }else if(ev instanceof SessionRemovedEv){
                handleSessionRemovedEvent(mContext, (SessionRemovedEv)ev);
            }else if (ev instanceof JobStateChangedEv){
                XLog.d("AAJobStateChangedEv");
                jobStateChangedEvHandler(mContext, ev);
            }
            else if(ev instanceof LoginPageChangedEv){
                XLog.i("AALoginPageChangedEv");
                handleLoginPagesChangedEvt(ev);
            }else if (ev instanceof NextParametersChangedEv){
                handleNextParametersChangedEvent(mContext, (NextParametersChangedEv)ev);
            }
        }
    }

    /**
     * Starts FdiUpdater with no extras; the updater does the refetch, and the event's contents are
     * not read here.
     */
    private void handleFdiChangedEvent(Context context, FdiChangedEv ev) {
        XLog.i(TAG, "Received FDI changed event");
        Intent refreshIntent = new Intent(context,FdiUpdater.class);
        context.startService(refreshIntent);
    }

    private void handleLoginPagesChangedEvt (EventBase ev) {
        XLog.i(TAG,"handleLoginPagesChangedEvt ");
        Intent updateIntent = new Intent(mContext,LoginPagesUpdator.class);
        // The "isFromEvent" extra tells LoginPagesUpdator that this refresh comes from a change
        // event.
        updateIntent.putExtra("isFromEvent", true);
        mContext.startService(updateIntent);
    }

    /**
     * A positive logoutTimer updates the idle timer directly, while a null or non-positive value
     * falls back to reloading local UI device data through LocalUiDevDBUpdater.
     */
    private void handleLuiConfigurationChangedEvent(Context context, LuiConfigurationChangedEv ev) {
        if(ev == null){
            return;
        }
        Integer getLogoutTimer = ev.logoutTimer;

        XLog.i(TAG,"getLogoutTimer time is",getLogoutTimer);
        if(getLogoutTimer != null && getLogoutTimer > 0){
            // Matching the current timeout only adds a log line; the code goes on and resets the
            // timer to the same value.
            if(SessionTimer.sINITIAL_TIMEOUT == getLogoutTimer.intValue() && SessionTimer.sIS_STARTED){
                    XLog.i(TAG,"Eventchanged but timer value is same");
            }

            // Without a logged-in user the new timeout is not applied here at all, and the timer
            // is not started.
            String user = UserDetails.getUserName(context);
            if(user == null){
                XLog.i(TAG, "No user logged in");
                return;
            }
            // Example: logoutTimer 120 with the timer started and enabled sets sRemains and
            // sINITIAL_TIMEOUT to 120, restarting the countdown. If the timer is started but
            // disabled, nothing changes. If it has not started, sINITIAL_TIMEOUT becomes 120 and
            // SessionTimer.start() begins counting.
            if (SessionTimer.sIS_STARTED){
                if (SessionTimer.sIS_TIMER_ENABLED){
                    SessionTimer.sRemains = getLogoutTimer;
                    SessionTimer.sINITIAL_TIMEOUT = getLogoutTimer;
                    XLog.i(TAG, "session timer reset");
                }
                else{
                    XLog.e(TAG, "Timer disabled");
                }
            }else{
                SessionTimer.sINITIAL_TIMEOUT = getLogoutTimer;
                XLog.i(TAG, "session timer started");
                SessionTimer.start();
            }
        }
        else{
            if(context == null) {
                return;
            }
            Intent localUI = new Intent(context, LocalUiDevDBUpdater.class);
            // The extra is added only when nobody is logged in, so the updater can tell that case
            // apart from reloading during a session.
            if(UserDetails.getUserName(context) == null){
                localUI.putExtra(GET_LOCAL_UI, true);
            }
            context.startService(localUI);
        }
    }

    /**
     * An event whose required parameter list is null means the card sequence ended and the user is
     * logged out through AuthUtil.handleCardLogout. Otherwise the event's parameters are copied
     * into the model's current auth sequence and checked for card-confirm steps.
     */
    private void handleNextParametersChangedEvent(Context context, NextParametersChangedEv eve) {
        XLog.i(TAG,"got NextParametersChangedEv");
        if (eve != null && eve.nextParametersRequired == null){
            XLog.i(TAG,"got logout event from NextParametersChangedEv");
            AuthUtil.handleCardLogout(context);
        }
        else{
            // The current sequence object is changed in place, so the copy of the event's
            // parameters into it shows in the model right away.
            AuthSequence mAuthseq  =  AuthenticationApplication.getModel().getAuthSequence();
            final Intent nfcIntent = new Intent();
            // The NFC intent names no component, only an action, so it is limited to this app's
            // package to reach the app's own NFCLogin service.
            nfcIntent.setPackage(context.getPackageName());
            if(eve != null && mAuthseq != null) {
                mAuthseq.nextParametersRequired = eve.nextParametersRequired;
                if(AuthenticationApplication.getModel() != null && AuthenticationApplication.getModel().getmNFCModel() != null) {
                    Integer NFCAuthsequenceId = AuthenticationApplication.getModel().getmNFCModel().getmAuthSequenceId();
                    XLog.i(TAG, "NFCAuthsequenceId", NFCAuthsequenceId);
                    XLog.i(TAG, "ev.id", eve.id);
                    Intent mToastThread = new Intent("net.xoaframework.intent.action.AAToast");
                    List nextParam = null;
                    // The card-confirm scan runs only for the sequence id that
                    // processCardConfirmUnsolicitedParamDescription earlier stored in the NFC
                    // model. Other ids skip straight to the id comparison below.
                    if (eve.id.equals(NFCAuthsequenceId)) {
                        nextParam = mAuthseq.nextParametersRequired;
                        XLog.i(TAG, "nextParam NFC ", nextParam);
                        List authParm = mAuthseq.getNextParametersRequired();

                        if (nextParam == null) {
                            XLog.e(TAG, "nextParametersRequired null checking from method");
                            nextParam = authParm;
                        }
                        if (nextParam != null) {
                            int size = nextParam.size();
                            for (int i = 0; i < size; i++) {

                                if (nextParam.get(i) != null) {
                                    // Only branch descriptions are examined. Each branch carries
                                    // its own parameter list, and a CardConfirmParamDescription in
                                    // any branch means the user must confirm with a card.
                                    if (nextParam.get(i) instanceof BranchParamDescription) {
                                        XLog.i(TAG, "Verify branchs in event");
                                        List mNextParamDescList = ((BranchParamDescription) nextParam.get(i)).branches;
                                        if (mNextParamDescList !=null){
                                            int BranchSize = mNextParamDescList.size();
                                            XLog.i(TAG, "Number of branches received" ,BranchSize);
                                            for (int j = 0; j < BranchSize; j++) {
                                                if (mNextParamDescList.get(j) != null) {
                                                    XLog.i(TAG, "Branchid verified", (((AuthBranchInfo) mNextParamDescList.get(j)).branchId.intValue()));
                                                    // iterate AuthBranchInfo
                                                    List branchParams = null;
                                                    branchParams = ((AuthBranchInfo) mNextParamDescList.get(j)).nextParametersRequired;
                                                    if(branchParams != null) {
                                                        int Branchsize = branchParams.size();
                                                        XLog.i(TAG, "iterating next param for branches in event");
                                                        for (int k = 0; k < Branchsize; k++) {
                                                            if (branchParams.get(k) instanceof  CardConfirmParamDescription) {
                                                                XLog.i(TAG, "Process NFC login");
                                                                // The first card-confirm step found broadcasts the
                                                                // toast, starts the NFCLogin service and returns,
                                                                // which also skips the provider refresh at the end
                                                                // of this method.
                                                                mToastThread.putExtra("AAToast", 29);
                                                                context.sendBroadcast(mToastThread);
                                                                nfcIntent.setAction("com.sec.android.ngen.common.lib.auth.services.NFCLogin");
                                                                context.startService(nfcIntent);
                                                                return;
                                                            }
                                                        }

                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }else{
                            XLog.e(TAG, "next param is null");
                        }
                    }else{
                        XLog.e(TAG, "NFC AUTHSEQUENCE MATCHED didnt match");
                    }
                }

                // An event for a sequence other than the current one can only start an unsolicited
                // NFC flow. An event for the current sequence stores the updated sequence and asks
                // ProvidersUpdater to refetch providers without the refresh flag.
                if (!eve.id.equals(mAuthseq.id)){
                    XLog.i(TAG, "CardConfirmUnsolicitedParamDescription verification");
                    processCardConfirmUnsolicitedParamDescription(mAuthseq, eve);
                }
                else{
                    XLog.i(TAG, "got NextParametersChangedEv for current authsequence");
                    AuthenticationApplication.getModel().setAuthSequence(mAuthseq);
                    updateProviders(context,false);
                }
            }
        }
    }

    //Dispatches provider, user, local UI and external app events; returns true if the event was handled.
    private boolean handleProviderChangeAndExternalAppEvt(EventBase ev){
        // Provider-side events, FDI changes included, are routed together because
        // handleProvidersEvent picks the concrete handler. Each branch returns true, even when it
        // bails out on a null id, so a consumed event never reaches the remaining chain in
        // handleEvents.
        if(ev instanceof LocalProviderChangedEv || ev instanceof ProvidersChangedEv
                ||  ev instanceof ProviderAddedEv|| ev instanceof ProviderRemovedEv || ev instanceof FdiChangedEv){
            handleProvidersEvent(ev);
            return true;
        }
        else if( ev instanceof UserAddedEv || ev instanceof UserRemovedEv || ev instanceof UserChangedEv ||
                ev instanceof CredentialChangedEv){
            handleUserEvent(ev);
            return true;
        }
        else if(ev instanceof LuiConfigurationChangedEv){
            XLog.d("AALuiConfigurationChangedEv");
            handleLuiConfigurationChangedEvent(mContext, (LuiConfigurationChangedEv)ev);
            return true;
        }
        else if(ev instanceof ExtAppAddedEv){
            ExtAppAddedEv evAdd = (ExtAppAddedEv) ev;
            XLog.i(TAG, "ExtAppAddedEv for appResId: ",evAdd.appResourceId);
            if(evAdd.appResourceId == null){
                XLog.e(TAG,"appResId null");
                return true;
            }
            // Only the added app is fetched, by its resource id as a string, through the
            // AppListUpdater "GetApp" path rather than a full app list reload.
            updateApp(mContext, String.valueOf(evAdd.appResourceId));
            return true;
        }
        else if(ev instanceof ExtAppRemovedEv){
            ExtAppRemovedEv evRem = (ExtAppRemovedEv) ev;
            if(evRem.appResourceId == null){
                XLog.e(TAG,"evRem.appResourceId null ");
                return true;
            }
            String appResId = String.valueOf(evRem.appResourceId);
            XLog.i(TAG, "ExtAppRemovedEv for ", appResId);
            Apps apps = AuthenticationApplication.getModel().getApps();
            if(apps != null){
                // A removed app is dropped from the local model straight away, with no service
                // call, using the string form of its resource id as the key.
                apps.get().remove(appResId);
                return true;
            }else{
                XLog.e(TAG, "app null");
                return true;
            }
        }
        else if(ev instanceof ExtAppChangedEv){
            ExtAppChangedEv evChg = (ExtAppChangedEv) ev;
            if(evChg.appResourceId == null){
                XLog.e(TAG,"evChg.appResourceId null ");
                return true;
            }
            XLog.i(TAG, "ExtAppChangedEv for appResId: ", String.valueOf(evChg.appResourceId));
            // A changed app is refetched in the same way as an added one, by resource id.
            updateApp(mContext, String.valueOf(evChg.appResourceId));
            return true;
        }
        return false;
    }

    /**
     * Updates the providers model with the removal, then checks whether the removed provider is
     * the one serving the logged-in user's domain. Only then does it broadcast a login refresh and
     * re-run the login check against the updated providers and login pages.
     */
    private void handleProviderRemovedEvent(Context context, ProviderRemovedEv ev) {
        XLog.i(TAG,"ProviderRemovedEv ");
        PrinterInfo printerinfo;
        printerinfo = AAUtil.getPrinterInfo(context);

        String logInUser = null;
        AccountManager accountManager = null;
        AppModel mAppmodel = null;
        Providers mProvider = null;
        mAppmodel = AuthenticationApplication.getModel();
        if(mAppmodel != null && ev != null){
            mProvider = mAppmodel.getProviders();
            if(mProvider == null){
                XLog.e(TAG,"Null providers");
                return;
            }

            ProviderName providerName = null;

            // The providers model is updated only when printer info is available, because the same
            // branch needs it to find the device account.
            if(printerinfo != null) {
                mProvider.get().update(ev);
                accountManager = AccountManager.get(context);
                Account deviceAcc = AAUtil.getDeviceAccount(accountManager, printerinfo);
                logInUser = AccountMetaInfo.getUserName(accountManager, deviceAcc);
                // With no logged-in user the model update above is kept and no login refresh is
                // needed.
                if( logInUser == null){
                    return;
                }

                Account userAcc = AAUtil.getUserAccount(accountManager, printerinfo, logInUser);
                String principal = null;
                principal = AccountMetaInfo.getUserPrincipal(accountManager,userAcc);
                if(principal == null){
                    XLog.e(TAG,"principal is null");
                    return;
                }

                // The domain part of the user's principal selects the provider. Example: if the
                // principal's domain maps to provider P and the event removes P, the names match
                // and the login refresh is broadcast; a removal of any other provider leaves the
                // session alone.
                String domain = AAUtil.getDomainFromPrincipal(principal);
                if(domain == null){
                    XLog.e(TAG,"domain is null");
                    return;
                }

                providerName = mProvider.getProviderName(domain);
                if( providerName != null && providerName.equals(ev.providerName)) {
                    AAContextChangedIntent.broadcast(TAG,
                            context, AAContextChangedIntent.Cause.AACC_REFRESH_LOGIN);


                    // Runs after the refresh broadcast so the login check sees the providers model
                    // that already reflects the removal.
                    LoginCheck.afterModelUpdate(context, mAppmodel.getProviders(), mAppmodel.getLoginPages());

                }
            }else{
                XLog.e(TAG,"printer info null");
                return;
            }
        }
        else{
            XLog.e(TAG,"appmodel or ev null");
        }
    }

    private void handleProvidersEvent(EventBase ev) {
        XLog.i(TAG,"handleProvidersEvent");
        // Provider additions need no local bookkeeping and go straight to a full provider refetch
        // with the refresh flag false.
        if(ev instanceof LocalProviderChangedEv)
            handledLocalProvidersChgEvent(mContext,(LocalProviderChangedEv) ev);
        else if(ev instanceof ProvidersChangedEv)
            handledProvidersChgEvent(mContext,(ProvidersChangedEv) ev);
        else if(ev instanceof ProviderAddedEv)
            updateProviders(mContext,false);
        else if(ev instanceof ProviderRemovedEv)
            handleProviderRemovedEvent(mContext,(ProviderRemovedEv) ev);
        else if(ev instanceof FdiChangedEv){
            handleFdiChangedEvent(mContext,(FdiChangedEv) ev);
        }
    }

    /**
     * Hands the new session's resource id to SessionUpdator, which fetches the session; the event
     * is ignored when it or its id is null.
     */
    private void handleSessionAddedEvent(Context context, SessionAddedEv evAdd) {

        if(evAdd == null || evAdd.resourceId == null ){
            return;
        }
        XLog.i(TAG, "SessionAddedEv received ", evAdd.resourceId);
        SessionUpdator.start(context, evAdd.resourceId);
    }

    /* Resets the logged-in account when the removed session carries the logged-in user's token. */
    private void handleSessionRemovedEvent(Context context, SessionRemovedEv evRem) {
        if(evRem == null || evRem.resourceId == null){
            return;
        }
        XLog.i(TAG, "SessionRemovedEv received ",evRem.resourceId);
        Account deviceAcc = null;
        AccountManager mAccountManager = null;
        String logInUser = null;
        Sessions mSessions = null;
        SensitiveStringWrapper sessionToken = null;

        // The removed session is looked up in the model before anything is removed, because its
        // credentials are needed to decide whether it belongs to the current user.
        mSessions = AuthenticationApplication.getModel().getSessions();
        if(mSessions == null || evRem.resourceId == null){
            XLog.e(TAG,"Session null");
            return;
        }

        Session session = mSessions.get(evRem.resourceId);
        if(session == null || session.currentCredentials == null){
            XLog.e(TAG,"Session null");
            return;
        }

        sessionToken = session.currentCredentials.token;
        XLog.i(TAG,"Session token is ", sessionToken);

        // The current user's token is looked up in AccountManager so it can be compared with the
        // token of the removed session.
        mAccountManager = AccountManager.get(context);
        if(mAccountManager == null){
            return;
        }

        PrinterInfo printerinfo = AAUtil.getPrinterInfo(context);
        if(printerinfo == null){
            XLog.e(TAG,"printer info null");
            return;
        }
        deviceAcc = AAUtil.getDeviceAccount(mAccountManager, printerinfo);
        logInUser = AccountMetaInfo.getUserName(mAccountManager, deviceAcc);
        Account userAcc = null;
        // With a logged-in user, the token is the one cached on that user's account; peekAuthToken
        // returns only a cached token and does not fetch a new one. Without a user, the
        // unauthenticated token is used instead.
        if(logInUser != null){
            userAcc = new Account(logInUser, "com.sec.android.ngen.common.lib.auth");
            mToken = mAccountManager.peekAuthToken(userAcc, "com.sec.android.ngen.common.lib.auth");
        }
        else{
            mToken = UserDetails.getUnAuthenticatedToken(context);
        }

        XLog.i(TAG, "authToken for logged in user", mToken != null);

        if(mToken == null){
            XLog.e(TAG,"Token is null for logged in user");
            return;
        }

        // Sessions of other users or clients are ignored. Only a session whose token equals the
        // current token leads to removal and account reset.
        if((sessionToken == null) || !(sessionToken.getString().equals(mToken))){
            XLog.e(TAG,"Tokens are not same");
            return;
        }
        if(evRem.resourceId != null){
            // Removal from the session model happens before the account reset, so code that reacts
            // to the reset does not see the removed session.
            AuthenticationApplication.getModel().getSessions().remove(evRem.resourceId);
            XLog.i(TAG, "session model reset");

            //Reset idle timer
            SessionTimer.sRemains  = -1;

            // Without a logged-in user the device account is reset
            if(userAcc == null){
                userAcc = deviceAcc;
            }
            // Passing SESSION_REMOVED as the reason tells resetAccount why the reset happened.
            AuthUtil.resetAccount(mAccountManager, deviceAcc, userAcc, mToken, context, SESSION_REMOVED);

        }else{
            XLog.e(TAG,"ev resource id is null");
        }
    }

    /**
     * Starts StandardAccountingUpdater and BillingCodeUpdater to refetch data, then broadcasts a
     * login refresh only when the active provider is the standard-account-only one.
     */
    private void handleStdAccountingChangeEvent(Context context, StandardAccountingChangedEv ev) {
        XLog.i(TAG,"StandardAccountingChangedEv ");
        if(context == null) {
            return;
        }
        Intent refreshIntent = new Intent(context,StandardAccountingUpdater.class);
        context.startService(refreshIntent);
        Intent billingCodeIntent = new Intent(context,BillingCodeUpdater.class);
        context.startService(billingCodeIntent);

        if(AuthenticationApplication.getModel().getProviders() != null && AuthenticationApplication.getModel().getProviders().get() != null){
            String currentActiveProvider =AuthenticationApplication.getModel().getProviders().get().getActiveProvider();
            if(currentActiveProvider == null){
                XLog.e(TAG,"currentActiveProvider is null");
            }
            // The constant is the receiver of equals, so a null active provider simply gives false
            // after the warning above is logged.
            if(Constants.PROVIDER_STD_ACCOUNT_ONLY.equals(currentActiveProvider)){
                AAContextChangedIntent.broadcast(TAG,
                        context, AAContextChangedIntent.Cause.AACC_REFRESH_LOGIN);
            }
        }else{
            XLog.e(TAG,"providers null");
        }
    }

    /**
     * Refetching is left entirely to SyncThruUpdater; the event's contents are not read.
     */
    private void handleSyncThruChangeEvent(Context context, SyncThruChangedEv ev) {
        XLog.i(TAG,"handleSyncThruChangeEvent ");
        Intent refreshIntent = new Intent(context,SyncThruUpdater.class);
        context.startService(refreshIntent);
    }

    /**
     * A user addition triggers a full users refetch through UsersUpdater rather than inserting the
     * new user from the event.
     */
    private void handleUserAdded(Context context) {
        XLog.i(TAG,"UpdateUser");
        if(context == null) {
            return;
        }
        Intent refreshIntent = new Intent(context,UsersUpdater.class);
        context.startService(refreshIntent);
    }

    /**
     * Looks up the changed user in the model by resource id. If that user is the one logged in, it
     * starts GetAuthz with the stored name, principal, token and secret to refetch their
     * authorities. After the check it always starts UsersUpdater to refresh the user list.
     */
    private void handleUserChanged(Context context, UserChangedEv evChg) {
        XLog.i(TAG,"handleUserChanged");
        if(context == null){
            return;
        }

        AppModel mAppModel = null;
        String loggedInUser = null;
        Integer userResId = evChg.resourceId;
        String loggedInPrincipal;
        User modifiedUser;
        String modifiedUserName;
        mAppModel = AuthenticationApplication.getModel();
        if(mAppModel == null) {
            XLog.e(TAG,"appModel null");
            return;
        }

        if(userResId == null) {
            XLog.e(TAG,"resid null");
            return;
        }
        // The lookup reads the model before UsersUpdater runs, so the user name compared below
        // comes from the copy already held, not from the change.
        modifiedUser = mAppModel.getUsers().getUsers(userResId);
        if(modifiedUser == null) {
            XLog.e(TAG, "modifiedUser null");
            return;
        }

        modifiedUserName = modifiedUser.userId.getString();
        XLog.i(TAG,"modifiedUserName", AAUtil.extractLoggableUserName(modifiedUserName));
        loggedInUser = UserDetails.getUserName(context);
        // The comparison uses the full user name; changes to users who are not logged in only
        // cause the list refresh.
        if(loggedInUser != null && loggedInUser.equals(modifiedUserName)) {
            // Check only for the logged in user
            XLog.i(TAG, "Fetch authorites");
            loggedInPrincipal = UserDetails.getUserPrincipal(context);
            String userToken = UserDetails.getUserToken(context);
            String userSecret = UserDetails.getUserSecret(context);
            Intent authzIntent = new Intent(context, GetAuthz.class);
            authzIntent.putExtra("userName", loggedInUser);
            authzIntent.putExtra("principal", loggedInPrincipal);
            authzIntent.putExtra("token",userToken);
            authzIntent.putExtra("secret",userSecret);
            // The "authority" extra asks GetAuthz for the user's authorities.
            authzIntent.putExtra("authority", true);
            context.startService(authzIntent);
        }else{
            XLog.e("AAThere is no logged in user to fetch authorites");
        }
        Intent refreshIntent = new Intent(context,UsersUpdater.class);
        context.startService(refreshIntent);
    }

    private void handleUserEvent(EventBase ev) {

        XLog.i(TAG,"handleUserEvent");
        if(ev instanceof UserAddedEv)
            handleUserAdded(mContext);
        else if(ev instanceof UserRemovedEv)
            handleUserRemovedEvent(mContext, (UserRemovedEv) ev);
        else if(ev instanceof UserChangedEv)
            handleUserChanged(mContext, (UserChangedEv) ev);
        else if(ev instanceof CredentialChangedEv)
            handleCredentialChangeEvent(mContext, (CredentialChangedEv) ev);
    }

    /**
     * Removes the user from the model and broadcasts a logout when the removed user is the one
     * currently logged in.
     */
    private void handleUserRemovedEvent(Context context, UserRemovedEv ev) {
        XLog.i(TAG,"handleUserRemovedEvent ");
        AppModel mAppModel = null;
        mAppModel = AuthenticationApplication.getModel();
        if(mAppModel != null){
            if (ev == null)
                return;
            if(mAppModel.getUsers() == null)
                return;
            User userObj = mAppModel.getUsers().getUsers(ev.resourceId);

            if(userObj == null){
                XLog.e(TAG,"Removed user not found in model");
                return;
            }
            // The name is read before the model is updated with the event, because it is needed
            // afterwards for the comparison with the logged-in principal.
            String userName = userObj.userId.getString();
            mAppModel.getUsers().update(ev);
            // Compare with the user part of the logged-in principal

            AccountManager accountManager = null;
            PrinterInfo printerinfo;

            accountManager = AccountManager.get(context);
            printerinfo = AAUtil.getPrinterInfo(context);
            if(printerinfo == null){
                XLog.e(TAG,"printer info null");
                return;
            }

            Account deviceAcc = AAUtil.getDeviceAccount(accountManager, printerinfo);
            String logInUser = AccountMetaInfo.getUserName(accountManager, deviceAcc);
            if(logInUser == null){
                return;
            }
            Account userAcc = AAUtil.getUserAccount(accountManager, printerinfo, logInUser);

            String principal = null;
            principal = AccountMetaInfo.getUserPrincipal(accountManager,userAcc);
            if(principal == null){
                XLog.e(TAG,"principal is null");
                return;
            }

            // Only the user part of the principal is compared. Example: if the principal's user
            // part equals the removed user's id, AACC_LOGOUT is broadcast; otherwise nothing more
            // happens.
            String user = AAUtil.getUserFromPrincipal(principal);
            if(user!= null){
                if(userName != null && userName.equals(user)) {
                    AAContextChangedIntent.broadcast(TAG,
                            context, AAContextChangedIntent.Cause.AACC_LOGOUT);
                }
            }
            return;
        }
    }

    private void handledLocalProvidersChgEvent(Context context,LocalProviderChangedEv ev) {
        XLog.i(TAG,"LocalProviderChangedEv ");

        // A local provider change is handled entirely by LocalDBUpdater, which refetches the local
        // provider data.
        updateLocalProviders(context);
    }

    /**
     * Compares the auth mode stored on the device with the one in the event. It cancels a
     * device-mode login when leaving device mode, starts a provider refetch, and then either
     * starts app-list handling for a first switch to application mode or saves the new mode and
     * broadcasts a configuration change or UI refresh.
     */
    private void handledProvidersChgEvent(Context context,ProvidersChangedEv ev) {
        XLog.i(TAG,"ProvidersChangedEv ");

        if(context == null || ev == null){
            XLog.e(TAG,"context null ");
            return;
        }
        AppModel mAppmodel = null;

        mAppmodel = AuthenticationApplication.getModel();

        // The stored mode is read before anything is written, so it still holds the mode that was
        // active before this event.
        String oldAuthModeFromSP = UserDetails.getAuthMode(context.getApplicationContext());
        if ( AuthMode.AM_DEVICE.name().equals( oldAuthModeFromSP )) {
            // Previous AuthMode was ADM, and we're now changing to non-ADM (i.e. canceling the login).
            if ( ! AuthMode.AM_DEVICE.equals(ev.authMode) ) {
                // Broadcasting cancel login event.
                AAContextChangedIntent.broadcast(TAG,
                        context, AAContextChangedIntent.Cause.AACC_CANCEL_LOGIN);
            }
        }
        AuthMode authMode = ev.authMode;
        boolean shouldRefresh = false;
        // Example: stored "AM_DEVICE" and event AM_APPLICATION give shouldRefresh true; a missing
        // mode on either side, or the same mode, gives false.
        if(authMode != null && oldAuthModeFromSP != null && !oldAuthModeFromSP.equals(authMode.name())) {
            shouldRefresh = true;
        }
        // The computed flag is passed on as the "isRefreshNotRequired" extra of the provider
        // refetch.
        updateProviders(context, shouldRefresh );

        //Starting AppListUpdater if AppAuth enabled/Changed
        if( ! AppListUpdater.sIsInitialized && authMode == AuthMode.AM_APPLICATION ){
            XLog.i(TAG,"Starting AppListUpdater");
            context.sendBroadcast(new Intent("com.sec.android.AA_CONFIGURATION_CHANGED"));
            AAContextChangedIntent.broadcast(TAG,
					context, AAContextChangedIntent.Cause.AACC_CANCEL_LOGIN);
            appAuthModeEnabled(context);
            return;
        }

        XLog.i(TAG, "AuthMode changing from ", oldAuthModeFromSP, " --> ", authMode);

        AccountManager accountManager = null;
        Account deviceAcc;
        PrinterInfo printerinfo;

        printerinfo = AAUtil.getPrinterInfo(context);
        accountManager = AccountManager.get(context);
        if(mAppmodel == null || printerinfo == null){
            XLog.e(TAG,"printer info null");
            return;
        }
        deviceAcc = AAUtil.getDeviceAccount(accountManager, printerinfo);

        if (authMode != null) {
            // The new mode is saved on the device account, and that stored value becomes the old
            // mode when the next provider event arrives.
            AccountMetaInfo.setAuthMode(accountManager, deviceAcc, authMode.name());
            mAppmodel.getProviders().get().update(ev);
        }

        if( AuthenticationApplication.getModel() != null ){
            if(authMode != null){
                XLog.i(TAG, "oldAuthModeFromSP = ", oldAuthModeFromSP, authMode.name());
            }
            // A real mode change broadcasts the configuration change and lets
            // AuthUtil.checkForRefresh decide on further refreshes from the old and new modes.
            if(authMode != null && oldAuthModeFromSP != null &&  !oldAuthModeFromSP.equals(authMode.name())){
                XLog.i(TAG,"authmode changed broadcast sent");
                context.sendBroadcast(new Intent("com.sec.android.AA_CONFIGURATION_CHANGED"));
                AuthUtil.checkForRefresh(context, authMode, oldAuthModeFromSP);
                return;
            }
            // An event without a mode only triggers a UI refresh broadcast; an event with an
            // unchanged mode sends no broadcast here.
            if(authMode == null){
                XLog.i(TAG, "auth mode in event null or not changed, Broadcast sent to refresh");
                context.sendBroadcast(new Intent("com.sec.android.AA_UI_REFRESH"));
            }
        }
        else{
            XLog.e(TAG,"app model null");
        }
    }

    /**
     * When a job completes during a logged-in session, requests job details through the
     * JobStateChanged service. It returns early without local UI data, with a null logout policy,
     * with policy LP_NONE, or without a logged-in user.
     */
    private void jobStateChangedEvHandler(Context context, EventBase ev) {
        XLog.i(TAG,"jobStateChangedEvHandler");
        if(AuthenticationApplication.getModel().getLocalUiDevData() != null){
            if(AuthenticationApplication.getModel().getLocalUiDevData().get() != null){
                if(AuthenticationApplication.getModel().getLocalUiDevData().get().logoutPolicy != null){
                    String logoutPolicy = AuthenticationApplication.getModel().getLocalUiDevData().get().logoutPolicy.value();
                    if(LogoutPolicy.LP_NONE.value().equals(logoutPolicy)){
                        return;
                    }
                }else{
                    XLog.e(TAG,"logoutPolicy null");
                    return;
                }
                if (UserDetails.getUserName(context) == null)  {
                    XLog.e(TAG, "No active user found");
                    return;
                }
            }else{
                // If the local UI holder exists but its device object is null, the policy checks
                // are skipped and only a logged-in user is required.
                if (UserDetails.getUserName(context) == null)  {
                    XLog.e(TAG, "No active user found");
                    return;
                }
            }
        }else
        {
            XLog.e(TAG,"getLocalUiDevData null");
            return;
        }

        JobStateChangedEv jobStateEv = (JobStateChangedEv) ev;
        if(jobStateEv == null || jobStateEv.stateDetails == null){
            return;
        }
        JobStateKind state = jobStateEv.stateDetails.state;
        if(state == null){
            return;
        }
        XLog.i(TAG, state.name());
        // Only the complete state leads to a request; other job states are just logged.
        if(state.equals(JobStateKind.JSK_JOB_COMPLETE_STATE)){
            // The job id comes from the resource path saved in processEvent, not from the event.
            // Example: "/ws/v1/jobmgt/jobs/42" split on JOB_MGT gives "" and "42", so job id "42"
            // goes to reqJobDetails.
            String jobId = mResourcePath.split(JOB_MGT)[1];
            if(jobId != null){
                XLog.i(TAG, JOBID,jobId);
                reqJobDetails(jobId, context);
            }
            else
                XLog.e(TAG, JOBID,jobId);
        }
    }
    /**
     * Scans the current sequence's parameters, which the caller has just replaced with the
     * event's, for a branch holding a CardConfirmUnsolicitedParamDescription. On the first match
     * it stores the event's sequence id, enables NFC and stores the branch id in the NFC model,
     * then starts NFCLogin with "withoutAuthSequence" and returns.
     */
    private void processCardConfirmUnsolicitedParamDescription(AuthSequence mAuthseq, NextParametersChangedEv eve) {
        final Intent nfcIntent = new Intent();
        nfcIntent.setPackage(mContext.getPackageName());


        List nextParam = null;
        nextParam = mAuthseq.nextParametersRequired;
        if (nextParam != null) {
            int size = nextParam.size();
            for (int i = 0; i < size; i++) {

                if (nextParam.get(i) != null) {
					if (nextParam.get(i) instanceof BranchParamDescription) {
                        XLog.d(TAG, "Verify branches in event BranchParamDescription");
                        List mNextParamDescList = ((BranchParamDescription) nextParam.get(i)).branches;
                        if (mNextParamDescList !=null){
                            int BranchSize = mNextParamDescList.size();

                                XLog.d(TAG, "Number of branches received" ,BranchSize);
                                for (int j = 0; j < BranchSize; j++) {
                                    if (mNextParamDescList.get(j) != null) {
                                        // branchId is unboxed here, and the value is later stored
                                        // as the NFC branch for the login service to use.
                                        int branchId = (((AuthBranchInfo) mNextParamDescList.get(j)).branchId);
                                        XLog.d(TAG, "Branchid verified", branchId);
                                        // iterate AuthBranchInfo
                                        List branchParams = null;
                                        branchParams = ((AuthBranchInfo) mNextParamDescList.get(j)).nextParametersRequired;
                                        if(branchParams != null) {
                                            int Branchsize = branchParams.size();
                                            XLog.d(TAG, "iterating next param for branches IN EVENT");
                                            for (int k = 0; k < Branchsize; k++) {
                                                XLog.d(TAG, "Mext param to verifiy" ,branchParams.get(k));
                                                if (branchParams.get(k) instanceof   CardConfirmUnsolicitedParamDescription) {
                                                    XLog.d(TAG, "Process NFC CardConfirmUnsolicitedParamDescription");
                                                    XLog.d(TAG, "branch", branchId);
                                                    XLog.d(TAG, "authsequence", mAuthseq.id);
                                                    // Storing the event's id makes later
                                                    // NextParametersChangedEv events for this sequence
                                                    // take the card-confirm path in
                                                    // handleNextParametersChangedEvent.
                                                    AuthenticationApplication.getModel().getmNFCModel().setmAuthSequenceId(eve.id);
                                                    AuthenticationApplication.getModel().getmNFCModel().setmIsNFCEnabled(true);
                                                    AuthenticationApplication.getModel().getmNFCModel().setmNFCBranchId(branchId);
                                                    nfcIntent.setAction("com.sec.android.ngen.common.lib.auth.services.NFCLogin");
                                                    nfcIntent.putExtra("withoutAuthSequence",true);
                                                    mContext.startService(nfcIntent);
                                                    return;

                                                }
                                            }
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the event from the "eventParcelable" wrapper. The resource path is stored even when
     * the wrapper is missing, so mResourcePath always matches the latest broadcast.
     */
    private void processEvent(Intent intent) {
        EventBase ev = null;
        ParcelableWrapper evWrapper =
                (ParcelableWrapper) intent.getParcelableExtra("eventParcelable");
        mResourcePath = intent.getStringExtra("resourcePath");
        if(evWrapper != null) {
            ev = (EventBase) evWrapper.value;
            if(ev == null){
                XLog.e(TAG,"ev is null");
                return;
            }
            // Any exception from a handler is logged with its message and goes no further, so
            // onReceive returns normally after a handler fails.
            try {
                handleEvents(ev);
            }
            catch(Exception e){
                XLog.e(TAG,"Exception occured", e.getMessage());
            }
        } else {
            XLog.w(TAG, "evWrapper is null");
        }
    }

    /**
     * Passes the job id to the JobStateChanged service under the JOBID key; the service fetches
     * the job details.
     */
    private void reqJobDetails(String id, Context context) {
        XLog.i(TAG,"reqJobDetails");
        if(context == null) {
            return;
        }

        Intent refreshIntent = new Intent(context,JobStateChanged.class);
        refreshIntent.putExtra(JOBID,id);
        context.startService(refreshIntent);
    }

    /**
     * Rearms the idle countdown from the local UI's logoutTimer, with the same started and enabled
     * rules as the configuration handler. Example: logoutTimer 300 with a started, enabled timer
     * sets sRemains to 300; with a started but disabled timer nothing changes.
     */
    private void resetTimer() {
        LocalUiDev localUiDev = null;
        if(AuthenticationApplication.getModel() != null && AuthenticationApplication.getModel().getLocalUiDevData() != null){
            localUiDev = AuthenticationApplication.getModel().getLocalUiDevData().get();
        }
        else{
            XLog.e(TAG,"getLocalUiDevData null");
        }
        if(localUiDev != null && localUiDev.logoutTimer != null){
            Integer time = localUiDev.logoutTimer;
            XLog.i(TAG,"getLogoutTimer time is",time);
                if (SessionTimer.sIS_STARTED){
                    if (SessionTimer.sIS_TIMER_ENABLED){
                        SessionTimer.sRemains = time;
                        SessionTimer.sINITIAL_TIMEOUT = time;
                        XLog.i(TAG, "session timer reset");
                    }
                    else{
                        XLog.e(TAG, "Timer disabled");
                    }
                }else{
                SessionTimer.sINITIAL_TIMEOUT = time;
                XLog.i(TAG, "session timer started");
                SessionTimer.start();
            }
        }
        else{
            // With no timeout known, sRemains -1 clears any countdown in progress instead of
            // keeping a stale value.
            SessionTimer.sRemains = -1;
        }
    }

    private void updateApp(Context context, String resId) {
        if(context == null) {
            return;
        }
        Intent refreshIntent = new Intent(context,AppListUpdater.class);
        // "GetApp" together with "AppResId" asks AppListUpdater for one app instead of the whole
        // list.
        refreshIntent.putExtra("GetApp",true);
        refreshIntent.putExtra("AppResId",resId);
        context.startService(refreshIntent);
    }

    private void updateLocalProviders(Context context) {
        XLog.i(TAG,"updateLocalProviders ");
        if(context == null) {
            return;
        }

        Intent refreshIntent = new Intent(context,LocalDBUpdater.class);
        context.startService(refreshIntent);
    }

    /**
     * Static because it needs no receiver state. The caller's flag is sent as
     * "isRefreshNotRequired" along with "GetProviders", so ProvidersUpdater refetches the full
     * provider set either way.
     */
    private static void updateProviders(Context context, boolean shouldRefresh ) {
        XLog.i(TAG,"ProviderAddedEv/ProviderChanged ");
        if(context == null) {
            return;
        }

        Intent refreshIntent = new Intent(context,ProvidersUpdater.class);
        refreshIntent.putExtra("GetProviders", true);
        refreshIntent.putExtra("isRefreshNotRequired", shouldRefresh);
        context.startService(refreshIntent);
    }

    /**
     * Public and static so it can be called without a receiver instance. It asks AppListUpdater
     * for the full app list with "isAuthCheckRequird" set; the model null check afterwards only
     * logs and does not stop the service start.
     */
    public static void appAuthModeEnabled(Context context){
        XLog.i(TAG,"Starting AppListUpdater service");
        Intent updateIntent = new Intent(context, AppListUpdater.class);
        updateIntent.putExtra("GetApps", true);
        updateIntent.putExtra("isAuthCheckRequird", true);
        context.startService(updateIntent);
        if (AuthenticationApplication.getModel() == null) {
            XLog.e(TAG, "app model null");
        }
    }
    /**
     * Starts NFCLogin for a card-reader NFC event. A local-login payload takes its sequence id
     * from authSequence and is tagged "login"; a registration payload takes it from
     * registrationSequence and is tagged "registration". Each case broadcasts its own toast code
     * first, and any other payload is only logged.
     */
    private void cardModuleActiveNfc(Context context, CardModuleActiveNfcInfoAddedEv nfcEvent) {
        XLog.i(TAG,"CardModuleActiveNfc");
        int sequenceId;
        ActiveNfcInfo nfcInfo = nfcEvent.activeNfcInfo;
        String nfcEventType = "login";
        Intent intent;
            if (nfcInfo != null && nfcInfo instanceof ActiveNfcLocalLogin) {
                Intent mToastThread = new Intent("net.xoaframework.intent.action.AAToast");
                mToastThread.putExtra("AAToast",29);
                context.sendBroadcast(mToastThread);
                XLog.i(TAG,"Its a login sequence");
                sequenceId = ((ActiveNfcLocalLogin) nfcInfo).authSequence;
                nfcEventType = "login";
                intent = new Intent();
                intent.setAction("com.sec.android.ngen.common.lib.auth.services.NFCLogin");
                intent.putExtra("withoutAuthSequence",true);
                intent.putExtra("authsequenceId",sequenceId);

            } else if (nfcInfo != null && nfcInfo instanceof ActiveNfcRegistration) {
                XLog.i(TAG,"Its a registration sequence");
                Intent mToastThread = new Intent("net.xoaframework.intent.action.AAToast");
                mToastThread.putExtra("AAToast",30);
                context.sendBroadcast(mToastThread);
                sequenceId = ((ActiveNfcRegistration) nfcInfo).registrationSequence;
                nfcEventType = "registration";
                intent = new Intent();
                intent.setAction("com.sec.android.ngen.common.lib.auth.services.NFCLogin");
                intent.putExtra("withoutAuthSequence",true);
                intent.putExtra("authsequenceId",sequenceId);

            } else {
                XLog.e(TAG,"ActiveNfcInfo didnt match");
                return;
            }
            // The "isFrom" tag tells the NFC service whether the sequence id belongs to a login or
            // a registration sequence.
            intent.putExtra("isFrom", nfcEventType);
            // A service intent needs a package on target SDK 21 and later
            intent.setPackage(context.getPackageName());
            context.startService(intent);

    }
}
