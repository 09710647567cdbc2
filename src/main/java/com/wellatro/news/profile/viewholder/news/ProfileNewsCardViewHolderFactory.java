/*
 * Selects which profile holder renders a ProfileNewsCard, based on its displayType.
 * getViewHolderClassList names all five candidate classes, and getViewHolderClass picks one of
 * them for each card. Every class it can return is in that list, including the default.
 */
package com.wellatro.news.profile.viewholder.news;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.profile.data.ProfileNewsCard;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@ViewHolderFactory(category = "ProfileCard")
public class ProfileNewsCardViewHolderFactory extends AbstractCardViewHolderFactory<ProfileNewsCard> {
    @Override
    public Class<?> getItemClass() {
        return ProfileNewsCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        // Lists all five holders the switch can return; a new display type needs its class added
        // here and a case added below.
        return new Class<?>[]{
                NewsNoImageProfileViewHolder.class,
                NewsSmallImageProfileViewHolder.class,
                NewsBigImageProfileViewHolder.class,
                NewsMultiImageProfileViewHolder.class,
                NewsVideoTopicCardProfileViewHolder.class
        };
    }

    @Override
    public Class<?> getViewHolderClass(ProfileNewsCard inputData) {
        Class<?> viewHolderClass;
        // Example: displayType 304 shares the big image branch with 302, so both render a single
        // large cover image.
        switch (inputData.displayType) {
            case 300:
                viewHolderClass = NewsNoImageProfileViewHolder.class;
                break;
            case 301:
                viewHolderClass = NewsSmallImageProfileViewHolder.class;
                break;
            case 302:
            case 304:
                viewHolderClass = NewsBigImageProfileViewHolder.class;
                break;
            case 303:
                viewHolderClass = NewsMultiImageProfileViewHolder.class;
                break;
            case 307:
                viewHolderClass = NewsVideoTopicCardProfileViewHolder.class;
                break;
            // Any unlisted value, such as 305 or 306, falls back to the text-only holder, which
            // binds without images, so an unknown type still renders a card.
            default:
                viewHolderClass = NewsNoImageProfileViewHolder.class;
                break;
        }
        return viewHolderClass;
    }
}
