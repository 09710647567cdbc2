/*
 * Binds a CommonFooterCard to a footer row in the news list. Each bind feeds the extra data into a
 * helper owned by this holder, takes the wrapped card, and styles the title by cType the same way
 * as the card view. The title view and the row click listener are set up once in the constructor,
 * so a rebind only restyles the title and sets its text. Taps go to the helper with the card from
 * the last bind.
 */
package com.wellatro.news.ui.newslist.cardWidgets.footer;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.CommonFooterCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.FunctionCardViewHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IActionHelper;
import com.wellatro.nightmode.preference.NightModeConfig;

public class CommonFooterViewHolder extends BaseItemViewHolderWithExtraData<CommonFooterCard, IActionHelper<CommonFooterCard>>
        implements View.OnClickListener {

    /**
     * One helper per holder, refreshed with the related data on every bind so that a click uses
     * the current item's data.
     */
    private final FunctionCardViewHelper<Card> actionHelper = new FunctionCardViewHelper<>();

    private final TextView tvTitle;
    private Card mCardData;

    public CommonFooterViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_news_item_common_footer, null);
        // Looked up once here, so tvTitle is final and already set before any bind.
        tvTitle = (TextView) findViewById(R.id.title);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(CommonFooterCard item, ActionHelperRelatedData extraData) {
        super.onBindViewHolder(item, extraData);
        // Must run on each bind, or a recycled holder would hand clicks the related data of the
        // item it showed before.
        actionHelper.updateRelatedData(extraData);
        mCardData = item.relatedCard;

        // item.relatedCard itself is changed, so the fixed title and the expand action stay on
        // that card and reach handleCommonFooter.
        if (mCardData.cTypeIs("searchchannellist")) {
            mCardData.mDisplayInfo.footerTitle = "加载更多频道";
            mCardData.mDisplayInfo.action = "expand";
            mCardData.mDisplayInfo.actionType = "anti-ambi-channel";
        }
        showItemData();
    }

    private void showItemData() {
        // Without display info the title is hidden and left unstyled; the next bind with data
        // shows it again.
        if (mCardData == null || mCardData.mDisplayInfo == null) {
            if (tvTitle != null) {
                tvTitle.setVisibility(View.GONE);
            }
            return;
        }
        if ("specialTopic_newslist".equals(mCardData.cType) || "ad_special_topic".equals(mCardData.cType)) {
            // All three branches set every style property, so no style carries over from a card
            // bound earlier.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
            lp.gravity = Gravity.CENTER;
            tvTitle.setPadding(0, 0, 0, 0);
            tvTitle.setTextColor(NightModeConfig.getInstance().getNightMode() ? getResources().getColor(R.color.title_text_nt) : getResources().getColor(R.color.title_text));
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            Drawable leftDrawable = getResources().getDrawable(R.drawable.theme_list_footer_arrow);
            // The bounds are needed because setCompoundDrawables uses them as they are; the icon
            // sits in the right-hand slot.
            leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
            tvTitle.setCompoundDrawables(null, null, leftDrawable, null);
            tvTitle.setCompoundDrawablePadding(6);
        } else if ("welfare_suicide".equals(mCardData.cType)) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
            lp.gravity = Gravity.CENTER;
            tvTitle.setPadding(0, 0, 0, 0);
            tvTitle.setTextColor(getResources().getColor(R.color.blue_3261a3));
            // DIP units keep this cType's text size fixed under the user's font scale, while the
            // SP branches scale with it.
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            Drawable leftDrawable = getResources().getDrawable(R.drawable.suicide_help_footer_arrow);
            leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
            tvTitle.setCompoundDrawables(null, null, leftDrawable, null);
            tvTitle.setCompoundDrawablePadding(6);
        } else {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
            lp.gravity = Gravity.CENTER_VERTICAL;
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
        // The helper is final and created with the holder, so no null check is needed; the card
        // passed is the one from the last bind.
        actionHelper.handleCommonFooter(mCardData);
    }
}
