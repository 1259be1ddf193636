/*
 * Mutable set of inputs for a real size calculation: a real size width and height, a paper size
 * name, and a media width and height. The media margin is fixed at 50 by both constructors and has
 * no setter. With the no-argument constructor, the other fields stay 0 or null until their setters
 * are called.
 */
package com.sec.print.mobilephotoprint.publicapi;

public class RealSizeCalcParams {


    private int rspWidth;
    private int rspHeight;
    private String paperSizeName;
    private double mediaWidth;
    private double mediaHeight;
    private double mediaMargin;

    public RealSizeCalcParams() {
        // 50 matches the margin() of most PaperSize constants, though not the photo sizes (0) or
        // A5 (57).
        mediaMargin = 50;
    }

    public RealSizeCalcParams(int rspWidth, int rspHeight,
                              String paperSizeName, double mediaWidth, double mediaHeight) {
        this.rspWidth = rspWidth;
        this.rspHeight = rspHeight;
        this.paperSizeName = paperSizeName;
        this.mediaWidth = mediaWidth;
        this.mediaHeight = mediaHeight;
        this.mediaMargin = 50;
    }

    public void setRealSizeSizes(int rspWidth,
                                 int rspHeight) {
        this.rspWidth = rspWidth;
        this.rspHeight = rspHeight;
    }

    public void setMediaSize(double mediaWidth, double mediaHeight) {
        this.mediaWidth = mediaWidth;
        this.mediaHeight = mediaHeight;
    }

    public void setPaperSizeName(String paperSizeName) {
        this.paperSizeName = paperSizeName;
    }

    public int getRspWidth() {
        return rspWidth;
    }

    public int getRspHeight() {
        return rspHeight;
    }

    public String getPaperSizeName() {
        return paperSizeName;
    }

    public double getMediaWidth() {
        return mediaWidth;
    }

    public double getMediaHeight() {
        return mediaHeight;
    }

    public double getMediaMargin() {
        return mediaMargin;
    }
}
