package com.sec.android.ngen.common.lib.auth.model;

import android.content.Context;

import com.sec.android.ngen.common.alib.systemcommon.util.UserDetails;
import com.sec.android.ngen.common.lib.auth.model.entry.ProvidersEntry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.ui.local.android.lib.common.log.XLog;
import net.xoaframework.ws.v1.authc.ProviderName;
import net.xoaframework.ws.v1.authc.providers.fdi.Fdi;
import net.xoaframework.ws.v1.authc.providers.local.PwdKind;
import net.xoaframework.ws.v1.authc.providers.standardaccounting.StandardAccounting;
import net.xoaframework.ws.v1.authc.providers.standardaccounting.StdAcctPwdKind;
import net.xoaframework.ws.v1.authc.providers.syncthru.SyncThru;

/**
 * <p>
 * The printer's auth providers: the providers snapshot (ProvidersUpdater), the settings of the
 * FDI, standard accounting and SyncThru providers (their updaters), and the domains each active
 * provider offers at login, keyed by the provider's JSON name.
 * </p>
 */
public class Providers
{
    protected static final String TAG = "AA.model";
    private ProvidersEntry mEntry = null;
    private Map<String, List<String>> mAuthSeq = new HashMap<String, List<String>>();

    /** Settings of the FDI provider, null until FdiUpdater has read them. */
    public Fdi mFdi = null;
    /** Settings of the standard accounting provider. */
    public StandardAccounting mStdAccounting = null;
    /** Settings of the SyncThru provider. */
    public SyncThru mSyncThru = null;

    /**
     * Gets the providers entry, null until the providers were read.
     */
    public ProvidersEntry get()
    {
        return mEntry;
    }

    public void put(ProvidersEntry entry)
    {
        mEntry = entry;
    }

    /**
     * Keeps the domains of each provider (provider JSON name to its domains).
     */
    public void setAuthSeq(Map<String, List<String>> authSeq)
    {
        mAuthSeq = new HashMap<String, List<String>>(authSeq);
    }

    /**
     * The provider that offers this domain, or null.
     */
    public ProviderName getProviderName(String domain)
    {
        for (Map.Entry<String, List<String>> entry : mAuthSeq.entrySet())
        {
            if (entry.getValue() != null && entry.getValue().contains(domain))
            {
                for (ProviderName name : ProviderName.values())
                {
                    if (name.getJsonString().equals(entry.getKey()))
                    {
                        return name;
                    }
                }
            }
        }
        XLog.i(TAG, "No provider for domain ", domain);
        return null;
    }

    /**
     * FDI is enabled when it is the active accounting provider.
     */
    public boolean isFdiEnabled()
    {
        return mEntry != null && mEntry.get() != null
                && ProviderName.PN_FDI.getJsonString().equals(mEntry.getActiveAccountingProvider());
    }

    /**
     * The FDI blocking screen is to be shown before any app while the user has no FDI credit.
     */
    public boolean isFdiBlockingScreenLaunchReqd(Context context)
    {
        return isFdiEnabled() && mFdi != null && Boolean.TRUE.equals(mFdi.blockingScreen)
                && !UserDetails.hasFdiCredits(context);
    }

    public boolean isFdiBlockingScrLaunchReqd(Context context)
    {
        return isFdiBlockingScreenLaunchReqd(context);
    }

    /**
     * The FDI blocking screen is to be shown before copying while the user has no FDI credit.
     */
    public boolean isFdiBlockingScreencopyReqd(Context context)
    {
        return isFdiEnabled() && mFdi != null && Boolean.TRUE.equals(mFdi.copyBlockingScreen)
                && !UserDetails.hasFdiCredits(context);
    }

    /**
     * The login screen's kind for standard accounting, null when unknown.
     */
    public PwdKind getStdAccLoginPwdKind()
    {
        if (mStdAccounting != null && mStdAccounting.pwdKind == StdAcctPwdKind.SAPK_ID_AND_PWD)
        {
            return PwdKind.PK_ID_AND_PWD;
        }
        return null;
    }

    /**
     * The login screen's kind for SyncThru, null when unknown.
     */
    public PwdKind getSyncThruLoginPwdKind()
    {
        return mSyncThru == null ? null : mSyncThru.pwdKind;
    }
}
