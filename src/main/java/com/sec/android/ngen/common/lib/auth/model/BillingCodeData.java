/*
 * Holds the latest standard-accounting GET response and derives the password kind from it.
 * setBillingCodeGetWSReturn stores the response as given and logs whether it was null. getPwdKind
 * and print read that stored response back.
 */
package com.sec.android.ngen.common.lib.auth.model;

import net.xoaframework.ui.local.android.lib.common.log.XLog;
import net.xoaframework.ws.v1.authc.providers.standardaccounting.StandardAccounting;
import net.xoaframework.ws.v1.authc.providers.standardaccounting.StandardAccountingGetWSReturn;
import net.xoaframework.ws.v1.authc.providers.standardaccounting.StdAcctPwdKind;

/**
 * The Class BillingCodeData.
 */
public class BillingCodeData
{
    private StandardAccountingGetWSReturn mBillingCodeGetWSReturn = null;
    protected static final String TAG = "AA.model";

    /**
     * Gets billing code get ws return response object.
     *
     * @return StandardAccountingGetWSReturn
     */
    public StandardAccountingGetWSReturn getBillingCodeGetWSReturn()
    {
        return mBillingCodeGetWSReturn;
    }

    /**
     * Gets the pwd kind.
     *
     * @return the pwd kind
     */
    public String getPwdKind()
    {
        // This default is returned whenever the response, its body or its pwdKind is null, so
        // callers always get a non-null name. For example, a body whose pwdKind is null yields
        // "SAPK_ID_AND_PWD".
        String pwdKind = StdAcctPwdKind.SAPK_ID_AND_PWD.name();

        StdAcctPwdKind kind = null;
        if (null == mBillingCodeGetWSReturn)
        {
            XLog.e(TAG, "mBillingCodeGetWSReturn is null");
            return pwdKind;
        }

        StandardAccounting billingDataBody = mBillingCodeGetWSReturn.body;
        if (null == billingDataBody)
        {
            XLog.e(TAG, "BillingCodeData is null");
            return pwdKind;
        }

        kind = billingDataBody.pwdKind;
        if (null != kind)
        {
            // name() gives the Java constant name, not the JSON form of the enum.
            pwdKind = kind.name();
        }
        else
        {
            XLog.e(TAG, "bc.getPwdKind() is null");
        }

        return pwdKind;
    }

    /**
     * prints the entire model from first to last.
     */
    public void print()
    {
        StandardAccountingGetWSReturn bc = getBillingCodeGetWSReturn();

        XLog.d(TAG, "+----- [BillingCodeData] ---------------------------------");

        // Only the response is checked here; a null body still reaches getPwdKind, which logs the
        // gap and prints the default kind.
        if (bc == null)
        {
            XLog.e(TAG, "| BillingCodeData Data is null.");
        }
        else
        {
            XLog.d(TAG, "| pwdkind : ", getPwdKind());
        }

        XLog.d(TAG, "+--------------------------------------------------------");
    }

    /**
     * sets the billing code response object.
     *
     * @param billingCodeGetWSReturn
     */
    public void setBillingCodeGetWSReturn(StandardAccountingGetWSReturn billingCodeGetWSReturn)
    {
        if (null != billingCodeGetWSReturn)
        {
            XLog.i(TAG, "Setting BillingCodeData");
        }
        else
        {
            XLog.w(TAG, "BillingCodeData is null");
        }
        // The value is stored even when null, so passing null clears any earlier response and
        // getPwdKind falls back to its default.
        mBillingCodeGetWSReturn = billingCodeGetWSReturn;
    }
}
