/*
 * Pairs a sprite name from an atlas with its rectangle, as filled in by Atlas.parse.
 */
package com.sec.print.mobilephotoprint.business.texturepacker;

import com.sec.print.mobilephotoprint.utils.MPPWindow;

public class Sprite {

    private String name;
    /**
     * Set from the sprite's x, y, w and h attributes.
     */
    private MPPWindow window;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public MPPWindow getWindow() {
        return window;
    }

    public void setWindow(MPPWindow window) {
        this.window = window;
    }

}
