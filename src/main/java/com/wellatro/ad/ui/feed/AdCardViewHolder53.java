/*
 * Shows an ad as a swipeable gallery with a page indicator. displayAdsData builds one clickable
 * image per URL and tracks the click URL for the current page through the page listener. A tap on
 * an image opens that page's URL. A tap elsewhere on the card first restores the title-level click
 * type, URL and deep link saved at bind time, then runs the base click handling.
 */
package com.wellatro.ad.ui.feed;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.wellatro.ad.R;
import com.wellatro.ad.util.AdMonitorHelper;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.widgets.IndicatorView;
import com.wellatro.news.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class AdCardViewHolder53 extends AdCardWithFeedbackViewHolder {
    private final AdImagePagerAdapter mAdAdapter;
    private int titleClickType;
    private String titleUrl;
    private String deepLinkUrl;
    private final IndicatorView mIndicator;
    private final ViewPager mImgPager;
    /**
     * Written on bind and on every page change, and read when an image is tapped.
     */
    private String currentClickUrl;

    public AdCardViewHolder53(ViewGroup parent) {
        super(parent, R.layout.ad_news_list_53);
        mImgPager = (ViewPager) findViewById(R.id.ad_image_pager);

        mImgPager.addOnPageChangeListener(mPageChangeListener);
        mAdAdapter = new AdImagePagerAdapter();

        mIndicator = (IndicatorView) findViewById(R.id.indicator);
        mIndicator.setCircle(5, 6);
        mIndicator.setColors(getResources().getColor(R.color.ad_white), getResources().getColor(R.color.ad_white_40_alpha), getResources().getColor(R.color.ad_white_30_alpha));
    }

    @Override
    protected void displayAdsData() {
        // With no images the bind stops here, so the views and saved title fields keep what the
        // previous bind set.
        if (mAdCard.image_urls == null || mAdCard.image_urls.length < 1)//屏蔽mAdCard.image_urls为null的情况
            return;

        // These are saved because an image tap overwrites type, click URL and deep link on
        // mAdCard, and onClick must put them back.
        titleUrl = mAdCard.url;
        titleClickType = mAdCard.getType();
        deepLinkUrl = mAdCard.getDeeplinkUrl();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mImgPager.getLayoutParams();
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        // The pager is square minus 30 dp. For example, a 1080 px wide screen at density 3 gives
        // 1080 - 90 = 990 px.
        params.height = DensityUtil.getScreenWidth() - (int) (30 * DensityUtil.getDensity());
        itemView.requestLayout();
        // multiUrls must be non-null. If it is empty, image taps get a null URL.
        currentClickUrl = mAdCard.multiUrls.length > 0 ? mAdCard.multiUrls[0] : null;
        // Rebuilds every image view on each bind before handing the adapter to the pager.
        mAdAdapter.setImgUrls(mAdCard.image_urls);
        mImgPager.setAdapter(mAdAdapter);
        mImgPager.setCurrentItem(0, true);
        mIndicator.setCurrentIndex(0);
        mIndicator.setTotalCount(mAdCard.image_urls.length);
    }

    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            mIndicator.setCurrentIndex(position);
            // A page without its own URL falls back to the first one. For example, with 3 images
            // and 2 URLs, page 2 uses multiUrls[0].
            currentClickUrl = mAdCard.multiUrls.length > position ? mAdCard.multiUrls[position]
                    : (mAdCard.multiUrls.length > 0 ? mAdCard.multiUrls[0] : null);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    };

    @Override
    public void onClick(View v) {
        // Undoes any changes an image tap made to mAdCard, so a card-level click uses the title
        // URL.
        mAdCard.setType(titleClickType);
        mAdCard.setClickUrl(titleUrl);
        mAdCard.setDeeplinkUrl(deepLinkUrl);
        super.onClick(v);
    }

    private class AdImagePagerAdapter extends PagerAdapter {
        private List<ImageView> images;


        public void setImgUrls(String[] imgUrls) {
            images = new ArrayList<>();
            for (int i = 0; i < imgUrls.length; i++) {
                YdNetworkImageView adImg = new YdNetworkImageView(getContext());
                adImg.setmScaleType(ImageView.ScaleType.FIT_XY);
                initImage(adImg, imgUrls[i], 0);

                adImg.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Switches the card to type 0 with no deep link, then expands macros in
                        // the page URL using the ad id before launching.
                        doViewNSReport();
                        mAdCard.setType(0);
                        mAdCard.setDeeplinkUrl(null);
                        mAdCard.setClickUrl(AdMonitorHelper.getUrlWithMacro(currentClickUrl, String.valueOf(mAdCard.getAid()), false));
                        launchActivity();
                    }
                });
                images.add(adImg);
            }
        }

        @Override
        public int getCount() {
            // 0 before setImgUrls runs; otherwise the image count.
            return images == null ? 0 : (images.size() < 1 ? 0 : images.size());
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (images.get(position).getParent() == null) {
                container.addView(images.get(position), 0);
            }
            return images.get(position);
        }
    }

}
