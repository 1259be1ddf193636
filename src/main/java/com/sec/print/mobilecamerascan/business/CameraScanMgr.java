/*
 * Shares one CameraScan among callers by reference count: retain builds it on the first call and
 * each call adds one, while release subtracts one and destroys the instance when the count reaches
 * zero. Both run under the class lock, so creation and destruction cannot interleave.
 */
package com.sec.print.mobilecamerascan.business;

import android.content.Context;

import com.sec.print.mobilephotoprint.business.exceptions.MPPException;

import java.util.concurrent.atomic.AtomicInteger;

public class CameraScanMgr {

    private static final AtomicInteger instanceCnt = new AtomicInteger();
    private static volatile CameraScan instance;

    private CameraScanMgr(){
        // not allowed instance
    }

    /**
     * Call to retain CameraScan instance
     * @return Shared CameraScan instance
     */
    public static CameraScan retain(Context appContext) throws MPPException {
        synchronized (CameraScanMgr.class){
            if (instanceCnt.get()==0){
                instance = new CameraScan(appContext);
            }
            instanceCnt.incrementAndGet();
            return instance;
        }
    }

    public static void release(CameraScan localInstance) throws MPPException {
        synchronized (CameraScanMgr.class){
            // The argument is not used; each retain must be matched by exactly one release.
            if (instanceCnt.decrementAndGet()==0){
                instance.destroy();
                instance = null;
            }
        }
    }

}
