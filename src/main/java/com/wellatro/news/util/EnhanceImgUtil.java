/*
 * Holds an image-enhance switch that is cached in memory and persisted through SPUtils, and while
 * it is on appends an enhance=1 parameter to image URLs.
 */
package com.wellatro.news.util;

public class EnhanceImgUtil {
    private static boolean sIsEnhance;

    private final static String IMAGE_ENHANCE = "image_enhance";

    static {
        // Read once when the class loads; later changes must go through enableImageEnhance to keep
        // memory and storage in step.
        sIsEnhance = (boolean)SPUtils.get(IMAGE_ENHANCE, false);
    }


    public static boolean isEnhance() {
        return sIsEnhance;
    }

    public static void enableImageEnhance(boolean enableEnhanceImage) {
        if (enableEnhanceImage == sIsEnhance) {
            return;
        }

        SPUtils.put(IMAGE_ENHANCE, enableEnhanceImage);
        sIsEnhance = enableEnhanceImage;
    }

    public static String urlBaseEnhanceTransformer(String url) {
        if (!isEnhance()) {
            return url;
        }

        // The separator depends on whether a query already exists: "a.jpg" becomes
        // "a.jpg?enhance=1" and "a.jpg?w=1" becomes "a.jpg?w=1&enhance=1".
        if (url.lastIndexOf('?') != -1) {
            url += "&enhance=1";
        } else {
            url += "?enhance=1";
        }

        return url;
    }

}
