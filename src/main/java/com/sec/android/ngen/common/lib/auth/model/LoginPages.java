package com.sec.android.ngen.common.lib.auth.model;

import java.util.List;

import net.xoaframework.ui.local.android.lib.common.log.XLog;
import net.xoaframework.ws.v1.UiTheme;
import net.xoaframework.ws.v1.authc.loginpages.LoginPageUsage;
import net.xoaframework.ws.v1.authc.loginpages.loginpage.LoginPage;

/**
 * The Class LoginPages.
 *
 */
public class LoginPages
{
    private List<LoginPage> mPages = null;
    protected static final String TAG = "AA.model";
    private UiTheme mUITheme = null;

    /**
     * Gets the LoginPage list.
     *
     * @return the list of login pages
     */
    public List<LoginPage> get()
    {
        return mPages;
    }

    /**
     * function to retrieve pageUrl of the Login page from multiple login page received .<br>
     *
     * @return the login page
     */
    public String getLoginPage()
    {
        // Only the first active usage of each page is checked. The loop does not stop at a match,
        // so the last LOCAL_UI page in the list wins.
        String pageUrl = null;
        if (null != mPages && mPages.size() > 0)
        {
            for (LoginPage lpItem : mPages)
            {
                if (null != lpItem && null != lpItem.activeUsages)
                {
                    if (lpItem.activeUsages.size() > 0)
                    {
                        LoginPageUsage page = lpItem.activeUsages.get(0);

                        if (null != page
                                && page.getJsonString().equals(
                                        LoginPageUsage.LPU_LOCAL_UI.getJsonString()))
                        {
                            pageUrl = lpItem.pageUrl;
                            // As a side effect, the theme is taken from the matching page. When no
                            // page matches, the method returns null and the theme is left
                            // unchanged.
                            mUITheme = lpItem.displayAdjust;
                            XLog.i(TAG, "mUITheme", mUITheme);
                        }
                    }
                }
            }
        }
        return pageUrl;
    }

    /**
    * Gets the UiTheme
    *
    * @return UiTheme
    */

    public UiTheme getmUITheme()
    {
        return mUITheme;
    }

    /**
     * Checks login page arrived to the model.
     *
     * @return true, if it exists and is non-null
     */
    public boolean isNotNullLoginPage()
    {
        if (null != mPages && mPages.size() > 0)
        {
            // Only the first page decides the result; any other page with a URL is not considered.
            LoginPage loginPage = mPages.get(0);

            for (LoginPage lpItem : mPages)
            {
                if (null != lpItem && null != lpItem.activeUsages)
                {
                    XLog.d(TAG, "TODO");
                }
            }

            if (null != loginPage)
            {
                if (null != loginPage.pageUrl)
                {
                    return true;
                }
                else
                {
                    XLog.e(TAG, "**exception : loginPage.pageUrl is null");
                }
            }
            else
            {
                XLog.e(TAG, "**exception : loginPage is null");
            }
        }
        else
        {
            XLog.e(TAG, "**exception : loginPages is null");
        }

        return false;
    }

    /**
     * prints the entire model from first to last.
     */
    public void print()
    {
        XLog.d(TAG, "+----- [LoginPages] ---------------------------------");
        if (mPages == null)
        {
            XLog.d(TAG, "| No login pages.");
        }
        else
        {
            for (LoginPage loginPage : mPages)
            {
                XLog.d(TAG, "id:", loginPage.id, " ,description :", loginPage.description, " ,pageUrl:", loginPage.pageUrl);
            }

            XLog.d(TAG, "+----------------------------------------------------");
        }
    }

    /**
     * puts input LoginPages into local model.
     * 
     * @param mediaEntries
     *            a list of login pages
     */
    public void put(List<LoginPage> mediaEntries)
    {
        // A null or empty list is ignored and the previously stored pages are kept, so pages once
        // set are never cleared here.
        if (mediaEntries == null || mediaEntries.size() <= 0)
        {
            XLog.e(TAG, "pages empty");
        }
        else
        {
            mPages = mediaEntries;
            // The list is stored by reference and logged right away.
            print();

        }
    }

    /**
     * Sets the UiTheme
     *
     * @param uiTheme
     *                UiTheme object
     *
     */

    public void setmUITheme(UiTheme uiTheme)
    {
        this.mUITheme = uiTheme;
    }

}
