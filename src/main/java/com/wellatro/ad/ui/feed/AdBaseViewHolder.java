/*
 * Binds an advertisement card to a feed row: it fills the title, source, tag, date and third-party
 * logo, swaps the bottom panel layout when the card's panel type changes, and opens the landing
 * page on click. onAttach registers with EventBus and adds a one-shot layout observer and a scroll
 * observer to the row. The layout observer sends the exposure reports through the shared
 * ViewReportManager. The scroll observer binds the download button once the row reaches the
 * screen. onDetach calls destroy, which removes both observers, cancels pending view events,
 * unregisters from EventBus and clears the download-binding flag so the next attach starts fresh.
 * Subclasses supply displayAdsData, which each bind calls after the common fields are set.
 */
package com.wellatro.ad.ui.feed;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.CallSuper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.ad.R;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.thirdad.AllClickParamData;
import com.wellatro.ad.thirdad.ThirdAdData;
import com.wellatro.ad.thirdad.ThirdAdInterceptorFactory;
import com.wellatro.ad.ui.content.base.ViewReportManager;
import com.wellatro.ad.ui.event.DownloadEvent;
import com.wellatro.ad.ui.event.IBaseAdEvent;
import com.wellatro.ad.ui.widget.AdDownloadBtnWrapper;
import com.wellatro.ad.ui.widget.IAdDownloadEventListener;
import com.wellatro.ad.util.AdDownloadEventHelper;
import com.wellatro.ad.util.AdExperimentConfig;
import com.wellatro.ad.util.AdViewHolderImageUtil;
import com.wellatro.ad.util.action.AdActionHelper;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.terra.BaseViewHolderWithExtraData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AdBaseViewHolder
        extends BaseViewHolderWithExtraData<AdvertisementCard, AdFeedBackListener>
        implements View.OnClickListener,
        View.OnTouchListener,
        IAdCardAction,
        IAdDownloadEventListener,
        FontUtil.OnFontSizeChangeListener {

    /**
     * Never assigned here and null-checked at every use, so a holder without a download button can
     * leave it unset; it is bound at most once per attach cycle, guarded by mBindDownloadData.
     */
    public AdDownloadBtnWrapper mAdDownloadBtn;
    AdFeedBackListener mFeedBackListener;
    protected AdvertisementCard mAdCard;

    protected TextView txtSource;
    protected View mBottomContainer;
    protected TextView mTag;
    protected TextView mDate;
    protected TextView mTitle;
    View middleDivider;
    protected ImageView mThirdAdLogo;
    protected String mChannelId;
    protected int mPosition;
    protected View mShareBtn;
    protected ViewReportManager viewReportManager;
    /**
     * Only used as this default when the view is in edit mode, because init skips the density
     * lookup there.
     */
    protected float mDisplayDensity = 2.0f;
    protected boolean mbNightMode;
    protected View panel;
    /**
     * Starts at PANEL_DEFAULT (-1), which getPanelType never returns, so the first bind always
     * inflates a panel into the container.
     */
    protected int mPanelType = AdBottomPanelHelper.PANEL_DEFAULT;
    protected AdActionHelper mActionHelper;
    protected boolean mKeepDefaultTag; //保持默认tag样式不变
    /**
     * Set after bindData from either showItemData or the scroll observer so the button is not
     * bound twice; destroy clears it so a later attach binds again.
     */
    private boolean mBindDownloadData;

    /**
     * Chosen by getAdjustPaddingType and applied once in init; any value not listed here gets
     * root-view padding through the default branch.
     */
    protected interface AdjustPaddingType {
        int ADJUST_NONE_VIEW = -1;
        int ADJUST_ROOT_VIEW = 1;
        int ADJUST_SUB_VIEW = 2;
    }

    private long startTime;
    private long endTime;
    /**
     * The -999 values remain until the first touch, and each later gesture overwrites them;
     * launchActivity passes whatever is stored, so a click that did not come from a touch reports
     * the sentinel or the previous gesture's values.
     */
    private int downX = -999;
    private int downY = -999;
    private int upX = -999;
    private int upY = -999;

    /**
     * Binds the download button once the row's top edge is above the screen bottom, then detaches
     * itself; e.g. with a 1920 px screen, a top at 2000 does nothing and a top at 1800 binds and
     * removes the listener.
     */
    private final ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            int screenVisibleHeight = DensityUtil.getScreenHeight();
            int[] rootLoc = new int[2];
            itemView.getLocationOnScreen(rootLoc);

            if (rootLoc[1] < screenVisibleHeight) {
                if (mAdDownloadBtn != null && mAdCard != null && !mBindDownloadData) {
                    mAdDownloadBtn.bindData(mAdCard, viewReportManager);
                    mBindDownloadData = true;
                }
                // Removed as soon as the row is on screen, even if showItemData already bound the
                // button, so this check does not run on every later scroll.
                itemView.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
            }
        }
    };

    /**
     * Runs on the first layout after attach and computes the share of the row that is visible;
     * e.g. measured height 400 and visible rect height 250 gives 62.5 %, which is over 50 and
     * queues the Tencent delayed report.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int[] rootLoc = new int[2];
            itemView.getLocationOnScreen(rootLoc);

            // Removed before the null check so the listener fires once even when there is no
            // report manager.
            itemView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
            if (viewReportManager == null){
                return;
            }

            Rect globalVisibleRect = new Rect();
            double visibleHeight = 0.0f;
            // getGlobalVisibleRect returns false when no part of the row is visible, leaving the
            // visible height at 0.
            if (itemView.getGlobalVisibleRect(globalVisibleRect)) {
                visibleHeight = globalVisibleRect.height();
            }

            double measuredHeight = itemView.getMeasuredHeight();
            double viewVisiblePercents = 0.0f;
            // Guards against dividing by zero for a row that has not been measured yet.
            if (measuredHeight != 0) {
                viewVisiblePercents = (visibleHeight / measuredHeight) * 100;
            }

            if (viewVisiblePercents > 50) {
                viewReportManager.doTencentViewDelayReport(1000);
            }

            // The configured expose time is multiplied by 1000 to put it in the same unit as the
            // Tencent delay above.
            viewReportManager.doViewDelayReport(1000 * AdExperimentConfig.getInstance().getViewExposeTime());
            viewReportManager.reportAdViewEvent();
            viewReportManager.reportThirdAdViewEvent();
        }
    };

    public AdBaseViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        init();
    }

    /**
     * Also stores the report manager on the row under R.id.ad_view_report, so it can be read back
     * from the view alone.
     */
    private void init() {
        viewReportManager = new ViewReportManager();
        itemView.setTag(R.id.ad_view_report, viewReportManager);

        // Editor previews skip the night-mode and density singletons.
        if (!itemView.isInEditMode()) {
            mbNightMode = NightModeConfig.getInstance().getNightMode();
            mDisplayDensity = DensityUtil.getScaledDensity();
        }

        middleDivider = findViewById(R.id.middleDivider);
        if (middleDivider != null) {
            middleDivider.setVisibility(View.GONE);
        }

        mTitle = (TextView) findViewById(R.id.title);
        // logo
        mThirdAdLogo = (ImageView) findViewById(R.id.third_ad_logo);
        // panel
        mBottomContainer = findViewById(R.id.bottom_ad_panel);
        // Reads the widgets from the layout as inflated; addPanelViewToContainer repeats this
        // after a swap because the old references then point at removed views.
        initBottomPanelWidgets();

        switch (getAdjustPaddingType()) {
            case AdjustPaddingType.ADJUST_NONE_VIEW:
                break;
            case AdjustPaddingType.ADJUST_SUB_VIEW:
                AdFeedUiController.getInstance().adjustCardSubViewPadding(itemView);
                break;
            case AdjustPaddingType.ADJUST_ROOT_VIEW:
            default:
                AdFeedUiController.getInstance().adjustCardViewPadding(itemView);
                break;
        }

        // Keeps the title size in step with the user's font setting through onFontSizeChange.
        FontUtil.addFontSizeChangeListener(this);
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // onAttach can run several times for one holder, and EventBus rejects registering the same
        // subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        itemView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        itemView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        destroy();
    }

    /**
     * Undoes everything onAttach set up and also cancels queued exposure reports, so a detached
     * row reports nothing further.
     */
    public void destroy() {
        itemView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        itemView.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        mBindDownloadData = false;
        viewReportManager.cancelAllAdViewEvent();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mActionHelper != null) {
            mActionHelper.destroy();
        }
    }

    /**
     * Subclasses must call this. A new panel is inflated only when the card's panel type differs
     * from the current one. setCommonData runs before showItemData so subclass display code sees
     * the shared fields already filled. Click and touch listeners are set again on every bind.
     */
    @CallSuper
    @Override
    public void onBindViewHolder(AdvertisementCard advertisementCard, AdFeedBackListener listener) {
        if (mPanelType != AdBottomPanelHelper.getPanelType(advertisementCard)) {
            addPanelViewToContainer(advertisementCard);
        }
        // When the holder is reused for a different ad, delayed exposure reports queued for the
        // previous card are cancelled so they do not fire for it.
        if (mAdCard != null && mAdCard.getAid() != advertisementCard.getAid()) {
            viewReportManager.cancelAllAdViewEvent();
        }
        mAdCard = advertisementCard;
        mFeedBackListener = listener;
        // This un-keyed tag holds the card, while the report manager stays under its own key set
        // in init.
        itemView.setTag(mAdCard);
        viewReportManager.setAdCard(mAdCard);
        mAdCard.startAppStoreStatus = -1;
        setCommonData();
        showItemData();
        if (mShareBtn != null) {
            mShareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mFeedBackListener != null) {
                        mFeedBackListener.onClickAdCardShare(mAdCard);
                    }
                }
            });
        }
        itemView.setOnClickListener(this);
        itemView.setOnTouchListener(this);
    }

    /**
     * 底部panel根据类型，替换不同的layout，添加到容器中
     */
    private void addPanelViewToContainer(AdvertisementCard adCard) {
        // Only a FrameLayout container receives the new layout. mPanelType and the widget
        // references are still updated either way, so the next bind with the same type skips this
        // work.
        if (mBottomContainer instanceof FrameLayout) {
            ((FrameLayout) mBottomContainer).removeAllViews();
            View contentView = AdBottomPanelHelper.getPanelLayout(getContext(), adCard);
            ((FrameLayout) mBottomContainer).addView(contentView);
            mBottomContainer.setOnClickListener(this);
            mBottomContainer.setOnTouchListener(this);
        }

        mPanelType = AdBottomPanelHelper.getPanelType(adCard);
        initBottomPanelWidgets();
    }

    protected void initBottomPanelWidgets() {
        // Every field is looked up again from the whole row, so any field becomes null when the
        // current panel layout lacks that id, such as a panel with no share button.
        panel = findViewById(R.id.bottom_ad_panel);
        mShareBtn = findViewById(R.id.shareBtn);
        mTag = (TextView) findViewById(R.id.tag);
        txtSource = (TextView) findViewById(R.id.source);
        mDate = (TextView) findViewById(R.id.date);
    }

    protected int getAdjustPaddingType() {
        return AdjustPaddingType.ADJUST_ROOT_VIEW;
    }

    protected abstract void displayAdsData();

    @Override
    public void onFontSizeChange() {
        if (mTitle != null) {
            mTitle.setTextSize(FontUtil.getListTextSize());
        }
    }

    /**
     * The title uses the card title when present and falls back to the summary; it is hidden when
     * both are empty.
     */
    protected void setCommonData() {
        final float bottomPanelSize = FontUtil.getAdjustFixedFontSize(12);
        if (mTitle != null) {
            mTitle.setTextSize(FontUtil.getListTextSize());
            if (!TextUtils.isEmpty(mAdCard.title)) {
                mTitle.setVisibility(View.VISIBLE);
                mTitle.setText(mAdCard.title);
            } else if (TextUtils.isEmpty(mAdCard.summary)) {
                mTitle.setVisibility(View.GONE);
            } else {
                mTitle.setVisibility(View.VISIBLE);
                mTitle.setText(mAdCard.summary);
            }
        }

        if (txtSource != null) {
            txtSource.setTextSize(getSourceTextSize());
            if (isVideoChannelView() && !AdBottomPanelHelper.useVideoChannel2Type(mAdCard)) {
                txtSource.setTextColor(getResources().getColor(R.color.ad_tag_text_ns));
            }

            // Cleared first so a reused row does not keep the previous card's source when the new
            // one is empty or only whitespace.
            txtSource.setText("");

            if (!TextUtils.isEmpty(mAdCard.getSource()) && !TextUtils.isEmpty(mAdCard.getSource().trim())) {
                txtSource.setText(mAdCard.getSource());
            }
        }

        // 布局完成后才能获取组件的宽度
        if (panel != null) {
            // The date check needs the measured widths of the panel, tag and source, so it waits
            // for layout and then removes itself; the SDK 16 branch picks the removal method that
            // exists on that API level.
            panel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (mDate != null) {
                        mDate.setTextSize(bottomPanelSize);
                        if (isVideoChannelView()) {
                            mDate.setTextColor(getResources().getColor(R.color.ad_tag_text_ns));
                        }

                        if (hideDateView()) {
                            mDate.setVisibility(View.GONE);
                        } else {
                            mDate.setVisibility(View.VISIBLE);
                            mDate.setText(TimeUtil.convertNewsListTime(mAdCard.date, getContext(), 0L));
                        }
                    }

                    // 删除监听器，防止每次刷新都需要执行
                    if (Build.VERSION.SDK_INT >= 16) {
                        panel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        panel.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
        }
        // The tag is not touched for video_channel_2 cards. With noAdTag the tag is hidden and the
        // source's left padding is zeroed; otherwise the source is pushed right by 9
        // scaled-density pixels, e.g. 27 px at density 3.
        if (!AdBottomPanelHelper.useVideoChannel2Type(mAdCard) && mTag != null) {
            if (mAdCard.noAdTag) {
                mTag.setVisibility(View.GONE);
                if (txtSource != null) {
                    txtSource.setPadding(0, txtSource.getPaddingTop(), txtSource.getPaddingRight(),
                            txtSource.getPaddingBottom());
                }
            } else {
                mTag.setVisibility(View.VISIBLE);
                if (txtSource != null) {
                    int d = (int) (9 * DensityUtil.getScaledDensity());
                    txtSource.setPadding(d, txtSource.getPaddingTop(), txtSource.getPaddingRight(),
                            txtSource.getPaddingBottom());
                }
                // The default tag text is written back into the card, so later reads of adTag see
                // it.
                mAdCard.adTag = TextUtils.isEmpty(mAdCard.adTag) ? getResources().getString(R.string.ad_default_tag) : mAdCard.adTag;
                mTag.setText(mAdCard.adTag);

                // mKeepDefaultTag leaves the layout's own tag size, color and background
                // unchanged.
                if (!mKeepDefaultTag) {
                    mTag.setTextSize(bottomPanelSize);
                    mTag.setTextColor(getTagColor());

                    if (AdExperimentConfig.useNewUiTheme()) {
                        mTag.setPadding(0,0,0,0);
                        ViewGroup.LayoutParams para = mTag.getLayoutParams();
                        para.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        para.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        mTag.setLayoutParams(para);
                    } else {
                        // In the old theme this 9-size text replaces the 12-size set just above.
                        mTag.setTextSize(FontUtil.getAdjustFixedFontSize(9));
                    }

                    setTagBackground();
                }
            }
        }

        // Shows the matching logo for Tencent or Baidu ads; all other cards hide the logo view.
        if (ThirdAdData.isTencentAd(mAdCard) && mThirdAdLogo != null) {
            mThirdAdLogo.setVisibility(View.VISIBLE);
            mThirdAdLogo.setImageResource(R.drawable.ad_tencent_logo);
        } else if (ThirdAdData.isBaiDuAd(mAdCard) && mThirdAdLogo != null) {
            mThirdAdLogo.setVisibility(View.VISIBLE);
            mThirdAdLogo.setImageResource(R.drawable.ad_baidu_logo);
        } else {
            if (mThirdAdLogo != null) {
                mThirdAdLogo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the date when it is empty, formats to nothing, or its text width plus 10 dp exceeds
     * the panel's remaining width; if it fits, it is still hidden on video channel views. E.g.
     * panel 600, tag 80 and source 300 leave 220; at density 3 the budget is 30 plus a 150 px
     * text, 180, so the date shows.
     */
    protected boolean hideDateView() {
        if (TextUtils.isEmpty(mAdCard.date)) {
            return true;
        }

        String convertNewsListTime = TimeUtil.convertNewsListTime(mAdCard.date, getContext(), 0L);

        if (convertNewsListTime == null || convertNewsListTime.isEmpty()) {
            return true;
        }

        float restWidth = 10 * DensityUtil.getDensity();
        Paint p = mDate.getPaint();
        float[] widths = new float[convertNewsListTime.length()];
        p.getTextWidths(convertNewsListTime, widths);
        for (int i = 0; i < convertNewsListTime.length(); i++) {
            restWidth += widths[i];
        }
        if (restWidth > getDateRestWidth()) {
            return true;
        }
        if (!isVideoChannelView()) {
            return false;
        }
        return true;
    }

    /**
     * Video channel 2 cards use 14 as the base source size; all others use 12.
     */
    protected float getSourceTextSize() {
        return FontUtil.getAdjustFixedFontSize(AdBottomPanelHelper.useVideoChannel2Type(mAdCard) ? 14 : 12);
    }

    /**
     * Before layout all widths are 0, and a missing panel returns 0, so the date is hidden because
     * its width is always at least 10 dp.
     */
    protected float getDateRestWidth() {
        if (panel == null) {
            return 0.f;
        }

        float restWidth = panel.getWidth();
        if (mTag != null) {
            restWidth -= mTag.getWidth();
        }

        if (txtSource != null) {
            restWidth -= txtSource.getWidth();
        }
        return restWidth;
    }

    /**
     * Subclasses for video channel rows override this; it switches source, date and tag to the
     * video colors and always hides the date.
     */
    protected boolean isVideoChannelView() {
        return false;
    }

    protected void setTagBackground() {
        // mutate lets the stroke color change without altering other users of the same drawable
        // resource. In the new theme the background is removed entirely.
        GradientDrawable background = (GradientDrawable) getResources().getDrawable(R.drawable.ad_dynamic_tag).mutate();
        if (AdExperimentConfig.useNewUiTheme()) {
            background = null;
        } else {
            background.setStroke(1, getTagColor());
        }

        if (Build.VERSION.SDK_INT >= 16) {
            mTag.setBackground(background);
        } else {
            mTag.setBackgroundDrawable(background);
        }
    }

    /**
     * The flag color has highest precedence, then the video channel default, then the night or day
     * color. An unparsable flag color is logged and the earlier choice is kept.
     */
    protected int getTagColor() {
        int tagColor = NightModeConfig.getInstance().getNightMode() ? getResources().getColor(R.color.ad_other_text_nt) : getResources().getColor(R.color.ad_other_text);
        // 视频页面 tag 默认颜色
        if (isVideoChannelView()) {
            tagColor = getResources().getColor(R.color.ad_tag_text_ns);
        }

        if (!TextUtils.isEmpty(mAdCard.flagColor)) {
            try {
                tagColor = Color.parseColor(mAdCard.flagColor);
            } catch (Exception e) {
                Log.e("AdvertisementLog", "Can't parse color : " + mAdCard.flagColor + " for AdCard " + mAdCard);
            }

        }
        return tagColor;
    }

    /**
     * Binding here also sets the page to "feed", which the scroll-observer binding path does not
     * do; either path sets the flag so only the first binding happens.
     */
    protected void showItemData() {
        if (mAdDownloadBtn != null && mAdCard != null && !mBindDownloadData) {
            mAdDownloadBtn.bindData(mAdCard, viewReportManager);
            mAdDownloadBtn.setPage("feed");
            mBindDownloadData = true;
        }
        displayAdsData();
    }

    @Override
    public void onClick(View v) {
        // Exposure reports are sent immediately, before the landing page opens.
        doViewNSReport();
        launchActivity();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Coordinates are relative to the touched view. Returning false leaves the event
        // unconsumed, so the click listener still fires.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                startTime = System.currentTimeMillis();
                break;

            case MotionEvent.ACTION_UP:
                upX = (int) event.getX();
                upY = (int) event.getY();
                endTime = System.currentTimeMillis();
                break;
            default:
                break;
        }

        return false;
    }

    @Override
    public void doViewNSReport() {
        viewReportManager.reportAdViewEvent();
        viewReportManager.reportThirdAdViewEvent();
        viewReportManager.doViewReport();
        viewReportManager.doTencentViewReport();
    }

    @Override
    public void launchActivity() {
        if (mAdCard == null) {
            return;
        }
        // 点击三方广告落地页
        if (ThirdAdData.isThirdAd(mAdCard)) {
            AllClickParamData clickParamData = new AllClickParamData()
                    .setDownX(downX)
                    .setDownY(downY)
                    .setUpX(upX)
                    .setUpY(upY)
                    .setWidth(itemView.getWidth())
                    .setHeight(itemView.getHeight())
                    .setStartTime(startTime)
                    .setEndTime(endTime);

            getActionHelper(mAdCard).openThirdAdLandingPage(getContext(),
                    ThirdAdInterceptorFactory.getThirdAdInterceptor(getContext(), mAdCard, clickParamData));
            return;
        }

        getActionHelper(mAdCard).openLandingPage(getContext());
    }

    @Override
    public AdActionHelper getActionHelper(AdvertisementCard card) {
        // One helper is kept per holder and re-pointed at the card on each call, instead of
        // creating one per click.
        if (mActionHelper == null) {
            mActionHelper = AdActionHelper.newInstance(card);
        } else {
            mActionHelper.setAdCard(card);
        }
        return mActionHelper;
    }


    protected void initImage(YdNetworkImageView img, String imgUrl, int imageSize) {
        AdViewHolderImageUtil.setImageUrl(img, imgUrl, imageSize);
    }

    @Override
    public void onReceiveDownloadEvent(DownloadEvent downloadEvent) {
        AdDownloadEventHelper.dealWithDownloadEvent(mAdCard, mAdDownloadBtn, downloadEvent);
    }

    /**
     * As a sticky subscriber it also receives the latest queued download event when registering.
     * Events other than DownloadEvent are ignored, and a handled event is removed from the sticky
     * store so later registrations do not get it again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseAdEvent event) {
        if (event == null || !(event instanceof DownloadEvent)) {
            return;
        }
        DownloadEvent downloadEvent = (DownloadEvent) event;
        onReceiveDownloadEvent(downloadEvent);
        EventBus.getDefault().removeStickyEvent(event);
    }
}
