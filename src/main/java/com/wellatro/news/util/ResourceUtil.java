package com.wellatro.news.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import java.io.IOException;
import java.io.InputStream;

/**
 * The application's resources, for code that has no context of its own.
 */
public final class ResourceUtil {

    private ResourceUtil() {
    }

    public static Resources getResources() {
        return ContextUtil.getContext().getResources();
    }

    public static String getString(int id) {
        return getResources().getString(id);
    }

    public static String getString(int id, Object... formatArgs) {
        return getResources().getString(id, formatArgs);
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(ContextUtil.getContext(), id);
    }

    public static ColorStateList getColorStateList(int id) {
        return ContextCompat.getColorStateList(ContextUtil.getContext(), id);
    }

    public static Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(ContextUtil.getContext(), id);
    }

    /** A drawable of the given context's resources (e.g. a skin plug-in's). */
    public static Drawable getDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }

    /** A colour of the given context's resources (e.g. a skin plug-in's). */
    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public static ColorDrawable getColorDrawable(int colorId) {
        return new ColorDrawable(getColor(colorId));
    }

    public static float getDimension(int id) {
        return getResources().getDimension(id);
    }

    public static int getDimensionPixelSize(int id) {
        return getResources().getDimensionPixelSize(id);
    }

    public static int getIdentifier(String name, String defType, String defPackage) {
        return getResources().getIdentifier(name, defType, defPackage);
    }

    /**
     * Opens a file of the app's assets; null when there is no such file.
     */
    public static InputStream openAsset(String fileName) {
        try {
            return getResources().getAssets().open(fileName);
        } catch (IOException e) {
            LogUtils.printStackTrace(e);
            return null;
        }
    }
}
