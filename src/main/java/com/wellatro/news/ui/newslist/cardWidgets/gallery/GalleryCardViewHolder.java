/*
 * Binds a GalleryCard to a ViewPager banner that rotates by itself, with a page indicator. The
 * adapter exposes size × RATIO pages and maps each one back into the images by modulo. The pager
 * starts at the middle page, and reaching either end jumps back near the middle, so swiping seems
 * endless. A single MSG_NEXT message, delayed by TRANSITION_INTERVAL, advances one page and
 * requeues itself. Dragging, detach and ON_PAUSE cancel it; idle, attach and ON_RESUME requeue it.
 * Between onAttach and onDetach the holder observes its context's lifecycle when that context is a
 * LifecycleOwner. Each selected page is recorded for exposure reporting, and clicks are passed to
 * GalleryCardViewHolderHelper.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.card.CardExposeReporter;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.GalleryCard;
import com.wellatro.news.ui.widgets.IndicatorView;
import com.wellatro.news.ui.widgets.YdViewPager;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.terra.BaseViewHolderWithExtraData;

public class GalleryCardViewHolder extends BaseViewHolderWithExtraData<GalleryCard, ActionHelperRelatedData> implements LifecycleObserver {

    public int cardLogId = 51;

    private static final int MSG_NEXT = 1;
    /**
     * Delay in milliseconds between automatic page advances.
     */
    private static final long TRANSITION_INTERVAL = 4500L;
    /**
     * Number of times the image list repeats in the adapter; 4 images give 400 pages.
     */
    private static final int RATIO = 100;

    private final boolean rotateForward = true;

    private final YdViewPager mPager;
    private final IndicatorView mIndicator;
    private final Handler mHandler;
    private GalleryCard mCard;

    private ActionHelperRelatedData relatedData;

    private GalleryCardViewHolderHelper holderHelper;

    public GalleryCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_gallery);
        mPager = (YdViewPager) findViewById(R.id.pager);
        mIndicator = (IndicatorView) findViewById(R.id.indicator);
        mIndicator.setAlignRight(true);
        mIndicator.setColors(ResourceUtil.getColor(R.color.white_ffffff), getResources().getColor(R.color.half_alpha_white1));
        // Handles only MSG_NEXT and returns false for anything else, so other messages fall
        // through.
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
    public void onBindViewHolder(GalleryCard galleryCard, ActionHelperRelatedData relatedData) {
        // Must be set before updateViewPager, which reads relatedData.refreshData when it records
        // the exposure of page 0.
        this.relatedData = relatedData;
        updateViewPager(galleryCard);
        // Builds params when none are set; the zero height is replaced below.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0);
        }
        layoutParams.gravity = Gravity.BOTTOM;

        FrameLayout.LayoutParams pagerParams = (FrameLayout.LayoutParams) mPager.getLayoutParams();
        if (pagerParams == null) {
            pagerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        // Display type 93 makes the pager half the screen width and uses a 7/3 circle style with a
        // yellow active dot. Other types use 0.416 of the width, e.g. 540 px versus 449 px on a
        // 1080 px screen.
        if (galleryCard.displayType == 93) {
            pagerParams.height = DensityUtil.getScreenWidth() / 2;
            layoutParams.height = DensityUtil.dp2px(8);
            layoutParams.bottomMargin = DensityUtil.dp2px(6);

            mIndicator.setCircle(7, 3);
            mIndicator.setAlignRight(true, 15);
            mIndicator.setColors(getResources().getColor(R.color.yellow_ffbe43), getResources().getColor(R.color.white_7fffffff));

        } else {
            pagerParams.height = (int) (DensityUtil.getScreenWidth() * 0.416f);
            layoutParams.height = DensityUtil.dp2px(8);
            layoutParams.bottomMargin = DensityUtil.dp2px(7);
            layoutParams.rightMargin = DensityUtil.dp2px(12);

            mIndicator.setPadding(12);
            mIndicator.setCircle(4, 6);
            mIndicator.setAlignRight(true, 0);
            mIndicator.setColors(ResourceUtil.getColor(R.color.white_ffffff), getResources().getColor(R.color.half_alpha_white1));
        }

        mPager.setLayoutParams(pagerParams);
        mIndicator.setLayoutParams(layoutParams);
        // Redraws the item after its children's sizes have changed.
        itemView.invalidate();
    }

    private void updateViewPager(Card itemData) {
        // Rebuilds the adapter and indicator only for a new card object; rebinding the same card
        // keeps its current page.
        if (itemData != mCard) {
            mCard = (GalleryCard) itemData;
            mIndicator.setTotalCount(mCard.size());
            mIndicator.setCurrentIndex(0);
            storageCardExposeOnlineInfo(0);
            mPager.setAdapter(new SlidePageAdapter());
            mPager.setOnPageChangeListener(mPageListener);
            // Because RATIO is even, size × 50 is always a multiple of size, so the start page
            // shows image 0. Example: 4 images give 400 / 2 = 200, and 200 % 4 = 0.
            mPager.setCurrentItem((mCard.size() * RATIO) / 2);
            // With one image, touch is disabled and the indicator is hidden; the size > 1 checks
            // elsewhere also keep it from rotating.
            if (mCard.size() <= 1) {
                mPager.setEnableTouch(false);
                mIndicator.setVisibility(View.GONE);
            } else {
                mPager.setEnableTouch(true);
                mIndicator.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRecycled() {
        super.onRecycled();
    }


    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // At either end of the range the pager is moved to the page near the middle that shows
            // the same image. Example with 4 images: page 399 (index 3) goes to 199, and 199 % 4 =
            // 3; page 0 goes to 200.
            int pageIndex = position % mCard.size();
            if (position == 0) {
                mPager.setCurrentItem((mCard.size() * RATIO) / 2);
            } else if (position == (mCard.size() * RATIO) - 1) {
                mPager.setCurrentItem((mCard.size() * RATIO) / 2 - 1);
            }
            mIndicator.setCurrentIndex(pageIndex);
            storageCardExposeOnlineInfo(pageIndex);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Dragging cancels the pending advance; idle and settling requeue it through
            // sendMessage, which adds no duplicate.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                mHandler.removeMessages(MSG_NEXT);
            } else {
                if (mCard.size() > 1) {
                    sendMessage();
                }
            }
        }
    };

    /**
     * Advances one page with animation and wraps to 0 past the last page; onPageSelected then
     * moves page 0 back to the middle. It then queues the next advance.
     */
    private void rotateSlideView() {
        if (mCard.size() > 1) {
            int currentPos = mPager.getCurrentItem();
            currentPos++;
            if (currentPos >= (mCard.size() * RATIO)) {
                currentPos = 0;
            }
            mPager.setCurrentItem(currentPos, true);

            sendMessage();
        }
    }

    /**
     * Records exposure only when pos is inside contentList.
     */
    private void storageCardExposeOnlineInfo(int pos) {
        if (mCard.contentList.size() > pos) {
            CardExposeReporter.getInstance().storageCardViewInfo(relatedData.refreshData, getLayoutPosition(), mCard, pos, mCard.contentList.get(pos));
        }
    }

    class SlidePageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // With no card, the pager has zero pages.
            if (mCard == null) {
                return 0;
            } else {
                // 再设一个上限
                return mCard.size() * RATIO;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so the key is compared to
            // the view directly.
            return view == object;
        }


        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.gallery_item, container, false);
            final YdNetworkImageView img = (YdNetworkImageView) rootView.findViewById(R.id.image);

            // Wraps the pager position into the image list.
            final int finalPos = position % mCard.size();
            final Card imageCard = mCard.getSubImageCard(finalPos);
            if (imageCard == null) {
                return null;
            }

            final YdImageView imgBg = (YdImageView) rootView.findViewById(R.id.img_background);
            final YdTextView title = (YdTextView) rootView.findViewById(R.id.title);
            // ComicAlbum items never show the title overlay.
            if (TextUtils.isEmpty(imageCard.title) || imageCard instanceof ComicAlbum) {
                imgBg.setVisibility(View.INVISIBLE);
                title.setVisibility(View.INVISIBLE);
            } else {
                imgBg.setVisibility(View.VISIBLE);
                title.setVisibility(View.VISIBLE);
                title.setText(imageCard.title);
            }

            FrameLayout.LayoutParams mGallertTitleParams = (FrameLayout.LayoutParams) title.getLayoutParams();
            // The title's right margin is 12 dp for a single-image gallery and 90 dp for several
            // images.
            if (mCard.size() <= 1) {//一张图片的Gallery
                mGallertTitleParams.rightMargin = DensityUtil.dp2px(12);
                title.setLayoutParams(mGallertTitleParams);
            } else {//多张
                mGallertTitleParams.rightMargin = DensityUtil.dp2px(90);
                title.setLayoutParams(mGallertTitleParams);
            }

            // Looks the sub-image up again when tapped and passes the raw pager position, not the
            // wrapped index, to the helper.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Card subImageCard = mCard.getSubImageCard(finalPos);
                    if (subImageCard == null) {
                        return;
                    }
                    holderHelper.onClick(getContext(), mCard, subImageCard, relatedData, position);
                }
            });

            // Matches the 0.416 pager height used for non-93 display types. It is used as the
            // requested image height for non-comic items.
            final int height = (int) (DensityUtil.getScreenWidth() * 0.416f);

            // Comic albums load operationalImage with size code 1; other items load image with
            // size 5 at screen width by height.
            if (imageCard instanceof ComicAlbum) {
                img.withImageUrl(((ComicAlbum) imageCard).operationalImage)
                        .withDirectUrl(false)
                        .withImageSize(1)
                        .build();
            } else {
                img.withImageUrl(imageCard.image)
                        .withDirectUrl(false)
                        .withImageSize(5)
                        .withCustomizedImageSize(DensityUtil.getScreenWidth(), height)
                        .build();
            }

            // Any exception while adding the page makes it return null instead of the view.
            try {
                container.addView(rootView, 0);
                return rootView;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    public void onAttach() {
        super.onAttach();
        addLifecycleObserver();
        if (mCard.size() > 1) {
            sendMessage();
        }
    }

    @Override
    public void onDetach() {
        // Stops observing the lifecycle and cancels any pending advance, so a detached holder does
        // not rotate.
        super.onDetach();
        removeLifecycleObserver();
        mHandler.removeMessages(MSG_NEXT);
    }

    private void addLifecycleObserver() {
        // Only contexts that implement LifecycleOwner deliver the ON_RESUME and ON_PAUSE callbacks
        // below.
        Context context = itemView.getContext();
        if (context instanceof LifecycleOwner) {
            LifecycleOwner owner = (LifecycleOwner) context;
            owner.getLifecycle().addObserver(this);
        }
    }

    private void removeLifecycleObserver() {
        Context context = itemView.getContext();
        if (context instanceof LifecycleOwner) {
            LifecycleOwner owner = (LifecycleOwner) context;
            owner.getLifecycle().removeObserver(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resume() {
        if (mCard.size() > 1) {
            sendMessage();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void pause() {
        mHandler.removeMessages(MSG_NEXT);
    }

    private void sendMessage() {
        // The hasMessages check keeps at most one MSG_NEXT queued. Repeated calls from page-state
        // changes, attach and resume therefore don't stack up and speed up rotation.
        if (!mHandler.hasMessages(MSG_NEXT)) {
            mHandler.sendEmptyMessageDelayed(MSG_NEXT, TRANSITION_INTERVAL);
        }
    }
}
