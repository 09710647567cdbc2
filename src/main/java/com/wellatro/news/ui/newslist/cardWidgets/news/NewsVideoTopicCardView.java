/*
 * A custom card view for a video topic: a title trimmed to a fixed length and an optional cover
 * image, over a backing view kept at a 2:1 aspect ratio. init inflates card_video_item_topic into
 * this view and registers the view as its own click listener. onLayout sizes vBack from the first
 * layout width. initWidgets finds the views once, and showItemData binds the title, the divider
 * and the cover from mCard.
 */
package com.wellatro.news.ui.newslist.cardWidgets.news;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseCardView;
import com.wellatro.news.util.ImageUtil;

public class NewsVideoTopicCardView extends NewsBaseCardView {

    private YdNetworkImageView imgLarge;
    private View vBack;

    public NewsVideoTopicCardView(Context context) {
        super(context);
        init(context);
    }

    public NewsVideoTopicCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected NewsVideoTopicCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // The layout is inflated into this view itself, so initWidgets can later find its children
        // with findViewById.
        LayoutInflater.from(context).inflate(R.layout.card_video_item_topic, this);
        setOnClickListener(this);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {//宽度有变化，就重新设置一下高度
            if (null != vBack) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) vBack.getLayoutParams();
                if (null == lp) {
                    lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
                }
                // The size is written only while the width is not positive, such as MATCH_PARENT
                // (-1) or 0. After one pass stores a real width, later layout changes leave vBack
                // as it is.
                if (lp.width <= 0) {
                    lp.width = r - l;
                    // Integer halving gives a 2:1 box: 1080px wide gives 540px tall, and 1081px
                    // also gives 540px.
                    lp.height = lp.width / 2;
                    vBack.setLayoutParams(lp);
                }
            }
        }
    }

    @Override
    protected void initWidgets() {
        // Views are looked up on the first call only, and mbViewInited keeps later calls from
        // doing it again.
        if (mbViewInited) {
            return;
        }

        mbViewInited = true;
        tvTitle = (TextView) findViewById(R.id.news_title);
        middleDivider = findViewById(R.id.middleDivider);
        vBack = findViewById(R.id.vBack);
        imgLarge = (YdNetworkImageView) findViewById(R.id.large_news_image);
    }

    @Override
    protected void showItemData() {
        if (mItemData.hideTopLine) {
            // GONE here removes the divider's space, unlike the INVISIBLE used by the small-front
            // card.
            middleDivider.setVisibility(View.GONE);
        } else {
            middleDivider.setVisibility(View.VISIBLE);
        }
        String temp = mCard.title;
        // Titles longer than 24 characters keep their first 23 and get "..." added. A 30-character
        // title becomes 26 characters, while a title of exactly 24 is shown whole.
        if (!TextUtils.isEmpty(temp) && temp.length() > 24) {
            temp = temp.substring(0, 23);
            temp = temp + "...";
        }
        tvTitle.setText(temp);
        // The cover loads only when there is a URL and ImageUtil.shouldDownloadImage allows it.
        // Otherwise the image is hidden entirely.
        if (!TextUtils.isEmpty(mCard.coverImage) && ImageUtil.shouldDownloadImage()) {
            imgLarge.setVisibility(View.VISIBLE);
            super.initImage(imgLarge, mCard.coverImage, 1, false);
        } else {
            imgLarge.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void setTitleColor(TextView tvTitle, boolean isRead) {

    }


}
