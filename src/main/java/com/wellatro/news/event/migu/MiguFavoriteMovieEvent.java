/*
 * Pairs a document id with an integer favorite status; both fields are public and can be changed
 * later.
 */
package com.wellatro.news.event.migu;

import com.wellatro.news.event.IBaseEvent;

public class MiguFavoriteMovieEvent implements IBaseEvent{
    public int favoriteStatus;
    public String docId;

    public MiguFavoriteMovieEvent(String docId, int favoriteStatus) {
        this.favoriteStatus = favoriteStatus;
        this.docId = docId;
    }
}
