/*
 * Placeholder that holds only a size: hasImage is false and getSourcePath is null, so callers must
 * check hasImage before using the path.
 */
package com.sec.print.mobilephotoprint.localapi.imagehandler;

import com.sec.print.mobilephotoprint.utils.MPPSize;

/**
 * ImageHandler for stub images.
 */
public class StubImageHandler extends ImageHandler {

    public StubImageHandler(final MPPSize size) {
        super(size);
    }

    @Override
    public boolean hasImage() {
        return false;
    }

    @Override
    public String getSourcePath() {
        return null;
    }

}
