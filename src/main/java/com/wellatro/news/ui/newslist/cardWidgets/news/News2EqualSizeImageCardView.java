/*
 * A custom card view that shows a News card with two side-by-side cover images, inflated from the
 * two-equal-size-image layout. initWidgets looks up both image views and shows them only when at
 * least two cover images exist and image download is allowed; otherwise it hides both. The view
 * listens to its own clicks and passes them straight to the base class.
 */
package com.wellatro.news.ui.newslist.cardWidgets.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseCardView;
import com.wellatro.news.util.ImageUtil;

public class News2EqualSizeImageCardView extends NewsBaseCardView implements FeedUiController.ISupportPaddingAdjustment {
    private static final String TAG = News2EqualSizeImageCardView.class.getSimpleName();
    private YdNetworkImageView leftImg;
    private YdNetworkImageView rightImg;

    public News2EqualSizeImageCardView(Context context) {
        this(context, null);
    }

    public News2EqualSizeImageCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public News2EqualSizeImageCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Because the view is its own listener, a tap anywhere on the card reaches onClick below.
        setOnClickListener(this);
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        leftImg = (YdNetworkImageView) findViewById(R.id.news_image_1);
        rightImg = (YdNetworkImageView) findViewById(R.id.news_image_2);

        // Only the first two entries are used, so a third or later image is ignored. With a single
        // image, both views stay hidden.
        if (mCard.coverImages != null && mCard.coverImages.size()>=2
                && ImageUtil.shouldDownloadImage() ) {
            leftImg.setVisibility(VISIBLE);
            initImage(leftImg, mCard.coverImages.get(0), 8, false);
            rightImg.setVisibility(VISIBLE);
            initImage(rightImg, mCard.coverImages.get(1), 8, false);
        } else {
            leftImg.setVisibility(View.GONE);
            rightImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void adjustCardViewPadding() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.card_news_item_two_equal_size_image;
    }
}
