/*
 * Supplies the data used to report a share. DefaultShareListener reads getId from an adapter that
 * implements this when it logs a failed WeChat share. The action method can also be set.
 */
package com.wellatro.news.ui.share2.business;

import android.support.annotation.Nullable;

import com.wellatro.news.data.Channel;

/**
 * 获取上报数据接口
 */
public interface IShareReport {

    int getActionMethod();

    void setActionMethod(int actionMethod);

    @Nullable
    String getId();

    @Nullable
    String getImpId();

    @Nullable
    String getLogMeta();

    String getDoubleTitle();

    @Nullable
    String getChannelId();

    @Nullable
    Channel getChannel();

    @Nullable
    String getPageId();

    int getPage();

    boolean isYidianhao();

    boolean isFromPush();
}
