/*
 * Holds one composed ImageHandler for the whole process in a lazily created singleton;
 * ImageComposer reads and fills it, and clear drops the reference.
 */
package com.sec.print.mobilephotoprint.business.imagecomposition;

import com.sec.print.mobilephotoprint.localapi.imagehandler.ImageHandler;

public class ImageCompositionCache {
    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile ImageCompositionCache instance;

    public static ImageCompositionCache getInstance() {
        if (instance == null) {
            synchronized (ImageCompositionCache.class) {
                if (instance == null) {
                    instance = new ImageCompositionCache();
                }
            }
        }
        return instance;
    }

    private ImageHandler cachedImage;

    public ImageHandler getImage() {
        return cachedImage;
    }

    public void putImage(ImageHandler image) {
        cachedImage = image;
    }

    public void clear() {
        cachedImage = null;
    }
}
