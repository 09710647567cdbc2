/*
 * Chooses the view holder class that renders a picture-gallery card, based on the card's integer
 * displayType. getViewHolderClassList declares the holder classes this factory works with, and
 * getViewHolderClass picks one per card. One case also depends on the global image-download
 * setting from ImageUtil. Unknown display types resolve to DummyViewHolder. DummyViewHolder is not
 * in the declared list.
 */
package com.wellatro.news.ui.newslist.cardWidgets.picturegallery;

import com.wellatro.news.ui.newslist.cardWidgets.BeautySlidesCardViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.video.FocusImageCardViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.PictureGalleryCard;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.terra.DummyViewHolder;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@ViewHolderFactory(
        category = "CoreCard"
)
@Verified
public class PictureGalleryCardViewHolderFactory extends AbstractCardViewHolderFactory<PictureGalleryCard> {
    @Override
    public Class<?> getItemClass() {
        return PictureGalleryCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        // Each listed class has a matching case in getViewHolderClass, and the display type noted
        // beside each entry is the case value that selects it.
        return new Class[]{
                PictureGalleryOutsideChannelBigPictureViewHolder.class, //49
                PictureGalleryOutsideChannelSmallPictureViewHolder.class, //50
                PictureGallery3EqualSizePicturesViewHolder.class, //57
                PictureGallery1PictureViewHolder.class, //51
                PictureGallery4PicturesViewHolder.class, //52
                PictureGallery1Above2BottomPicturesViewHolder.class, //53
                PictureGallery2Above1BottomPicturesViewHolder.class, //54
                PictureGallery2PicturesViewHolder.class, //55
                FocusImageCardViewHolder.class, //80
                BeautySlidesCardViewHolder.class //61
        };
    }

    @Override
    public Class<?> getViewHolderClass(PictureGalleryCard pictureGalleryCard) {
        Class<?> classType;
        // The mapping is one value to one class, except for 80. For example, a card with
        // displayType 53 gets PictureGallery1Above2BottomPicturesViewHolder, and 55 gets
        // PictureGallery2PicturesViewHolder.
        switch (pictureGalleryCard.displayType) {
            case 50:
                classType = PictureGalleryOutsideChannelSmallPictureViewHolder.class;
                break;
            case 49:
                classType = PictureGalleryOutsideChannelBigPictureViewHolder.class;
                break;
            case 51:
                classType = PictureGallery1PictureViewHolder.class;
                break;
            case 55:
                classType = PictureGallery2PicturesViewHolder.class;
                break;
            case 53:
                classType = PictureGallery1Above2BottomPicturesViewHolder.class;
                break;
            case 54:
                classType = PictureGallery2Above1BottomPicturesViewHolder.class;
                break;
            case 52:
                classType = PictureGallery4PicturesViewHolder.class;
                break;
            case 57:
                classType = PictureGallery3EqualSizePicturesViewHolder.class;
                break;
            case 61:
                classType = BeautySlidesCardViewHolder.class;
                break;
            case 80:
                // This is the only case that depends on the image-download setting. When
                // downloading is off, a focus-image card gets DummyViewHolder instead of
                // FocusImageCardViewHolder.
                classType = ImageUtil.shouldDownloadImage() ?
                        FocusImageCardViewHolder.class : DummyViewHolder.class;
                break;
            // Any value without a case, such as 56 or 0, lands here, so the method always returns
            // a class and never null.
            default:
                classType = DummyViewHolder.class;
        }
        return classType;
    }
}
