/*
 * Carries a favorite's id and tag list to AddTagsFragment, which receives it as a sticky EventBus
 * event; mDocId is not read there.
 */
package com.wellatro.news.favorite.perspectives.addTagsInContent;

import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.favorite.content.Tag;

import java.util.List;

public class LoadTagsEvent implements IBaseEvent {
    public String mDocId;
    public String mFavoriteId;
    public List<Tag> mTagList;

    public LoadTagsEvent(String id, String favoriteId, List<Tag> tagList) {
        this.mDocId = id;
        this.mFavoriteId = favoriteId;
        this.mTagList = tagList;
    }


}
