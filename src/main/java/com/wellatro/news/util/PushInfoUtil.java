/*
 * Reads the stored push token for a given push type through the registered PushInfoDataProvider,
 * wrapped as one static call.
 */
package com.wellatro.news.util;

import com.wellatro.data.DataProviderManager;
import com.wellatro.news.data.provider.PushInfoDataProvider;

/**
 *  Push Info Util 对PushInfoDataProvider的静态封装 方便调用
 */

public final class PushInfoUtil {

    public static String getPushToken(String pushType){
        return DataProviderManager.get(PushInfoDataProvider.class).getPushToken(pushType);
    }
}
