/*
 * Pairs a VineContract view with its presenter, both fixed at construction in final fields; the
 * four action methods take no arguments and return nothing.
 */
package com.wellatro.news.ui.content.video.vine;

/**
 * desc   : 针对动作的帮助类, 包括点赞,评论,分享,链接跳转等
 */
public class VineActionHelper {
    private final VineContract.View mView;
    private final VineContract.Presenter mPresenter;

    public VineActionHelper(VineContract.View view, VineContract.Presenter presenter) {
        mView = view;
        mPresenter = presenter;
    }

    public void doPraise() {

    }

    public void doComment() {

    }


    public void doShare() {

    }

    public void goSource() {

    }
}
