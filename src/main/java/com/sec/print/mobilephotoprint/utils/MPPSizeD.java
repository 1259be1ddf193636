package com.sec.print.mobilephotoprint.utils;

/**
 * Width and height as fractional values, e.g. a cell size in millimetres.
 */
public class MPPSizeD {
    private final double width;
    private final double height;

    public MPPSizeD(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
