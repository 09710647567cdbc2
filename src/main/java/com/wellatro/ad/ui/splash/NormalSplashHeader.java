/*
 * Draws the top bar of a splash screen: a label, a skip button with a countdown animation, and a
 * hint for loaded video. The views are inflated and the skip button's border colored at
 * construction. onBind then sets the label, wires skip clicks, starts the countdown and shows or
 * hides the video hint. onBind has to run before setVideoWifiHintVisibility, which reads the
 * config that onBind stores.
 */
package com.wellatro.ad.ui.splash;

import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatro.ad.AdvertisementModule;
import com.wellatro.ad.FeedAdHelper;
import com.wellatro.ad.R;
import com.wellatro.ad.data.SplashScreenConfig;
import com.wellatro.ad.ui.widget.AdSkipButton;
import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.news.util.ResourceUtil;

public class NormalSplashHeader extends RelativeLayout {

    private TextView adFlag;
    private AdSkipButton mSkipBtn;
    private TextView videoWifiHint;
    /**
     * Set by onBind and null until then.
     */
    private SplashScreenConfig screenConfig;
    private AdSplashScreenUIData mSplashScreenUIData;

    public NormalSplashHeader(Context context) {
        super(context);
        init();
    }

    public NormalSplashHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NormalSplashHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public NormalSplashHeader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Every constructor calls this. Inflating with attachToRoot true makes the layout's views
     * children of this header, so findViewById can find them right after.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.ad_normal_splash_header, this, true);
        adFlag = (TextView) findViewById(R.id.skipBtn_text);
        mSkipBtn = (AdSkipButton) findViewById(R.id.skipBtn);
        videoWifiHint = (TextView) findViewById(R.id.videoWifiLoadedHint);
        mSplashScreenUIData = AdvertisementModule.getInstance().getSplashUIData();
        // When the module has no UI data, a default instance supplies the border color, so the
        // skip button is still styled.
        if (mSplashScreenUIData == null) {
            mSplashScreenUIData = new AdSplashScreenUIData();
        }
        mSkipBtn.setBorderColor(ResourceUtil.getColor(mSplashScreenUIData.getSkipBtnBorderColor()));
    }

    public void onBind(final SplashScreenConfig screenConfig, final OnClickListener skipClickListener,
                       long mSplashDuration, final AnimatorListenerAdapter skipListener) {
        this.screenConfig = screenConfig;
        // A noFlag of 1 picks the no-ad skip text; any other value, including 0, picks the with-ad
        // text.
        if (screenConfig.getNoFlag() == 1) {
            adFlag.setText(R.string.ad_skip_no_ad_text);
        } else {
            adFlag.setText(R.string.ad_skip_with_ad_text);
        }
        mSkipBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown is stopped before the skip is reported and the caller's listener
                // runs; a null caller listener only drops that last step.
                mSkipBtn.cancelAnimation();
                AdvertisementUtil.reportSkipEvent(screenConfig);
                if (skipClickListener != null) {
                    skipClickListener.onClick(v);
                }
            }
        });
        mSkipBtn.startAnimation(mSplashDuration, skipListener);
        // Template 36 or 86, or a scaleAd that FeedAdHelper treats as video, counts as a video ad
        // and shows the hint.
        boolean isVideoAd = screenConfig.getTemplate() == 36
                || screenConfig.getTemplate() == 86
                || FeedAdHelper.isVideoAd(screenConfig.scaleAd);
        setVideoWifiHintVisibility(isVideoAd);
    }

    /**
     * Stops the countdown and hides the whole header, not only the button.
     */
    public void cancelAnimation() {
        mSkipBtn.cancelAnimation();
        setVisibility(GONE);
    }

    public void hideProgress() {
        mSkipBtn.hideProgress();
    }

    public void setVideoWifiHintVisibility(boolean isVisible) {
        int visibility = isVisible ? View.VISIBLE : View.GONE;
        // With session 3 the hint keeps whatever visibility it already has; screenConfig must
        // already be set by onBind here.
        if (screenConfig.session != 3) {
            videoWifiHint.setVisibility(visibility);
        }
    }
}
