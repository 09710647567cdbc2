/*
 * RecyclerView adapter for a two-column grid that mixes single-column vertical live-video cards
 * with full-row cards, and locates the edges of each run of single-column cards. getSpanSize
 * classifies a position as 1 or 2 columns; getIndexBefore and getIndexAfter walk outward from a
 * position using that classification until they reach a full-row card or the end of the list.
 */
package com.wellatro.news.ui.newslist.newstructure.keyword.presentation;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AdvertisementReport;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.NewRecyclerViewAdapter;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.thor.annotation.RefreshScope;

import javax.inject.Inject;

@RefreshScope
public class MixNewRecyclerViewAdapter extends NewRecyclerViewAdapter implements IMixFeedIndex {
    @Inject
    public MixNewRecyclerViewAdapter(ActionHelperRelatedData actionHelperRelatedData, AdvertisementReport advertisementReport) {
        super(actionHelperRelatedData, advertisementReport);
    }

    // Vertical live video cards take one grid column; every other card spans the full row.
    @Override
    public int getSpanSize(int position) {
        // Positions outside dataList return 1 instead of throwing.
        if (position < 0 || position >= dataList.size()) {
            return 1;
        }
        Card item = dataList.get(position);
        if (item instanceof VideoLiveCard) {
            // Only a VideoLiveCard with both displayType 25 and mDisplayMode 3 takes one column;
            // every other combination falls through to 2.
            if (item.displayType == 25) {
                if (((VideoLiveCard) item).mDisplayMode == 3) {
                    return 1;
                }
            }
        }
        return 2;
    }

    @Override
    public int getIndexBefore(int index) {
        // Walks backward from the previous item to the nearest full-row card and returns the index
        // just after it. With spans [2,1,1,1,2] and index 3, the walk passes 2 and 1 and stops at
        // 0, so the result is 1, the first single-column item.
        int i = index - 1;
        while (i >= 0 && i < dataList.size()) {
            if (getSpanSize(i) == 2) {
                return i + 1;
            }
            i--;
        }
        // Reached when no full-row card lies before the index, including index 0 and indices past
        // the end, so the run is taken to start at 0.
        return 0;
    }

    @Override
    public int getIndexAfter(int index) {
        // Mirror of getIndexBefore going forward: with spans [2,1,1,1,2] and index 1, the walk
        // passes 2 and 3, stops at 4, and returns 3.
        int i = index + 1;
        while (i >= 0 && i < dataList.size()) {
            if (getSpanSize(i) == 2) {
                return i - 1;
            }
            i++;
        }
        // Reached when no full-row card follows; on an empty list this returns -1.
        return dataList.size() - 1;
    }
}
