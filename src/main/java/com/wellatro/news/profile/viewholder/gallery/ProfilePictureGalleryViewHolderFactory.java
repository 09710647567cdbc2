/*
 * Maps a ProfilePictureGalleryCard to the gallery holder class that renders it, chosen by the
 * card's displayType. The annotation places the factory in the ProfileCard category.
 */
package com.wellatro.news.profile.viewholder.gallery;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.profile.data.ProfilePictureGalleryCard;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@ViewHolderFactory(category = "ProfileCard")
public class ProfilePictureGalleryViewHolderFactory extends AbstractCardViewHolderFactory<ProfilePictureGalleryCard> {

    @Override
    public Class<?> getItemClass() {
        return ProfilePictureGalleryCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        // Lists exactly the two classes that getViewHolderClass can return.
        return new Class[]{PictureGalleryProfileViewHolder.class, PictureGallery3ImagesProfileViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(ProfilePictureGalleryCard profilePictureGalleryCard) {
        Class<?> cls;
        // Display type 357 selects the three-image holder. Type 350 and every other value fall
        // back to the single-cover holder, so an unknown type still renders.
        switch (profilePictureGalleryCard.displayType) {
            case 350:
                cls = PictureGalleryProfileViewHolder.class;
                break;
            case 357:
                cls = PictureGallery3ImagesProfileViewHolder.class;
                break;
            default:
                cls = PictureGalleryProfileViewHolder.class;
                break;
        }
        return cls;
    }
}
