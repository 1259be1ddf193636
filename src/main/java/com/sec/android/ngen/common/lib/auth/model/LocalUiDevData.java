package com.sec.android.ngen.common.lib.auth.model;

import net.xoaframework.ui.local.android.lib.common.log.XLog;
import net.xoaframework.ws.v1.device.localuidev.LocalUiDev;

/**
 * <p>
 * 
 * Keeps it ready to use OAL WS.<br>
 * Put operation is done in singleton pattern for AA manager usage.
 */
public class LocalUiDevData
{
    private static final String TAG = "XAF.AAMgr";
    private LocalUiDev mLocalLui = null;
    private String mLastEtag = null;

    /**
     * Gets the localLui.
     *
     * @return LocalUiDev
     */
    public LocalUiDev get()
    {
        return mLocalLui;
    }

    /**
     * Gets the Last etag
     *
     * @return mLastEtag
     */
    public String getLastEtag()
    {
        return mLastEtag;
    }

    /**
     * Adds the LocalUiDev into the model.<br>
     * Assumes it will be always one entry i.e. deletion of previous entry is not done.
     * 
     * @param lui
     *            Local userinterfaceDevice object
     * @param lastEtag
     *            the last etag
     */
    public void put(LocalUiDev lui, String lastEtag)
    {
        // A null LocalUiDev is ignored and the previous object and etag are kept. A null etag with
        // a non-null object is stored as given.
        if (null == lui)
        {
            XLog.e(TAG, "LocalUiDev is null");
            return;
        }
        mLocalLui = lui;
        mLastEtag = lastEtag;
    }

}
