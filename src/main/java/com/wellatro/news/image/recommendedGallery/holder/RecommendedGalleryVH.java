/*
 * Binds a recommended gallery entry into a row: it loads the entry's image through the shared
 * sizing rule in RecommendedItemBase, shows its title, and forwards taps on the mask overlay to
 * the action handler. Unlike the ad holder, it tracks no touches and reports no exposure. release
 * cancels any pending image load when the row is recycled or detached.
 */
package com.wellatro.news.image.recommendedGallery.holder;

import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.image.recommendedGallery.RecommendedItemActionHandler;
import com.wellatro.news.image.recommendedGallery.recommendedItems.RecommendedGallery;
import com.wellatro.news.image.recommendedGallery.recommendedItems.RecommendedItemBase;
import com.wellatro.news.ui.comment.data.BaseHolder;

public class RecommendedGalleryVH extends BaseHolder {
    private final YdNetworkImageView mTopRightImageView;
    private final TextView mTitleTextView;
    private final View mMaskView;
    private final RecommendedItemActionHandler mActionHandler;

    public RecommendedGalleryVH(View itemView, RecommendedItemActionHandler actionHandler) {
        super(itemView);
        mActionHandler = actionHandler;
        mTopRightImageView = (YdNetworkImageView) itemView.findViewById(R.id.topRightImage);
        mTitleTextView = (TextView) itemView.findViewById(R.id.gallery_recommended_gallery_title_text_view);
        mMaskView = itemView.findViewById(R.id.mask);
    }

    /**
     * Each call replaces the click listener, so a recycled row reports the item it now shows
     * rather than the earlier one.
     */
    public void displayRecommendItem(final  RecommendedGallery item) {
        RecommendedItemBase.setImageUrl(mTopRightImageView, item.getImage());
        mTitleTextView.setText(item.getTitle());
        mMaskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActionHandler.click(item);
            }
        });
    }

    public void release() {
        mTopRightImageView.cancelRequest();
    }
}
