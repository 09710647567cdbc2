package com.wellatro.news.util;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.follow.UserFriend;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes the cached lists of GlobalDataCache (news, followed friends, discovery cards) to their
 * cache files. A copy of the list is written, as an ArrayList, so that the list may change while
 * it is saved and the reader gets back the type it casts to.
 */
public final class ChannelSerializeUtil {

    private ChannelSerializeUtil() {
    }

    public static boolean saveNewsListToFile(List<Card> newsList, String path) {
        return saveListToFile(newsList, path);
    }

    public static boolean saveFollowingFriendsListToFile(List<UserFriend> friends, String path) {
        return saveListToFile(friends, path);
    }

    public static boolean saveDiscoveryCardsToFile(List<Card> cards, String path) {
        return saveListToFile(cards, path);
    }

    private static <T> boolean saveListToFile(List<T> list, String path) {
        if (list == null) {
            return false;
        }
        ArrayList<T> copy;
        synchronized (list) {
            copy = new ArrayList<>(list);
        }
        return SerializeUtil.saveObjectToFile(copy, path);
    }
}
