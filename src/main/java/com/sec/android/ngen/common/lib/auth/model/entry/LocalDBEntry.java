package com.sec.android.ngen.common.lib.auth.model.entry;

import net.xoaframework.ui.local.android.lib.common.log.XLog;
import net.xoaframework.ws.v1.authc.providers.local.Local;
import net.xoaframework.ws.v1.authc.providers.local.PwdKind;

/**
 * Holds a local provider snapshot with the etag it was read under; neither field is changed after
 * construction.
 */
public class LocalDBEntry {

    private static final String TAG = "XAF.AAMgr";
    private Local mLocal = null;
    private String mEtag = null;

    /**
     * Constructor for a LocalDBEntry.
     *
     * @param local the local DB
     * @param etag the etag
     */
    public LocalDBEntry(Local local, String etag) {
        mLocal = local;
        mEtag = etag;
    }

    /**
     * get the local DB.
     *
     * @return the local DB
     */
    public Local get() {
        return mLocal;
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
     * get the PwdKind on local.
     *
     * @return the PwdKind
     */
    public PwdKind getLoginPwdKind() {
        // Null when no local DB was given; a null localPwdKind is also passed through as null.
        PwdKind pwdKind = null;
        if (mLocal != null) {
            pwdKind = mLocal.localPwdKind;
        }
        return pwdKind;
    }

    /**
     * Helper to get minimum password length from provider.
     *
     * @return Minimum password length
     */
    public int getMinPwdLength() {

        // Falls back to 0 both with no local DB and with no configured minimum; only the second
        // case is logged.
        int minPwdLength = 0;
        if (mLocal != null) {
            if (mLocal.localPwdMinLength != null) {
                minPwdLength = mLocal.localPwdMinLength.intValue();
            } else {
                XLog.e(TAG, "getLocalPwdMinLength() is null");
            }
        }
        return minPwdLength;

    }
}
