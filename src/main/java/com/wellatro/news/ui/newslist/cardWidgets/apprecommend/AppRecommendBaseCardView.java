/*
 * Abstract RelativeLayout that shows an AppRecommendCard's icon, name and description and forwards
 * taps on the append button to an action helper. init inflates the layout through
 * FeedUiController, but only when the context is an Activity. setItemData stores the item and, if
 * it holds an AppRecommendCard, looks the widgets up once and then renders them. Subclasses supply
 * three hooks: _initWidgets runs once after the base lookups, then _showAppInformation and
 * _updateBookButtonColor run on every bind after the name and description are set. The action
 * helper is optional and is set separately through setAppCardViewActionHelper.
 */
package com.wellatro.news.ui.newslist.cardWidgets.apprecommend;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.ListViewItemData;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.data.AppRecommendCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.AppCardViewActionHelper;
import com.wellatro.nightmode.preference.NightModeConfig;

public abstract class AppRecommendBaseCardView extends RelativeLayout implements View.OnClickListener {
    protected boolean mbNightMode;
    /**
     * Stays null when the view was built with a non-Activity context.
     */
    protected Activity mContext;
    protected ListViewItemData mItemData;
    private int mPosition;
    protected AppRecommendCard mAppRecommendCard;
    /**
     * Guards the one-time widget lookup, so recycled views reuse the references found on the first
     * bind.
     */
    protected boolean mbViewInited;
    private AppCardViewActionHelper mActionHelper;

    protected YdRoundedImageView appRecommend_Image;
    protected TextView appRecommend_Name;
    protected TextView appRecommend_Des;
    private View middleDivider;

    public AppRecommendBaseCardView(Context context) {
        this(context, null);
    }

    public AppRecommendBaseCardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public AppRecommendBaseCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    public void init(Context context) {
        // With a non-Activity context nothing is inflated and mContext and mbNightMode keep their
        // defaults, so later findViewById calls find nothing.
        if (!(context instanceof Activity)) {
            return;
        }
        mContext = (Activity) context;
        // Night mode is read once at construction and is not refreshed by this class.
        mbNightMode = NightModeConfig.getInstance().getNightMode();
        FeedUiController.getInstance().inflateLayout(this);
    }

    public void setItemData(ListViewItemData itemData, int pos) {
        mItemData = itemData;
        mPosition = pos;
        Card card = itemData.data;
        // Data that is not an AppRecommendCard, including null, is ignored entirely; the widgets
        // keep showing the previously bound card.
        if (card instanceof AppRecommendCard) {
            mAppRecommendCard = (AppRecommendCard) card;
            initWidgets();
            showItemData();
        }
    }

    public void setAppCardViewActionHelper(AppCardViewActionHelper helper) {
        mActionHelper = helper;
    }

    private void initWidgets() {
        // The _initWidgets hook sits behind this guard too, so subclasses also initialise only
        // once per view.
        if (mbViewInited) {
            return;
        }

        mbViewInited = true;
        appRecommend_Image = (YdRoundedImageView) findViewById(R.id.app_image);

        appRecommend_Name = (TextView) findViewById(R.id.app_name);

        appRecommend_Des = (TextView) findViewById(R.id.describe);

        middleDivider = findViewById(R.id.middleDivider);

        _initWidgets();

    }

    private void showItemData() {
        showAppIcon();
        showAppInformation();
    }

    private void showAppIcon() {
        // The divider is optional in the layout; hideTopLine uses INVISIBLE so the row keeps its
        // height.
        if (middleDivider != null) {
            if (mItemData.hideTopLine) {
                middleDivider.setVisibility(View.INVISIBLE);
            } else {
                middleDivider.setVisibility(View.VISIBLE);
            }
        }

        // An empty URL shows the placeholder drawable and starts no load.
        if (TextUtils.isEmpty(mAppRecommendCard.app_image)) {
            appRecommend_Image.setDefaultImageResId(R.drawable.article_placeholder);
        } else {
            if (mAppRecommendCard.app_image.startsWith("http:")) {
                appRecommend_Image.setImageUrl(mAppRecommendCard.app_image, 3, true);
            } else {
                appRecommend_Image.setImageUrl(mAppRecommendCard.app_image, 3, false);
            }
        }
    }

    private void showAppInformation() {
        // INVISIBLE rather than GONE keeps the name and description slots in place when the text
        // is empty.
        if (TextUtils.isEmpty(mAppRecommendCard.app_name)) {
            appRecommend_Name.setVisibility(View.INVISIBLE);
        } else {
            appRecommend_Name.setVisibility(View.VISIBLE);
            appRecommend_Name.setText(mAppRecommendCard.app_name);
        }

        if (TextUtils.isEmpty(mAppRecommendCard.app_description)) {
            appRecommend_Des.setVisibility(View.INVISIBLE);
        } else {
            appRecommend_Des.setVisibility(View.VISIBLE);
            appRecommend_Des.setText(mAppRecommendCard.app_description);
        }

        // The hooks run after the base has set the text, so a subclass can override what was just
        // shown.
        _showAppInformation();
        _updateBookButtonColor();
    }

    @Override
    public void onClick(View v) {
        // appRecommend_Image is null until a first setItemData with an AppRecommendCard, so taps
        // before that are ignored.
        if (appRecommend_Image == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_append:
                // Without a helper, a tap on the append button does nothing.
                if (mActionHelper != null) {
                    mActionHelper.clickCard(mAppRecommendCard);
                }
                break;
        }
    }

    /**
     * Called once, on the first successful bind, after the base views are looked up.
     */
    public abstract void _initWidgets();

    /**
     * Called on every bind, after the name and description are set.
     */
    public abstract void _showAppInformation();

    /**
     * Called on every bind, right after _showAppInformation.
     */
    public abstract void _updateBookButtonColor();
}
