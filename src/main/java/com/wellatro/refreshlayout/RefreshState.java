/*
 * Lists the refresh and load-more states, each tagged with the side it belongs to and its touch
 * phase; the predicates answer only from those tags, except isRestoring, which names its four
 * states directly.
 */
package com.wellatro.refreshlayout;

public enum  RefreshState {

    //静止状态
    NONE(-1, 0),

    //下拉中
    PULLING_TO_REFRESH(0, 1),
    //上拉中
    PULLING_TO_LOAD(1, 1),
    //手指离开屏幕时 取消下拉刷新
    PULL_TO_REFRESH_CANCEL(0, 0),
    //手指离开屏幕时 取消上拉加载
    PULL_TO_LOAD_CANCEL(1, 0),
    //下拉到刷新高度后 手指离开屏幕
    RELEASING_TO_REFRESH(0, 0),
    //上拉到加载高度后 手指离开屏幕
    RELEASING_TO_LOAD(1, 0),
    //下拉超过二楼位置后 手指离开屏幕
    RELEASING_TO_TWO_LEVEL(0, 0),
    //正在刷新
    REFRESHING(0, 2),
    //正在加载
    LOADING(1, 2),
    //正在进入二楼
    TWO_LEVELING(0, 2),
    //刷新完成
    REFRESH_FINISH(0, 2),
    //加载完成
    LOAD_FINISH(1, 2),
    //二楼完成
    TWO_LEVEL_FINISH(0, 2),
    //取消刷新后回弹
    REFRESH_CANCEL_RESTORING(0, 2),
    //刷新完成后回弹
    REFRESH_COMPLETE_RESTORING(0, 2),
    //加载完成后回弹
    LOAD_RESTORING(1, 2),
    //二楼回弹
    TWO_LEVEL_RESTORING(0, 2);


    /**
     * -1 for NONE, 0 for the pull-to-refresh and two-level states, 1 for the load-more states;
     * NONE is neither refresh nor load more.
     */
    private final int action;
    /**
     * 1 while dragging, 0 for NONE and the release or cancel states, 2 for the rest.
     */
    private final int inTouch;

    RefreshState(int action, int inTouch) {
        this.action = action;
        this.inTouch = inTouch;
    }

    public boolean isRefresh() {
        return action == 0;
    }

    public boolean isLoadMore() {
        return action == 1;
    }

    public boolean isRestoring() {
        return this == RefreshState.REFRESH_CANCEL_RESTORING
                || this == RefreshState.REFRESH_COMPLETE_RESTORING
                || this == RefreshState.LOAD_RESTORING
                || this == RefreshState.TWO_LEVEL_RESTORING;
    }

    public boolean isInTouch() {
        return inTouch == 1;
    }

    /**
     * States tagged 2, such as REFRESHING or LOAD_RESTORING, make both isInTouch and isNotInTouch
     * return false.
     */
    public boolean isNotInTouch() {
        return inTouch == 0;
    }
}
