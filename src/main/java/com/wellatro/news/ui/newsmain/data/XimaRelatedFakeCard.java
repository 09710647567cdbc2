/*
 * A card holding a list of XiMaFMAlbumCard entries; the constructor starts it empty, so the list
 * is not null after construction.
 */
package com.wellatro.news.ui.newsmain.data;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.XiMaFMAlbumCard;

import java.util.ArrayList;

public class XimaRelatedFakeCard extends Card {
    private static final long serialVersionUID = -3952872217911924022L;

    public ArrayList<XiMaFMAlbumCard> contentList;

    public XimaRelatedFakeCard() {
        contentList = new ArrayList<>();
    }
}
