package com.wellatro.refreshlayout.header;

/**
 * Does not extend IRefreshInternal, so a header implements it alongside IRefreshHeader.
 */
public interface IRefreshHeaderExtend {

    /**
     * header 是否一直显示 expose 状态
     */
    boolean alwaysShowExpose();

    /**
     * header 刷新完成后是否显示 expose 状态
     */
    boolean showExposeAfterRefreshComplete();

    /**
     * header 添加到 RefreshLayout 上时是否显示 expose 状态
     */
    boolean showExposeOnAddToRefreshLayout();

}
