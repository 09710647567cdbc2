/*
 * Drives an auto-advancing, endlessly swipeable 16:9 picture carousel inside a list card, with a
 * dot indicator underneath. Binding hands the card's pictures to the inner adapter and moves both
 * the pager and the indicator to the index the card remembers. A Handler fires one pending
 * MSG_NEXT every three seconds to advance the card index and scroll forwards. Page-change
 * callbacks move the indicator dots, write the selected index back into the card, and stop or
 * restart the timer around user drags. The timer runs only between attach and detach, and the
 * host's pause and resume events also stop and restart it.
 */
package com.wellatro.news.profile.viewholder.sticky;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.profile.viewholder.sticky.circular.CircularPagerAdapter;
import com.wellatro.news.profile.viewholder.sticky.circular.CircularViewPager;
import com.wellatro.news.profile.viewholder.sticky.circular.IndicatorView;
import com.wellatro.news.ui.newslist.data.WemediaProfileGalleryCard;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.report.Report;
import com.wellatro.terra.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class WemediaProfileGalleryCardViewHolder extends BaseViewHolder<WemediaProfileGalleryCard> implements LifecycleObserver {
    /**
     * Delay in milliseconds between automatic page advances, and also the wait before auto-advance
     * starts again after a drag ends.
     */
    private static final long TRANSITION_INTERVAL = 3000L;
    private static final int MSG_NEXT = 1;
    private final CircularViewPager mCircularViewPager;
    private final IndicatorView mIndicatorView;
    private final Handler mHandler;
    /**
     * Set on the first non-null bind and read by the listener, the Handler and the adapter's click
     * handler. The card is where the selected index is kept, so it survives rebinding.
     */
    private WemediaProfileGalleryCard mCard;

    public WemediaProfileGalleryCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_wemedia_profile_gallery);
        mCircularViewPager = (CircularViewPager) findViewById(R.id.card_wemedia_profile_gallery_circular_view_pager);
        mIndicatorView = (IndicatorView) findViewById(R.id.card_wemedia_profile_gallery_indicator_view);

        ViewGroup.LayoutParams layoutParams = mCircularViewPager.getLayoutParams();
        // Sizes the pager to a 16:9 box across the screen width; for example, a 1080 px wide
        // screen gives (int) (1080 * 9 / 16) = 607 px.
        layoutParams.height = (int) (DensityUtil.getScreenWidth() * 9.0f / 16.0f);
        mCircularViewPager.setLayoutParams(layoutParams);
        mCircularViewPager.setAdapter(new GalleryPagerAdapter());
        // CircularViewPager wraps this listener, so the positions it receives are real picture
        // indices and not virtual pager positions.
        mCircularViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // With zero or one picture the indicator draws nothing, so scroll progress is not
                // forwarded to it.
                if (mCard == null || mCard.getGallery().size() <= 1) {
                    return;
                }
                // position is already a real index, because CircularViewPager wraps this listener and
                // maps the position with toRealPosition.
                mIndicatorView.setCurrentItem(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the card's index in step with swipes and auto-advance, so the next
                // MSG_NEXT and the next bind start from the page on screen.
                mCard.setCurrentIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A drag cancels the pending advance so the page does not jump under the user's
                // finger.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    mHandler.removeMessages(MSG_NEXT);
                    return;
                }

                // Idle and settling states both reschedule; because sendMessage skips when
                // MSG_NEXT is already queued, this never stacks more than one pending advance.
                sendMessage();
            }
        });

        // Each MSG_NEXT advances the card index, scrolls forwards to it and queues the next
        // message, which gives a loop with a three-second period that runs until the messages are
        // removed.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == MSG_NEXT) {
                    mCard.incrementIndex();
                    // forwards=true makes the pager wrap from the last picture to the first by
                    // moving one virtual page ahead, instead of scrolling back across every page.
                    mCircularViewPager.smoothScrollTo(mCard.getCurrentIndex(), true);
                    sendMessage();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Registers for pause and resume only when the hosting context is a LifecycleOwner; otherwise
     * the carousel relies on attach and detach alone.
     */
    private void addLifecycleObserver() {
        Context context = itemView.getContext();
        if (!(context instanceof LifecycleOwner)) return;
        ((LifecycleOwner) context).getLifecycle().addObserver(this);
    }

    private void removeLifecycleObserver() {
        Context context = itemView.getContext();
        if (!(context instanceof LifecycleOwner)) return;
        ((LifecycleOwner) context).getLifecycle().removeObserver(this);
    }

    /**
     * Single entry point for scheduling: it does nothing for a null or one-item gallery, and does
     * nothing if an advance is already pending, so at most one MSG_NEXT is ever queued.
     */
    private void sendMessage() {
        if (mCard.getGallery() == null
                || mCard.getGallery().size() <= 1
                || mHandler.hasMessages(MSG_NEXT)) {
            return;
        }
        mHandler.sendEmptyMessageDelayed(MSG_NEXT, TRANSITION_INTERVAL);
    }

    /**
     * Attaching starts both lifecycle tracking and the auto-advance timer.
     */
    @Override
    public void onAttach() {
        addLifecycleObserver();
        sendMessage();
    }

    @Override
    public void onDetach() {
        // Removing the observer and the pending message on detach stops a recycled or off-screen
        // card from scrolling or from receiving later pause and resume events.
        removeLifecycleObserver();
        mHandler.removeMessages(MSG_NEXT);
    }

    @Override
    public void onBindViewHolder(WemediaProfileGalleryCard wemediaProfileGalleryCard) {
        if (wemediaProfileGalleryCard == null) {
            return;
        }

        mCard = wemediaProfileGalleryCard;
        // setItemCount resets the indicator's current dot to zero, so the card's saved index has
        // to be applied on the next line, after the count.
        mIndicatorView.setItemCount(mCard.getGallery() == null ? 0 : mCard.getGallery().size());
        mIndicatorView.setCurrentItem(mCard.getCurrentIndex(), 0);
        ((GalleryPagerAdapter) mCircularViewPager.getAdapter()).setData(mCard.getGallery());
        // Passed a real index, which CircularViewPager maps into the middle of its virtual range
        // so the user can swipe far in both directions.
        mCircularViewPager.setCurrentItem(mCard.getCurrentIndex());
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resume() {
        sendMessage();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void pause() {
        mHandler.removeMessages(MSG_NEXT);
    }

    /**
     * Supplies one page per picture. CircularPagerAdapter repeats these pages across the virtual
     * range and passes only real indices to the methods here.
     */
    private class GalleryPagerAdapter extends CircularPagerAdapter {
        private final List<WemediaProfileGalleryCard.Picture> mGallery = new ArrayList<>();

        GalleryPagerAdapter() {
            super();
        }

        public void setData(List<? extends WemediaProfileGalleryCard.Picture> data) {
            // List equality compares elements in order, so an equal list skips
            // notifyDataSetChanged. A null or empty list clears the pages and leaves the pager
            // with zero pages.
            if (mGallery.equals(data)) {
                return;
            }

            mGallery.clear();
            if (data != null && !data.isEmpty()) {
                mGallery.addAll(data);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getRealCount() {
            if (mGallery.isEmpty()) {
                return 0;
            }
            return mGallery.size();
        }

        @Override
        protected Object onInstantiateItem(ViewGroup container, int position) {
            // position is already a real index, from 0 to getRealCount() - 1, because the base
            // adapter applies toRealPosition first.
            final WemediaProfileGalleryCard.Picture picture = mGallery.get(position);
            View inflate = LayoutInflater.from(container.getContext()).inflate(R.layout.item_gallery, container, false);
            YdRatioImageView imageView = inflate.findViewById(R.id.item_gallery_image_view);
            View labelView = inflate.findViewById(R.id.item_gallery_label_text_view);
            final TextView descTextView = inflate.findViewById(R.id.item_gallery_desc_text_view);
            final View gradientView = inflate.findViewById(R.id.item_gallery_gradient_view);

            imageView.withStrokeWidth(0);
            imageView.withStrokeWidth(0);
            // 0.5625 is 9/16, the same 16:9 shape as the pager height set in the constructor.
            imageView.setLengthWidthRatio(0.5625f);
            imageView.withCancelCrossFade();
            imageView.setImageUrl(picture.getPicUrl(), 0, false);

            // A title is shown only when the picture asks for it and the title is non-empty; the
            // same test later chooses the gradient layout.
            if (picture.showTitle() && !TextUtils.isEmpty(picture.getTitle())) {
                descTextView.setText(picture.getTitle());
                descTextView.setVisibility(View.VISIBLE);
            } else {
                descTextView.setVisibility(View.GONE);
            }

            if (picture instanceof WemediaProfileGalleryCard.GalleryItem
                    && ((WemediaProfileGalleryCard.GalleryItem) picture).getWemediaType() == 17) {
                labelView.setVisibility(View.VISIBLE);
            } else {
                labelView.setVisibility(View.GONE);
            }

            // Pictures without a document id get no click listener and do nothing when tapped.
            if (!TextUtils.isEmpty(picture.getDocId())) {
                imageView.setOnClickListener(v ->
                {
                    NewsActivity.launchActivity((Activity) imageView.getContext(),
                            picture.getDocId(),
                            null,
                            mCard.displayType,
                            null, null);
                    // After launching the article, a click report is submitted; its card value
                    // depends on whether the picture is a GalleryItem, and it carries the card's
                    // channel ids.
                    new Report.Builder(2502)
                            .card(picture instanceof WemediaProfileGalleryCard.GalleryItem ? 728 : 729)
                            .channelFromId(mCard.channelFromId)
                            .channelId(mCard.channelId)
                            .submit();
                });
            }

            // With a title, a height of 0 is ConstraintLayout's match-constraint, and moving the
            // top constraint to the description's top makes the gradient stretch from the title
            // text.
            if (picture.showTitle() && !TextUtils.isEmpty(picture.getTitle())) {
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) gradientView.getLayoutParams();
                lp.height = 0;
                lp.topToTop = R.id.item_gallery_desc_text_view;
                gradientView.setLayoutParams(lp);
                gradientView.setVisibility(View.VISIBLE);
            } else if (getRealCount() > 0) {
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) gradientView.getLayoutParams();
                lp.height = DensityUtil.dp2px(28);
                lp.topToTop = ConstraintLayout.LayoutParams.UNSET;
                gradientView.setLayoutParams(lp);
                gradientView.setVisibility(View.VISIBLE);
            } else {
                gradientView.setVisibility(View.GONE);
            }

            // The inflated view is both added to the container and returned as the page key, which
            // isViewFromObject compares by identity.
            container.addView(inflate);
            return inflate;
        }

        @Override
        protected void onDestroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
