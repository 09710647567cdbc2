package com.wellatro.news.util;

import com.umeng.commonsdk.UMConfigure;

/**
 * The state of the Umeng analytics SDK, for reports that only make sense once it runs.
 */
public final class UmengAnalysisHelper {

    private UmengAnalysisHelper() {
    }

    public static boolean hasInit() {
        return UMConfigure.getInitStatus();
    }
}
