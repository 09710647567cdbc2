/*
 * Shows the footer row of a news-list card as one title line and sends taps on the whole row to an
 * action helper. The layout is inflated through FeedUiController when the view is built.
 * setItemData then finds the title once, may rewrite the card's display info, and restyles the
 * title by the card's cType. Taps do nothing until setActionHelper has been called.
 */
package com.wellatro.news.ui.newslist.cardWidgets.footer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.newstructure.card.helper.FunctionCardViewHelper;
import com.wellatro.nightmode.preference.NightModeConfig;

/**
 * Card footer view
 */
public class CommonFooterCardView extends LinearLayout implements View.OnClickListener, FeedUiController.ISupportPaddingAdjustment {
    /**
     * The card from the last bind; onClick passes this same object to the helper, including any
     * display-info fields rewritten in setItemData.
     */
    private Card mCardData;
    private TextView tvTitle;
    private FunctionCardViewHelper mActionHelper;

    private int mPosition;

    /**
     * Set once initWidgets has run, so the title lookup and click listener registration happen on
     * the first bind only, not on every rebind.
     */
    public boolean mbViewInited;

    public CommonFooterCardView(Context context) {
        this(context, null);
    }

    public CommonFooterCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CommonFooterCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void initWidgets() {
        if (mbViewInited) {
            return;
        }
        mbViewInited = true;
        tvTitle = (TextView) findViewById(R.id.title);
        this.setOnClickListener(this);
    }

    public void setActionHelper(FunctionCardViewHelper actionHelper) {
        mActionHelper = actionHelper;
    }

    private void init(Context context) {
        FeedUiController.getInstance().inflateLayout(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.card_news_item_common_footer;
    }

    @Override
    public void adjustCardViewPadding() {
        View viewToAdjust = findViewById(R.id.title);
        // getDimension returns pixels as a float and the cast truncates, so 15.7 becomes 15; only
        // the left padding changes, and top, right and bottom are kept.
        int padding = (int) getResources().getDimension(FeedUiController.getInstance().applyCardPadding());
        viewToAdjust.setPadding(padding,
                viewToAdjust.getPaddingTop(), viewToAdjust.getPaddingRight(),
                viewToAdjust.getPaddingBottom());
    }

    public void setItemData(Card cardData, int position) {
        mCardData = cardData;
        // For channel-search lists the card's own display info is overwritten with a fixed footer
        // title and an expand action, so the change stays on the Card and is what the helper
        // receives on click.
        if (mCardData.cTypeIs("searchchannellist")) {
            mCardData.mDisplayInfo.footerTitle = "加载更多频道";
            mCardData.mDisplayInfo.action = "expand";
            mCardData.mDisplayInfo.actionType = "anti-ambi-channel";
        }
        mPosition = position;
        // Widgets must be set up before showItemData, because it styles tvTitle, which is only
        // looked up in initWidgets.
        initWidgets();
        showItemData();
    }

    private void showItemData() {
        // With no card or display info the title is hidden; a later bind with data makes it
        // visible again at the end of this method.
        if (mCardData == null || mCardData.mDisplayInfo == null) {
            if (tvTitle != null) {
                tvTitle.setVisibility(View.GONE);
            }
            return;
        }
        if ("specialTopic_newslist".equals(mCardData.cType) || "ad_special_topic".equals(mCardData.cType)) {
            // Each branch sets gravity, padding, colour, size and icon, so a reused view never
            // keeps the previous card's style.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
            lp.gravity = Gravity.CENTER;
            tvTitle.setPadding(0, 0, 0, 0);
            tvTitle.setTextColor(NightModeConfig.getInstance().getNightMode() ? getResources().getColor(R.color.title_text_nt) : getResources().getColor(R.color.title_text));
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            Drawable leftDrawable = getResources().getDrawable(R.drawable.theme_list_footer_arrow);
            // setCompoundDrawables draws with the drawable's current bounds, so they are set to
            // its intrinsic size first; the icon goes in the right-hand slot whatever the variable
            // name says.
            leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
            tvTitle.setCompoundDrawables(null, null, leftDrawable, null);
            tvTitle.setCompoundDrawablePadding(6);
        } else if ("welfare_suicide".equals(mCardData.cType)) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
            lp.gravity = Gravity.CENTER;
            tvTitle.setPadding(0, 0, 0, 0);
            tvTitle.setTextColor(getResources().getColor(R.color.blue_3261a3));
            // DIP units keep this size fixed under the user's font scale, and this branch's colour
            // does not follow night mode.
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            Drawable leftDrawable = getResources().getDrawable(R.drawable.suicide_help_footer_arrow);
            leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
            tvTitle.setCompoundDrawables(null, null, leftDrawable, null);
            tvTitle.setCompoundDrawablePadding(6);
        } else {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
            lp.gravity = Gravity.CENTER_VERTICAL;
            // Default cards get left padding from a dimension and vertical centring, with 15
            // pixels between text and icon against 6 in the centred branches.
            tvTitle.setPadding(getResources().getDimensionPixelOffset(R.dimen.news_list_padding_left), 0, 0, 0);
            tvTitle.setTextColor(NightModeConfig.getInstance().getNightMode() ? getResources().getColor(R.color.content_text_nt) : getResources().getColor(R.color.content_text));
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            Drawable leftDrawable = NightModeConfig.getInstance().getNightMode() ? getResources().getDrawable(R.drawable.list_recommend_go_nt) : getResources().getDrawable(R.drawable.list_recommend_go);
            leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
            tvTitle.setCompoundDrawables(null, null, leftDrawable, null);
            tvTitle.setCompoundDrawablePadding(15);
        }
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(mCardData.mDisplayInfo.footerTitle);
    }

    @Override
    public void onClick(View v) {
        // With no helper set, taps on the footer are ignored.
        if (mActionHelper != null) {
            mActionHelper.handleCommonFooter(mCardData);
        }
    }
}
