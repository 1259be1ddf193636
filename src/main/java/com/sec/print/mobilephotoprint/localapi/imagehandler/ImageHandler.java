package com.sec.print.mobilephotoprint.localapi.imagehandler;

import com.sec.print.mobilephotoprint.utils.MPPSize;

/**
 * Base class for classes providing images data for MPP model.<br>
 * Each class provides some way of accessing the data (like file path).
 */
public abstract class ImageHandler {

    private final MPPSize mSize;

    // A hook to intercept finalization: when this guardian object is finalized together with
    // the outer object, destroy() of the outer object is called.
    private final Object finalizeGuardian = new Object() {
        @Override
        protected void finalize() throws Throwable {
            // Runs from the garbage collector even if destroy() was already called by hand, so
            // overrides must tolerate being called twice.
            destroy();
        }
    };

    /**
     * Package-private, so only handlers in this package can subclass.
     */
    ImageHandler(final MPPSize image_size) {
        mSize = image_size;
    }

    public MPPSize getSize() {
        return mSize;
    }

    /**
     * Get the source path for underlying image data.
     *
     * @return a source path
     */
    public abstract String getSourcePath();

    /**
     * Retrieve information about image availability.
     *
     * @return true if underlying image exists
     */
    public abstract boolean hasImage();

    /**
     * Prepare this ImageHandler for destruction.<br>
     * Called on finalization; clients may also call this method manually.<br>
     * Once destroyed, object is not supposed to be accessed.
     */
    public void destroy() {
    }
}
