/*
 * Chooses the layout for a video card that is still uploading, based on the shape of the published
 * video. Both holder types share the uploading-video base holder and differ only in layout.
 */
package com.wellatro.news.ui.newslist.cardWidgets.video;

import com.wellatro.news.ugcvideo.UploadVideoCard;
import com.wellatro.news.ugcvideo.mediainfo.PublishVideoInfo;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class UploadingCardViewHolderFactory extends AbstractCardViewHolderFactory<UploadVideoCard> {
    public Class<?> getItemClass() {
        return UploadVideoCard.class;
    }

    public Class<?>[] getViewHolderClassList() {
        return new Class[]{UploadingVideoCardNarrowViewHolder.class, UploadingVideoCardWideViewHolder.class};
    }

    public Class<?> getViewHolderClass(UploadVideoCard uploadVideoCard) {
        PublishVideoInfo publishVideoInfo = uploadVideoCard.getPublishVideoInfo();
        // Ties count as narrow, so 1080x1920 and 720x720 get the narrow holder, while 1920x1080
        // gets the wide one.
        if (publishVideoInfo.getWidth() <= publishVideoInfo.getHeight()) {
            return UploadingVideoCardNarrowViewHolder.class;
        }
        return UploadingVideoCardWideViewHolder.class;
    }
}
