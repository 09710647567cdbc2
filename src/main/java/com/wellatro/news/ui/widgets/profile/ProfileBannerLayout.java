/*
 * Hosts an auto-scrolling pager of banners taken from the coin cache, with a circle indicator
 * shown only when there is more than one banner. onFinishInflate looks up the pager and indicator
 * and attaches the adapter, so start, stop and setTheme rely on it having run first. The adapter
 * makes one image view per page and tags it with its Banner. On a tap it opens an article or a web
 * page according to the banner type, then submits a report. Indicator colours follow the night
 * mode setting each time the theme is applied.
 */
package com.wellatro.news.ui.widgets.profile;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wellatro.ad.AiwanConstants;
import com.wellatro.ad.ui.event.AdAiwanOpenEvent;
import com.wellatro.customwidgets.view.CircleIndicator;
import com.wellatro.customwidgets.view.gallery.GalleryViewPager;
import com.wellatro.news.R;
import com.wellatro.news.data.Banner;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.content.YdWebViewActivity;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdConstraintLayout;
import com.wellatro.report.Report;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProfileBannerLayout extends YdConstraintLayout {

    private CircleIndicator vIndicator;
    private GalleryViewPager vPager;

    public ProfileBannerLayout(Context context) {
        super(context);
    }

    public ProfileBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileBannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        vIndicator = findViewById(R.id.indicator);
        vPager = findViewById(R.id.pager);

        BannerPagerAdapter adapter = new BannerPagerAdapter(getContext());
        vPager.setAdapter(adapter);
        // With zero or one banner there is no auto-scroll and no indicator. With three banners the
        // pager starts and the indicator is told there are three pages.
        if (adapter.getCount() > 1) {
            vPager.start();
            vIndicator.setVisibility(View.VISIBLE);
            vIndicator.setViewPager(vPager, adapter.getCount(), 1);
        } else {
            vIndicator.setVisibility(View.GONE);
        }
    }

    public void start() {
        // Resuming auto-scroll is skipped while the layout is hidden or gone, but stop has no such
        // check.
        if (getVisibility() == View.VISIBLE) {
            vPager.start();
        }
    }

    public void stop() {
        vPager.stop();
    }

    @Override
    public void setTheme(Resources.Theme themeId) {
        super.setTheme(themeId);
        // Each mode sets both the background and the selected colour, so switching themes replaces
        // the whole pair.
        if (NightModeConfig.getInstance().getNightMode()) {
            vIndicator.setIndicatorBackground(0xFF2E343A);
            vIndicator.setIndicatorSelectedBackground(0xFF7A7D84);
        } else {
            vIndicator.setIndicatorBackground(0xFFD8D8D8);
            vIndicator.setIndicatorSelectedBackground(0xFF222222);
        }
    }

    /**
     * Acts as both the page source and the single click handler shared by every page view.
     */
    private static final class BannerPagerAdapter extends PagerAdapter implements View.OnClickListener {

        private final Context context;
        private final List<Banner> banners = new ArrayList<>();

        private BannerPagerAdapter(Context context) {
            this.context = context;
            // The banners are copied into this adapter's own list once, so getCount does not
            // follow later changes to the cache.
            banners.addAll(GlobalDataCache.getInstance().getCoinCache().getBanners());
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Banner banner = banners.get(position);
            YdNetworkImageView view = new YdNetworkImageView(context);
            view.withStrokeWidth(0);
            view.setmScaleType(ImageView.ScaleType.FIT_XY);
            view.setImageUrl(banner.getImageUrl(),
                    2, true);
            view.setOnClickListener(this);
            // The tag carries the Banner to onClick, since one listener serves all pages.
            view.setTag(banner);
            view.withCancelCrossFade();
            container.addView(view, new ViewPager.LayoutParams());
            // The view itself is returned as the page key, so isViewFromObject can match pages by
            // identity.
            return view;
        }

        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void onClick(View v) {
            // Taps that TimeUtil.isFastClick(500) flags are dropped before any navigation or
            // report.
            if (TimeUtil.isFastClick(500)) {
                return;
            }
            if (!(v.getTag() instanceof Banner)) {
                return;
            }
            Banner banner = (Banner) v.getTag();
            // "docid" passes the page address to NewsActivity as an article id. "link" posts an
            // AdAiwanOpenEvent when AiwanConstants recognises the address, and otherwise opens the
            // address in the in-app web view. Any other type navigates nowhere.
            switch (banner.getType()) {
                case "docid":
                    NewsActivity.launchActivity((Activity) v.getContext(), banner.getPageAddress(), null, -1, null, null);
                    break;
                case "link":
                    if (AiwanConstants.isAiwanAdvertisement(banner.getPageAddress())) {
                        EventBus.getDefault().post(new AdAiwanOpenEvent(null));
                    } else {
                        YdWebViewActivity.launchActivity((Activity) context, null, false, banner.getPageAddress());
                    }
                    break;
                default:
                    break;
            }
            // The report is submitted for every tap that passes the two checks above, including
            // taps on unknown banner types.
            new Report.Builder(2502)
                    .page(136)
                    .card(832)
                    .submit();
        }
    }
}
