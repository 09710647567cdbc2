/*
 * Binds a Jike card in the subscription structure: a header, a content view and an interaction
 * panel, with comment, share and thumb-up handling inherited from the base. A tap on the content
 * container or content view opens the document and reports it. Picture taps go to a listener that
 * is re-bound with the card on each bind. Unlike the popular-channel holder, the header always
 * gets false as its last argument, and this constructor sets no title or collapse-button
 * listeners.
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
 * 即刻新订阅结构类型卡片VH
 */
public class JikeNewsViewHolder extends JikeBaseViewHolder {

    private final JikeHeaderView headerView;
    private final JikeContentView contentView;
    private final CardUserInteractionPanel userInteractionPanel;
    /**
     * Kept as a field so each bind can hand it the current card, helper and report page.
     */
    private final BaseOnJikeImageViewClickListener onJikeImageViewClickListener;


    public JikeNewsViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_news_jike_pic,
                JikeCardViewActionDocHelper.createFrom(parent.getContext()));

        headerView = (JikeHeaderView) findViewById(R.id.jike_header_view);
        contentView = (JikeContentView) findViewById(R.id.jike_content_view);
        userInteractionPanel = (CardUserInteractionPanel) findViewById(R.id.user_interaction_panel);

        onJikeImageViewClickListener = new LaunchNewsActivityWhenClickJikeImage();

        //ViewHolder整体点击事件
        contentView.setOnClickListener(this);
        //点击图片
        contentView.setOnChildClickListener(onJikeImageViewClickListener);

        contentView.setPictureContainerShowStrategy(new JikePictureContainerShowPartImageStrategy(
                new JikeSingleImageWithRectangleStrategy()));

        // user interaction panel
        userInteractionPanel.setOnShareClickListener(this);
        // Only share, comment and thumb-up listeners are set; the panel itself gets no click
        // listener here.
        userInteractionPanel.setOnCommentClickListener(this);
        userInteractionPanel.setOnThumbUpClickListener(this);
    }

    @Override
    public void onBindViewHolder(JikeCard card, @Nullable ActionHelperRelatedData data) {
        super.onBindViewHolder(card, data);

        // False is passed where the popular-channel holder passes display_flag == 1.
        headerView.onBindData(card, actionHelper, mReportPage, false);
        onJikeImageViewClickListener.onBindData(card, actionHelper, mReportPage);
        contentView.onBindData(card);
        userInteractionPanel.onBindData(card, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both ids lead to the same open-and-report path; any other id is ignored.
            case R.id.jike_content_container:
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
     * Empty overrides: nothing runs after the panel's own comment, share and thumb-up handling.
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
