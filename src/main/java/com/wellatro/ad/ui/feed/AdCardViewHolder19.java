/*
 * Binds a multi-image carousel ad. Each bind rebuilds the pager's images from the card's image
 * URLs and pads both ends so swiping wraps around. It sizes the pager to a 2:1 box and starts on
 * the first real image. onPageSelected maps pager positions to a real index and jumps from a
 * padding copy to its real page. That index picks the title, indicator dot and click URL. Tapping
 * an image opens that page's URL. Tapping elsewhere restores the card's own URL and deeplink.
 * AutoPlayHandler advances the pages while the card's isAutoplay is set, and onDetach removes the
 * pending message.
 */
package com.wellatro.ad.ui.feed;

import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.ad.R;
import com.wellatro.ad.util.AdMonitorHelper;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.widgets.IndicatorView;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 多图联投视图
 */
public class AdCardViewHolder19 extends AdBaseViewHolder implements ViewPager.OnPageChangeListener {
    /**
     * The pager holds mPagerRealCount + 2 pages. Positions 1..mPagerRealCount are the real images,
     * and 0 and the last position are wrap copies.
     */
    private final ViewPager mImgPager;
    private final AdImagePagerAdapter mAdAdapter;
    private final TextView mTitle;
    private final IndicatorView mIndicator;
    private final AutoPlayHandler mAutoPlayHanlder;
    /**
     * A 0-based index into the real images. It is kept in step with the titles, click URLs and
     * indicator.
     */
    private int mCurrentIndex;
    private int mPagerRealCount;
    /**
     * Set on the first bind so notifyDataSetChanged is called only once.
     */
    private boolean mHasShown;
    private static final int PHOTO_CHANGE_TIME = 4000;
    private final static int AUTO_MSG = 1;
    /**
     * Updated by onPageSelected and read by the image click listeners.
     */
    private String currentClickUrl = "";
    /**
     * The card's own url and deeplink are saved on bind because an image click overwrites them on
     * mAdCard. onClick puts them back.
     */
    private String titleUrl;
    private String deepLinkUrl;

    public AdCardViewHolder19(ViewGroup parent) {
        super(parent,R.layout.ad_news_list_19);
        mKeepDefaultTag = true;
        mImgPager = (ViewPager) findViewById(R.id.ad_image_pager);
        mImgPager.setOnPageChangeListener(this);
        mAdAdapter = new AdImagePagerAdapter();
        mImgPager.setAdapter(mAdAdapter);
        mTitle = (TextView) findViewById(R.id.ad_title);
        mIndicator = (IndicatorView) findViewById(R.id.indicator);
        // The indicator is aligned right and uses two colours, one for the current dot and one for
        // the rest.
        mIndicator.setCircle(5, 6);
        mIndicator.setAlignRight(true, 0);
        mIndicator.setColors(getResources().getColor(R.color.ad_19_indicator_highlight), getResources()
                .getColor(R.color.ad_19_indicator));
        mAutoPlayHanlder = new AutoPlayHandler(this);
    }

    @Override
    protected void displayAdsData() {
        // With no images the bind stops early and leaves the pager, title and saved URLs as they
        // were.
        if (mAdCard.image_urls == null || mAdCard.image_urls.length < 1) {
            return;
        }
        titleUrl = mAdCard.url;
        deepLinkUrl = mAdCard.getDeeplinkUrl();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mImgPager.getLayoutParams();
        // The width is the screen width minus the card padding on both sides, converted by
        // density; the height is half of it. For example, screen 1080, padding 15 and density 3
        // give 1080 − 90 = 990 wide and 495 high.
        int width = DensityUtil.getScreenWidth() - (int) (AdFeedUiController.getInstance().getCardPaddingSize() * 2 *
                DensityUtil.getDensity());
        params.width = width;
        params.height = width / 2;
        mImgPager.setLayoutParams(params);
        mPagerRealCount = mAdCard.image_urls.length;
        // Pad both ends with the opposite image so the pager can loop
        String[] urls = new String[mPagerRealCount + 2];
        // With image_urls [A, B, C] the array becomes [C, A, B, C, A]. Pager positions 1..3 are A,
        // B and C.
        urls[0] = mAdCard.image_urls[mPagerRealCount - 1];
        System.arraycopy(mAdCard.image_urls, 0, urls, 1, mPagerRealCount);
        urls[mPagerRealCount + 1] = mAdCard.image_urls[0];
        // setImgUrls creates one image view per URL up front, including the two wrap copies, and
        // starts loading each one.
        mAdAdapter.setImgUrls(urls);
        // notifyDataSetChanged is called only on the first bind. Every bind then sets the adapter
        // on the pager again so it picks up the new views.
        if (!mHasShown) {
            mHasShown = true;
            mAdAdapter.notifyDataSetChanged();
        }
        mImgPager.setAdapter(mAdAdapter);
        // Starts on the first real image without animation. This also fires onPageSelected, which
        // sets the title, dot and click URL.
        mImgPager.setCurrentItem(1, false);
        mIndicator.setTotalCount(mPagerRealCount);
        // While isAutoplay is set, the pager moves one page every 4000 ms until the card detaches.
        if (mAdCard.isAutoplay) {mAutoPlayHanlder.sendEmptyMessageDelayed(AUTO_MSG, PHOTO_CHANGE_TIME);}
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onDetach() {
        // Removes any pending auto-play step so the handler stops advancing a detached card.
        sendStopAutoPlayMessage();
    }

    @Override
    public void onPageSelected(int position) {
        // Maps pager positions to real indices. With 3 images, position 0 (the copy of C) jumps to
        // 3 and index 2. Position 4 (the copy of A) jumps to 1 and index 0. Position 2 gives index
        // 1. The jumps are not animated.
        if (position == 0) {
            mImgPager.setCurrentItem(mPagerRealCount, false);
            mCurrentIndex = mPagerRealCount-1;
        }else if (position > mPagerRealCount) {
            mImgPager.setCurrentItem(1, false);
            mCurrentIndex =  0;
        }else {
            mCurrentIndex = position-1;
        }

        // A title or click URL is updated only when its array is long enough for the index.
        // Otherwise the previous value stays.
        if (mAdCard.multipleTitles.length > mCurrentIndex) {mTitle.setText(mAdCard
                .multipleTitles[mCurrentIndex]);}
        mIndicator.setCurrentIndex(mCurrentIndex);
        if (mAdCard.multiUrls.length > mCurrentIndex) {currentClickUrl = mAdCard.multiUrls[mCurrentIndex];}
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * All page views are created in setImgUrls and kept in a list. The adapter never recreates
     * them per position.
     */
    private class AdImagePagerAdapter extends PagerAdapter {

        private List<ImageView> images;

        public AdImagePagerAdapter() {
        }

        public void setImgUrls(String[] urls) {
            images = new ArrayList<>();
            for (int i = 0; i < urls.length; i++) {
                YdNetworkImageView adImg = new YdNetworkImageView(getContext());
                adImg.setmScaleType(ImageView.ScaleType.FIT_XY);
                initImage(adImg, urls[i], 0);
                adImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAdCard.setDeeplinkUrl(null);
                        mAdCard.setClickUrl(AdMonitorHelper.getUrlWithMacro(currentClickUrl, String
                                .valueOf(mAdCard.getAid()), false));
                        launchActivity();
                    }
                });
                images.add(adImg);
            }
        }

        @Override
        public int getCount() {
            // Returns 0 before setImgUrls has run, and otherwise the number of views, the padding
            // copies included.
            return images != null ? (images.size() < 1 ? 0 : images.size()) : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Pages are never removed from the container, so instantiateItem adds a view only while it
         * has no parent.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Views go in at child index 0. One already attached stays where it is and is just
            // returned as the page key.
            if (images.get(position).getParent() == null) {container.addView(images.get(position), 0);}
            return images.get(position);
        }
    }

    @Override
    public void onClick(View v) {
        // Restores the URL and deeplink saved at bind before the parent handles the click, undoing
        // any change made by an earlier image tap.
        mAdCard.setClickUrl(titleUrl);
        mAdCard.setDeeplinkUrl(deepLinkUrl);
        super.onClick(v);
    }

    /**
     * Runs the auto-play steps with the holder passed in as referent.
     */
    private static class AutoPlayHandler extends WeakHandler<AdCardViewHolder19> {
        public AutoPlayHandler(AdCardViewHolder19 ref) {
            super(ref);
        }

        @Override
        protected void handleMessage(Message msg, @NonNull AdCardViewHolder19 referent) {
            switch (msg.what) {
                case AUTO_MSG:
                    // Steps one real page forward and wraps from the last real page straight to
                    // page 1. With 3 images this goes 1→2, 2→3, 3→1, so auto-play never lands on a
                    // padding copy.
                    int curPagerIndex = referent.mImgPager.getCurrentItem();
                    if (curPagerIndex == referent.mPagerRealCount) {
                        curPagerIndex = 0;
                    }
                    referent.mImgPager.setCurrentItem(curPagerIndex + 1, false);
                    // Reschedules itself, so auto-play runs until sendStopAutoPlayMessage
                    // removes the pending AUTO_MSG.
                    this.sendEmptyMessageDelayed(AUTO_MSG, PHOTO_CHANGE_TIME);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Removes the pending AUTO_MSG at once, so a bind right after still starts auto-play.
     */
    public void sendStopAutoPlayMessage() {
        if (mAutoPlayHanlder != null) {mAutoPlayHanlder.removeMessages(AUTO_MSG);}
    }

    @Override
    protected int getTagColor() {
        // The ad tag on this card is drawn in white.
        return getResources().getColor(R.color.ad_white);
    }
}
