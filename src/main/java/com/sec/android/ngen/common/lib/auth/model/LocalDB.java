package com.sec.android.ngen.common.lib.auth.model;

import com.sec.android.ngen.common.lib.auth.model.entry.LocalDBEntry;

import java.util.HashMap;
import java.util.Map;

import net.xoaframework.ui.local.android.lib.common.log.XLog;

/**
 * <p>
 * 
 * Keeps it ready to use LocalDBEntry called OAL WS.<br>
 * Put operation is done in singleton pattern for AA manager usage.
 * 
 *         ..
 */
public class LocalDB
{
    protected static final String TAG = "XAF.AAMgr";
    private Map<String, LocalDBEntry> map = null;
    // used as an id to have a entry into the app-model.
    // caution of wrongly used for mapping of any other entry than that of of localDBEntry type ..
    protected static final String LOCAL = "local";

    /** Empty instance to be added. */
    public LocalDB()
    {
        map = new HashMap<String, LocalDBEntry>();
    }

    /**
     * Gets the local entry.
     *
     * @return LocalDBEntry
     */

    public LocalDBEntry get()
    {
        {
            // Returns null until put has been called.
            return map.get(LOCAL);
        }
    }

    /**
     * prints the entire model from first to last.
     */
    public void print()
    {
        LocalDBEntry entry = map.get(LOCAL);

        XLog.d(TAG, "+----- [LocalDBEntry] ---------------------------------");

        if (entry == null)
        {
            XLog.e(TAG, "| LocalDBEntry is null.");
        }
        else
        {
            XLog.d(TAG, "| etag    : ", entry.getEtag());
            XLog.d(TAG, "| pwdkind : ", entry.getLoginPwdKind() != null ? entry.getLoginPwdKind().name() : entry.getLoginPwdKind());

            XLog.d(TAG, "| minPwdLength : ", entry.getMinPwdLength());
        }

        XLog.d(TAG, "+--------------------------------------------------------");
    }

    /**
     * puts the entry into local model.
     * 
     * @param entry
     */
    public void put(LocalDBEntry entry)
    {
        // Replaces any previous entry. Passing null stores null, so get then returns null.
        map.put(LOCAL, entry);
    }

}
