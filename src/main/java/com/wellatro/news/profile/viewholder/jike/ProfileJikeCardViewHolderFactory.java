/*
 * Registers ProfileJikeCard under the ProfileCard category and returns ProfileJikeViewHolder
 * whatever the card holds, so the class list and the per-card choice name the same single class.
 */
package com.wellatro.news.profile.viewholder.jike;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.profile.data.ProfileJikeCard;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@ViewHolderFactory(category = "ProfileCard")
public class ProfileJikeCardViewHolderFactory extends AbstractCardViewHolderFactory<ProfileJikeCard> {
    @Override
    public Class<?> getItemClass() {
        return ProfileJikeCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{ProfileJikeViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(ProfileJikeCard profileJikeCard) {
        return ProfileJikeViewHolder.class;
    }
}
