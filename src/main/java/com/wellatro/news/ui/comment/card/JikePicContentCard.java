/*
 * Fills the body of a content card with the summary text, the card's pictures and, when present,
 * an app store info block, below the header drawn by JikeBaseContentCard. The base constructor
 * calls initWidgets to find these views and wire the image click listener, and showItemData runs
 * after the header on every bind. The card also listens for font size changes, rescaling the
 * summary and rebuilding its emoticon spans at the new size.
 */
package com.wellatro.news.ui.comment.card;

import android.content.Context;
import android.support.annotation.Dimension;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.ui.comment.emotion.EmotionHelper;
import com.wellatro.news.ui.newslist.cardWidgets.jike.strategy.click.BaseOnJikeImageViewClickListener;
import com.wellatro.news.ui.newslist.cardWidgets.jike.strategy.click.LaunchSlideViewActivityWhenClickJikeImage;
import com.wellatro.news.ui.newslist.cardWidgets.jike.strategy.image.JikePictureContainerShowAllImageStrategy;
import com.wellatro.news.ui.newslist.cardWidgets.jike.strategy.image.JikeSingleImageWithRectangleStrategy;
import com.wellatro.news.ui.newslist.data.JikeCard;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.widget.JikePicContainer;
import com.wellatro.news.widget.JikeStoreInfoContainer;
import com.wellatro.nightmode.widget.YdTextView;

public class JikePicContentCard extends JikeBaseContentCard implements FontUtil.OnFontSizeChangeListener {

    private YdTextView mContentText;
    private JikePicContainer mPicContainer;
    private JikeStoreInfoContainer storeInfoContainer;
    /**
     * Shows all images, with the single-image case handled by the rectangle strategy passed in;
     * this initializer runs after the base constructor, which initWidgets does not depend on.
     */
    private final JikePictureContainerShowAllImageStrategy
            pictureContainerShowAllImageStrategy = new JikePictureContainerShowAllImageStrategy(new JikeSingleImageWithRectangleStrategy());
    @Dimension(unit = Dimension.DP)
    private float originCommentSize;
    /**
     * Assigned in initWidgets during the base constructor, so it has no initializer that would
     * overwrite it.
     */
    private BaseOnJikeImageViewClickListener onJikeImageViewClickListener;

    public JikePicContentCard(View itemView, Context context) {
        super(itemView, context);
        // Applies the current scale once after registering; mCard is still null here, so only the
        // size changes.
        FontUtil.addFontSizeChangeListener(this);
        onFontSizeChange();
    }

    @Override
    protected void initWidgets(View itemView) {
        mContentText = (YdTextView) itemView.findViewById(R.id.jike_content);
        mPicContainer = (JikePicContainer) itemView.findViewById(R.id.jike_pic_container);
        onJikeImageViewClickListener = new LaunchSlideViewActivityWhenClickJikeImage();
        mPicContainer.setOnChildClickListener(onJikeImageViewClickListener);
        storeInfoContainer = (JikeStoreInfoContainer) itemView.findViewById(R.id.store_container);
    }

    @Override
    public void showItemData() {
        if (!TextUtils.isEmpty(mCard.summary)) {
            mContentText.setVisibility(View.VISIBLE);
            mContentText.setText(EmotionHelper.getEmotionText(mCard.summary, mContentText.getTextSize()));
            // Clicks go to the base onClick; an empty summary drops the listener so a recycled row
            // keeps none.
            mContentText.setOnClickListener(this);
        } else {
            mContentText.setVisibility(View.GONE);
            mContentText.setOnClickListener(null);
        }
        // The click listener receives the new card and report page before the pictures are laid
        // out.
        onJikeImageViewClickListener.onBindData(mCard, null, mReportPage);
        pictureContainerShowAllImageStrategy.showPictureContainer(mPicContainer, mCard);
        if (mCard.appStoreInfo == null) {
            storeInfoContainer.setVisibility(View.GONE);
        } else {
            storeInfoContainer.setVisibility(View.VISIBLE);
            storeInfoContainer.onBindData(mCard.id, mCard.appStoreInfo);
        }
    }

    @Override
    public void onFontSizeChange() {
        // Scaling starts from the first captured size, not the current one, so repeated changes do
        // not compound: if the layout gave 14dp, every call passes 14 to getScaleTextSize.
        if (this.originCommentSize == 0) {
            this.originCommentSize = DensityUtil.px2dp(mContentText.getTextSize());
        }
        this.mContentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontUtil.getScaleTextSize(this.originCommentSize));
        if (mCard != null) {
            // Emoticon spans are built for a given text size, so the summary is rebuilt after
            // resizing.
            this.mContentText.setText(EmotionHelper.getEmotionText(mCard.summary, mContentText.getTextSize()));
        }
    }
}
