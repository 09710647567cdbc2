/*
 * Shows a GalleryCard as an auto-rotating, seemingly endless slider with a dot indicator. The
 * adapter reports size × RATIO pages and maps each position to a sub-card with position % size.
 * Paging starts in the middle, and the page listener jumps back to the middle from either end. A
 * runnable posted every 4500 ms advances one page unless the page changed meanwhile, then reposts
 * itself. Clicking a slide reports the click, logs an event and opens NewsActivity for that
 * sub-card.
 */
package com.wellatro.news.ui.newslist.cardWidgets.gallery;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseCardView;
import com.wellatro.news.ui.newslist.data.GalleryCard;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.news.ui.widgets.IndicatorView;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.ReportProxy;

public class GalleryCardView extends NewsBaseCardView {

    private ViewPager mPager;
    private IndicatorView mIndicator;

    private GalleryCard mCard;
    private final boolean rotateForward = true;
    /**
     * Set in onAttachedToWindow and onDetachedFromWindow; while true, startAnimation and
     * stopAnimation both return at once.
     */
    private boolean detached;
    public int cardLogId = 51;
    private Context mContext;

    /**
     * Pages per sub-image. An even value makes the middle start index a multiple of size, so it
     * always shows the first sub-image: with 3 images the count is 300 and the start is 150, and
     * 150 % 3 = 0.
     */
    private static final int RATIO = 100;

    public GalleryCardView(Context context) {
        this(context, null);
        mContext = context;
    }

    public GalleryCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
    }

    public GalleryCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.card_gallery, this);
    }

    public void setItemData(Card itemData) {
        initWidgets();
        updateViewPager(itemData);
    }

    public void updateViewPager(Card itemData) {
        // A new card rebuilds the adapter and indicator and resets paging to the middle. The same
        // card only restarts the timer and keeps its page. Both paths stop first, so only one
        // runnable is pending.
        if (itemData != mCard) {
            stopAnimation();
            mCard = (GalleryCard) itemData;
            // The card needs at least one sub-image, because positions are taken modulo
            // mCard.size() in the adapter and page listener.
            mIndicator.setTotalCount(mCard.size());
            mIndicator.setCurrentIndex(0);
            mPager.setAdapter(new SlidePageAdapter());
            mPager.setOnPageChangeListener(mPageListener);
            mPager.setCurrentItem(mCard.size() * RATIO / 2);
            startAnimation();
        } else {
            stopAnimation();
            startAnimation();
        }
    }

    @Override
    protected void initWidgets() {
        // The mbViewInited guard makes the lookup and indicator setup run once, though setItemData
        // calls this on every bind.
        if (mbViewInited) {
            return;
        }
        mbViewInited = true;

        mPager = (ViewPager) findViewById(R.id.pager);
        mIndicator = (IndicatorView) findViewById(R.id.indicator);
        mIndicator.setSize(5, 5);
        mIndicator.setInnerCircleHeight(5);
        mIndicator.setShape(1);
        mIndicator.setPadding(6);
        mIndicator.setAlignRight(true);

        mIndicator.setColors(SkinLoaderProvider.getInstance().getSecondaryColor(),
                getResources().getColor(R.color.half_alpha_white));
    }

    ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // The index comes from the original position, and it equals the index at the jump
            // target. With 3 images, 0 goes to 150 (index 0), and 299 (index 2) goes to 149 (149 %
            // 3 = 2).
            int pageIndex = position % mCard.size();

            if (position == 0) {
                mPager.setCurrentItem(mCard.size() * RATIO / 2);
            } else if (position == mCard.size() * RATIO - 1) {
                mPager.setCurrentItem(mCard.size() * RATIO / 2 - 1);
            }

            mIndicator.setCurrentIndex(pageIndex);
            // Flags any page change, so the next timer tick skips its automatic advance.
            mSwitched = true;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Cleared by startAnimation, which runs after rotateSlideView's own setCurrentItem, so the
     * flag left by the automatic move is reset.
     */
    private boolean mSwitched;
    private final Runnable mAnimationRunnable = new Runnable() {

        @Override
        public void run() {
            rotateSlideView();
        }
    };

    private void startAnimation() {
        if (detached) {
            return;
        }
        mSwitched = false;
        // Posting on the pager runs the rotation on the UI thread; removeCallbacks in
        // stopAnimation cancels it.
        mPager.postDelayed(mAnimationRunnable, 4500);
    }

    public void stopAnimation() {
        if (detached) {
            return;
        }
        mPager.removeCallbacks(mAnimationRunnable);
    }

    private void rotateSlideView() {
        int currentPos = mPager.getCurrentItem();
        if (!mSwitched) {
            if (rotateForward) {
                currentPos++;
                // Moving past the last page wraps to 0, which onPageSelected then redirects to the
                // middle.
                if (currentPos >= mCard.size() * RATIO) {
                    currentPos = 0;
                }
            } else {
                currentPos--;
                if (currentPos < 0) {
                    currentPos = mCard.size() * RATIO - 1;
                }
            }
            mPager.setCurrentItem(currentPos, true);
        }
        // The timer reposts whether or not this tick advanced.
        startAnimation();
    }

    class SlidePageAdapter extends PagerAdapter {

        public SlidePageAdapter() {
        }

        @Override
        public int getCount() {
            if (mCard == null) {
                return 0;
            }
            return mCard.size() * RATIO;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View rootView =
                    LayoutInflater.from(container.getContext()).inflate(R.layout.gallery_item, container, false);
            YdNetworkImageView img = (YdNetworkImageView) rootView.findViewById(R.id.image);

            // Captured so the click listener reads the same sub-card this page shows.
            final int finalPos = position % mCard.size();
            Card imageCard = mCard.getSubImageCard(finalPos);
            if (imageCard == null) {
                return null;
            }
            img.setImageUrl(imageCard.image, 1, true);

            YdImageView imgBg = (YdImageView) rootView.findViewById(R.id.img_background);
            YdTextView title = (YdTextView) rootView.findViewById(R.id.title);
            // INVISIBLE, not GONE, keeps the space of the title and its background when a sub-card
            // has no title.
            if (TextUtils.isEmpty(imageCard.title)) {
                imgBg.setVisibility(View.INVISIBLE);
                title.setVisibility(INVISIBLE);
            } else {
                imgBg.setVisibility(View.VISIBLE);
                title.setVisibility(View.VISIBLE);
                title.setText(imageCard.title);
            }
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Card subImageCard = mCard.getSubImageCard(finalPos);
                    if (subImageCard == null) {
                        return;
                    }

                    // The click report is built and dispatched before the event is logged and the
                    // activity starts.
                    ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
                    readDocReportApi.reportCardClick(subImageCard.id, subImageCard.cType, subImageCard.impId,
                            subImageCard.pageId);
                    readDocReportApi.dispatch();

                    ContentValues cv = new ContentValues();
                    cv.put("docId", subImageCard.id);
                    ReportProxy.logEvent(ContextUtil.getApplicationContext(), "clickGalleryCard");

                    Intent i = new Intent(mContext, NewsActivity.class);
                    i.putExtra("docid", subImageCard.id);
                    i.putExtra("impid", subImageCard.impId);
                    i.putExtra("logmeta", subImageCard.log_meta);
                    mContext.startActivity(i);
                }
            });
            try {
                container.addView(rootView, 0);
            } catch (Exception e) {
                return null;
            }
            return rootView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages were added as plain Views in instantiateItem, so the object is removed as one
            // here.
            container.removeView((View) object);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detaching, start and stop no longer touch the pager's callbacks.
        detached = true;
    }
}
