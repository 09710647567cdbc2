/*
 * Shows the click count as a row of digit bitmaps next to a combo-level bitmap, beside the click
 * point. prepare copies the click count into likeCount and only then builds the elements. The
 * elements never move or fade, because TextElement ignores evaluate. Which part of the screen was
 * clicked decides whether the row sits above or below the click, and to its right or left.
 */
package com.wellatro.news.ui.superlike.frame;

import android.graphics.Bitmap;

import com.wellatro.news.ui.superlike.BitmapProvider;
import com.wellatro.news.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class TextAnimationFrame extends BaseAnimationFrame {
    public static final int TYPE = 2;

    /**
     * Click count from the latest prepare; it must be set before generatedElements reads it.
     */
    private int likeCount;

    public TextAnimationFrame(long duration) {
        super(duration);
    }

    @Override
    public void prepare(int clickPositionX, int clickPositionY, BitmapProvider.Provider bitmapProvider, int numberOfClick) {
        reset();
        setStartPoint(clickPositionX, clickPositionY);
        likeCount = numberOfClick;
        elements = generatedElements(clickPositionX, clickPositionY, bitmapProvider);
    }

    @Override
    public int getType() {
        return TYPE;
    }

    @Override
    public boolean onlyOne() {
        return true;
    }

    @Override
    protected List<Element> generatedElements(int clickPositionX, int clickPositionY, BitmapProvider.Provider bitmapProvider) {
        int width = DensityUtil.getScreenWidth();
        int height = DensityUtil.getScreenHeight();
        float xRatio = clickPositionX / (float) width;
        float yRatio = clickPositionY / (float) height;
        // A click below 40% of screen height gives a positive top, which puts the row 100dp above
        // the click; otherwise top is negative and the row sits 100dp below. Each bitmap is
        // centred vertically on that line by subtracting half its height.
        int top = DensityUtil.dp2px(100) * (yRatio > 0.4 ? 1 : -1);
        // x is the running horizontal offset from the click, starting with a 10dp gap.
        int add = DensityUtil.dp2px(10);
        int x = add;
        int likeCount = this.likeCount;
        int numberCombo = getComboLevel(likeCount);
        List<Integer> numberList = new ArrayList<>();
        // Digits are collected least significant first, so 123 gives 3, 2, 1. A count of zero or
        // less yields no digits, leaving only the level bitmap.
        while (likeCount > 0) {
            numberList.add(likeCount % 10);
            likeCount = likeCount / 10;
        }
        List<Element> elements = new ArrayList<>();
        boolean isLeft = false;
        if (xRatio < 0.5) {
            isLeft = true;
        }
        // Left half of the screen: digits go most significant first, starting 10dp right of the
        // click, with the level bitmap after them.
        if (isLeft) {
            for (int i = 0, size = numberList.size(); i < size; i++) {
                int number = numberList.get(size - i - 1);
                Bitmap bitmap = bitmapProvider.getNumberBitmap(number);
                Element element = new TextElement(bitmap, clickPositionX + x, clickPositionY - top - bitmap.getHeight() / 2);
                elements.add(element);
                x = x + bitmap.getWidth();
            }
            Bitmap bitmap = bitmapProvider.getLevelBitmap(numberCombo);
            Element element = new TextElement(bitmap, clickPositionX + x, clickPositionY - top - bitmap.getHeight() / 2);
            elements.add(element);
        } else {
            // Right half: the row grows leftward from 10dp left of the click. The level bitmap is
            // placed first, then each digit goes further left in least-significant-first order.
            // For 123 the row still reads 1, 2, 3, level from left to right.
            Bitmap bitmap = bitmapProvider.getLevelBitmap(numberCombo);
            x = x + bitmap.getWidth();
            Element element = new TextElement(bitmap, clickPositionX - x, clickPositionY - top - bitmap.getHeight() / 2);
            elements.add(element);

            for (int number : numberList) {
                bitmap = bitmapProvider.getNumberBitmap(number);
                x = x + bitmap.getWidth();
                element = new TextElement(bitmap, clickPositionX - x, clickPositionY - top - bitmap.getHeight() / 2);
                elements.add(element);
            }
        }

        return elements;
    }

    /**
     * Maps the tens value of the count to a level: 10–19 gives 1, 30–39 gives 2, 60–69 gives 3,
     * 100–109 gives 4, 150–159 gives 5, 300–309 gives 6, and any other count gives 0. Example: 35
     * / 10 = 3, so level 2; 25 gives 0.
     */
    private int getComboLevel(int likeCount) {
        int level;
        switch (likeCount / 10) {
            case 1:
                level = 1;
                break;
            case 3:
                level = 2;
                break;
            case 6:
                level = 3;
                break;
            case 10:
                level = 4;
                break;
            case 15:
                level = 5;
                break;
            case 30:
                level = 6;
                break;
            default:
                level = 0;
        }
        return level;
    }


    /**
     * Fixed position, always opaque, and evaluate does nothing, so it stays where
     * generatedElements placed it.
     */
    public static class TextElement implements Element {
        private final Bitmap bitmap;
        private final float x;
        private final float y;
        double ratio;

        TextElement(Bitmap bitmap, float x, float y) {
            this.bitmap = bitmap;
            this.x = x;
            this.y = y;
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
            return 255;
        }

        @Override
        public Bitmap getBitmap() {
            return bitmap;
        }

        @Override
        public void evaluate(int start_x, int start_y, double time) {
        }
    }
}
