/*
 * Draws a gallery card as a horizontal RecyclerView that snaps one item at a time, loops, and
 * scrolls itself. When a card has several items, the adapter reports Integer.MAX_VALUE positions
 * and maps each one back to a real item by modulo. A posted task waits until the first child has a
 * width, then centers a position in the middle of that range that shows item 0, and starts
 * auto-scroll. A Handler runnable scrolls one child width every 4.5 seconds and updates the
 * indicator. Touches, attach and detach start and stop that runnable. Tapping an item opens its
 * jump URL in a web view, or otherwise opens its document in the news screen.
 */
package com.wellatro.news.ui.newslist.cardWidgets.gallery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseCardView;
import com.wellatro.news.ui.newslist.data.YoGalleryCard;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.news.ui.widgets.IndicatorView;
import com.wellatro.news.util.ImageUtil;

public class YoGalleryCardView extends NewsBaseCardView {
    private static final long TRANSITION_INTERVAL = 4500L;

    private YoGalleryCard mYoGalleryCard;
    /**
     * Passed to the news screen as the "source_type" extra when an item with a docId is tapped.
     */
    private int mSourceType;

    private RecyclerView mList;
    private LinearLayoutManager mLayoutMgr;
    private GalleryAdapter mAdapter;

    private IndicatorView mIndicator;

    private final Handler mHandler = new Handler();
    /**
     * Width of one gallery item, which is also the distance of each auto-scroll step. It is
     * measured once from the first child and kept across later binds.
     */
    private int mChildWidth;
    /**
     * Set only while the view is off the window; startAnimation and stopAnimation do nothing while
     * it is true.
     */
    private boolean mbDetached;

    public YoGalleryCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public YoGalleryCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public YoGalleryCardView(Context context) {
        this(context, null);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.card_yo_gallery, this);
    }

    public void setItemData(Card itemData, int sourceType) {
        initWidgets();
        updateData(itemData, sourceType);
    }

    public void updateData(Card itemData, int sourceType) {
        mSourceType = sourceType;
        // Compared against the inherited mCard field. On a match, only auto-scroll is restarted
        // and the adapter is left alone.
        if (itemData == mCard) {
            startAnimation();
            return;
        }

        stopAnimation();
        mYoGalleryCard = (YoGalleryCard) itemData;
        // Captured so the posted positioning task can give up if a different card is bound before
        // it runs.
        final YoGalleryCard boundCard = mYoGalleryCard;

        mAdapter = new GalleryAdapter(getContext());
        mList.setAdapter(mAdapter);

        // A card with one item or none shows without looping, so it needs no centering and no
        // auto-scroll.
        if (mYoGalleryCard.galleryItemList != null && mYoGalleryCard.galleryItemList.size() > 1) {
            mList.post(new Runnable() {
                @Override
                public void run() {
                    if (boundCard != mYoGalleryCard) {
                        return;
                    }
                    // Child width is unknown until the list has laid out a child, so the task
                    // re-posts itself until a measured width appears.
                    if (mChildWidth <= 0) {
                        if (mList.getChildCount() > 0) {
                            mChildWidth = mList.getChildAt(0).getMeasuredWidth();
                        }
                        if (mChildWidth <= 0) {
                            mList.post(this);
                            return;
                        }
                    }
                    // Starts from the middle of the virtual range and rounds down to a multiple of
                    // the item count, so the first item shows. With 4 items: 2147483647 >> 1 =
                    // 1073741823, minus 1073741823 % 4 = 3, gives 1073741820.
                    int targetPosition = mAdapter.getItemCount() >> 1;
                    // Still display the first child item.
                    targetPosition -= targetPosition % mYoGalleryCard.galleryItemList.size();
                    ((LinearLayoutManager) mList.getLayoutManager()).scrollToPositionWithOffset(
                            targetPosition,
                            ((mList.getWidth() - mChildWidth) >> 1));
                    startAnimation();
                }
            });
        }
        mIndicator.setTotalCount(mYoGalleryCard.galleryItemList.size());
        mIndicator.setCurrentIndex(0);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initWidgets() {
        // Runs only once per view; later setItemData calls reuse the same list, layout manager and
        // indicator.
        if (mbViewInited) {
            return;
        }
        mbViewInited = true;

        mList = (RecyclerView) findViewById(R.id.list);
        mLayoutMgr = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mList.setLayoutManager(mLayoutMgr);
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mList);
        // Returns false so the RecyclerView still handles the gesture. The listener only pauses
        // auto-scroll while a finger is down and restarts it on release or cancel.
        mList.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        stopAnimation();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        startAnimation();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Set by any scroll movement, including auto-scroll, so the indicator is refreshed
            // each time the list comes to rest after moving.
            private boolean mbTouching;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mbTouching) {
                    mbTouching = false;
                    if (mIndicator != null && mLayoutMgr != null
                            && mYoGalleryCard != null && mYoGalleryCard.galleryItemList != null) {
                        // Maps the first visible virtual position back to a real item index for
                        // the indicator.
                        int index = mLayoutMgr.findFirstVisibleItemPosition() % mYoGalleryCard.galleryItemList.size();
                        mIndicator.setCurrentIndex(index);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mbTouching = true;
            }
        });
        mIndicator = (IndicatorView) findViewById(R.id.indicator);
        mIndicator.setSize(5, 5);
        mIndicator.setInnerCircleHeight(5);
        mIndicator.setShape(0x1);
        mIndicator.setPadding(6);
        mIndicator.setAlignRight(true);
        mIndicator.setColors(SkinLoaderProvider.getInstance().getSecondaryColor(),
                getResources().getColor(R.color.half_alpha_white));
    }

    private class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

        private final LayoutInflater mInflater;

        GalleryAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mInflater.inflate(R.layout.card_yo_gallery_item,
                    parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.onBind(getItem(position), position);
        }

        @Override
        public int getItemCount() {
            // Zero or one item gives the real count, so nothing loops. Otherwise, including when
            // no card is set, the count is Integer.MAX_VALUE and positions wrap by modulo.
            if (mYoGalleryCard != null && mYoGalleryCard.galleryItemList.size() <= 1) {
                return mYoGalleryCard.galleryItemList.size();
            } else {
                return Integer.MAX_VALUE;
            }
        }

        @Nullable
        private YoGalleryCard.GalleryItem getItem(int position) {
            // Returns null when there is no card or the list is empty; onBind then leaves the
            // recycled view unchanged.
            if (mYoGalleryCard == null || mYoGalleryCard.galleryItemList.isEmpty()) {
                return null;
            }
            return mYoGalleryCard.galleryItemList.get(position % mYoGalleryCard.galleryItemList.size());
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView mText;
            private final YdNetworkImageView mImage;
            private final View mBg;

            ViewHolder(View itemView) {
                super(itemView);
                mText = (TextView) itemView.findViewById(R.id.title);
                mImage = (YdNetworkImageView) itemView.findViewById(R.id.image);
                mBg = itemView.findViewById(R.id.img_background);
            }

            void onBind(final YoGalleryCard.GalleryItem item, int position) {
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

                loadImage(mImage, item.image, 0, "");

                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A jump URL takes priority. Without one, a docId opens the news screen
                        // with a minimal Card that carries the gallery card's impId and log_meta.
                        // With neither, the tap does nothing.
                        if (!TextUtils.isEmpty(item.jumpUrl)) {
                            Intent i = new Intent(getContext(), HipuWebViewActivity.class);
                            i.putExtra("url", item.jumpUrl);
                            getContext().startActivity(i);
                        } else if (!TextUtils.isEmpty(item.docId)) {
                            Card card = new Card();
                            card.id = item.docId;
                            card.impId = mYoGalleryCard.impId;
                            card.log_meta = mYoGalleryCard.log_meta;
                            Intent i = new Intent(getContext(), NewsActivity.class);
                            i.putExtra("newsData", card);
                            i.putExtra("source_type", mSourceType);
                            getContext().startActivity(i);
                        }
                    }
                });
            }
        }
    }

    /**
     * Scrolls only when the list is idle, so it never interrupts a drag or fling in progress. It
     * re-posts itself either way, so the loop runs until stopAnimation removes it.
     */
    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (mList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                if (mIndicator != null && mLayoutMgr != null
                        && mYoGalleryCard != null && mYoGalleryCard.galleryItemList != null) {
                    // The indicator is set ahead to the item this scroll brings in, e.g. with 3
                    // items and first visible position 5, (5 + 1) % 3 = 2.
                    int index = mLayoutMgr.findFirstVisibleItemPosition() + 1;
                    index %= mYoGalleryCard.galleryItemList.size();
                    mIndicator.setCurrentIndex(index);
                }
                mList.smoothScrollBy(mChildWidth, 0);
            }
            mHandler.postDelayed(this, TRANSITION_INTERVAL);
        }
    };

    private void startAnimation() {
        if (mbDetached) {
            return;
        }
        // Returns early when there is no list or at most one item, so only a card that can loop is
        // auto-scrolled.
        if (mYoGalleryCard.galleryItemList == null) {
            return;
        }
        if (mYoGalleryCard.galleryItemList.size() <= 1) {
            return;
        }
        // Clearing any pending run first keeps exactly one scroll runnable queued, however often
        // this is called.
        stopAnimation();
        mHandler.postDelayed(mScrollRunnable, TRANSITION_INTERVAL);
    }

    public void stopAnimation() {
        if (mbDetached) {
            return;
        }
        mHandler.removeCallbacks(mScrollRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag is cleared before startAnimation, which would otherwise return at once.
        mbDetached = false;
        if (mYoGalleryCard != null) {
            startAnimation();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The runnable is removed before mbDetached is set. In the other order stopAnimation would
        // return early and the runnable would keep posting while detached.
        stopAnimation();
        mbDetached = true;
    }

    private void loadImage(YdNetworkImageView view, String url, int imageType, String imageCorner) {
        if (view == null) {
            return;
        }

        // An empty URL hides the image view rather than leaving an old image in a recycled item.
        if (TextUtils.isEmpty(url)) {
            view.setVisibility(GONE);
        } else {
            view.setVisibility(VISIBLE);
            String headerImage = url;
            // URLs starting with "http:" are loaded with corner rounding, and static ones are
            // first rewritten through ImageUtil.getStaticUrl. Any other URL is loaded unchanged
            // and without rounding.
            if (headerImage.startsWith("http:")) {
                boolean needCornered;
                if (ImageUtil.isStaticUrl(headerImage)) {
                    headerImage = ImageUtil.getStaticUrl(headerImage, true, null, imageType, imageCorner);
                    needCornered = true;
                } else {
                    needCornered = true;
                }
                view.setImageUrl(headerImage, imageType, needCornered);
            } else {
                view.setImageUrl(headerImage, imageType, false);
            }
        }
    }
}
