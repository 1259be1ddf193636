/*
 * Pairs an int index with a ThumbnailInfo, both fixed in the constructor and exposed by getters,
 * for delivery as an IEvent; the index is stored as given without range checks, and the thumbnail
 * info may be null.
 */
package com.sec.print.mobilephotoprint.localapi.events;

import com.sec.print.mobilephotoprint.business.eventmgr.IEvent;
import com.sec.print.mobilephotoprint.localapi.ThumbnailInfo;

/**
 * Event carrying updated thumbnail information for an album image and its index.
 */
public class AlbumThumbnailUpdatedEvent implements IEvent {

    private final int mIndex;
    private final ThumbnailInfo mThumbnailInfo;

    public AlbumThumbnailUpdatedEvent(int index, ThumbnailInfo thumbnailInfo) {
        mIndex = index;
        mThumbnailInfo = thumbnailInfo;
    }

    public int getIndex() {
        return mIndex;
    }
    
    public ThumbnailInfo getThumbnailInfo() {
        return mThumbnailInfo;
    }

}
