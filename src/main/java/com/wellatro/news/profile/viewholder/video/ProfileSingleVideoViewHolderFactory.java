/*
 * Picks which holder renders a ProfileVideoLiveCard and declares both candidates for the
 * "ProfileCard" category. The list returned by getViewHolderClassList must contain every class
 * that getViewHolderClass can return.
 */
package com.wellatro.news.profile.viewholder.video;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.profile.data.ProfileVideoLiveCard;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@ViewHolderFactory(category = "ProfileCard")
public class ProfileSingleVideoViewHolderFactory extends AbstractCardViewHolderFactory<ProfileVideoLiveCard> {

    @Override
    public Class<?> getItemClass() {
        return ProfileVideoLiveCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class<?>[]{
                ProfileSingleVideoViewHolder.class,
                VideoLiveSmallImageProfileViewHolder.class,
        };
    }

    @Override
    public Class<?> getViewHolderClass(ProfileVideoLiveCard card) {
        // displayType 322 selects the small-image layout. Both 325 and every other value fall
        // through to the single-column holder.
        if (card.displayType == 322) {
            return VideoLiveSmallImageProfileViewHolder.class;
        } else if (card.displayType == 325) {
            return ProfileSingleVideoViewHolder.class;
        }
        return ProfileSingleVideoViewHolder.class;
    }
}
