/*
 * Chooses a view holder class for each VideoLiveCard from its displayType. getViewHolderClassList
 * declares the holder classes, and getViewHolderClass maps known display types to one of them,
 * with DummyViewHolder as the fallback.
 */
package com.wellatro.news.ui.newslist.cardWidgets.video;

import com.wellatro.news.profile.viewholder.sticky.ProfileBigPicVideoLiveViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.themechannel.ThemeChannelVideoLiveCardViewHolder;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.terra.DummyViewHolder;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class VideoLiveViewHolderFactory extends AbstractCardViewHolderFactory<VideoLiveCard> {
    @Override
    public Class<?> getItemClass() {
        return VideoLiveCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class<?>[]{
                VideoLiveForFlowViewHolder.class,
                VideoLiveWithLargeImageViewHolder.class,
                VideoLiveWithSmallImageViewHolder.class,
                KuaiShouVideoViewHolder.class,
                FocusImageCardViewHolder.class,
                BeautyVineCardViewHolder.class,
                ThemeChannelVideoLiveCardViewHolder.class,
                KuaishouThemeVideoViewHolder.class,
                ProfileBigPicVideoLiveViewHolder.class,
                TalkVineViewHolder.class

        };
    }

    @Override
    public Class<?> getViewHolderClass(VideoLiveCard card) {
        Class<?> viewHolderClass;
        // For example, displayType 21 gives VideoLiveWithLargeImageViewHolder, 601 gives
        // TalkVineViewHolder, and any value not listed gives DummyViewHolder.
        switch (card.displayType) {
            case 23:
                viewHolderClass = VideoLiveForFlowViewHolder.class;
                break;
            case 21:
                viewHolderClass = VideoLiveWithLargeImageViewHolder.class;
                break;
            case 22:
                viewHolderClass = VideoLiveWithSmallImageViewHolder.class;
                break;
            case 24:
                viewHolderClass = ProfileBigPicVideoLiveViewHolder.class;
                break;
            case 80:
                // The choice for 80 depends on ImageUtil.shouldDownloadImage() at the time of the
                // call, so the same card can get FocusImageCardViewHolder at one time and
                // DummyViewHolder at another.
                viewHolderClass = ImageUtil.shouldDownloadImage() ? FocusImageCardViewHolder.class : DummyViewHolder.class;
                break;
            case 25:
                viewHolderClass = KuaiShouVideoViewHolder.class;
                break;
            case 28:
                viewHolderClass = BeautyVineCardViewHolder.class;
                break;
            case 170:
                viewHolderClass = KuaishouThemeVideoViewHolder.class;
                break;
            case 601:
                viewHolderClass = TalkVineViewHolder.class;
                break;
            default:
                viewHolderClass = DummyViewHolder.class;
                break;
        }
        return viewHolderClass;
    }
}
