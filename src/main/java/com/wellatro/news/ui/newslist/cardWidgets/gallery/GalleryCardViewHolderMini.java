/*
 * Shows a gallery card's sub-images as a looping ViewPager carousel inside a list item. Indices 0
 * to size-1 are mapped onto a much longer virtual page range so the user can swipe either way
 * without hitting an end. A Handler message advances one page every 4.5 seconds. Dragging, the
 * host lifecycle pausing, or detaching from the list stops the auto-advance, and settling,
 * resuming or re-attaching starts it again. While attached, the holder listens on EventBus for
 * configuration changes and recomputes the pager height.
 */
package com.wellatro.news.ui.newslist.cardWidgets.gallery;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.wellatro.customwidgets.viewpager.ScalePageTransformer;
import com.wellatro.customwidgets.viewpager.ViewPagerScroller;
import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.event.ui.ConfigurationChangedEvent;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.card.CardExposeReporter;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.GalleryCard;
import com.wellatro.news.ui.widgets.IndicatorView;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.terra.BaseViewHolderWithExtraData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GalleryCardViewHolderMini extends
        BaseViewHolderWithExtraData<GalleryCard, ActionHelperRelatedData> implements LifecycleObserver {
    private static final long TRANSITION_INTERVAL = 4500L;
    private static final int MSG_NEXT = 1;
    /**
     * The adapter exposes size * RATIO virtual pages, and each page maps back to a real image by
     * position % size.
     */
    private static final int RATIO = 100;

    private final Handler mHandler;
    private final IndicatorView mIndicator;
    private final ViewPager mPager;
    private GalleryCard mCard;
    /**
     * Fixed at true, so rotateSlideView moves one page forward each time.
     */
    private final boolean rotateForward = true;
    public int cardLogId = 51;
    private GalleryCardViewHolderHelper holderHelper;

    private ActionHelperRelatedData relatedData;

    public GalleryCardViewHolderMini(ViewGroup parent) {
        super(parent, R.layout.card_gallery_mini);

        mPager = (ViewPager) findViewById(R.id.pager);
        ViewGroup.LayoutParams params = mPager.getLayoutParams();
        // Pager height is 0.416 of the content width, using the shorter screen side less the list
        // paddings, e.g. (1080 - 30 - 30) * 0.416 = 424.32, truncated to 424 px.
        params.height = (int) ((Math.min(DensityUtil.getScreenWidth(),
                DensityUtil.getScreenHeight()) - DensityUtil.dp2pxUsingDimenId(R.dimen.news_list_padding_left_ns) -
                DensityUtil.dp2pxUsingDimenId(R.dimen.news_list_padding_right_ns)) * 0.416f);
        mPager.setLayoutParams(params);
        mPager.setPageMargin(DensityUtil.dp2pxUsingDimenId(R.dimen.gallery_mini_viewpager_margin));
        mPager.setPageTransformer(true, new ScalePageTransformer(mPager));
        mIndicator = (IndicatorView) findViewById(R.id.indicator);
        ViewPagerScroller mPagerScroller = new ViewPagerScroller(this.getContext());
        mPagerScroller.initViewPagerScroll(mPager);
        mIndicator.setPadding(12);
        mIndicator.setCircle(4, 6);
        mIndicator.setAlignRight(true, 0);
        mIndicator.setColors(ResourceUtil.getColor(R.color.white_ffffff), getResources()
                .getColor(R.color.half_alpha_white1));
        // Only MSG_NEXT is consumed, and each one moves the carousel one page. Other messages
        // return false and go to the Handler's default handling.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == MSG_NEXT) {
                    rotateSlideView();
                    return true;
                }
                return false;
            }
        });
        holderHelper = new GalleryCardViewHolderHelper();
    }

    @Override
    public void onBindViewHolder(GalleryCard data, ActionHelperRelatedData helperData) {
        relatedData = helperData;
        updateViewPager(data);
        // The page indicator is hidden when there is one image or none, so no dots appear for a
        // carousel that cannot move.
        mIndicator.setVisibility(mCard.size() <= 1 ? View.GONE : View.VISIBLE);
    }

    private void updateViewPager(Card itemData) {
        // Binding the same card instance again keeps the current adapter and page instead of
        // resetting the carousel to its first image.
        if (itemData == mCard) {
            return;
        }
        mCard = (GalleryCard) itemData;

        mIndicator.setTotalCount(mCard.size());
        mIndicator.setCurrentIndex(0);
        storageCardExposeOnlineInfo(0);
        mPager.setAdapter(new SlidePageAdapter());
        mPager.setOnPageChangeListener(mPageListener);
        // Starts in the middle of the virtual range so the user can scroll back as well. size *
        // RATIO / 2 equals size * 50, which is always a multiple of size, so the first image
        // shows: with 5 images this is page 250, and 250 % 5 = 0.
        mPager.setCurrentItem(mCard.size() * RATIO / 2);
    }

    @Override
    public void onRecycled() {
        super.onRecycled();
    }

    class SlidePageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            if (mCard == null) {
                return 0;
            } else {
                return mCard.size() * RATIO;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Holds at most one page view that destroyItem removed, so the next instantiateItem reuses
         * it instead of inflating a new layout.
         */
        private View viewCache;

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final View rootView;
            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            if (viewCache == null) {
                rootView = inflater.inflate(R.layout.gallery_item_mini, container, false);
            } else {
                rootView = viewCache;
                viewCache = null;
            }
            YdNetworkImageView img = (YdNetworkImageView) rootView.findViewById(R.id.image);
            YdImageView imgBg = (YdImageView) rootView.findViewById(R.id.img_background);
            YdTextView title = (YdTextView) rootView.findViewById(R.id.title);
            // Maps the virtual position to a real image index, e.g. position 251 with 5 images
            // gives index 1.
            final int finalPos = position % mCard.size();
            Card imageCard = mCard.getSubImageCard(finalPos);

            if (imageCard != null) {

                img.withImageUrl(imageCard.image)
                        .withDirectUrl(true)
                        .build();

                if (TextUtils.isEmpty(imageCard.title)) {
                    imgBg.setVisibility(View.INVISIBLE);
                    title.setVisibility(View.INVISIBLE);
                } else {
                    imgBg.setVisibility(View.VISIBLE);
                    title.setVisibility(View.VISIBLE);
                    title.setText(imageCard.title);
                }

                FrameLayout.LayoutParams mGallertTitleParams = (FrameLayout.LayoutParams) title.getLayoutParams();
                // With a single image the indicator is hidden, so the title may run to 12dp from
                // the edge. Otherwise a 90dp right margin leaves room for the right-aligned
                // indicator.
                if (mCard.size() <= 1) {
                    mGallertTitleParams.rightMargin = DensityUtil.dp2px(12f);
                    title.setLayoutParams(mGallertTitleParams);
                } else {
                    mGallertTitleParams.rightMargin = DensityUtil.dp2px(90f);
                    title.setLayoutParams(mGallertTitleParams);
                }

                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The sub-card is looked up again at click time. The helper gets the
                        // virtual position, not the mapped index.
                        Card subImageCard = mCard.getSubImageCard(finalPos);
                        if (subImageCard == null) {
                            return;
                        }
                        holderHelper.onClick(getContext(), mCard, subImageCard, relatedData, position);
                    }
                });
            } else {
                // When there is no sub-card for this index, no view is added and null is returned
                // as the page object.
                return null;
            }

            try {
                // If adding the view throws, null is returned and no view is registered for this
                // position.
                container.addView(rootView, 0);
            } catch (Exception e) {
                return null;
            }
            return rootView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            viewCache = (View) object;
            container.removeView(viewCache);
        }
    }

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            final int pageIndex = position % mCard.size();
            // Reaching either end of the virtual range jumps to a page that shows the same image,
            // so swiping never runs out. With 4 images, page 0 jumps to 200 (index 0) and page 399
            // jumps to 199 (index 3).
            if (position == 0) {
                mPager.setCurrentItem(mCard.size() * RATIO / 2);
            } else if (position == RATIO * mCard.size() - 1) {
                mPager.setCurrentItem(mCard.size() * RATIO / 2 - 1);
            }
            // pageIndex was computed before the jump, and it matches the page jumped to, so the
            // indicator and exposure report stay correct.
            mIndicator.setCurrentIndex(pageIndex);
            storageCardExposeOnlineInfo(pageIndex);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // A user drag cancels the pending auto-advance. Any other state schedules a new one,
            // which sendMessage keeps from duplicating.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                mHandler.removeMessages(MSG_NEXT);
            } else {
                sendMessage();
            }
        }
    };

    private void rotateSlideView() {

        int currentPos = mPager.getCurrentItem();
        if (rotateForward) {
            ++currentPos;
        } else {
            --currentPos;
        }

        if (rotateForward) {
            // Past the last virtual page it wraps to 0. onPageSelected then moves page 0 to the
            // middle of the range.
            if (currentPos >= mCard.size() * RATIO) {
                currentPos = 0;
            }
        } else {
            if (currentPos < 0) {
                currentPos = mCard.size() * RATIO - 1;
            }
        }
        mPager.setCurrentItem(currentPos, true);
        // Rescheduling after each advance keeps the auto-rotation going as a chain of single
        // delayed messages.
        sendMessage();
    }

    private void storageCardExposeOnlineInfo(int pos) {
        // Exposure is recorded only for indices that exist in contentList.
        if (mCard.contentList.size() > pos) {
            CardExposeReporter.getInstance().storageCardViewInfo(relatedData.refreshData, getLayoutPosition(), mCard, pos, mCard.contentList.get(pos));
        }
    }

    @Override
    public void onAttach() {
        super.onAttach();
        addLifecycleObserver();
        // Auto-advance starts only when there is more than one image to rotate through.
        if (mCard.size() > 1) {
            sendMessage();
        }
        // EventBus refuses to register the same subscriber twice, so the check makes repeated
        // attaches harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        removeLifecycleObserver();
        // Removing the pending message stops rotation while the item is off screen, since nothing
        // else reschedules it.
        mHandler.removeMessages(MSG_NEXT);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseEvent event) {
        if (event instanceof ConfigurationChangedEvent) {
            ViewGroup.LayoutParams params = mPager.getLayoutParams();
            // On a configuration change the height is recomputed from the current screen width
            // less the paddings, times 5/12.
            params.height = (int) ((DensityUtil.getScreenWidth() -
                    DensityUtil.dp2pxUsingDimenId(R.dimen.news_list_padding_left_ns) -
                    DensityUtil.dp2pxUsingDimenId(R.dimen.news_list_padding_right_ns)) * 5 / 12.0f);
            mPager.setLayoutParams(params);
        }
    }

    private void addLifecycleObserver() {
        Context context = this.itemView.getContext();
        // Lifecycle pause and resume reach this holder only when the item's context is a
        // LifecycleOwner. Otherwise only attach and detach control rotation.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }
    }

    private void removeLifecycleObserver() {
        Context context = this.itemView.getContext();
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().removeObserver(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resume() {
        // Restarts rotation when the host resumes, under the same more-than-one-image rule as
        // onAttach.
        if (mCard.size() > 1) {
            sendMessage();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void pause() {
        mHandler.removeMessages(MSG_NEXT);
    }

    private static final long DURATION_MILLS = 4500L;

    private void sendMessage() {
        // At most one MSG_NEXT is pending at a time, so calls from attach, resume, scroll-state
        // changes and rotateSlideView never stack into faster rotation.
        if (!mHandler.hasMessages(MSG_NEXT)) {
            mHandler.sendEmptyMessageDelayed(MSG_NEXT, DURATION_MILLS);
        }
    }
}
