package com.wellatro.ad.thirdad.chuanshanjia.base;

/**
 * 穿山甲广告加载接口，请求广告由子类负责实现
 */
public interface ITouTiaoAdLoader {
    /**
     * 加载广告
     *
     * @param adPositionId 广告点位ID
     * @param onToutiaoAdCallback 数据回调
     * @param adCount 广告数量
     * @param imageWidth 宽度
     * @param imageHeight 高度
     */
    void loadToutiaoAd(String adPositionId, OnTouTiaoAdCallback onToutiaoAdCallback,int adCount, float imageWidth, float imageHeight);
}
