/*
 * Shows a topic card in the feed: a summary line and up to three pictures taken from the card's
 * comment data, an impression report, and a web page that opens on tap. initWidgets binds the
 * views and click handlers once, and showItemData fills them each time a card is shown, reading
 * the mCard field the base class holds. onClick and launchWeb read the same mCard, so they depend
 * on a card having been bound first. A tap on the feedback toggle goes to the base class; any
 * other tap on the card opens the page.
 */
package com.wellatro.news.ui.newslist.cardWidgets.theme;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.wellatro.customwidgets.container.YdPicContainer;
import com.wellatro.news.R;
import com.wellatro.news.ui.content.TopicWebActivity;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseCardView;
import com.wellatro.news.ui.newslist.cardWidgets.weibo.WeiboMultiPicItemView;
import com.wellatro.news.ui.newslist.data.ThemeCard;
import com.wellatro.news.widget.WeiboPicContainer;
import com.wellatro.report.Report;

import java.util.List;

/**
 * 专题卡片
 */
public class ThemeCardView extends NewsBaseCardView implements FeedUiController.ISupportPaddingAdjustment {

    private TextView tvSummary;
    private WeiboPicContainer picContainer;

    @Override
    public int getLayoutResId() {
        return R.layout.card_theme;
    }

    @Override
    public void adjustCardViewPadding() {
        FeedUiController.getInstance().adjustCardViewPadding(this);
    }

    public ThemeCardView(Context context) {
        super(context);
    }

    public ThemeCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected ThemeCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        tvSummary = (TextView) findViewById(R.id.txt_card_theme_summary);
        picContainer = (WeiboPicContainer) findViewById(R.id.container_card_theme_pic);
        // The card is its own click listener, and onClick below tells the feedback toggle apart
        // from every other tap.
        setOnClickListener(this);
        // A tap on any picture opens the same page as a tap on the card, but this path submits no
        // click report.
        this.picContainer.setOnChildClickListener(new YdPicContainer.OnChildClickListener<String, WeiboMultiPicItemView>() {
            @Override
            public void onChildViewClick(Context context, WeiboMultiPicItemView childView, int index, List<String> list) {
                launchWeb();
            }
        });
    }

    @Override
    protected void showItemData() {
        super.showItemData();
        // A card of any other type leaves the views exactly as the base class set them.
        if (!(mCard instanceof ThemeCard)) {
            return;
        }
        ThemeCard themeCard = (ThemeCard) mCard;
        // The summary is shown only when the comment exists and its content is non-empty;
        // otherwise GONE removes it from the layout.
        if (themeCard.amazingComment != null && !TextUtils.isEmpty(themeCard.amazingComment.amazing_comment_content)) {
            tvSummary.setVisibility(View.VISIBLE);
            tvSummary.setText(themeCard.amazingComment.amazing_comment_content);
        } else {
            tvSummary.setVisibility(View.GONE);
        }

        if (themeCard.amazingComment != null && themeCard.amazingComment.image_urls != null && !themeCard.amazingComment.image_urls.isEmpty()) {
            List<String> images = themeCard.amazingComment.imageToList();
            // The count is taken before trimming, so with 5 images the container gets 3 to show
            // but the bundle still carries totalImageCount 5.
            int totalImageCount = images.size();
            if (totalImageCount > 3) {
                images = images.subList(0, 3);
            }
            Bundle bundle = new Bundle();
            bundle.putInt("totalImageCount", totalImageCount);
            picContainer.setExtraInfo(bundle);
            picContainer.setData(images);
            picContainer.setVisibility(VISIBLE);
        } else {
            picContainer.setVisibility(GONE);
        }

        // An impression report is submitted every time data is shown, including when the same card
        // is bound again.
        new Report.Builder(0)
                .card(1014)
                .docId(themeCard.id)
                .impressionId(themeCard.impId)
                .submit(true);

        // The feedback toggle may be absent from the layout, hence the null check; it is hidden
        // when the card forbids feedback.
        View fbButton = findViewById(R.id.btnToggle);
        if (fbButton != null) {
            fbButton.setVisibility(mCard.newsFeedBackFobidden ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Both branches report with the same page, card, doc id and impression id, differing only
        // in the code passed to the builder.
        if (v.getId() == R.id.btnToggle) {
            super.onClick(v);
            new Report.Builder(3054)
                    .page(17)
                    .card(1014)
                    .docId(mCard.id)
                    .impressionId(mCard.impId)
                    .submit();
        } else {
            launchWeb();
            new Report.Builder(801)
                    .page(17)
                    .card(1014)
                    .docId(mCard.id)
                    .impressionId(mCard.impId)
                    .submit();
        }
    }

    private void launchWeb() {
        // With an empty id or url nothing opens, and no error is shown.
        if (TextUtils.isEmpty(mCard.id) || TextUtils.isEmpty(mCard.url)) {
            return;
        }
        // With url U and id D, the page opened is "U?wellatro_docid=D".
        String url = mCard.url + "?wellatro_docid=" + mCard.id;
        TopicWebActivity.launch(mActivity, url);
    }
}
