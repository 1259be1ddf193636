package com.sec.android.ngen.common.lib.auth.model;

import com.sec.android.ngen.common.lib.auth.model.entry.AppEntry;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.xoaframework.ui.local.android.lib.common.log.XLog;

/**
 * <p>
 * 
 * Apps class is a map of AppEntry objects keyed by their resource id.<br>
 * Retrieval of particular entry can be done with the resource id as key in the hashmap.<br>
 * Print functions are added for the purpose of debugging. <br>
 * 
 * NOTE: USE OF HASH_MAP IS RISKY WHEN MULTI THREADS USE THIS.<br>
 * USAGE ASSUMED TO BE SINGLE THREADED USAGE. <br>
 *
 */
public class Apps
{
    protected static final String TAG = "AA.Model";
    private Map<String, AppEntry> map = null;

    /**
     * Constructor creates empty instance ready for list usage.
     */
    public Apps()
    {
        map = new HashMap<String, AppEntry>();
    }

    /**
     * Gets entry based on the key parameters.
     * 
     * @param key
     * @return AppEntry
     */
    public AppEntry get(String key)
    {
        {
            // Returns null when no entry has this resource id.
            return map.get(key);
        }
    }

    /**
     * Gets the entry map.
     * 
     * @return Map<String, <b>AppEntry</b>>
     */
    public Map<String, AppEntry> get()
    {
        // This is the live backing map, not a copy, so changes made through it change the model
        // directly.
        return map;
    }

    /**
     * prints the entire list containing all entries from first to last.
     */
    public void print()
    {
        int i = 0;
        Set<String> keys = map.keySet();

        XLog.d(TAG, "+----- [AppDB] ---------------------------------");
        XLog.d(TAG, "| total entry: ", map.size());

        // HashMap iteration order is unspecified, so the printed index is not stable between runs
        // or after inserts.
        for (String key : keys)
        {
            // this entry is read only, should not be modified
            AppEntry entry = map.get(key);
            XLog.d(TAG, "+-----------------------------------------------");
            XLog.d(TAG, "| key / idx    : ", key, " / ", i);

            XLog.d(TAG, "| appName      : ", entry.getAppName());
            XLog.d(TAG, "| appId        : ", entry.getAppId());
            XLog.d(TAG, "| e-tag        : ", entry.getEtag());
            i++;
        }
        XLog.d(TAG, "+-----------------------------------------------");
    }

    /**
     * inserts the entry into list.
     * 
     * @param entry
     */
    public void put(AppEntry entry)
    {
        // Keyed by resource id, so a second entry with the same id replaces the first.
        map.put(entry.getResourceId(), entry);
    }

}
