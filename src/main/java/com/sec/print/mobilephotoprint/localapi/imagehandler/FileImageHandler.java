/*
 * Describes an image backed by a file path with a known size. The size either comes from the
 * caller or is read from the file by ImageUtils.getImageParams when the handler is built.
 */
package com.sec.print.mobilephotoprint.localapi.imagehandler;

import com.sec.print.mobilephotoprint.business.exceptions.MPPIOException;
import com.sec.print.mobilephotoprint.utils.ImageUtils;
import com.sec.print.mobilephotoprint.utils.MPPSize;

/**
 * ImageHandler for file images.
 */
public class FileImageHandler extends ImageHandler {

    private final String mSourcePath;

    public FileImageHandler(final String filepath, final MPPSize size) {
        super(size);
        mSourcePath = filepath;
    }

    /**
     * Reads the image size from the file at construction, so a path that ImageUtils cannot read
     * fails here with MPPIOException rather than later.
     */
    public FileImageHandler(final String filepath) throws MPPIOException {
        this(filepath, ImageUtils.getImageParams(filepath));
    }

    @Override
    public boolean hasImage() {
        // Returns true without touching the file system, so a file deleted after construction
        // still reports an image.
        return true;
    }

    @Override
    public String getSourcePath() {
        return mSourcePath;
    }

}
