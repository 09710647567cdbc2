/*
 * Chooses a holder class for a VideoCard from its displayType, and getViewHolderClassList lists
 * the four classes this factory can pick among. Any displayType not matched in the switch falls
 * back to VideoCardViewHolder. Construction itself is inherited from
 * AbstractCardViewHolderFactory.
 */
package com.wellatro.news.ui.newslist.cardWidgets.video;

import com.wellatro.news.profile.viewholder.sticky.ProfileBigPicVideoViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.VideoCard;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.terra.DummyViewHolder;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class VideoViewHolderFactory extends AbstractCardViewHolderFactory<VideoCard> {
    @Override
    public Class<?> getItemClass() {
        return VideoCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{
                VideoCardViewHolder.class,
                VideoCardBigImageViewHolder.class,
                FocusImageCardViewHolder.class,
                ProfileBigPicVideoViewHolder.class,
        };
    }

    @Override
    public Class<?> getViewHolderClass(VideoCard videoCard) {
        // This is the result for every displayType the switch below does not match.
        Class c = VideoCardViewHolder.class;
        switch (videoCard.displayType) {
            case 23:
                c = VideoCardBigImageViewHolder.class;
                break;
            case 80:
                // For this type, DummyViewHolder is used whenever ImageUtil.shouldDownloadImage()
                // returns false.
                c = ImageUtil.shouldDownloadImage() ? FocusImageCardViewHolder.class : DummyViewHolder.class;
                break;
            case 24:
                c = ProfileBigPicVideoViewHolder.class;
                break;
        }
        return c;
    }
}
