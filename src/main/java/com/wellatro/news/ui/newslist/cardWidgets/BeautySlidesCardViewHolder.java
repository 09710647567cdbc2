/*
 * Shows a picture-gallery card as a title, an interaction panel, and one cover image sized to
 * 330:400 with a label for the picture count. The image and label are hidden when the card has no
 * image URLs or ImageUtil says images should not be downloaded. Clicks run NewsBaseViewHolder's
 * click handling first, then mark the title as read.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.ReadStateTitleView;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.userinteraction.CardUserInteractionPanel;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.PictureGalleryCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ImageUtil;

public class BeautySlidesCardViewHolder extends NewsBaseViewHolder<PictureGalleryCard, CommonNewsCardViewHelper<PictureGalleryCard>> implements View.OnClickListener {

    /**
     * Horizontal padding per side, read from resources once when the holder is created.
     */
    private final float PADDING = getResources().getDimension(R.dimen.news_list_padding_left_ns);
    private YdNetworkImageView imageView;
    protected TextView pictureNumber;
    protected ReadStateTitleView titleView;
    private final CardUserInteractionPanel userInteractionPanel;

    public BeautySlidesCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_beauty_slides, new CommonNewsCardViewHelper<PictureGalleryCard>());
        imageView = (YdNetworkImageView) findViewById(R.id.imageView);
        pictureNumber = (TextView) findViewById(R.id.picture_number);
        titleView = (ReadStateTitleView) findViewById(R.id.news_title);
        userInteractionPanel = (CardUserInteractionPanel) findViewById(R.id.user_interaction_panel);
    }

    @Override
    public void onBindViewHolder(PictureGalleryCard card, @Nullable ActionHelperRelatedData actionHelperRelatedData) {
        super.onBindViewHolder(card, actionHelperRelatedData);

        userInteractionPanel.onBindData(card, actionHelperRelatedData);
        titleView.onBindData(card);
        // The panel and title are bound before this early return, so a card without images still
        // shows its text and actions.
        if (card.imageUrls == null || card.imageUrls.size() == 0 || !ImageUtil.shouldDownloadImage()) {
            imageView.setVisibility(View.GONE);
            pictureNumber.setVisibility(View.GONE);
            return;
        }

        imageView.setVisibility(View.VISIBLE);
        int w = DensityUtil.getScreenWidth();
        int h = DensityUtil.getScreenHeight();
        // For example, a 1080x1920 screen with PADDING 30 gives width 1020 and height 1020 * 400 /
        // 330 = 1236.
        int width = (int) (Math.min(w, h) - PADDING * 2);
        // 330:400 aspect ratio; multiply first so integer division keeps precision
        int height = width * 400 / 330;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        params.width = width;
        params.height = height;
        imageView.setLayoutParams(params);
        // The view is also given the exact pixel size it will display.
        imageView.setCustomizedImageSize(width, height);
        imageView.setImageUrl(card.image, 5, false);
        pictureNumber.setVisibility(View.VISIBLE);
        // The count comes from gallery_items, not from imageUrls.
        int countNum = card.gallery_items.length;

        // More than one item shows the number in the label; one or none shows the generic "more
        // pictures" text.
        if(countNum > 1){
            pictureNumber.setText(getResources().getString(R.string.picture_gallery_unit, String.valueOf(countNum)));
        } else {
            pictureNumber.setText(getResources().getString(R.string.picture_gallery_more_picture));
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        titleView.changeReadState(true);
    }

}
