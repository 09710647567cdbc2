/*
 * Callback that receives an error code and message, one loaded ad, or a list of ads.
 */
package com.wellatro.ad.thirdad.chuanshanjia.base;

import java.util.List;

/**
 * 穿山甲获取广告的回调接口
 *
 * @param <T> 穿山甲获取的对象
 */
public interface OnTouTiaoAdCallback<T> {
    void onError(int code, String message);

    void onTouTiaoAdLoad(T ad);

    /**
     * 不是所有的SDK都支持一次获取多条广告
     */
    void onTouTiaoAdListLoad(List<T> ads);
}
