/*
 * Shows a gallery card as a horizontally paging RecyclerView that advances one page every 4.5
 * seconds and loops by reporting a near-endless item count. Binding a new card builds a fresh
 * adapter. When there is more than one item, it jumps to a page near the middle that maps to item
 * 0, so the user can swipe either way. A Handler with one repeating message drives the
 * auto-scroll: touches, detaching and the host's pause stop it, while touch release, attach and
 * resume restart it. An IndicatorView follows the current item as position modulo the item count,
 * and exposure is recorded when scrolling settles and 500 ms after attach or resume.
 */
package com.wellatro.news.ui.newslist.cardWidgets.gallery;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.card.CardClickReporter;
import com.wellatro.news.report.card.CardExposeReporter;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.YoGalleryCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IActionHelper;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.news.ui.widgets.IndicatorView;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.news.util.ResourceUtil;

public class YoGalleryCardViewHolder extends BaseItemViewHolderWithExtraData<YoGalleryCard, IActionHelper<YoGalleryCard>>
    implements LifecycleObserver {
    /**
     * Delay between automatic page advances, and also the first delay after any restart.
     */
    private final static long TRANSITION_INTERVAL = 4500;//ms
    private final static int MSG_NEXT = 1;
    private final RecyclerView mList;
    private final IndicatorView mIndicator;
    private final Handler mHandler;
    private final LinearLayoutManager mLayoutMgr;
    /**
     * Width of one page, measured from the first laid-out child and used as both the auto-scroll
     * distance and the centering offset. It stays 0 until measured, so an early auto-step scrolls
     * by 0.
     */
    private int mChildWidth;
    private GalleryAdapter mAdapter;
    /**
     * The bound card; comparing by identity against it decides whether a bind rebuilds the
     * adapter.
     */
    private YoGalleryCard mYoGalleryCard;

    public YoGalleryCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_yo_gallery, null);

        mList = findViewById(R.id.list);
        mLayoutMgr = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mList.setLayoutManager(mLayoutMgr);
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mList);
        // Holds auto-advance while a finger is down or moving and re-arms it on release; returning
        // false leaves the touch to RecyclerView's own scrolling.
        mList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        mHandler.removeMessages(MSG_NEXT);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        sendMessage();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Set by any onScrolled call, so the indicator is recomputed only when the list
            // actually moved before going idle.
            private boolean mbTouching;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mbTouching) {
                        mbTouching = false;
                        if (mIndicator != null && mYoGalleryCard != null && mYoGalleryCard.galleryItemList != null) {
                            // Maps the virtual position to a real index, for example first visible
                            // position 7 with 3 items gives index 1.
                            int position = mLayoutMgr.findFirstVisibleItemPosition() % mYoGalleryCard.galleryItemList.size();
                            mIndicator.setCurrentIndex(position);
                        }
                    }

                    // Runs on every transition to idle, whether or not the list moved.
                    storageCardExposeOnlineInfo(recyclerView.getLayoutManager());
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mbTouching = true;
            }
        });

        mIndicator = findViewById(R.id.indicator);
        mIndicator.setSize(5, 5);
        mIndicator.setInnerCircleHeight(5);
        mIndicator.setShape(1);
        mIndicator.setPadding(6);
        mIndicator.setAlignRight(true);
        mIndicator.setColors(SkinLoaderProvider.getInstance().getSecondaryColor(), ResourceUtil.getColor(R.color.half_alpha_white));

        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == MSG_NEXT) {
                    // Skips the step while a user or snap scroll is still running, but still
                    // re-arms below so the cycle continues.
                    if (mList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                        if (mYoGalleryCard != null && mYoGalleryCard.galleryItemList != null
                                && !mYoGalleryCard.galleryItemList.isEmpty()) {
                            // Points the indicator at the page about to arrive: first visible 7
                            // with 3 items gives (7 + 1) % 3 = 2.
                            mIndicator.setCurrentIndex((mLayoutMgr.findFirstVisibleItemPosition() + 1) % mYoGalleryCard.galleryItemList.size());
                        }
                        mList.smoothScrollBy(mChildWidth, 0);
                    }
                    // Re-queues itself, so the message repeats every interval until something
                    // removes it.
                    sendMessage();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onBindViewHolder(YoGalleryCard yoGalleryCard, ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(yoGalleryCard, relatedData);
        // Rebinding the same card instance keeps the adapter, scroll position and indicator; only
        // a different instance resets them.
        if (mYoGalleryCard != yoGalleryCard) {
            mYoGalleryCard = yoGalleryCard;
            // A new adapter per card makes getItemCount reflect the new list size.
            mAdapter = new GalleryAdapter(getContext());
            mList.setAdapter(mAdapter);
            if (mYoGalleryCard.galleryItemList != null && mYoGalleryCard.galleryItemList.size() > 1) {
                //move to middle
                mList.post(new Runnable() {
                    @Override
                    public void run() {
                        // If no child is laid out yet, or it has zero width, the runnable reposts
                        // itself and retries on a later pass.
                        if (mChildWidth <= 0) {
                            if (mList.getChildCount() > 0) {
                                mChildWidth = mList.getChildAt(0).getMeasuredWidth();
                            }
                            if (mChildWidth <= 0) {
                                mList.post(this);
                                return;
                            }
                        }
                        // Halving Integer.MAX_VALUE gives 1073741823. Rounding down to a multiple
                        // of the list size makes the centered page show item 0, matching the
                        // indicator reset below; with 3 items the remainder is 0, so the target
                        // stays 1073741823. The offset (list width - page width) / 2 centers that
                        // page.
                        int targetPos = mAdapter.getItemCount() >> 1;
                        targetPos -= targetPos % mYoGalleryCard.galleryItemList.size();
                        ((LinearLayoutManager) mList.getLayoutManager()).scrollToPositionWithOffset(targetPos, (mList.getWidth() - mChildWidth) >> 1);
                    }
                });
            }
            // The indicator is sized and reset only when the list is non-null.
            if (mYoGalleryCard.galleryItemList != null) {
                mIndicator.setTotalCount(mYoGalleryCard.galleryItemList.size());
                mIndicator.setCurrentIndex(0);
            }
        }
    }

    /**
     * Hides the image for an empty URL. An http: URL is marked as CDN, and a static one is also
     * rewritten through ImageUtil.getStaticUrl; other schemes pass through unchanged with bCdn
     * false.
     */
    private void loadImage(YdNetworkImageView image, String url, int style) {
        if (image == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);

            boolean bCdn = false;
            String headerUrl = url;
            if (headerUrl.startsWith("http:")) {
                if (ImageUtil.isStaticUrl(headerUrl)) {
                    headerUrl = ImageUtil.getStaticUrl(headerUrl, true, null, style, "");
                }
                bCdn = true;
            }
            image.setImageUrl(headerUrl, style, bCdn);
        }
    }

    /**
     * Hands the refresh data, layout manager, this holder's position and the gallery items to
     * CardExposeReporter; a card must already be bound.
     */
    private void storageCardExposeOnlineInfo(RecyclerView.LayoutManager layoutManager) {
        CardExposeReporter.getInstance().storageCardViewInfo(relatedData.refreshData, layoutManager,
                getLayoutPosition(), mYoGalleryCard, mYoGalleryCard.galleryItemList, true);
    }

    /**
     * Starts the timer when the card enters the list and records exposure after a 500 ms delay.
     */
    @Override
    public void onAttach() {
        super.onAttach();
        addLifecycleObserver();
        sendMessage();
        mList.postDelayed(new Runnable() {
            @Override
            public void run() {
                storageCardExposeOnlineInfo(mList.getLayoutManager());
            }
        }, 500);
    }

    /**
     * Stops the timer and unregisters the observer, so a detached card neither scrolls nor gets
     * lifecycle callbacks.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        removeLifecycleObserver();
        mHandler.removeMessages(MSG_NEXT);
    }

    /**
     * Only a Context that is a LifecycleOwner gets pause and resume handling; with any other
     * context the timer stops only on detach.
     */
    private void addLifecycleObserver() {
        Context context = itemView.getContext();
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }
    }

    private void removeLifecycleObserver() {
        Context context = itemView.getContext();
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().removeObserver(this);
        }
    }

    /**
     * Restarts auto-advance and records exposure again when the host resumes.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resume() {
        sendMessage();
        mList.postDelayed(new Runnable() {
            @Override
            public void run() {
                storageCardExposeOnlineInfo(mList.getLayoutManager());
            }
        }, 500);
    }

    /**
     * Stops auto-advance while the host is paused.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void pause() {
        mHandler.removeMessages(MSG_NEXT);
    }

    /**
     * The guard keeps at most one pending MSG_NEXT, so calls from touch-up, attach, resume and the
     * handler itself never stack timers.
     */
    private void sendMessage() {
        if (!mHandler.hasMessages(MSG_NEXT)) {
            mHandler.sendEmptyMessageDelayed(MSG_NEXT, TRANSITION_INTERVAL);
        }
    }

    /**
     * Adapter over the bound card's items; its virtual positions wrap onto the real list by
     * modulo.
     */
    private class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
        private final LayoutInflater mInflater;

        GalleryAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public YoGalleryCardViewHolder.GalleryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new YoGalleryCardViewHolder.GalleryAdapter.ViewHolder(mInflater.inflate(R.layout.card_yo_gallery_item, parent, false));
        }

        @Override
        public void onBindViewHolder(YoGalleryCardViewHolder.GalleryAdapter.ViewHolder holder, int position) {
            holder.onBind(getItem(position));
        }

        /**
         * With 0 or 1 items it returns the real size, so a single image does not loop. Otherwise,
         * including when no card is bound, it reports Integer.MAX_VALUE positions.
         */
        @Override
        public int getItemCount() {
            if (mYoGalleryCard != null && mYoGalleryCard.galleryItemList.size() <= 1) {
                return mYoGalleryCard.galleryItemList.size();
            } else {
                return Integer.MAX_VALUE;
            }
        }

        /**
         * Maps any virtual position to a real item, for example position 7 with 3 items gives
         * index 1; returns null when no card is bound or the list is empty.
         */
        @Nullable
        private YoGalleryCard.GalleryItem getItem(int position) {
            return (mYoGalleryCard == null || mYoGalleryCard.galleryItemList.isEmpty()) ? null :
                    mYoGalleryCard.galleryItemList.get(position % mYoGalleryCard.galleryItemList.size());
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView mText;
            private final YdNetworkImageView mImage;
            private final View mBg;

            ViewHolder(View itemView) {
                super(itemView);
                mText = itemView.findViewById(R.id.title);
                mImage = itemView.findViewById(R.id.image);
                mBg = itemView.findViewById(R.id.img_background);
            }

            /**
             * A null item leaves the view unchanged. An empty title hides both the text and its
             * background overlay, and INVISIBLE keeps their layout space.
             */
            void onBind(YoGalleryCard.GalleryItem item) {
                if (item == null) {
                    return;
                }
                if (TextUtils.isEmpty(item.title)) {
                    mBg.setVisibility(View.INVISIBLE);
                    mText.setVisibility(View.INVISIBLE);
                } else {
                    mBg.setVisibility(View.VISIBLE);
                    mText.setVisibility(View.VISIBLE);
                    mText.setText(item.title);
                }
                loadImage(mImage, item.image, 0);
                // Reports the click, then opens jumpUrl in the web view if one is set. Otherwise
                // it opens the article by docId, and nothing opens when both are empty.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CardClickReporter.getInstance().reportClickEvent(relatedData.refreshData.uniqueId, mYoGalleryCard, item);

                        if (!TextUtils.isEmpty(item.jumpUrl)) {
                            Intent i = new Intent(getContext(), HipuWebViewActivity.class);
                            i.putExtra("url", item.jumpUrl);
                            getContext().startActivity(i);
                            return;
                        }

                        if (!TextUtils.isEmpty(item.docId)) {
                            // Builds a minimal Card carrying the doc id plus the gallery card's
                            // impression id and log meta, for NewsActivity.
                            Card card = new Card();
                            card.id = item.docId;
                            card.impId = mYoGalleryCard.impId;
                            card.log_meta = mYoGalleryCard.log_meta;
                            Intent i = new Intent(getContext(), NewsActivity.class);
                            i.putExtra("newsData", card);
                            i.putExtra("source_type", relatedData.refreshData.sourceType);
                            getContext().startActivity(i);
                        }
                    }
                });
            }
        }
    }
}
