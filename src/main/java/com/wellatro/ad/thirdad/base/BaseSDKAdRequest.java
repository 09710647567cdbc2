package com.wellatro.ad.thirdad.base;

/**
 * 构造请求广告对象需要的参数
 */
public abstract class BaseSDKAdRequest {

}
