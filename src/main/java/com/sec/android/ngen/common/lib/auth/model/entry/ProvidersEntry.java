package com.sec.android.ngen.common.lib.auth.model.entry;

import android.text.TextUtils;

import com.sec.android.ngen.common.lib.auth.common.Constants;

import java.util.ArrayList;
import java.util.List;

import net.xoaframework.ui.local.android.lib.common.log.XLog;
import net.xoaframework.ws.v1.EventBase;
import net.xoaframework.ws.v1.authc.ProviderName;
import net.xoaframework.ws.v1.authc.providers.AuthMode;
import net.xoaframework.ws.v1.authc.providers.PasswordStrength;
import net.xoaframework.ws.v1.authc.providers.ProviderRemovedEv;
import net.xoaframework.ws.v1.authc.providers.Providers;
import net.xoaframework.ws.v1.authc.providers.ProvidersChangedEv;

/**
 * Wraps a Providers snapshot and its etag. Most getters dereference mProvider without a null
 * check; only the lockout and password-strength helpers accept a null provider.
 */
public class ProvidersEntry {

    private static final String TAG = "AA.model";
    private Providers mProvider = null;
    private String mEtag = null;

    /**
     * Constructor from provider and etag.
     *
     * @param provider the provider
     * @param etag the etag for the provider
     */
    public ProvidersEntry(Providers provider, String etag) {
        mProvider = provider;
        mEtag = etag;
    }

    /**
     * get the provider in a easy way to use.
     *
     * @return the provider
     */
    public Providers get() {
        return mProvider;
    }

    /**
     * get the active accounting provider. authProxy can return activeAccountingProvider as null;
     * in that case none is returned.
     *
     * @return the active accounting provider
     */
    public String getActiveAccountingProvider() {
        // Only the first accounting provider counts. A null or empty list, or an empty JSON string
        // for the first entry, yields Constants.PROVIDER_NONE, so callers never get null or "".
        String activeAccountingProvider = null;
        if ((mProvider.activeAccountingProviders == null)
                || (mProvider.activeAccountingProviders.size() <= 0)) {
            XLog.e(TAG, "provider.activeAccountingProviders is : ",
                   mProvider.activeAccountingProviders);

            XLog.e(TAG, "activeAccountingProvider is null : set to ", Constants.PROVIDER_NONE);
            activeAccountingProvider = Constants.PROVIDER_NONE;

        } else {
            activeAccountingProvider = mProvider.activeAccountingProviders.get(0).getJsonString();
            if (activeAccountingProvider == null ||
                    TextUtils.isEmpty(activeAccountingProvider)) {

                XLog.e(TAG, "activeAccountingProvider is null : set to ", Constants.PROVIDER_NONE);
                activeAccountingProvider = Constants.PROVIDER_NONE;
            }
        }
        return activeAccountingProvider;
    }

    /**
     * get the active provider name returns the first in the list otherwise set the provider to
     * local
     *
     * @return the name of the active provider
     */
    public ProviderName getActivePrimaryProvider() {
        // Enum form of getActiveProvider: a null list, an empty list or a null first entry all
        // fall back to PN_LOCAL; later entries are ignored.
        ProviderName activeProviderName = null;
        if (mProvider.activePrimaryProviders == null ||
                mProvider.activePrimaryProviders.size() <= 0) {
            XLog.e(TAG, "activePrimaryProvider is null ");
            activeProviderName = ProviderName.PN_LOCAL;
        } else {
            activeProviderName = mProvider.activePrimaryProviders.get(0);
            if (activeProviderName == null) {
                XLog.e(TAG, "activePrimaryProvider is null ");
                activeProviderName = ProviderName.PN_LOCAL;
            }
        }
        return activeProviderName;
    }

    /**
     * get the active provider name; returns local if the active provider is null or the
     * provider list is empty. Only the first provider of the list is returned.
     *
     * @return the name of the active provider
     */
    public String getActiveProvider() {
        // String form of getActivePrimaryProvider with the same fallback, here
        // Constants.PROVIDER_LOCAL; keep both in step when changing the defaulting rule.
        String activeProviderName = null;
        if (mProvider.activePrimaryProviders == null ||
                mProvider.activePrimaryProviders.size() <= 0) {
            XLog.e(TAG, "provider.activePrimaryProviders is : ",
                   mProvider.activePrimaryProviders);
            XLog.e(TAG, "activeProvider is null or size equal to 0 : set to ",
                   Constants.PROVIDER_LOCAL);
            activeProviderName = Constants.PROVIDER_LOCAL;
        } else {
            ProviderName firstProvider = mProvider.activePrimaryProviders.get(0);
            activeProviderName = (firstProvider == null) ? null : firstProvider.getJsonString();
            if (activeProviderName == null || TextUtils.isEmpty(activeProviderName)) {
                XLog.e(TAG, "activeProvider is null : set to ", Constants.PROVIDER_LOCAL);
                activeProviderName = Constants.PROVIDER_LOCAL;
            }
        }
        return activeProviderName;
    }

    /**
     * get the names of all non-null active providers; returns local if the provider list is
     * null or empty.
     *
     * @return list the name of the active provider
     */
    public List<ProviderName> getActiveProviderNamesList() {
        // Null entries are skipped, so a list holding only nulls gives an empty result, while a
        // null or empty list gives exactly [PN_LOCAL].
        List<ProviderName> providerNamesList = new ArrayList<ProviderName>();
        if (mProvider.activePrimaryProviders == null ||
                mProvider.activePrimaryProviders.size() <= 0) {
            XLog.e(TAG, "activeProvider is null or size equal to 0 : set to ",
                   Constants.PROVIDER_LOCAL);
            providerNamesList.add(ProviderName.PN_LOCAL);
        } else {
            for (ProviderName providerName : mProvider.activePrimaryProviders) {
                if (providerName != null) {
                    providerNamesList.add(providerName);
                }
            }
        }
        return providerNamesList;
    }

    /**
     * get the authentication mode from the provider.
     *
     * @return the authentication mode
     */
    public AuthMode getAuthMode() {
        return mProvider.authMode;
    }

    /**
     * get the etag which has been update on account change.
     *
     * @return the etag
     */
    public String getEtag() {
        return mEtag;
    }

    /**
     * Helper to get lock out check attempts from provider.
     *
     * @return check attempts
     */
    public int getLockoutCheckAttempts() {

        // Returns 0 when the provider or the value is missing, which callers cannot tell apart
        // from a configured 0. The minutes and period helpers below follow the same rule.
        int checkAttempts = 0;
        if (mProvider != null) {
            if (mProvider.lockoutCheckAttempts != null) {
                checkAttempts = mProvider.lockoutCheckAttempts.intValue();
            } else {
                XLog.e(TAG, "getLockoutCheckAttempts() is null");
            }
        }
        return checkAttempts;
    }

    /**
     * Helper to get lock out check minutes from provider.
     *
     * @return check minutes
     */
    public int getLockoutCheckMinutes() {

        int checkMinutes = 0;
        if (mProvider != null) {
            if (mProvider.lockoutCheckMinutes != null) {
                checkMinutes = mProvider.lockoutCheckMinutes.intValue();
            } else {
                XLog.e(TAG, "getLockoutCheckMinutes() is null");
            }
        }
        return checkMinutes;
    }

    /**
     * Helper to get lock out check period from provider.
     *
     * @return lockout period
     */
    public int getLockoutPeriod() {

        int lockoutPeriod = 0;
        if (mProvider != null) {
            if (mProvider.lockoutPeriod != null) {
                lockoutPeriod = mProvider.lockoutPeriod.intValue();
            } else {
                XLog.e(TAG, "getLockoutPeriod() is null");
            }
        }
        return lockoutPeriod;
    }

    /**
     * Helper to get password strength from provider.
     *
     * @return true if strong password required else false
     */
    public boolean isStrongPwdRequired() {

        // True only for PS_STRONG; a null provider, a null strength or any other strength gives
        // false.
        if (mProvider != null) {
            if (mProvider.passwordStrength != null &&
                    mProvider.passwordStrength == PasswordStrength.PS_STRONG) {
                return true;
            } else {
                XLog.e(TAG, "getPasswordStrength() is null");
            }
        }
        return false;

    }

    /**
     * Applies a provider event to the locally kept provider entry.
     *
     * @param ev : event to manage
     */
    public void update(EventBase ev) {
        // Only authMode and defaultUser are copied from a change event; other fields and the etag
        // keep their old values. Events of any other type are ignored.
        if (ev instanceof ProvidersChangedEv) {
            ProvidersChangedEv evt = (ProvidersChangedEv) ev;
            mProvider.authMode = evt.authMode;
            mProvider.defaultUser = evt.defaultUser;
        } else if (ev instanceof ProviderRemovedEv) {
            ProviderRemovedEv evt = (ProviderRemovedEv) ev;
            // Removes the named provider from providerNames only; the active primary and
            // accounting lists are left as they were.
            mProvider.providerNames.remove(evt.providerName);
        }
    }
}
