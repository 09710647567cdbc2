/*
 * Binds a Jike card shown in the popular channel: a header, a content view with title, collapse
 * button and pictures, and an interaction panel. Taps on the content's blank area, its title and
 * its collapse button all open the document and report it through the action helper. Picture taps
 * go to a separate image listener that is re-bound with the card on each bind. Each bind hands the
 * card to all four parts, and the header also gets mReportPage and whether display_flag is 1.
 */
package com.wellatro.news.ui.newslist.cardWidgets.jike;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.userinteraction.CardUserInteractionPanel;
import com.wellatro.news.ui.newslist.cardWidgets.jike.component.JikeContentView;
import com.wellatro.news.ui.newslist.cardWidgets.jike.component.JikeHeaderView;
import com.wellatro.news.ui.newslist.cardWidgets.jike.strategy.click.BaseOnJikeImageViewClickListener;
import com.wellatro.news.ui.newslist.cardWidgets.jike.strategy.click.LaunchNewsActivityWhenClickJikeImage;
import com.wellatro.news.ui.newslist.cardWidgets.jike.strategy.image.JikePictureContainerShowPartImageStrategy;
import com.wellatro.news.ui.newslist.cardWidgets.jike.strategy.image.JikeSingleImageWithRectangleStrategy;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.JikeCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.JikeCardViewActionDocHelper;

/**
 * 热点频道流的即刻结构卡片
 */
public class JikeInPopularChannelViewHolder extends JikeBaseViewHolder {

    private final JikeHeaderView headerView;
    private final JikeContentView contentView;
    private final CardUserInteractionPanel userFeedbackInteractionPanel;
    /**
     * Kept as a field because each bind must hand it the current card, helper and report page.
     */
    private final BaseOnJikeImageViewClickListener<JikeCardViewActionDocHelper> onJikeImageViewClickListener;

    public JikeInPopularChannelViewHolder(ViewGroup parent) {
        // Each holder gets its own action helper built from the parent's context.
        super(parent, R.layout.card_jike_in_popular_channel, new JikeCardViewActionDocHelper(parent.getContext()));

        headerView = (JikeHeaderView) findViewById(R.id.jike_header_view);
        contentView = (JikeContentView) findViewById(R.id.jike_content_view);
        userFeedbackInteractionPanel = (CardUserInteractionPanel) findViewById(R.id.user_interaction_panel);

        onJikeImageViewClickListener = new LaunchNewsActivityWhenClickJikeImage();


        //ViewHolder整体点击事件
        contentView.setOnClickListener(this);
        //点击标题会跳转
        contentView.setOnTitleClickListener(new JikeContentView.OnTitleClickListener() {
            @Override
            public void onTitleClick() {
                actionHelper.openDoc(card);
                actionHelper.reportOpenDoc(card);
            }
        });
        //点击收起按钮会跳转
        contentView.setOnCollapseButtonClickListener(new JikeContentView.OnCollapseButtonClickListener() {
            @Override
            public void onCollapseButtonClick() {
                actionHelper.openDoc(card);
                actionHelper.reportOpenDoc(card);
            }
        });
        //点击图片
        contentView.setOnChildClickListener(onJikeImageViewClickListener);

        contentView.setPictureContainerShowStrategy(new JikePictureContainerShowPartImageStrategy(
                new JikeSingleImageWithRectangleStrategy()));

        // 用户行为面板设置
        userFeedbackInteractionPanel.setOnClickListener(this);
        // The holder answers thumb-up, comment and share itself; the base class decides which of
        // them the panel's default handling may follow.
        userFeedbackInteractionPanel.setOnThumbUpClickListener(this);
        userFeedbackInteractionPanel.setOnCommentClickListener(this);
        userFeedbackInteractionPanel.setOnShareClickListener(this);
    }

    @Override
    public void onBindViewHolder(JikeCard card, @Nullable ActionHelperRelatedData data) {
        super.onBindViewHolder(card, data);

        // A display_flag of 1 becomes true for the header's last argument; any other value gives
        // false.
        headerView.onBindData(card, actionHelper, mReportPage, card.display_flag == 1);
        onJikeImageViewClickListener.onBindData(card, actionHelper, mReportPage);
        contentView.onBindData(card);
        userFeedbackInteractionPanel.onBindData(card, data);
    }

    @Override
    public void onClick(View v) {
        // Only the content view's id opens the document; clicks on the interaction panel, which
        // are also routed here, reach the default branch and do nothing.
        switch (v.getId()) {
            case R.id.jike_content_view:
                //空白显示区域的点击才会跳转
                actionHelper.openDoc(card);
                actionHelper.reportOpenDoc(card);
                break;
            default:
                break;
        }
    }


    /**
     * Empty, as in the base: nothing runs after the panel finishes a comment, share or thumb-up.
     */
    @Override
    public void afterCommentClick() {

    }

    @Override
    public void afterShareClick() {

    }

    @Override
    public void afterThumbUpClick() {

    }
}
