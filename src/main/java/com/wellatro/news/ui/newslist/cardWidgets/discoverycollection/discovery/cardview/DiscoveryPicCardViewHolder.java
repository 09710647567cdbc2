/*
 * Shows a gallery card whose ViewPager turns to the next picture every 8 seconds and can be swiped
 * in either direction for a long way, because the pager holds 100 virtual pages per real picture.
 * Binding stores the card and installs a new DiscoveryPicPageAdapter. Attaching jumps to the
 * middle page, starts the timer and registers for EventBus lifecycle events. Detaching, recycling,
 * a PAUSE event or a tap on a picture stop the timer. A RESUME event starts it again, and so does
 * every page selection. onAttach only centers the pager if a card was bound first.
 */
package com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.cardview;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.customwidgets.viewpager.ScalePageTransformer;
import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.action.DiscoveryPicGalleryCardActionHelper;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.cardview.widgets.DiscoveryPicPageAdapter;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.DiscoveryGalleryPicCard;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.event.DiscoveryLifeCycleEvent;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.rxlifecycle.LifecycleEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 图集Card
 */
public class DiscoveryPicCardViewHolder extends
        BaseItemViewHolderWithExtraData<DiscoveryGalleryPicCard, DiscoveryPicGalleryCardActionHelper> implements
        View.OnClickListener {
    /**
     * Virtual pages per real picture: 5 pictures give a pager count of 500, and the adapter maps
     * each position back with modulo.
     */
    private static final int RATIO = 100;
    private final ViewPager mViewPager;
    /**
     * Delay between automatic page turns, in milliseconds (8000).
     */
    private final int delayMillis = 8 * 1000;
    private DiscoveryGalleryPicCard mCardData;
    /**
     * Advances one page. The runnable does not repost itself; the chain continues because the page
     * change fires onPageSelected, which posts it again.
     */
    private final Runnable mAnimationRunnable = new Runnable() {
        @Override
        public void run() {
            if (mViewPager != null) {
                int idx = mViewPager.getCurrentItem() + 1;
                // Wraps at the end of the virtual range: with 5 pictures, page 499 would go to
                // 500, so it goes to 0 instead.
                if (idx >= mCardData.contentList.size() * RATIO) {
                    idx = 0;
                }
                mViewPager.setCurrentItem(idx);
            }
        }
    };

    private final static String TAG = "DiscoveryPicCardViewHolder";

    private final static String ICON_URL = "http://img.example/get-image/0SJMutrV7qK";

    public DiscoveryPicCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.discovery_pic, new DiscoveryPicGalleryCardActionHelper());
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mViewPager.setPageMargin(DensityUtil.dp2pxUsingDimenId(R.dimen.discovery_pic_viewpager_margin));
        // Scales pages as they scroll; true draws pages in reverse order so neighbours overlap
        // correctly.
        mViewPager.setPageTransformer(true, new ScalePageTransformer(mViewPager));
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.v(TAG, "position=" + position);
                // The instanceof test also guards against a selection arriving before any adapter
                // is set.
                if (mViewPager.getAdapter() instanceof DiscoveryPicPageAdapter) {
                    DiscoveryPicPageAdapter adapter = (DiscoveryPicPageAdapter) mViewPager.getAdapter();
                    // Maps the virtual position to a list index, e.g. position 253 with 5 pictures
                    // gives 3. getData applies the modulo again, which leaves 3 unchanged.
                    int pos = adapter.getDataIndex(position);
                    actionHelper.storageCardExposeOnlineInfo(adapter.getData(pos), pos);
                }
                // Removing first keeps at most one pending turn; without it each selection would
                // queue another runnable and pages would turn faster and faster.
                stopAnimation();
                startAnimation();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void startAnimation() {
        if (mViewPager != null) {
            mViewPager.postDelayed(mAnimationRunnable, delayMillis);
        }
    }

    private void stopAnimation() {
        if (mViewPager != null) {
            mViewPager.removeCallbacks(mAnimationRunnable);
        }
    }

    @Override
    public void onAttach() {
        super.onAttach();

        if (mViewPager != null && mCardData != null && mCardData.contentList != null) {
            // Starts mid-range so the user can swipe backward too: 5 pictures give 250. This is
            // always a multiple of the list size, so the first picture shows.
            int idx = mCardData.contentList.size() * RATIO / 2;

            mViewPager.setCurrentItem(idx);

            startAnimation();
        }

        // Guard against registering twice when the holder is attached again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // No automatic turns while the card is off screen.
        stopAnimation();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onRecycled() {
        super.onRecycled();

        stopAnimation();
    }

    @Override
    public void onBindViewHolder(DiscoveryGalleryPicCard card, ActionHelperRelatedData helperRelatedData) {
        super.onBindViewHolder(card, helperRelatedData);

        mCardData = card;

        actionHelper.setDiscoveryGalleryPicCard(mCardData);
        actionHelper.setPosInPage(getAdapterPosition());

        // Each bind builds a fresh adapter over the new card's list; an empty list gives a count
        // of 0.
        DiscoveryPicPageAdapter adapter =
                new DiscoveryPicPageAdapter(mCardData.contentList, mCardData.contentList.size() * RATIO,
                        actionHelper);
        // A tap stops auto-paging until the next page selection, attach or RESUME event.
        adapter.SetOnClickPicListener(new DiscoveryPicPageAdapter.OnClickPicListener() {
            @Override
            public void onClickPic() {
                stopAnimation();
            }
        });
        mViewPager.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Only the header id is handled; other views fall through to the empty default.
        switch (v.getId()) {
            default:
                break;
            case R.id.header:
                if (actionHelper != null) {
                    actionHelper.onClickHeader();
                }
                break;
        }
    }

    /**
     * Delivered on the main thread, so it can post to and remove from the pager directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DiscoveryLifeCycleEvent event) {
        if (event == null) {
            return;
        }

        // Events other than RESUME and PAUSE leave the timer as it is.
        if (LifecycleEvent.RESUME.equals(event.getEvent())) {
            startAnimation();
        } else if (LifecycleEvent.PAUSE.equals(event.getEvent())) {
            stopAnimation();
        }
    }
}
