/*
 * Large-image live card holder for NewsLiveCard. It hides the inherited video title in favor of
 * its own news title, fills that title and the bottom panel on each bind, and opens and reports
 * the document when any of four views is clicked. Deleting a document adds delete reporting after
 * the base dislike.
 */
package com.wellatro.news.ui.newslist.cardWidgets.newslive;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.badfeedback.BadFeedbackReason;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.IBottomPanelView;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.ZhiboBottomPanel;
import com.wellatro.news.ui.newslist.data.NewsLiveCard;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;

public class ZhiboVideoLargeImageCardViewHolder extends ZhiboVideoBaseCardViewHolder<NewsLiveCard> {
    /**
     * Set after the superclass constructor has inflated the layout, before the constructor body
     * runs.
     */
    private final IBottomPanelView<NewsLiveCard> bottomPanelView = (IBottomPanelView) findViewById(R.id.bottom_panel);
    private final TextView mNewsTitle;

    public ZhiboVideoLargeImageCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_video_live_zhibo);

        mNewsTitle = (TextView) findViewById(R.id.news_title);
        mNewsTitle.setOnClickListener(this);
        mVideoTitle.setVisibility(View.GONE);
        // On screens narrower than 481 px the title starts smaller; showItemData sets the list
        // text size on every bind, so this value holds only until the first bind.
        if (DensityUtil.getScreenWidth() < 481) {
            mNewsTitle.setTextSize(16.5f);
        }
    }

    @Override
    protected void showItemData() {
        if (!TextUtils.isEmpty(mCard.title)) {
            mNewsTitle.setText(mCard.title);
        } else {
            // An empty title clears the text so no title from an earlier card remains.
            mNewsTitle.setText("");
        }
        adjustLayout();
        setTitleColor(mNewsTitle, hasRead());
        mNewsTitle.setTextSize(FontUtil.getListTextSize());
        bottomPanelView.onBindData(mCard, true);
        bottomPanelView.onBindActionHelper(actionHelper, actionHelper);
    }

    private void adjustLayout() {
        // Only a ZhiboBottomPanel gets the 5 dp top margin; its layout params are assumed to be
        // LinearLayout params.
        if (bottomPanelView instanceof ZhiboBottomPanel) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((ZhiboBottomPanel) bottomPanelView).getLayoutParams();
            layoutParams.topMargin = DensityUtil.dp2px(5);
            ((ZhiboBottomPanel) bottomPanelView).setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // All four views act alike: the title turns to the read color at once, then the
            // document is opened and the open is reported; clicks on other views are ignored.
            case R.id.news_title:
            case R.id.large_image:
            case R.id.video_title:
            case R.id.video_play_button:
                setTitleColor(mNewsTitle, true);

                actionHelper.openDoc(mCard);
                actionHelper.reportOpenDoc(mCard);
                break;
        }
    }

    @Override
    protected void deleteDoc(BadFeedbackReason data) {
        super.deleteDoc(data);
        // Stays 0 unless the context is a ReportPage that supplies its page id.
        int pageEnumId = 0;
        Context context = getContext();
        if (context instanceof ReportPage) {
            pageEnumId = ((ReportPage) context).getPageEnumId();
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("actionSrc", "newsLisView");
        contentValues.put("option", "-1");
        contentValues.put("channelId", mChannelId);

        YdReportHelper.reportDeleteDoc(pageEnumId, mCard, contentValues);
        ReportProxy.reportDeleteDoc(getContext(), "newsListView");
    }
}
