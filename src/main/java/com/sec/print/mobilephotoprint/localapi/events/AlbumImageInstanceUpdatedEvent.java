/*
 * Carries an int index and an IAlbumImage, both set once by the constructor and read through the
 * getters, so a receiver of this IEvent gets both values together; nothing checks the index's
 * range or the instance for null.
 */
package com.sec.print.mobilephotoprint.localapi.events;

import com.sec.print.mobilephotoprint.business.album.IAlbumImage;
import com.sec.print.mobilephotoprint.business.eventmgr.IEvent;

/**
 * Event carrying an updated album image instance and its index.
 */
public class AlbumImageInstanceUpdatedEvent implements IEvent {

    private final int mIndex;
    private final IAlbumImage mInstance;

    public AlbumImageInstanceUpdatedEvent(int index, IAlbumImage instance) {
        mIndex = index;
        mInstance = instance;
    }

    public int getIndex() {
        return mIndex;
    }

    public IAlbumImage getInstance() {
        return mInstance;
    }
}
