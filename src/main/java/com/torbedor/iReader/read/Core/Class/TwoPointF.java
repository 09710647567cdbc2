package com.torbedor.iReader.read.Core.Class;

import android.graphics.PointF;

/**
 * Two points of the page, such as the ends of a selection or the start and the end of a touch.
 */
public class TwoPointF {

    public PointF mPoint1 = new PointF();
    public PointF mPoint2 = new PointF();

    /** How far apart the two points are. */
    public float getDistance() {
        return getDistanceOf(mPoint1.x, mPoint1.y, mPoint2.x, mPoint2.y);
    }

    public static float getDistanceOf(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
