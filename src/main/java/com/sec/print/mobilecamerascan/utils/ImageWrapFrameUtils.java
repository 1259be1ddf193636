package com.sec.print.mobilecamerascan.utils;

import android.graphics.Matrix;
import android.graphics.PointF;

import com.sec.print.mobilecamerascan.localapi.ImageWrapFrame;

import java.util.Arrays;
import java.util.Comparator;

/**
 * utils for {@link ImageWrapFrame}
 */
public class ImageWrapFrameUtils {

    /**
     * top left point
     */
    public static final int CORNER_INDEX_TL = 0;

    /**
     * top right point
     */
    public static final int CORNER_INDEX_TR = 1;

    /**
     * bottom right point
     */
    public static final int CORNER_INDEX_BR = 2;

    /**
     * bottom left point
     */
    public static final int CORNER_INDEX_BL = 3;

    /**
     * number of corners
     */
    public static final int NUM_CORNERS = 4; // because frame is quadrangle

    /**
     * disable constructor
     */
    private ImageWrapFrameUtils() { }

    /**
     * converts {@link ImageWrapFrame}
     *
     * @param frame image wrap frame
     * @return array of {@link PointF} describing corner of {@link ImageWrapFrame} in correct order
     */
    public static PointF[] pointsFromFrame(ImageWrapFrame frame) {
        // Slots follow the CORNER_INDEX constants (TL, TR, BR, BL, clockwise), not the order of
        // assignment.
        PointF[] corners = new PointF[NUM_CORNERS];
        corners[CORNER_INDEX_TL] = frame.topLeft();
        corners[CORNER_INDEX_TR] = frame.topRight();
        corners[CORNER_INDEX_BL] = frame.bottomLeft();
        corners[CORNER_INDEX_BR] = frame.bottomRight();
        return corners;
    }

    /**
     * converts array of points to {@link ImageWrapFrame}
     *
     * @param corners array of {@link PointF} describing corner of {@link ImageWrapFrame} in correct order
     * @return image wrap frame
     */
    public static ImageWrapFrame frameFromPoints(PointF[] corners) {
        // A null array or any length other than NUM_CORNERS is rejected with
        // IllegalArgumentException.
        if (corners != null && corners.length == NUM_CORNERS) {
            return new ImageWrapFrame.Builder()
                .setTopLeft(corners[CORNER_INDEX_TL])
                .setTopRight(corners[CORNER_INDEX_TR])
                .setBottomLeft(corners[CORNER_INDEX_BL])
                .setBottomRight(corners[CORNER_INDEX_BR]).build();
        } else {
            throw new IllegalArgumentException("Corners are invalid");
        }
    }

    /**
     * <p>Normalise frame TopLeft to left corner of frame and TopRight to right</p>
     *
     * <p>It means that if you start drawing at TopLeft and go to TopRight
     * you get clockwise drawing (three corners). By other words drawing is not self-intersected.</p>
     *
     * @param frame image wrap frame
     * @return <p>normalised frame with TopLeft {@link ImageWrapFrame#topLeft()} to left corner of frame
     * and TopRight {@link ImageWrapFrame#topRight()} to right</p>
     */
    public static ImageWrapFrame normalizeFrame(ImageWrapFrame frame) {
        PointF[] corners = new PointF[NUM_CORNERS];
        corners[CORNER_INDEX_TL] = frame.topLeft();
        corners[CORNER_INDEX_TR] = frame.topRight();
        corners[CORNER_INDEX_BL] = frame.bottomLeft();
        corners[CORNER_INDEX_BR] = frame.bottomRight();

        // Sorts by ascending y, so slots 0 and 1 end up holding the two smallest-y points (top
        // pair) and slots 2 and 3 the bottom pair. The object sort is stable, so points with equal
        // y keep their input order.
        Arrays.sort(corners, new Comparator<PointF>() {
            @Override
            public int compare(PointF point1, PointF point2) {
                return point1.y == point2.y ? 0 : point1.y > point2.y ? 1 : -1;
            }
        });

        // Within the top pair the smaller x becomes top-left.
        if (corners[CORNER_INDEX_TL].x > corners[CORNER_INDEX_TR].x) {
            PointF temp = corners[CORNER_INDEX_TL];
            corners[CORNER_INDEX_TL] = corners[CORNER_INDEX_TR];
            corners[CORNER_INDEX_TR] = temp;
        }

        // Slot 2 is BR and slot 3 is BL, so this puts the smaller x of the bottom pair into
        // bottom-left.
        if (corners[CORNER_INDEX_BL].x > corners[CORNER_INDEX_BR].x) {
            PointF temp = corners[CORNER_INDEX_BL];
            corners[CORNER_INDEX_BL] = corners[CORNER_INDEX_BR];
            corners[CORNER_INDEX_BR] = temp;
        }

        return new ImageWrapFrame.Builder()
            .setTopLeft(corners[CORNER_INDEX_TL])
            .setTopRight(corners[CORNER_INDEX_TR])
            .setBottomLeft(corners[CORNER_INDEX_BL])
            .setBottomRight(corners[CORNER_INDEX_BR]).build();
    }

    /**
     * rotate frame
     *
     * @param frame frame to rotate
     * @param angle how much to rotate in degrees
     * @return rotated frame
     */
    public static ImageWrapFrame rotateFrame(ImageWrapFrame frame, float angle) {
        float[] points = new float[NUM_CORNERS * 2];
        frame.toFloatArray(points);

        // Rotation pivots on (0.5, 0.5). Example: 90 degrees maps (0, 0) to (1, 0).
        float pivotX = 0.5f;
        float pivotY = 0.5f;

        Matrix matrix = new Matrix();
        matrix.postRotate(angle, pivotX, pivotY); // rotate frame

        matrix.mapPoints(points);

        // After rotation the corner roles move (at 90 degrees the old top-left is no longer
        // top-left), so the frame is normalized again.
        return normalizeFrame((new ImageWrapFrame.Builder()).fromFloatArray(points).build());
    }
}
