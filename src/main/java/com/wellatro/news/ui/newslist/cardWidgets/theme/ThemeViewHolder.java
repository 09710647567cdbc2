/*
 * Binds a ThemeCard into a news list row: a title with read state, an optional summary and up to
 * three images taken from the card's amazingComment, and a bottom action panel. The constructor
 * finds the views and wires the clicks. showItemData runs after the base class has set card, fills
 * the views and submits an impression report. onClick sends the feedback toggle to the base class
 * and treats any other click as opening the topic web page, which image taps also reach through
 * launchWeb.
 */
package com.wellatro.news.ui.newslist.cardWidgets.theme;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.customwidgets.container.YdPicContainer;
import com.wellatro.news.R;
import com.wellatro.news.ui.content.TopicWebActivity;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.IBottomPanelView;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.ReadStateTitleView;
import com.wellatro.news.ui.newslist.cardWidgets.weibo.WeiboMultiPicItemView;
import com.wellatro.news.ui.newslist.data.ThemeCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;
import com.wellatro.news.widget.WeiboPicContainer;
import com.wellatro.report.Report;

import java.util.List;

public class ThemeViewHolder extends NewsBaseViewHolder<ThemeCard, CommonNewsCardViewHelper<ThemeCard>> {
    private final ReadStateTitleView titleView;
    private final TextView tvSummary;
    private final WeiboPicContainer picContainer;
    private final IBottomPanelView<ThemeCard> bottomPanelView;

    public ThemeViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_theme, new CommonNewsCardViewHelper<ThemeCard>());

        titleView = (ReadStateTitleView) findViewById(R.id.news_title);
        tvSummary = (TextView) findViewById(R.id.txt_card_theme_summary);
        picContainer = (WeiboPicContainer) findViewById(R.id.container_card_theme_pic);
        bottomPanelView = (IBottomPanelView) findViewById(R.id.bottom_panel);

        // The row sends its clicks to onClick, which also receives clicks whose id is btnToggle
        // and hands those to the base class.
        itemView.setOnClickListener(this);

        // An image tap opens the same page as a row tap, whatever the index, but does not mark the
        // title read or submit the 801 report.
        picContainer.setOnChildClickListener(new YdPicContainer.OnChildClickListener<String, WeiboMultiPicItemView>() {
            @Override
            public void onChildViewClick(Context context, WeiboMultiPicItemView childView, int index, List<String> entityList) {
                launchWeb();
            }
        });
    }

    @Override
    protected void showItemData() {
        // The base class binds first, because card and actionHelper used below come from it.
        super.showItemData();
        titleView.onBindData(card);
        bottomPanelView.onBindData(card, true);
        bottomPanelView.onBindActionHelper(actionHelper, actionHelper);

        // The summary shows only when amazingComment exists and its content is non-empty;
        // otherwise it is set to GONE so a recycled row drops the earlier text.
        if (card.amazingComment != null && !TextUtils.isEmpty(card.amazingComment.amazing_comment_content)) {
            tvSummary.setVisibility(View.VISIBLE);
            tvSummary.setText(card.amazingComment.amazing_comment_content);
        } else {
            tvSummary.setVisibility(View.GONE);
        }

        // Images show only when image_urls is non-null and non-empty, and at most three are passed
        // on; for example, five URLs give subList(0, 3) plus totalImageCount 5 in the extra
        // bundle.
        if (card.amazingComment != null && card.amazingComment.image_urls != null && !card.amazingComment.image_urls.isEmpty()) {
            List<String> imageUrls = card.amazingComment.imageToList();
            int totalCount = imageUrls.size();
            if (totalCount > 3) {
                imageUrls = imageUrls.subList(0, 3);
            }
            Bundle extraData = new Bundle();
            extraData.putInt("totalImageCount", totalCount);
            // The extra bundle is set before setData, so the total count is already in place when
            // the data arrives.
            picContainer.setExtraInfo(extraData);
            picContainer.setData(imageUrls);
            picContainer.setVisibility(View.VISIBLE);
        } else {
            picContainer.setVisibility(View.GONE);
        }


        // An impression report is submitted on every bind, including rebinding a recycled row.
        new Report.Builder(0)
                .card(1014).docId(card.id).impressionId(card.impId)
                .submit(true);

        // The layout may lack btnToggle, hence the null check; the button is hidden when
        // newsFeedBackFobidden is set.
        View fbButton = findViewById(R.id.btnToggle);
        if (fbButton != null) {
            fbButton.setVisibility(card.newsFeedBackFobidden ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The feedback toggle is handled by the base onClick, followed by report 3054, and returns
        // before the row logic.
        if (v.getId() == R.id.btnToggle) {
            super.onClick(v);
            new Report.Builder(3054)
                    .page(17)
                    .card(1014)
                    .docId(card.id).impressionId(card.impId)
                    .submit();
            return;
        }

        // The title is marked read before the page opens, and report 801 follows the launch.
        titleView.changeReadState(true);
        launchWeb();
        new Report.Builder(801)
                .page(17)
                .card(1014)
                .docId(card.id).impressionId(card.impId)
                .submit();
    }

    private void launchWeb() {
        // Both id and url are needed to build the address; if either is empty, nothing opens.
        if (TextUtils.isEmpty(card.id) || TextUtils.isEmpty(card.url)) {
            return;
        }
        // For example, url U and id "abc" give U + "?wellatro_docid=abc".
        String url = card.url.concat("?wellatro_docid=").concat(card.id);
        TopicWebActivity.launch(getContext(), url);
    }
}
