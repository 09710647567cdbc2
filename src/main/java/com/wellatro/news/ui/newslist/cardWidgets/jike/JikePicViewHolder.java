/*
 * Binds a Jike card that carries pictures into a list row made of a header, a content area, a
 * top-comment view and a user-interaction panel. The constructor finds each child view once and
 * wires its click callbacks back to this holder or to the shared action helper. Each bind calls
 * the base class first and then pushes the inherited card, action helper and report page into
 * every child. Taps on the content area or its text open the doc and report it. A thumb-up on the
 * top comment is first checked against a blacklist.
 */
package com.wellatro.news.ui.newslist.cardWidgets.jike;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.Comment;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.userinteraction.CardUserInteractionPanel;
import com.wellatro.news.ui.newslist.cardWidgets.jike.component.JikeContentView;
import com.wellatro.news.ui.newslist.cardWidgets.jike.component.JikeHeaderView;
import com.wellatro.news.ui.newslist.cardWidgets.jike.strategy.click.BaseOnJikeImageViewClickListener;
import com.wellatro.news.ui.newslist.cardWidgets.jike.strategy.click.LaunchSlideViewActivityWhenClickJikeImage;
import com.wellatro.news.ui.newslist.cardWidgets.jike.strategy.image.JikePictureContainerShowAllImageStrategy;
import com.wellatro.news.ui.newslist.cardWidgets.jike.strategy.image.JikeSingleImageWithRectangleStrategy;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.JikeCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.JikeCardViewActionDocHelper;
import com.wellatro.news.ui.widgets.AmazingCommentView;
import com.wellatro.news.util.BlackListHelper;
import com.wellatro.news.util.CustomizedToastUtil;

public class JikePicViewHolder extends JikeBaseViewHolder implements AmazingCommentView.OnAmazingCommentContentClick,
        AmazingCommentView.OnAmazingCommentThumbUpListener {

    private final JikeHeaderView headerView;
    private final JikeContentView contentView;
    private final AmazingCommentView amazingCommentView;
    private final CardUserInteractionPanel userInteractionPanel;
    /**
     * One image-click strategy is made per holder and re-pointed at the current card on every
     * bind, so taps on pictures in a recycled row act on the newly bound card.
     */
    private final BaseOnJikeImageViewClickListener<JikeCardViewActionDocHelper> onJikeImageViewClickListener
            = new LaunchSlideViewActivityWhenClickJikeImage();

    public JikePicViewHolder(ViewGroup parent) {
        // The row layout and an action helper built from the parent's context go to the base
        // class, which exposes that helper here as actionHelper.
        super(parent, R.layout.card_jike_pic, JikeCardViewActionDocHelper.createFrom(parent.getContext()));

        headerView = (JikeHeaderView) findViewById(R.id.jike_header_view);
        contentView = (JikeContentView) findViewById(R.id.jike_content_view);

        amazingCommentView = (AmazingCommentView) findViewById(R.id.amazing_comment_view);
        userInteractionPanel = (CardUserInteractionPanel) findViewById(R.id.user_interaction_panel);
        // 点击事件
        contentView.setOnClickListener(this);
        contentView.setOnChildClickListener(onJikeImageViewClickListener);
        // Tapping the summary text opens and reports the doc, the same two calls as tapping the
        // content container.
        contentView.setOnTitleClickListener(new JikeContentView.OnTitleClickListener() {
            @Override
            public void onTitleClick() {
                actionHelper.openDoc(card);
                actionHelper.reportOpenDoc(card);
            }
        });
        // Without a strategy, JikeContentView hides its picture container on bind. Here every
        // image is shown, with single images drawn through the rectangle strategy.
        contentView.setPictureContainerShowStrategy(
                new JikePictureContainerShowAllImageStrategy(new JikeSingleImageWithRectangleStrategy()));
        // This holder is the share, comment and thumb-up listener for the panel, and the
        // top-comment view calls back into it for thumb-ups and content taps.
        userInteractionPanel.setOnShareClickListener(this);
        userInteractionPanel.setOnCommentClickListener(this);
        userInteractionPanel.setOnThumbUpClickListener(this);
        amazingCommentView.setOnAmazingCommentThumbUpListener(this);
        amazingCommentView.setOnAmazingCommentContentClick(this);
    }

    @Override
    public void onBindViewHolder(JikeCard jikeCard, @Nullable ActionHelperRelatedData relatedData) {
        // The base bind runs first. The lines after it read the inherited card, actionHelper and
        // mReportPage fields rather than the jikeCard argument.
        super.onBindViewHolder(jikeCard, relatedData);
        // The header's last argument is true only when display_flag equals 1. Any other value,
        // including 0, passes false.
        headerView.onBindData(card, actionHelper, mReportPage
                , card.display_flag == 1);
        onJikeImageViewClickListener.onBindData(card, actionHelper, mReportPage);
        contentView.onBindData(card);
        // 今日最赞数据
        amazingCommentView.onBindData(card, actionHelper.getAmazingComment(jikeCard), getLifecycleOwner());
        userInteractionPanel.onBindData(jikeCard, relatedData);
    }

    @Override
    public void onClick(View v) {
        // Only the content container's id triggers an action. Clicks from any other view id reach
        // the switch and do nothing.
        switch (v.getId()) {
            case R.id.jike_content_view:
                actionHelper.openDoc(card);
                actionHelper.reportOpenDoc(card);
                break;
        }
    }

    @Override
    public void afterShareClick() {

    }

    @Override
    public void afterCommentClick() {

    }

    @Override
    public void afterThumbUpClick() {

    }

    @Override
    public void onAmazingCommentClick() {
        // A tap on the top comment opens the doc through the comment path and makes no separate
        // report call here.
        actionHelper.openDocFromComment(card);
    }

    @Override
    public boolean interceptBeforeAmazingCommentThumbUp() {
        // 今日最赞在点赞前去校验一下黑名单
        Comment amazingComent = actionHelper.getAmazingComment(card);
        if (amazingComent != null && BlackListHelper.isInBlacklist(amazingComent.mCommentUtk)) {
            CustomizedToastUtil.showPrompt(BlackListHelper.getErrorMsgDueToInBlacklist(), false);
            return true;
        }
        return false;
    }

    @Override
    public void afterAmazingCommentThumbUp() {
        // This runs after a thumb-up that was not intercepted, and reports it against the current
        // card.
        actionHelper.reportThumbUpAmazingComment(card);
    }
}
