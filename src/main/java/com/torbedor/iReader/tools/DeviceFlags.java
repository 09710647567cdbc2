package com.torbedor.iReader.tools;

/**
 * What the screen of this phone needs kept clear: notch, cut-out and bars. A phone without a
 * notch or cut-out keeps every flag off and every inset at zero.
 */
public class DeviceFlags {

    public static boolean hasNotch;
    public static boolean hasScreenCutout;
    public static boolean hasTopOffset;
    public static boolean adjustPadding;
    public static boolean enlargeTopPadding;
    public static boolean topInfoAlignRight;
    public static int notchMargin;
    public static int horizontalPadding;
    public static int cutoutPadding;
    public static int barHeight;
    public static int topInset;

    public static int getTopOffset() {
        return hasTopOffset ? topInset : 0;
    }

    public static boolean hasTopInset() {
        return topInset > 0;
    }

    public static boolean needPagerPadding() {
        return hasNotch || hasScreenCutout;
    }

    public static int getNotchWidth() {
        return hasNotch ? 2 * notchMargin : 0;
    }

    /** left, top, right, bottom. */
    public static int[] getInsets() {
        return new int[]{hasScreenCutout ? cutoutPadding : 0, topInset, hasScreenCutout ? cutoutPadding : 0, 0};
    }

    public static int[] getSideInsets() {
        return getInsets();
    }

    public static int[] getPaddings() {
        return new int[]{horizontalPadding, topInset, horizontalPadding, 0};
    }

    public static int[] getScreenPadding() {
        return getPaddings();
    }

    public static int[] getScreenMargin() {
        return new int[]{hasNotch ? notchMargin : 0, topInset, hasNotch ? notchMargin : 0, 0};
    }
}
