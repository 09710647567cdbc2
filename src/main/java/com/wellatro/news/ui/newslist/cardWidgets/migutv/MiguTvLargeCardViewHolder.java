/*
 * Large Migu TV card showing a title, a live-status logo, text and background, an online-people
 * count, a play time and a bottom panel. showItemData sets the title and hands the live-status
 * views to MiguTvCardViewActionHelper. After layout it places the play time and people count from
 * the status background's width. Taps on the image, play button or title mark the title read, then
 * open and report the doc. Font-size changes rescale the title from the size it first had.
 */
package com.wellatro.news.ui.newslist.cardWidgets.migutv;

import android.support.annotation.Dimension;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.badfeedback.BadFeedbackReason;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.IBottomPanelView;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.ReadStateTitleView;
import com.wellatro.news.ui.newslist.data.MiguTvCard;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.FontUtil;

public class MiguTvLargeCardViewHolder extends MiguTvBaseCardViewHolder<MiguTvCard> implements FontUtil.OnFontSizeChangeListener {
    private @Dimension(unit = Dimension.DP) float originCommentSize;
    private final IBottomPanelView<MiguTvCard> bottomPanelView;
    private final TextView livePeople;
    private final ReadStateTitleView mNewsTitle;
    private View mMiguStatusBg;
    private YdNetworkImageView mMiguLiveLogo;
    private TextView mMiguStatusTxt;
    private TextView mMiguPlayTime;
    /**
     * Five dp in pixels, taken off the status background's width when placing the overlay texts.
     */
    private final static int MARGIN_LEFT = DensityUtil.dp2px(5);

    public MiguTvLargeCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_migutv_large);
        bottomPanelView = (IBottomPanelView<MiguTvCard>) findViewById(R.id.bottom_panel);
        livePeople = (TextView) findViewById(R.id.migu_online_people);
        mNewsTitle = (ReadStateTitleView) findViewById(R.id.news_title);
        mNewsTitle.setOnClickListener(this);
        mMiguStatusBg = findViewById(R.id.migu_live_statue_bg);
        mMiguLiveLogo = (YdNetworkImageView) findViewById(R.id.migu_status_gif);
        mMiguStatusTxt = (TextView) findViewById(R.id.migu_status_txt);
        mMiguPlayTime = (TextView) findViewById(R.id.migu_play_time);

        //小屏幕下缩小标题字号
        if (DensityUtil.getScreenWidth() < 481) {
            mNewsTitle.setTextSize(16.5f);
        }
    }

    @Override
    protected void showItemData() {
        /*basic processing*/
        if (!TextUtils.isEmpty(mCard.title)) {
            mNewsTitle.setText(mCard.title);
        }

        /*miguTv processing*/
        if (card instanceof MiguTvCard) {
            actionHelper.processMiguLogo(mMiguLiveLogo,card);
            actionHelper.processMiguStatusTxt(mMiguStatusTxt,card);
            actionHelper.processMiguBg(mMiguStatusBg,card);
            actionHelper.processMiguOnlinePeople(livePeople,card);
            actionHelper.processMiguPlayTime(mMiguPlayTime,card);
        }

        // The status background's width is known only after layout. If the width is 120 px and
        // MARGIN_LEFT is 10 px, both texts start at leftMargin 110, overlapping the background by
        // 10 px.
        mMiguStatusBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Once: the new LayoutParams lay the card out again, which would call this again.
                mMiguStatusBg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = mMiguStatusBg.getWidth();
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = width - MARGIN_LEFT;
                mMiguPlayTime.setLayoutParams(lp);
                // One LayoutParams object is shared by both views, so they get the same margin.
                livePeople.setLayoutParams(lp);
            }
        });

        mNewsTitle.onBindData(card);
        bottomPanelView.onBindData(mCard,true);
        bottomPanelView.onBindActionHelper(actionHelper,actionHelper);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.video_play_button:
            case R.id.large_image:
            case R.id.news_title:
            case R.id.video_title:
                // The title turns to the read color at once, before the doc is opened and
                // reported.
                setTitleColor(mNewsTitle, true);
                actionHelper.openDoc(mCard);
                actionHelper.reportOpenDoc(mCard);
                break;

        }
    }

    @Override
    protected void deleteDoc(BadFeedbackReason data) {
        super.deleteDoc(data);
    }

    @Override
    public void onFontSizeChange() {
        // The first call stores the title size in dp as the baseline, so later calls scale from it
        // and do not compound.
        if (originCommentSize == 0) {
            originCommentSize = DensityUtil.px2dp(mNewsTitle.getTextSize());
        }
        mNewsTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontUtil.getScaleTextSize(originCommentSize));
    }


}
