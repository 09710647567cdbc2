/*
 * A card view for ContentCard items that shows three images, a larger first one and two smaller
 * ones. getLayoutResId names the layout. initWidgets finds the three image views after the base
 * widgets are set up. showItemData either shows all three images or hides all of them.
 */
package com.wellatro.news.ui.newslist.cardWidgets.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseCardView;
import com.wellatro.news.util.ImageUtil;

/**
 * This card shows three pictures, the first one larger than the other two.
 */
public class ThreeCardofOneLeftPictureCardView extends NewsBaseCardView implements FeedUiController.ISupportPaddingAdjustment {

    /**
     * These are assigned only in initWidgets, so they stay null until it has run.
     */
    private YdNetworkImageView img_one;
    private YdNetworkImageView img_two;
    private YdNetworkImageView img_three;

    public ThreeCardofOneLeftPictureCardView(Context context) {
        this(context, null);
    }

    public ThreeCardofOneLeftPictureCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThreeCardofOneLeftPictureCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.card_three_pictures_of_left_one_big_picture;
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        img_one = (YdNetworkImageView) findViewById(R.id.news_first_image);
        img_two = (YdNetworkImageView) findViewById(R.id.news_second_image);
        img_three = (YdNetworkImageView) findViewById(R.id.news_third_image);
    }

    @Override
    public void adjustCardViewPadding() {

    }

    @Override
    protected void showItemData() {
        super.showItemData();
        ContentCard contentCard = mCard;
        // All three slots need a URL. Null or a list of two entries hides the whole row, while a
        // list of five shows the first three and ignores the rest. The row is also hidden when
        // image downloading is off, and both branches set visibility for all three views.
        if (contentCard.imageUrls == null || contentCard.imageUrls.size() < 3 || !ImageUtil.shouldDownloadImage()) {
            img_one.setVisibility(View.GONE);
            img_two.setVisibility(View.GONE);
            img_three.setVisibility(View.GONE);
        } else {
            img_one.setVisibility(View.VISIBLE);
            initImage(img_one, contentCard.imageUrls.get(0), 9, false);
            img_two.setVisibility(View.VISIBLE);
            initImage(img_two, contentCard.imageUrls.get(1), 3, false);
            img_three.setVisibility(View.VISIBLE);
            initImage(img_three, contentCard.imageUrls.get(2), 3, false);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }
}
