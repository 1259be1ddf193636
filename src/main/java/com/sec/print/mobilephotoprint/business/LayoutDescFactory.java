package com.sec.print.mobilephotoprint.business;

import com.sec.print.mobilephotoprint.business.exceptions.MPPException;
import com.sec.print.mobilephotoprint.localapi.LayoutDesc;

/**
 * Layout description factory.
 * <p>
 * This factory is responsible for creating the LayoutDesc instances.
 * </p>
 */

public class LayoutDescFactory {

    private LayoutDescFactory() {
    }

    /**
     * Creates the layout description based on the layout template
     *
     * @param layoutId ResourceId of the layout template
     * @return LayoutDesc
     * @throws MPPException any error
     */
    public static LayoutDesc createLayoutDescription(int layoutId) throws MPPException {
        // No validation or asset access happens here, so any id, 0 included, yields a LayoutDesc.
        return new LayoutDesc(layoutId);
    }
}
