/*
 * Represents an integer rectangle as a left/top origin plus width and height. It supports value
 * equality, copying, translation, intersection, and conversion to the Android Rect and the imaging
 * pipeline's IPWindow. Fields are public and mutable, so a window used as a hash key must not be
 * changed afterwards.
 */
package com.sec.print.mobilephotoprint.utils;

import android.graphics.Rect;

import com.sec.print.imgproc.pipeline.types.IPWindow;

public class MPPWindow implements Cloneable {
    public MPPWindow(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public MPPWindow(MPPWindow mpc) {
        this.left = mpc.left;
        this.top = mpc.top;
        this.width = mpc.width;
        this.height = mpc.height;
    }

    public int left;
    public int top;
    public int width;
    public int height;

    public void offset(int dx, int dy) {
        left += dx;
        top += dy;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MPPWindow))
            return false;
        if (o == this)
            return true;
        MPPWindow w = (MPPWindow)o;
        return left == w.left && top == w.top && width == w.width && height == w.height;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + left;
        result = prime * result + top;
        result = prime * result + width;
        result = prime * result + height;
        return result;
    }

    @Override
    public Object clone() {
        return new MPPWindow(left, top, width, height);
    }

    /**
     * Rect takes right and bottom edges, so (10, 20, 30, 40) becomes Rect(10, 20, 40, 60).
     */
    public Rect toRect() {
        return new Rect(left, top, left + width, top + height);
    }

    public IPWindow toIPWindow() {
        return new IPWindow(left, top, width, height);
    }

    /**
     * Overlap is computed one axis at a time. For example, (0,0,100,50) and (60,10,100,100) give
     * (60,10,40,40). Windows that only touch, or do not overlap, return null because both checks
     * are strict.
     */
    public static MPPWindow getIntersection(MPPWindow w1, MPPWindow w2) {
        int ilx = Math.max(w1.left, w2.left);
        int irx = Math.min(w1.left + w1.width, w2.left + w2.width);
        if (irx > ilx) {
            int ity = Math.max(w1.top, w2.top);
            int ily = Math.min(w1.top + w1.height, w2.top + w2.height);
            if (ily > ity) {
                return new MPPWindow(ilx, ity, irx - ilx, ily - ity);
            }
        }
        return null;
    }

}
