/*
 * Abstract RelativeLayout for an AppRecommendCheckCard that shows the app icon, the app name and a
 * related doc title. init inflates the layout only when the context is an Activity. setItemData
 * stores the card, looks the widgets up once and renders the text with adjusted font sizes. A tap
 * marks the card read, may set a forced doc id, plays the subclass animation and hands the card to
 * the optional action helper 500 ms later. Subclasses supply _initWidgets, _showAppInformation and
 * _clickAnimation.
 */
package com.wellatro.news.ui.newslist.cardWidgets.apprecommend;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.ListViewItemData;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.data.AppRecommendCheckCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.AppCardViewActionHelper;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.nightmode.preference.NightModeConfig;

public abstract class AppRecommendCheckBaseCardView extends RelativeLayout implements View.OnClickListener {
    protected boolean mbNightMode;
    protected Activity mContext;
    protected ListViewItemData mItemData;
    protected AppRecommendCheckCard mCardData;
    protected boolean mbViewInited;
    private AppCardViewActionHelper mActionHelper;

    protected YdNetworkImageView mAppIcon;
    protected TextView mAppName;
    protected TextView mRecommendDocTitle;
    private View middleDivider;

    public AppRecommendCheckBaseCardView(Context context) {
        super(context);
        init(context);
    }

    public AppRecommendCheckBaseCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AppRecommendCheckBaseCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        // Stays null with a non-Activity context, in which case no layout is inflated.
        mContext = (Activity) context;
        mbNightMode = NightModeConfig.getInstance().getNightMode();
        FeedUiController.getInstance().inflateLayout(this);
    }

    public void setItemData(ListViewItemData itemData, int pos) {
        mItemData = itemData;
        // Null data leaves the previously bound card in place; non-null data of any other type
        // makes the cast throw ClassCastException.
        if (itemData.data != null) {
            mCardData = (AppRecommendCheckCard) itemData.data;
        }
        initWidgets();
        showAppInformation();
    }

    public void setAppCardViewActionHelper(AppCardViewActionHelper helper) {
        mActionHelper = helper;
    }

    private void initWidgets() {
        if (mbViewInited) {
            return;
        }

        mbViewInited = true;
        mAppIcon = (YdNetworkImageView) findViewById(R.id.app_image);
        mAppName = (TextView) findViewById(R.id.app_name);
        mRecommendDocTitle = (TextView) findViewById(R.id.recommend_doc_title);
        middleDivider = findViewById(R.id.middleDivider);

        // Because this sits behind the mbViewInited guard, the divider reflects only the
        // hideTopLine of the first item bound to this view.
        if (middleDivider != null) {
            if (mItemData.hideTopLine) {
                middleDivider.setVisibility(View.INVISIBLE);
            } else {
                middleDivider.setVisibility(View.VISIBLE);
            }
        }
        _initWidgets();
    }

    @Override
    public void onClick(View v) {
        // There is no id check, so every view that registers this listener triggers the same
        // behaviour.
        if(!TextUtils.isEmpty(mCardData.docId)) {
            CacheUtil.setForceDocId(mCardData.docId);
        }
        // The card is marked read at once, before the delayed helper call.
        mCardData.hasReaded = true;
        _clickAnimation();
        // wait for the animation completed
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mActionHelper != null) {
                    mActionHelper.clickCard(mCardData);
                }
            }
        }, 500);
    }

    private void showAppInformation() {
        // An empty icon URL skips loading, so the image view keeps whatever it showed before; the
        // 150x150 size is set before the load starts.
        if (!TextUtils.isEmpty(mCardData.appIcon)) {
            mAppIcon.setCustomizedImageSize(150, 150);
            mAppIcon.setImageUrl(mCardData.appIcon, 5, false);
        }
        // The base sizes of 16 and 13 go through FontUtil's adjustment and are reapplied on every
        // bind.
        mAppName.setTextSize(FontUtil.getAdjustFixedFontSize(16));
        mAppName.setText(mCardData.appName);
        // The hook runs after the name is set but before the doc title is filled in.
        _showAppInformation();

        mRecommendDocTitle.setTextSize(FontUtil.getAdjustFixedFontSize(13));
        mRecommendDocTitle.setText(mCardData.relatedDocTitle);
    }

    /**
     * Called on each tap, before the helper call is scheduled.
     */
    public abstract void _clickAnimation();

    /**
     * Called once, on the first bind, after the base views are found.
     */
    public abstract void _initWidgets();

    /**
     * Called on every bind.
     */
    public abstract void _showAppInformation();
}
