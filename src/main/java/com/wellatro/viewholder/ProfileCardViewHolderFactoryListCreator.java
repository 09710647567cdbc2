/*
 * Returns a new list of six profile card view-holder factories, created fresh on each call. The
 * order is single video, joke, picture gallery, news, comment, then
 * ProfileJikeCardViewHolderFactory.
 */
package com.wellatro.viewholder;

import com.wellatro.news.profile.viewholder.NewProfileCommentViewHolderFactory;
import com.wellatro.news.profile.viewholder.gallery.ProfilePictureGalleryViewHolderFactory;
import com.wellatro.news.profile.viewholder.jike.ProfileJikeCardViewHolderFactory;
import com.wellatro.news.profile.viewholder.joke.ProfileJokeCardViewHolderFactory;
import com.wellatro.news.profile.viewholder.news.ProfileNewsCardViewHolderFactory;
import com.wellatro.news.profile.viewholder.video.ProfileSingleVideoViewHolderFactory;

import java.util.ArrayList;
import java.util.List;

public final class ProfileCardViewHolderFactoryListCreator {
    public static List<Object> createFactoryList() {
        // The list is typed Object, so callers must cast each entry. ArrayList keeps insertion
        // order, so anyone reading the list in sequence sees the factories in the order they are
        // added below.
        List<Object> factoryList = new ArrayList<>();
        factoryList.add(new ProfileSingleVideoViewHolderFactory());
        factoryList.add(new ProfileJokeCardViewHolderFactory());
        factoryList.add(new ProfilePictureGalleryViewHolderFactory());
        factoryList.add(new ProfileNewsCardViewHolderFactory());
        factoryList.add(new NewProfileCommentViewHolderFactory());
        factoryList.add(new ProfileJikeCardViewHolderFactory());

        return factoryList;
    }
}
