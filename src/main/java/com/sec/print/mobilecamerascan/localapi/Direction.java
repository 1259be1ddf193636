package com.sec.print.mobilecamerascan.localapi;

/**
 * Where the top of the document points, clockwise from up. The ordinal is stored in the
 * preferences, and DIR_UP, ordinal 0, is the default.
 */
public enum Direction {
    DIR_UP,
    DIR_RIGHT,
    DIR_DOWN,
    DIR_LEFT;

    /**
     * Clockwise angle that turns a page whose top points this way upright (Matrix convention, as
     * ImageOrientation.fromDirection): up 0, left 90, down 180, right 270.
     */
    public int toDegrees() {
        switch (this) {
            case DIR_LEFT:
                return 90;
            case DIR_DOWN:
                return 180;
            case DIR_RIGHT:
                return 270;
            default:
                return 0;
        }
    }
}
