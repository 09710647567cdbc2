/*
 * Shared base for Jike card holders that answers the interaction panel's share, comment and
 * thumb-up callbacks, where each interceptBefore method returns whether the panel's own handling
 * is skipped. Comments are taken over and routed through the action helper, thumb-ups are only
 * reported, and shares pass through untouched. Subclasses bind their views and pass mReportPage on
 * to child views.
 */
package com.wellatro.news.ui.newslist.cardWidgets.jike;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.userinteraction.CardUserInteractionPanel;
import com.wellatro.news.ui.newslist.data.JikeCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.JikeCardViewActionDocHelper;

/**
 * 即刻新订阅结构卡片基类VH，方便处理公共的逻辑
 */
public abstract class JikeBaseViewHolder extends BaseItemViewHolderWithExtraData<JikeCard, JikeCardViewActionDocHelper>
        implements View.OnClickListener,
        CardUserInteractionPanel.OnShareClickListener,
        CardUserInteractionPanel.OnCommentClickListener,
        CardUserInteractionPanel.OnThumbUpClickListener {

    /**
     * 此VH的上报页面
     */
    protected int mReportPage = 0;

    public JikeBaseViewHolder(ViewGroup parent, @LayoutRes int layoutResId, JikeCardViewActionDocHelper actionHelper) {
        super(parent, layoutResId, actionHelper);
    }

    @Override
    public boolean interceptBeforeShareClick() {
        // False lets the panel's share handling run unchanged.
        return false;
    }

    @Override
    public void afterShareClick() {

    }

    /**
     * 直接拦截了点击事件，由{@link com.wellatro.news.ui.newslist.newstructure.card.helper.JikeCardViewActionDocHelper#openDocFromComment(JikeCard)} 处理逻辑
     */
    @Override
    public boolean interceptBeforeCommentClick() {
        actionHelper.openDocFromComment(card);
        actionHelper.reportOpenDocFromComment(card);
        // Returning true stops the panel's default comment action, so only the helper's handling
        // runs.
        return true;
    }

    @Override
    public void afterCommentClick() {

    }

    @Override
    public boolean interceptBeforeThumbUp() {
        // The thumb-up is reported first, then false lets the panel carry on with its own
        // handling.
        actionHelper.reportThumbUpDoc(card);
        return false;
    }

    @Override
    public void afterThumbUpClick() {

    }
}
