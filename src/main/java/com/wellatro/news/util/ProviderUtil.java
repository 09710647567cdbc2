/*
 * Builds a FileProvider authority from the app's package name, a dot and the given provider name;
 * for example, "a.b" and "files" give "a.b.files".
 */
package com.wellatro.news.util;

import android.content.Context;

/**
 * ProviderUtil 获取FileProvider的authority
 */

public class ProviderUtil {

    //标记是否使用安卓8.0
    public static final boolean USE_ANDROID_O = true;

    /**
     * 获取FileProvider的authority：包名 + "." + providerName
     */
    public static String getFileProviderName(Context context, String providerName) {
        return context.getPackageName() + "." + providerName;
    }
}
