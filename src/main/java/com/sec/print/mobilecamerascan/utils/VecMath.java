package com.sec.print.mobilecamerascan.utils;

import android.graphics.PointF;

/**
 * class with some vector functions
 */
public class VecMath {

    /**
     * disable constructor
     */
    private VecMath() { }

    /**
     * @param p point to clone
     * @return cloned point
     */
    public static PointF clone(PointF p) {
        return new PointF(p.x, p.y);
    }

    /**
     * @param p1 the first vector
     * @param p2 the second vector
     * @return cross product of vectors
     */
    public static PointF crossProduct(PointF p1, PointF p2) {
        // x holds the z component of the 2D cross product and y holds its negation. The dot
        // product of two such results is therefore twice the product of their z values, with the
        // same sign.
        final PointF result = new PointF();
        result.x = p1.x * p2.y - p1.y * p2.x;
        result.y = p2.x * p1.y - p2.y * p1.x;
        return result;
    }

    /**
     * @param p1 the first vector
     * @param p2 the second vector
     * @return dot product of two vectors
     */
    public static float dotProduct(PointF p1, PointF p2) {
        return p1.x * p2.x + p1.y * p2.y;
    }

    /**
     * @param p1 the first vector
     * @param p2 the second vector
     * @return vector after subtraction of two input vectors
     */
    public static PointF minus(PointF p1, PointF p2) {
        return new PointF(p1.x - p2.x, p1.y - p2.y);
    }

    /**
     * <p>Checks if point is inside of triangular area (points on the border count as inside)</p>
     *
     * @param triangle1 the first vertex of triangular
     * @param triangle2 the second vertex of triangular
     * @param triangle3 the third vertex of triangular
     * @param pt        point to check
     * @return true if point is inside triangular, false otherwise
     */
    public static boolean isPointInTriangle(PointF triangle1, PointF triangle2, PointF triangle3, PointF pt) {
        // Each test checks that pt lies on the same side of one edge as the vertex opposite that
        // edge.
        return isPointsAtSameSideOfLine(triangle2, triangle3, pt, triangle1)
                && isPointsAtSameSideOfLine(triangle1, triangle3, pt, triangle2)
                && isPointsAtSameSideOfLine(triangle1, triangle2, pt, triangle3);
    }

    private static boolean isPointsAtSameSideOfLine(PointF linePoint1, PointF linePoint2, PointF checkPoint1, PointF checkPoint2) {
        PointF cp1 = crossProduct(minus(linePoint2, linePoint1), minus(checkPoint1, linePoint1));
        PointF cp2 = crossProduct(minus(linePoint2, linePoint1), minus(checkPoint2, linePoint1));
        // A zero cross product, meaning a point on the line, passes as the same side. This is why
        // points on the border count as inside.
        return dotProduct(cp1, cp2) >= 0.0f;
    }

    /**
     * check if the point is above line
     *
     * @param linePoint1 first line point
     * @param linePoint2 second line point
     * @param point the point to check
     * @return true if the point is above the line, false otherwise
     */
    public static boolean isPointAboveLine(PointF linePoint1, PointF linePoint2, PointF point) {
        // linePoint1 is on the left, linePoint2 is on the right
        PointF line = minus(linePoint2, linePoint1);
        // Normal is the line direction turned by 90 degrees. Example: line (0,0) to (1,0) gives
        // normal (0,1). Point (0,1) yields 1 and is above, while a point on the line yields 0 and
        // is not.
        PointF normal = new PointF(-line.y, line.x);
        return dotProduct(normal, minus(point, linePoint1)) > 0.0f;
    }
}
