/*
 * Holds four quadrilateral corners as an immutable value: constructors copy incoming points,
 * getters hand out fresh copies, and the fields are final, so callers never share the stored
 * PointF objects. Corners can be read or written as an 8-float array ordered TL, TR, BR, BL
 * (clockwise), which toFloatArray, the array constructor and Builder.fromFloatArray all share. The
 * nested Builder collects corners piecewise, from another frame, from an array or from two
 * opposite rectangle corners, and build() requires all four before calling the copying
 * constructor.
 */
package com.sec.print.mobilecamerascan.localapi;

import android.graphics.PointF;

/**
 * Stores the corner coordinates of an image wrap frame.
 * Each method from this class return copy of corner, and user cant manipulate on original value
 */
public class ImageWrapFrame {

    /**
     * Unit square with corners at (0,0), (1,0), (0,1) and (1,1); Builder.setIdentity copies its
     * corners.
     */
    public static ImageWrapFrame IDENTITY = new ImageWrapFrame();

    private ImageWrapFrame() {
        this.cornerTL = new PointF(0.0f, 0.0f);
        this.cornerTR = new PointF(1.0f, 0.0f);
        this.cornerBL = new PointF(0.0f, 1.0f);
        this.cornerBR = new PointF(1.0f, 1.0f);
    }

    /**
     * Parameters run clockwise (TL, TR, BR, BL), not in field order; swapping the last two would
     * cross the frame.
     */
    public ImageWrapFrame(PointF cornerTL, PointF cornerTR, PointF cornerBR, PointF cornerBL) {
        this.cornerTL = copyPoint(cornerTL);
        this.cornerTR = copyPoint(cornerTR);
        this.cornerBR = copyPoint(cornerBR);
        this.cornerBL = copyPoint(cornerBL);
    }

    public ImageWrapFrame(ImageWrapFrame frame) {
        this.cornerTL = copyPoint(frame.cornerTL);
        this.cornerTR = copyPoint(frame.cornerTR);
        this.cornerBL = copyPoint(frame.cornerBL);
        this.cornerBR = copyPoint(frame.cornerBR);
    }

    /**
     * Expects [TLx, TLy, TRx, TRy, BRx, BRy, BLx, BLy]; an array shorter than 8 throws
     * ArrayIndexOutOfBoundsException, and extra elements are ignored.
     */
    public ImageWrapFrame(float[] frameArray) {
        this.cornerTL = new PointF(frameArray[0], frameArray[1]);
        this.cornerTR = new PointF(frameArray[2], frameArray[3]);
        this.cornerBR = new PointF(frameArray[4], frameArray[5]);
        this.cornerBL = new PointF(frameArray[6], frameArray[7]);
    }

    public PointF topLeft() {
        return copyPoint(cornerTL);
    }

    public PointF topRight() {
        return copyPoint(cornerTR);
    }

    public PointF bottomLeft() {
        return copyPoint(cornerBL);
    }

    public PointF bottomRight() {
        return copyPoint(cornerBR);
    }

    /**
     * Fills a caller-supplied array in the same layout the array constructor reads, so a frame
     * round-trips through it; any length other than 8, or null, is rejected.
     */
    public void toFloatArray(float[] values) {
        if (values == null || values.length != 8) {
            throw new IllegalArgumentException("Wrong or empty values array");
        }

        values[0] = this.cornerTL.x;
        values[1] = this.cornerTL.y;

        values[2] = this.cornerTR.x;
        values[3] = this.cornerTR.y;

        values[4] = this.cornerBR.x;
        values[5] = this.cornerBR.y;

        values[6] = this.cornerBL.x;
        values[7] = this.cornerBL.y;
    }

    /**
     * Corner-by-corner comparison via PointF.equals, so coordinates must match exactly as floats;
     * frames differing by rounding are unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (!(o instanceof ImageWrapFrame)) {
            return false;
        }

        ImageWrapFrame oFrame = (ImageWrapFrame) o;
        if (!oFrame.cornerTL.equals(cornerTL)) {
            return false;
        }
        if (!oFrame.cornerTR.equals(cornerTR)) {
            return false;
        }
        if (!oFrame.cornerBL.equals(cornerBL)) {
            return false;
        }
        if (!oFrame.cornerBR.equals(cornerBR)) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("TL: ");
        stringBuilder.append(cornerTL.toString());

        stringBuilder.append("TR: ");
        stringBuilder.append(cornerTR.toString());

        stringBuilder.append("BL: ");
        stringBuilder.append(cornerBL.toString());

        stringBuilder.append("BR: ");
        stringBuilder.append(cornerBR.toString());

        return stringBuilder.toString();
    }

    /**
     * Combines the same four corners equals compares, in a fixed order with multiplier 31, keeping
     * equal frames at equal hashes.
     */
    @Override
    public int hashCode() {
        int hash = 11;
        hash *= 31;
        hash += cornerTL.hashCode();
        hash *= 31;
        hash += cornerTR.hashCode();
        hash *= 31;
        hash += cornerBL.hashCode();
        hash *= 31;
        hash += cornerBR.hashCode();
        return hash;
    }

    private PointF copyPoint(PointF other) {
        return new PointF(other.x, other.y);
    }

    private final PointF cornerTL;
    private final PointF cornerTR;
    private final PointF cornerBL;
    private final PointF cornerBR;

    /**
     * Fields start null; each corner must be set by some method before build().
     */
    public static class Builder {
        private PointF cornerTL;
        private PointF cornerTR;
        private PointF cornerBL;
        private PointF cornerBR;

        public Builder setIdentity() {
            return fromFrame(ImageWrapFrame.IDENTITY);
        }

        public Builder fromFrame(ImageWrapFrame frame) {
            cornerTL = frame.topLeft();
            cornerTR = frame.topRight();
            cornerBL = frame.bottomLeft();
            cornerBR = frame.bottomRight();
            return this;
        }

        public Builder fromFloatArray(float[] values) {
            if (values == null || values.length != 8) {
                throw new IllegalArgumentException("Wrong or empty values array");
            }
            cornerTL = new PointF(values[0], values[1]);
            cornerTR = new PointF(values[2], values[3]);

            cornerBR = new PointF(values[4], values[5]);
            cornerBL = new PointF(values[6], values[7]);

            return this;
        }

        /**
         * Takes two opposite corners of an axis-aligned rectangle; e.g. A=(0.1,0.2), B=(0.9,0.8)
         * gives TL(0.1,0.2), TR(0.9,0.2), BR(0.9,0.8), BL(0.1,0.8). If A is not above and left of
         * B, the labels end up on the wrong corners.
         */
        public Builder from2RectPoints(PointF cornerA, PointF cornerB) {
            cornerTL = new PointF(cornerA.x, cornerA.y);
            cornerTR = new PointF(cornerB.x, cornerA.y);

            cornerBR = new PointF(cornerB.x, cornerB.y);
            cornerBL = new PointF(cornerA.x, cornerB.y);
            return this;
        }

        /**
         * Stores the caller's point by reference; build() copies it, so later changes to the
         * passed point reach the frame only if made before build().
         */
        public Builder setTopLeft(PointF cornerTL) {
            this.cornerTL = cornerTL;
            return this;
        }

        public Builder setTopRight(PointF cornerTR) {
            this.cornerTR = cornerTR;
            return this;
        }

        public Builder setBottomLeft(PointF cornerBL) {
            this.cornerBL = cornerBL;
            return this;
        }

        public Builder setBottomRight(PointF cornerBR) {
            this.cornerBR = cornerBR;
            return this;
        }

        /**
         * Fails if any corner is still null, for example when only some setters were called.
         */
        public ImageWrapFrame build() {
            if (cornerTL == null || cornerTR == null || cornerBL == null || cornerBR == null) {
                throw new IllegalArgumentException("Not all corners are set");
            }
            return new ImageWrapFrame(cornerTL, cornerTR, cornerBR, cornerBL);
        }
    }
}
