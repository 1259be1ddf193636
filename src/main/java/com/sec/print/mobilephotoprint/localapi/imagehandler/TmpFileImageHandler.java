/*
 * File-backed image handler whose file belongs to a TmpFileMgr and is deleted through that manager
 * when destroy runs. Deletion happens unless setDeleteOnDestroy(false) was called earlier.
 */
package com.sec.print.mobilephotoprint.localapi.imagehandler;

import com.sec.print.mobilephotoprint.business.exceptions.MPPIOException;
import com.sec.print.mobilephotoprint.utils.MPPLog;
import com.sec.print.mobilephotoprint.utils.MPPSize;
import com.sec.print.mobilephotoprint.utils.TmpFileMgr;

public class TmpFileImageHandler extends FileImageHandler {

    private final TmpFileMgr  mTmpFileMgr;
    /**
     * Defaults to deleting, so the temporary file is removed on destroy unless a caller opts out
     * beforehand.
     */
    private boolean mIsDeleteOnDestroy = true;

    public TmpFileImageHandler(final String filepath, final TmpFileMgr mgr, final MPPSize size) {
        super(filepath, size);
        mTmpFileMgr = mgr;
    }

    public TmpFileImageHandler(final String filepath, final TmpFileMgr mgr) throws MPPIOException {
        super(filepath);
        mTmpFileMgr = mgr;
    }

    public void setDeleteOnDestroy(boolean isDeleteOnDestroy) {
        mIsDeleteOnDestroy = isDeleteOnDestroy;
    }

    /**
     * Failures are logged instead of thrown, because ImageHandler's finalize guardian also calls
     * destroy, where an exception would have no caller to handle it.
     */
    @Override
    public void destroy() {
        if (mIsDeleteOnDestroy) {
            try {
                mTmpFileMgr.deleteTmpFile(this.getSourcePath());
            } catch (MPPIOException e) {
                MPPLog.e("Can't delete temporary file: " + this.getSourcePath() + ": " + e.getMessage());
            } catch (IllegalStateException e) {
                MPPLog.e("Can't delete temporary file: " + this.getSourcePath() + ": " + e.getMessage());
            }
        }
    }
}
