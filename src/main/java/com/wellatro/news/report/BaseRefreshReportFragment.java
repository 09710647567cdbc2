/*
 * Forwards the refresh fragment's visibility changes to an optional stay-duration element, so time
 * on the page is counted only while it is visible.
 */
package com.wellatro.news.report;

import com.wellatro.refreshcomponent.base.BaseRefreshFragment;

/**
 * 描述：刷新库与Online日志的中间转化层;
 * 继承自{@link com.wellatro.refreshcomponent.base.BaseRefreshFragment},
 * 在页面可见性变化时通知停留时长统计。
 */
public abstract class BaseRefreshReportFragment<Item> extends BaseRefreshFragment<Item> {

    /**
     * Stays null unless a subclass assigns it; while it is null, visibility changes are not
     * forwarded.
     */
    protected StayReportElement stayElement;

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        if (stayElement != null) {
            stayElement.onPageVisible();
        }
    }

    @Override
    protected void onInVisibleToUser() {
        super.onInVisibleToUser();
        if (stayElement != null) {
            stayElement.onPageInVisible();
        }
    }
}
