/*
 * Tracks a position inside the related-audio list of the first AudioCard in a list; any later
 * cards are never read. hasNext and hasPrevious check the bounds, but increaseIndex and
 * decreaseIndex do not, so callers check before moving. generateCurrentAudio turns the current
 * position into an Audio, and setIndex clamps a requested position.
 */
package com.wellatro.news.extensions.audio.service;

import com.wellatro.news.ui.newslist.data.AudioCard;

import java.util.ArrayList;
import java.util.List;

public class PlayList {
    /**
     * Shared with the list passed in; modifyAudioNews clears and refills this same list object.
     */
    private final List<AudioCard> mAudioNewsList;

    // 这个currentIndex是RelatedAudio的位置
    private int currentIndex;

    public PlayList(ArrayList<AudioCard> newsList, int index) {
        mAudioNewsList = newsList;
        currentIndex = index;
    }

    /**
     * Counts only the first card's related audios and gives 0 when the list, or that card's
     * related list, is null or empty.
     */
    private int getTotalCount() {
        if (mAudioNewsList != null && !mAudioNewsList.isEmpty() && mAudioNewsList.get(0).mRelatedAudios != null) {
            return mAudioNewsList.get(0).mRelatedAudios.size();
        }
        return 0;
    }

    public boolean hasNext() {
        // With 3 related audios, index 1 gives true (2 > 1) and index 2 gives false.
        return (getTotalCount() - 1 > currentIndex) ? true : false;
    }

    public boolean hasPrevious() {
        return (currentIndex > 0) ? true : false;
    }

    public void increaseIndex() {
        // No bounds check; call hasNext first.
        ++currentIndex;
    }

    public void decreaseIndex() {
        --currentIndex;
    }

    public Audio generateCurrentAudio() {
        // An index equal to the count passes this check and is then caught below, so it also
        // returns null.
        if (currentIndex < 0 || currentIndex > getTotalCount()) {
            return null;
        }
        if (mAudioNewsList.isEmpty()) {
            return null;
        }
        AudioCard audioNews = mAudioNewsList.get(0);
        if (audioNews.mRelatedAudios == null || audioNews.mRelatedAudios.isEmpty()) {
            return null;
        }
        AudioCard.RelatedAudio relatedAudio;
        try {
            relatedAudio = audioNews.mRelatedAudios.get(currentIndex);
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
        // The card's mAudioInfo becomes the page id and its channelName the ref, with type "play".
        Audio.PageInfo pageInfo = Audio.PageInfo.generatePageInfo(audioNews.mAudioInfo, audioNews.channelName, "play");
        Audio audio = new Audio(audioNews, relatedAudio, pageInfo);
        return audio;
    }

    public List<AudioCard.RelatedAudio> getRelatedAudioList() {
        // Returns null for an empty card list, and also when the first card's related list is
        // null.
        if (mAudioNewsList.isEmpty()) {
            return null;
        }
        return mAudioNewsList.get(0).mRelatedAudios;
    }

    public AudioCard getCurrentAudioCard() {
        if (mAudioNewsList.isEmpty()) {
            return null;
        }
        return mAudioNewsList.get(0);
    }

    public int getIndex() {
        return currentIndex;
    }

    /**
     * Clamps to the range 0 to count-1. With 3 items, 5 becomes 2. With 0 items any positive index
     * becomes -1, and generateCurrentAudio then returns null.
     */
    public void setIndex(int index) {
        if (index < 0) {
            currentIndex = 0;
        } else if (index > getTotalCount() - 1) {
            currentIndex = getTotalCount() - 1;
        } else {
            currentIndex = index;
        }
    }

    public void modifyAudioNews(AudioCard audioNews) {
        // A card with more than one related audio is never replaced; the call is silently ignored.
        if (mAudioNewsList.get(0).mRelatedAudios.size() > 1) {
            return;
        }
        mAudioNewsList.clear();
        mAudioNewsList.add(audioNews);
        // The position comes from the new card's mAIndex without the clamping that setIndex
        // applies.
        currentIndex = audioNews.mAIndex;
    }
}
