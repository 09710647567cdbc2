/*
 * Bursts a fixed number of bitmap particles out from a click point. prepare chooses weighted angle
 * ranges that depend on where the click lands on screen, then gives each particle a random range,
 * an angle inside it and a speed. EruptionElement.evaluate turns elapsed time into a position
 * along a path with gravity, plus a fade. The area list is rebuilt on every prepare, so it
 * replaces anything setAreaList stored earlier.
 */
package com.wellatro.news.ui.superlike.frame;

import android.graphics.Bitmap;

import com.wellatro.news.ui.superlike.Area;
import com.wellatro.news.ui.superlike.BitmapProvider;
import com.wellatro.news.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class EruptionAnimationFrame extends BaseAnimationFrame {
    /**
     * Returned by getType; TextAnimationFrame uses 2.
     */
    public static final int TYPE = 1;
    /**
     * Launch speed is SPEED_BASE plus up to SPEED_RANDOM, so 1800 to just under 2400 per second of
     * animation time.
     */
    private static final int SPEED_BASE = 1800;
    private static final int SPEED_RANDOM = 600;

    /**
     * Weighted angle ranges, rebuilt by createArea on each prepare and read by generatedElements.
     */
    private List<Area> areaList;

    /**
     * Number of particles built on each prepare.
     */
    private int elementSize;

    public EruptionAnimationFrame(int elementSize, long duration) {
        super(duration);
        this.elementSize = elementSize;
    }

    @Override
    public void setAreaList(List<Area> areaList) {
        this.areaList = areaList;
    }

    /**
     * A null or empty list falls back to a single full-circle area of weight 1. The weights are
     * accumulated into weightScale, and a random dart picks the first slot that exceeds it.
     */
    private Area getRandomArea(List<Area> areaList) {
        if (areaList == null || areaList.isEmpty()) {
            return new Area(0, 360, 1);
        }
        int size = areaList.size();
        int[] weightScale = new int[size];

        int weightAll = 0;
        for (int i = 0; i < size; i++) {
            if (i == 0) {
                weightScale[i] = areaList.get(i).getWeight();
            } else {
                weightScale[i] = weightScale[i - 1] + areaList.get(i).getWeight();
            }
            weightAll = weightScale[i];
        }

        // The dart falls in 0..weightAll-1. With weights 1, 4, 1 the scale is 1, 5, 6: dart 0
        // picks the first area, 1 to 4 the second and 5 the third. If the weights sum to zero,
        // nextInt throws IllegalArgumentException.
        int dart = new Random().nextInt(weightAll);
        for (int i = 0; i < size; i++) {
            if (dart < weightScale[i]) {
                return areaList.get(i);
            }
        }
        return areaList.get(0);
    }

    /**
     * Picks a uniform angle from the start angle toward the end angle, wrapping past 360. For
     * Area(240, 20) the range is -220 + 360 = 140, which gives 240 to 380; the modulo maps that to
     * 240–360 and 0–20. Area(0, 360) covers the full circle.
     */
    private double getRandomAngle(Area area) {
        int range = area.getEndAngle() - area.getStartAngle();
        if (range < 0) {
            range = range + 360;
        }
        return (Math.random() * range + area.getStartAngle()) % 360;
    }

    @Override
    public int getType() {
        return TYPE;
    }

    @Override
    public void prepare(int clickPositionX, int clickPositionY, BitmapProvider.Provider bitmapProvider, int numberOfClick) {
        // Order matters here: the area list must exist before generatedElements, which draws every
        // particle's angle from it.
        reset();
        setStartPoint(clickPositionX, clickPositionY);
        setArea(clickPositionX, clickPositionY);
        elements = generatedElements(clickPositionX, clickPositionY, bitmapProvider);
    }

    private void setArea(int clickPositionX, int clickPositionY) {
        areaList = createArea(clickPositionX, clickPositionY);
    }

    /**
     * Splits the screen into left and right halves and into top 20%, bottom 20% and middle bands.
     * It returns two extra areas, with the main area added last. Angles follow evaluate: 0 points
     * right and 90 points up, because the sine term is negated for y. Example: a click near the
     * top-left gets 20–180 (weight 1), 240 wrapping to 20 (weight 4) and 180–240 (weight 1), so
     * about four sixths of the particles aim down and to the right.
     */
    private List<Area> createArea(int clickPositionX, int clickPositionY) {
        List<Area> areaList = new ArrayList<>();
        int width = DensityUtil.getScreenWidth();
        int height = DensityUtil.getScreenHeight();
        float xRatio = clickPositionX / (float) width;
        float yRatio = clickPositionY / (float) height;
        Area mainArea;
        Area extraArea;
        if (xRatio < 0.5) {
            if (yRatio < 0.2) {
                extraArea = new Area(20, 180, 1);
                areaList.add(extraArea);
                extraArea = new Area(240, 20, 4);
                areaList.add(extraArea);
                mainArea = new Area(180, 240, 1);
            } else if (yRatio > 0.8) {
                extraArea = new Area(55, 135, 2);
                areaList.add(extraArea);
                extraArea = new Area(315, 55, 4);
                areaList.add(extraArea);
                mainArea = new Area(135, 210, 1);
            } else {
                extraArea = new Area(55, 135, 2);
                areaList.add(extraArea);
                extraArea = new Area(315, 55, 6);
                areaList.add(extraArea);
                mainArea = new Area(135, 210, 1);
            }
        } else {
            if (yRatio < 0.2) {
                extraArea = new Area(0, 160, 1);
                areaList.add(extraArea);
                extraArea = new Area(160, 300, 4);
                areaList.add(extraArea);
                mainArea = new Area(300, 360, 1);
            } else if (yRatio > 0.8) {
                extraArea = new Area(45, 125, 2);
                areaList.add(extraArea);
                extraArea = new Area(125, 210, 4);
                areaList.add(extraArea);
                mainArea = new Area(330, 45, 1);
            } else {
                extraArea = new Area(45, 125, 2);
                areaList.add(extraArea);
                extraArea = new Area(125, 210, 6);
                areaList.add(extraArea);
                mainArea = new Area(330, 45, 1);
            }
        }
        areaList.add(mainArea);
        return areaList;
    }

    @Override
    protected List<Element> generatedElements(int clickPositionX, int clickPositionY, BitmapProvider.Provider bitmapProvider) {
        // Each particle draws its own area, angle and speed, so the weights shape the spread only
        // on average.
        List<Element> elements = new ArrayList<>(elementSize);
        for (int i = 0; i < elementSize; i++) {
            double angle = getRandomAngle(getRandomArea(areaList));
            double speed = SPEED_BASE + Math.random() * SPEED_RANDOM;
            Element element = new EruptionElement(angle, speed, bitmapProvider.getRandomBitmap());
            elements.add(element);
        }
        return elements;
    }


    /**
     * Holds a launch angle in degrees and a speed. Each evaluate recomputes alpha and the draw
     * position from elapsed time.
     */
    public static class EruptionElement implements Element {
        /**
         * Downward acceleration added to y: at 0.2 s it contributes 4000 × 0.04 / 2 = 80.
         */
        private static final float GRAVITY = 4000.0f;

        private Bitmap bitmap;
        private float x, y;

        // Given angle and speed
        private double angle;
        private double speed;

        private int alpha;
        private double time;

        public EruptionElement(double angle, double speed, Bitmap bitmap) {
            this.angle = angle;
            this.speed = speed;
            this.bitmap = bitmap;
        }

        @Override
        public float getX() {
            return x;
        }

        @Override
        public float getY() {
            return y;
        }

        @Override
        public int getAlpha() {
            return alpha;
        }

        @Override
        public Bitmap getBitmap() {
            return bitmap;
        }

        @Override
        public void evaluate(int start_x, int start_y, double time) {
            // time is in milliseconds. It is clamped to one second, so any later call leaves the
            // particle where it was at 1000 ms.
            double second = time / 1000;
            this.time = second;
            if (second > 1) {
                second = 1;
            }
            // Fully opaque for the first 0.34 s, then a linear fade: 0.35 s gives 255 and 0.4 s
            // gives 0.
            if (second < 0.34) {
                alpha = 255;
            } else {
                alpha = (int) ((0.4 - second) * 5100);
            }
            // Speed decays over the animation time
            double currentSpeed = speed * (-0.25 * second * second - 0.25 * second + 1.5);
            // The speed factor falls from 1.5 at 0 s to 1.0 at 1 s. With speed 1800 at 0.2 s the
            // factor is 1.44, giving 2592 × 0.2 ≈ 518 along the angle. The sine is negated because
            // screen y grows downward.
            double x0 = currentSpeed * second * StrictMath.cos(angle * Math.PI / 180.0);
            double y0 = -currentSpeed * second * StrictMath.sin(angle * Math.PI / 180.0) + GRAVITY * second * second / 2;
            // Subtracting half the bitmap size stores the top-left corner that centres the bitmap
            // on the path point.
            x = (float) (start_x + x0 - bitmap.getWidth() / 2);
            y = (float) (start_y + y0 - bitmap.getHeight() / 2);
        }
    }
}
