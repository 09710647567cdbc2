/*
 * Binds a related news row whose layout depends on relatedDocDisplayStyle. Style 2 shows an
 * optional thumbnail and a tag with either the video duration or the gallery picture count. Style
 * 1, and any other value, hides the image, the tag and the bottom divider.
 */
package com.wellatro.news.ui.comment.card;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.data.BaseVideoLiveCard;
import com.wellatro.news.ui.newslist.data.PictureGalleryCard;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.pinch2zoom.MathUtils;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.nightmode.widget.YdRelativeLayout;

public class RelatedNewsCard extends BaseRelatedNewsCard {
    private static final int RELATED_DISPLAY_STYLE_NO_PIC = 1;
    private static final int RELATED_DISPLAY_STYLE_WITH_SINGLE_PIC = 2;
    public YdNetworkImageView imgView;
    public View imgContainer;
    public View titleFrame;
    public TextView mTag;
    private final YdRelativeLayout itemLayout;
    /**
     * Stays at 1 in layout-editor previews, where DensityUtil is not queried, so the 46 dp minimum
     * height becomes 46 px there.
     */
    private float mDensity = 1;

    public RelatedNewsCard(View itemView) {
        super(itemView);
        imgView = (YdNetworkImageView) itemView.findViewById(R.id.news_image);
        imgContainer = itemView.findViewById(R.id.image_container);
        titleFrame = itemView.findViewById(R.id.titleFrame);
        itemLayout = (YdRelativeLayout) itemView.findViewById(R.id.relatedNews);
        mTag = (TextView) itemView.findViewById(R.id.news_tag);
        if (!itemView.isInEditMode()) {
            mDensity = DensityUtil.getDensity();
        }
    }

    @Override
    void onBind() {
        int displayStyle = relatedDocDisplayStyle();
        switch (displayStyle) {
            case RELATED_DISPLAY_STYLE_WITH_SINGLE_PIC:
                itemLayout.setBackgroundColor(0);
                itemLayout.addStableAttrs(1L);
                // The thumbnail appears only when there is an image URL and
                // ImageUtil.shouldDownloadImage allows downloads. The title frame then gets a
                // minimum height of 46 dp, for example 138 px at density 3.
                if ((!TextUtils.isEmpty(mNewsData.image)) && ImageUtil
                        .shouldDownloadImage()) {
                    imgView.setVisibility(View.VISIBLE);
                    imgContainer.setVisibility(View.VISIBLE);
                    imgView.setImageUrl(mNewsData.image,
                            3, false);
                    titleFrame.setMinimumHeight((int) (46 * mDensity));
                } else {
                    imgView.setVisibility(View.GONE);
                    imgContainer.setVisibility(View.GONE);
                    titleFrame.setMinimumHeight(0);
                }
                setNewsTag(mNewsData);
                break;
            // Unknown styles fall through to the same layout as the no-picture style.
            case RELATED_DISPLAY_STYLE_NO_PIC:
            default:
                imgView.setVisibility(View.GONE);
                imgContainer.setVisibility(View.GONE);
                titleFrame.setMinimumHeight(0);
                bottomDivider.setVisibility(View.GONE);
                mTag.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Looks up mTag again on every call and does nothing if it is missing. Video cards show their
     * duration string and hide the tag when it is empty. Gallery cards show the item count
     * followed by 张, so 5 items give "5张", while a null or empty array hides the tag. All other
     * cards hide the tag.
     */
    private void setNewsTag(Card card) {
        mTag = (TextView) itemView.findViewById(R.id.news_tag);
        if (mTag == null) {
            return;
        }
        if (card instanceof VideoLiveCard) {
            String time = MathUtils.getDurationString(((BaseVideoLiveCard) card).videoDuration);
            if (TextUtils.isEmpty(time)) {
                mTag.setVisibility(View.GONE);
            } else {
                mTag.setText(time);
                mTag.setVisibility(View.VISIBLE);
            }
        } else if (card instanceof PictureGalleryCard) {
            int size = 0;
            PictureGalleryCard.ImageEntry[] array = ((PictureGalleryCard) card).gallery_items;
            if (array != null) {
                size = array.length;
            }
            String pictureNum = String.valueOf(size);
            if (size == 0) {
                mTag.setVisibility(View.GONE);
            } else {
                mTag.setText(String.valueOf(pictureNum) + "张");
                mTag.setVisibility(View.VISIBLE);
            }
        } else {
            mTag.setVisibility(View.GONE);
        }
    }


}
