/*
 * List card whose content accepts only ComicAlbum entries and shows only once at least one album
 * was added.
 */
package com.wellatro.news.data.comic;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ComplexListCard;

public class ComicComplexListAlbum extends ComplexListCard<ComicAlbum>  {
    @Override
    public void parseContentCard(Card card, int index) {
        // Non-album cards are skipped; the insert position must not exceed the current list size.
        if (card instanceof ComicAlbum){
            contentList.add(index,(ComicAlbum) card);
        }
    }

    @Override
    public boolean canShowCard() {
        return contentList!=null && contentList.size()>0;
    }
}
