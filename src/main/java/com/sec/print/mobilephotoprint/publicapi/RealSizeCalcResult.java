/*
 * Immutable result of a real size calculation, all set in the constructor: media width and height,
 * frame width and height, and how many frames fit along x and along y. There are no setters, so a
 * different result means a new object.
 */
package com.sec.print.mobilephotoprint.publicapi;

public class RealSizeCalcResult  {

    private double mediaWidth;
    private double mediaHeight;
    private double frameWidth;
    private double frameHeight;
    private int frameCntX;
    private int frameCntY;

    public RealSizeCalcResult(double mediaWidth,
                              double mediaHeight,
                              double frameWidth,
                              double frameHeight,
                              int frameCntX,
                              int frameCntY) {
        this.mediaWidth = mediaWidth;
        this.mediaHeight = mediaHeight;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.frameCntX = frameCntX;
        this.frameCntY = frameCntY;
    }

    public double getMediaWidth() {
        return mediaWidth;
    }

    public double getMediaHeight() {
        return mediaHeight;
    }

    public double getFrameWidth() {
        return frameWidth;
    }

    public double getFrameHeight() {
        return frameHeight;
    }

    public int getFrameCntX() {
        return frameCntX;
    }

    public int getFrameCntY() {
        return frameCntY;
    }

}
