package com.sec.android.ngen.common.lib.auth.model;

import com.sec.android.ngen.common.lib.auth.common.Constants;

import java.util.ArrayList;
import java.util.List;

import net.xoaframework.ui.local.android.lib.common.log.XLog;
import net.xoaframework.ws.v1.device.systemdev.DateMode;
import net.xoaframework.ws.v1.device.systemdev.TimeMode;
import net.xoaframework.ws.v1.tokenmgt.AuthCredInfo;

/**
 * <p>
 * AuthCredentials class data is basically list of AuthCredInfo in AppModel. create, put operation.
 *
 */
public class AuthCredentials {

    private static final String TAG = "AA";
    private List<AuthCredInfo> mAuthCredentials = null;

    /** The plain text. */
    // ====================================================================================================
    private static final String PLAIN_TEXT = "plaintext:";
    /**
     * These are static, so the values are shared by every AuthCredentials instance and persist
     * until reassigned.
     */
    public static DateMode sDateMode = DateMode.DM_DAY_MONTH_YEAR;//default
    public static TimeMode sTimeMode = TimeMode.TM_HOURS12;//default
    /**
     * Constructor creates empty instance ready for list usage.
     */
    public AuthCredentials() {
        mAuthCredentials = new ArrayList<AuthCredInfo>();
    }

    /**
     * Print.
     *
     * @param creds
     *            the creds
     */
    private void print(AuthCredInfo creds) {

        XLog.d(TAG, "| princ.Id : [", creds.principalId, "]");
        XLog.d(TAG, "| primary? : [", creds.primaryPrincipal, "]");
        XLog.d(TAG, "| account? : [", creds.accountingPrincipal, "]");
        XLog.d(TAG, "| userName : [", creds.userName, "]");
        XLog.d(TAG, "| userEmail: [", creds.userEmail, "]");
    }

    /**
     * Checks whether the credential of the given principal is an FDI one.
     *
     * @param principalId
     *            the principal id
     * @return true, if successful
     */
    public boolean doesUserHasFdi(String principalId) {
        boolean exist = false;
        AuthCredInfo crd = null;

        // A null or unknown principal yields no match, and the method then returns false.
        crd = findForPrincipal(principalId);
        if (crd != null) {
            String pwdDecodedString = PLAIN_TEXT + Constants.PROVIDER_FDI;
            String principalWithoutMdPwd = crd.principalId.getString();
            // Only a prefix match is needed: the principal string must begin with "plaintext:"
            // followed by the FDI provider constant.
            if (principalWithoutMdPwd.startsWith(pwdDecodedString)) {
                exist = true;
            }
        }

        return exist;
    }

    /**
     * Search through the list for given principal id and returns the node if available.
     * 
     * @param principal
     * @return AuthCredInfo
     */
    public AuthCredInfo findForPrincipal(String principal) {
        AuthCredInfo retVal = null;

        // A null principal returns null without scanning the list.
        if (principal == null) {
            XLog.d(TAG, "principal is null");
        }
        else {
            for (AuthCredInfo bean : mAuthCredentials) {
                // Exact, case-sensitive match. The first matching credential wins and later
                // duplicates are ignored.
                if (bean.principalId.getString().equals(principal))
                {
                    retVal = bean;
                    break;
                }
            }
        }

        return retVal;
    }

    /**
     * returns the entire list.
     * 
     * @return List<AuthCredInfo>
     */
    public List<AuthCredInfo> get() {
        return mAuthCredentials;
    }

    /**
     * print entire list from first to last.
     */
    public void print() {
        XLog.d(TAG, "+----- AuthCredInfo -----+ ");

        for (AuthCredInfo creds : mAuthCredentials) {
            print(creds);
        }
    }

    /**
     * Puts input AuthCredInfo into list.
     * 
     * @param authCredInfo
     */
    public void put(List<AuthCredInfo> authCredInfo) {
        // Replaces the list reference rather than copying it, so later changes to the caller's
        // list show up here.
        mAuthCredentials = authCredInfo;
    }

}
