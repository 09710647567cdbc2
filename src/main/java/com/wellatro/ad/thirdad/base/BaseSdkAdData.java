package com.wellatro.ad.thirdad.base;

/**
 * 广告SDK获取的对应Ad数据的基类
 */
public abstract class BaseSdkAdData {

}
