package com.sec.android.ngen.common.lib.auth.model;

import android.content.Context;
import android.content.Intent;

import com.sec.android.ngen.common.lib.auth.services.AppListUpdater;
import com.sec.android.ngen.common.lib.auth.services.AuthenticationService;
import com.sec.android.ngen.common.lib.auth.services.BillingCodeUpdater;
import com.sec.android.ngen.common.lib.auth.services.LocalDBUpdater;
import com.sec.android.ngen.common.lib.auth.services.LocalUiDevDBUpdater;
import com.sec.android.ngen.common.lib.auth.services.LoginPagesUpdator;
import com.sec.android.ngen.common.lib.auth.services.ProvidersUpdater;
import com.sec.android.ngen.common.lib.auth.services.TokenSync;
import com.sec.android.ngen.common.lib.auth.services.UsersUpdater;
import com.sec.android.ngen.common.lib.auth.utils.AuthUtil;
import com.sec.android.ngen.common.lib.auth.utils.SessionTimer;

import java.util.ArrayList;
import java.util.List;

import net.xoaframework.ui.local.android.lib.common.log.XLog;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.AuthSequence;

/**
 * <p>
 * This class is used to hold all the information collected by the model updater services.
 * 
 * Consumers of the data should get the information of the corresponding DB from here.
 * 
 * </p>
 * 
 * 
 */

public class AppModel
{

    /**
     * Enum for State of the model.
     */
    public enum State
    {
        /** AA Module state is uninitialized. */
        ST_UNINITALIZED,
        /** AA module state is initializing. */
        ST_INITIALIZING,
        /** AA module state is initialized. */
        ST_INITIALIZED;
    }

    protected static final String TAG = "AA";
    private static final String GET_LOCAL_UI = "getLocalUi";

    /** Model state. */
    State mState = State.ST_UNINITALIZED;

    /** List of intents for the updater services to be started. */
    List<Intent> mModelUpdatersList = null;
    Providers mProviders = null;
    Apps mApps = null;
    BillingCodeData mBillingCodeData = null;
    LocalUiDevData mLocalUiDevData = null;
    LocalDB mLocalDB = null;
    LoginPages mLP = null;
    Users mUsers = null;
    NFCModel mNFCModel = null;
    SessionTimer mSessionTimer = null;

    // AuthSequence to hold AuthSequenceId , so that it can be passed along with Execute WS calls
    AuthSequence mXupSequence;
    AuthCredentials mAC = null;
    Sessions mSessions = null;
    public boolean mIsCCCMode = false;
    public boolean mIsTimeAvailable = false;
    AuthSequence mAuthSequence;
    /**
     * Defaults to 0 until setRetryAuthSequence is called.
     */
    int mRetryAuthSequence;

    /**
     * This is the default constructor. It creates a blank model.<br>
     * Model is populated by the updater services.
     */
    public AppModel()
    {
        // Only the data holders are created here. mSessionTimer and mXupSequence stay null until
        // their setters run, so callers of those getters must handle null.
        mModelUpdatersList = new ArrayList<Intent>();

        mProviders = new Providers();
        mApps = new Apps();
        mBillingCodeData = new BillingCodeData();
        mLP = new LoginPages();
        mUsers = new Users();
        mAC = new AuthCredentials();
        mSessions = new Sessions();
        mLocalUiDevData = new LocalUiDevData();
        mLocalDB = new LocalDB();
        mAuthSequence = new AuthSequence();
        mNFCModel = new NFCModel();
    }

    /**
     * Returns AC
     *
     * @return AuthCredentials
     */
    public AuthCredentials getAC()
    {
        return mAC;
    }

    /**
     * Returns Apps
     *
     * @return Apps
     */
    public Apps getApps()
    {
        return mApps;
    }

    /**
     * Returns AuthSequence
     *
     * @return AuthSequence
     */
    public AuthSequence getAuthSequence()
    {
        return mAuthSequence;
    }

    /**
     * Returns BillingCodeData
     *
     * @return BillingCodeData
     */
    public BillingCodeData getBillingCodeData()
    {
        return mBillingCodeData;
    }

    /**
     * Returns LocalDB
     *
     * @return LocalDB
     */
    public LocalDB getLocalDB()
    {
        return mLocalDB;
    }

    /**
     * Returns LocalUiDevData
     *
     * @return LocalUiDevData
     */
    public LocalUiDevData getLocalUiDevData()
    {
        return mLocalUiDevData;
    }

    /**
     * Returns LoginPages
     *
     * @return LoginPages
     */
    public LoginPages getLoginPages()
    {
        return mLP;
    }

    /**
     * Returns Providers
     *
     * @return Providers
     */
    public Providers getProviders()
    {
        return mProviders;
    }

    /**
     * Returns Retry AuthSequence
     *
     * @return int
     */
    public int getRetryAuthSequence()
    {
        return mRetryAuthSequence;
    }

    /**
     * Returns SessionTimer
     *
     * @return SessionTimer
     */
    public SessionTimer getSessionTimer()
    {
        return mSessionTimer;
    }

    /**
     * Returns Sessions
     *
     * @return Sessions
     */
    public Sessions getSessions()
    {
        return mSessions;
    }

    /**
     * Returns Users
     *
     * @return Users
     */
    public Users getUsers()
    {
        return mUsers;
    }

    /**
     * Returns AuthSequence
     *
     * @return AuthSequence
     */
    public AuthSequence getXupSequence()
    {
        return mXupSequence;
    }

    /**
     * Returns the instance created in the constructor unless it was replaced through setmNFCModel.
     */
    public NFCModel getmNFCModel()
    {
        return mNFCModel;
    }

    /**
     * If DB has all the info received and ready for views access, returns true. Else false.
     *
     * @return boolean
     */
    public boolean isInitialized()
    {
        XLog.d(TAG, "Model State1", mState);
        // Stays false until setState(ST_INITIALIZED, ...) is called. loadModel itself never sets
        // the state.
        return mState == State.ST_INITIALIZED;
    }

    /**
     * If the model is initializing or not yet initialized, returns true. Else false.
     *
     * @return boolean
     */
    public boolean isInitializing()
    {
        XLog.d(TAG, "isInitializing", mState);
        // Only ST_INITIALIZED makes this false, so a model that was never loaded also counts as
        // initializing.
        return mState == State.ST_INITIALIZING || mState == State.ST_UNINITALIZED;
    }

    /**
     * This method brings the model to life.<br>
     * Starts the authentication service and every model updater service, which collect the data and update the model.
     * 
     * @param ctx
     */
    public void loadModel(Context ctx)
    {
        // Clears the AppListUpdater flag before any updater is started, so an earlier load cannot
        // leave it set during a reload.
        reset();
        // The persisted flag is set to "false" before the updaters run, so readers of that flag do
        // not see a stale "true" while data is being refetched.
        AuthUtil.resetAAInitilize("false", ctx);
        populateModelUpdatersList(ctx);
        int size = mModelUpdatersList.size();
        XLog.i(TAG, "size of the model", size);
        // track the progress of model initialization
        AuthenticationApplication.trackModelInit(new ModelInitializationTracker(size, ctx));
        // The authentication service is started before any updater service.
        Intent intent = new Intent(ctx, AuthenticationService.class);
        ctx.startService(intent);
        for (int index = 0; index < size; index++)
        {
            XLog.i(TAG, "intent service to be started ", mModelUpdatersList.get(index));
            ctx.startService(mModelUpdatersList.get(index));
        }
    }

    /**
     * Method reset.
     */
    public void reset()
    {
        AppListUpdater.sIsInitialized = false;
    }

    /**
     * Sets AC
     *
     * @param ac
     *        AuthCredentials
     */
    public void setAC(AuthCredentials ac)
    {
        mAC = ac;
    }

    /**
     * Sets Apps
     *
     * @param apps
     *        Apps
     */
    public void setApps(Apps apps)
    {
        mApps = apps;
    }

    /**
     * Sets AuthSequence
     *
     * @param authSequence
     *        AuthSequence
     */
    public void setAuthSequence(AuthSequence authSequence)
    {
        mAuthSequence = authSequence;
    }

    /**
     * The billingcode for operation to be set.
     * 
     * @param data
     */
    public void setBillingCodeData(BillingCodeData data)
    {
        mBillingCodeData = data;
    }

    /**
     * Sets LocalDB
     *
     * @param local
     *        LocalDB
     */
    public void setLocalDB(LocalDB local)
    {
        mLocalDB = local;
    }

    /**
     * Sets LocalUiDevData
     *
     * @param last
     *        LocalUiDevData
     */
    public void setLocalUiDevData(LocalUiDevData last)
    {
        mLocalUiDevData = last;
    }

    /**
     * Sets Providers
     *
     * @param providers
     *        Providers
     */
    public void setProviders(Providers providers)
    {
        mProviders = providers;
    }

    /**
     * Sets Retry AuthSequence
     *
     * @param retry
     *        int
     */
    public void setRetryAuthSequence(int retry)
    {
        mRetryAuthSequence = retry;
    }

    /**
     * Sets SessionTimer
     *
     * @param timer
     *        SessionTimer
     */
    public void setSessionTimer(SessionTimer timer)
    {
        mSessionTimer = timer;
    }

    /**
     * Sets State of current application.
     *
     * @param state
     *        Current State enum
     * @param ctx
     *        Context
     */
    public void setState(State state, Context ctx)
    {
        XLog.i(TAG, "Model State", state);
        String status = "false";
        if (state != State.ST_INITIALIZED && ctx != null)
        {
            XLog.i(TAG, "Resetting to false");
            status = "false";
        }
        else
        {
            XLog.i(TAG, "Resetting to true");
            status = "true";
        }
        // The persisted flag is written before mState changes. It is "false" only for a
        // non-initialized state with a non-null context; otherwise it is "true".
        AuthUtil.resetAAInitilize(status, ctx);
        mState = state;
    }

    /**
     * Sets AuthSequence
     *
     * @param xupSequence
     *        AuthSequence
     */
    public void setXupSequence(AuthSequence xupSequence)
    {
        mXupSequence = xupSequence;
    }

    public void setmNFCModel(NFCModel model)
    {
        mNFCModel = model;
    }

    /**
     * populateModelUpdatersList fills the list with the intents of the model updater services to be started.
     * 
     * @param ctx
     */
    private void populateModelUpdatersList(Context ctx)
    {
        XLog.i(TAG, "populateModelUpdatersList");
        // Clearing first keeps repeated loadModel calls from adding duplicate intents, so the list
        // always holds exactly seven.
        mModelUpdatersList.clear();
        Intent intentTokenSync = new Intent(ctx, TokenSync.class);
        mModelUpdatersList.add(intentTokenSync);

        Intent intentProvidersUpdater = new Intent(ctx, ProvidersUpdater.class);
        // This updater and the LocalUiDev updater below get a boolean extra; the other intents
        // carry no extras.
        intentProvidersUpdater.putExtra("GetProviders", true);
        mModelUpdatersList.add(intentProvidersUpdater);

        Intent intentLoginPagesUpdator = new Intent(ctx, LoginPagesUpdator.class);
        mModelUpdatersList.add(intentLoginPagesUpdator);

        Intent intentBillingCodeUpdater = new Intent(ctx, BillingCodeUpdater.class);
        mModelUpdatersList.add(intentBillingCodeUpdater);

        Intent usersUpdater = new Intent(ctx, UsersUpdater.class);
        mModelUpdatersList.add(usersUpdater);

        Intent intentLocalDBUpdater = new Intent(ctx, LocalDBUpdater.class);
        mModelUpdatersList.add(intentLocalDBUpdater);

        Intent intentCLocalUiDevDBUpdater = new Intent(ctx, LocalUiDevDBUpdater.class);
        intentCLocalUiDevDBUpdater.putExtra(GET_LOCAL_UI, true);
        mModelUpdatersList.add(intentCLocalUiDevDBUpdater);
    }
}
