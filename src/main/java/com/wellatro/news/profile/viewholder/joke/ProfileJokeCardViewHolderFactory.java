/*
 * Maps a ProfileJokeCard to the holder class that renders it. getViewHolderClassList names the
 * four candidate holders, and getViewHolderClass picks one from the card's displayType; every
 * class it can return is in that list.
 */
package com.wellatro.news.profile.viewholder.joke;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.profile.data.ProfileJokeCard;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@ViewHolderFactory(category = "ProfileCard")
public class ProfileJokeCardViewHolderFactory extends AbstractCardViewHolderFactory<ProfileJokeCard> {
    @Override
    public Class<?> getItemClass() {
        return ProfileJokeCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class<?>[]{ProfileJokeViewHolder.class,
                JokePictureCardProfileViewHolder.class,
                JokeMultiPicCardProfileViewHolder.class,
                JokeGifCardProfileViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(ProfileJokeCard card) {
        // 310 selects the plain joke holder, and 311 to 313 select the picture, multi-picture and
        // GIF holders. Any other value, such as 0 or 314, falls back to ProfileJokeViewHolder, the
        // same as 310.
        switch (card.displayType) {
            case 310:
                return ProfileJokeViewHolder.class;

            case 311:
                return JokePictureCardProfileViewHolder.class;

            case 312:
                return JokeMultiPicCardProfileViewHolder.class;

            case 313:
                return JokeGifCardProfileViewHolder.class;

            default:
                return ProfileJokeViewHolder.class;
        }
    }
}
