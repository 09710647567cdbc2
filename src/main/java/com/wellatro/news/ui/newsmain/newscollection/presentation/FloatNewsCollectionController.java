/*
 * Wraps one FloatNewsCollectionFragment for a host activity and forwards most calls to it. The
 * constructor builds the fragment, puts the collection source in its arguments and wires its close
 * and page-duration callbacks. showCollection adds it to the given container the first time and
 * afterwards asks it to expand again. Page durations the fragment reports are sent as a
 * ReadDocReportApi request. setFragmentParams and setCardList feed it the current card and the
 * collection list, and setFullScreen sets a flag the fragment reads when its view is created and
 * each time it hides.
 */
package com.wellatro.news.ui.newsmain.newscollection.presentation;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Pair;

import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newsmain.newscollection.domain.NewsCollectionResponse;

import java.util.ArrayList;
import java.util.List;

public class FloatNewsCollectionController {

    private final AppCompatActivity activity;
    private final int collectionSource;
    private int backgroundResourceId;
    private final int containerId;


    private FloatNewsCollectionFragment floatNewsCollectionFragment;

    /**
     * The fragment is created here, so the other methods can rely on floatNewsCollectionFragment
     * being non-null; containerId is the view it replaces into on the first show.
     */
    public FloatNewsCollectionController(AppCompatActivity activity, int containerId, int source) {
        this.activity = activity;
        this.containerId = containerId;
        this.collectionSource = source;
        initFragment();
    }

    private void initFragment() {
        floatNewsCollectionFragment = new FloatNewsCollectionFragment();
        floatNewsCollectionFragment.setBackgroundResourceId(backgroundResourceId);
        Bundle bundle = new Bundle();
        // The fragment reads "source" back when it builds its inner collection fragment, and uses
        // 1 when the key is missing.
        bundle.putInt("source", collectionSource);
        floatNewsCollectionFragment.setArguments(bundle);
        floatNewsCollectionFragment.setOnCloseListener(new FloatNewsCollectionFragment.OnCloseListener() {
            @Override
            public void onClose() {
                hideCollection();
            }
        });
        floatNewsCollectionFragment.setOnPageDuration(new FloatNewsCollectionFragment.OnPageDurationListener() {
            @Override
            public void onPageDuration(long pageDurationSeconds, Card data) {
                reportCollectionDuration(pageDurationSeconds, data);
            }
        });

        setBackgroundResourceId(backgroundResourceId);
    }

    /**
     * Passing the same Card instance again returns early inside the fragment; a new card must be a
     * VideoLiveCard, since the fragment casts it.
     */
    public void setFragmentParams(Card mCard, boolean mIsSource) {
        floatNewsCollectionFragment.init(activity, mCard, mIsSource);
    }

    public boolean isFloatNewsCollectionFragmentVisible() {
        return floatNewsCollectionFragment.isVisible();
    }

    public void showCollection() {
        // isAdded stays false until the first transaction, so the first call replaces whatever is
        // in containerId, and later calls reuse the attached fragment and expand its sheet.
        // commitAllowingStateLoss lets this run after the activity saved its state, but then the
        // change is not restored.
        if (!floatNewsCollectionFragment.isAdded()) {
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(containerId, floatNewsCollectionFragment)
                    .commitAllowingStateLoss();
        } else {
            floatNewsCollectionFragment.show(activity);
        }
    }

    /**
     * Returns true when the visible fragment took the press by hiding its sheet, and false when
     * the activity should handle it.
     */
    public boolean onBackPressed() {
        if (floatNewsCollectionFragment != null && floatNewsCollectionFragment.isVisible()) {
            return floatNewsCollectionFragment.onBackPressed();
        }
        return false;
    }

    public void setBackgroundResourceId(int resourceId) {
        // Zero is ignored, so this can never clear a background already set; the value is kept
        // here and also pushed to the fragment.
        if (resourceId == 0) {
            return;
        }
        backgroundResourceId = resourceId;
        if (floatNewsCollectionFragment != null) {
            floatNewsCollectionFragment.setBackgroundResourceId(resourceId);
        }
    }

    public void setFullScreen(boolean full) {
        floatNewsCollectionFragment.setFullScreen(full);
    }

    private boolean hideCollection() {
        return false;

    }

    private void reportCollectionDuration(long pageDurationInSecond, Card data) {
        // Only durations from 1 to Integer.MAX_VALUE - 1 seconds are reported. This drops the 0
        // the fragment returns when no timing is running, and keeps the int cast below from
        // overflowing.
        if (pageDurationInSecond > 0 && pageDurationInSecond < Integer.MAX_VALUE) {
            ReadDocReportApi api = new ReadDocReportApi(null);
            api.reportPageDuration((int) pageDurationInSecond);
            api.setActionSrc("PageCollectionZone");
            // A null card is still reported, with an empty page id.
            api.setPageId(data == null ? "" : data.id);
            api.dispatch();
        }
    }

    public void notifyDataSetChanged(Card card) {
        floatNewsCollectionFragment.notifyDataSetChanged(card);
    }

    public Pair<Card, Integer> getNextData() {
        return floatNewsCollectionFragment.getNextData();
    }

    public void hiddenFloatFragment() {
        floatNewsCollectionFragment.hiddenFloatFragment();
    }

    /**
     * Only VideoLiveCard entries of recommendList are kept; a null list or one without any passes
     * an empty list on. For example, [VideoLiveCard A, a String, VideoLiveCard B] becomes [A, B].
     */
    public void setCardList(Card mCard, NewsCollectionResponse newsCollectionResponse, List<Object> recommendList) {
        List<Card> cardList = new ArrayList<>();
        if (recommendList != null) {
            for (Object object : recommendList) {
                if (object instanceof VideoLiveCard) {
                    cardList.add((VideoLiveCard) object);
                }
            }
        }
        if (floatNewsCollectionFragment != null) {
            floatNewsCollectionFragment.setCardList(mCard, newsCollectionResponse, cardList);
        }
    }
}
