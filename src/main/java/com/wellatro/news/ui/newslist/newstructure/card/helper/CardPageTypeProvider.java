/*
 * Chooses the page type a card opens with from its runtime class, falling back to News.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.AudioCard;
import com.wellatro.news.ui.newslist.data.JokeCard;
import com.wellatro.news.ui.newslist.data.PictureCard;
import com.wellatro.news.ui.newslist.data.PictureGalleryCard;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;

public class CardPageTypeProvider {

    /**
     * The first matching instanceof wins, so a class extending more than one listed type gets the
     * earlier branch; a null card matches none and yields News.
     */
    public static Card.PageType getPageType(Card card){
        if(card instanceof AudioCard){
            return Card.PageType.Audio;
        }else if(card instanceof VideoLiveCard){
            return Card.PageType.Video;
        }else if(card instanceof JokeCard) {
            return Card.PageType.Joke;
        }else if (card instanceof PictureGalleryCard) {
            return Card.PageType.PictureGallery;
        }else if(card instanceof PictureCard) {
            return Card.PageType.Beauty;
        }else{
            return Card.PageType.News;
        }
    }
}
