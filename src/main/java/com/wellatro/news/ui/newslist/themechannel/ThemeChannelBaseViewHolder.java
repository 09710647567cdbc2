/*
 * View-holder counterpart of the base card view, generic over ContentCard subtypes and their
 * action helpers. It finds the summary view while it is being constructed. It leaves the other
 * widget lookups to _initWidget and the binding to _showItemData.
 */
package com.wellatro.news.ui.newslist.themechannel;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseViewHolder;
import com.wellatro.news.ui.newslist.newstructure.card.helper.NewsBaseCardViewHelper;

public abstract class ThemeChannelBaseViewHolder<Item extends ContentCard, ActionHelper extends NewsBaseCardViewHelper<Item>> extends NewsBaseViewHolder<Item, ActionHelper> {

    protected TextView mSummary;

    /**
     * @param itemView     parent view group
     * @param resId        layout res id
     * @param actionHelper action helper
     */
    public ThemeChannelBaseViewHolder(ViewGroup itemView, int resId, ActionHelper actionHelper) {
        super(itemView, resId, actionHelper);
        // initWidgets runs inside this constructor, so a subclass's _initWidget runs before that
        // subclass's own field initializers. Any field it assigns there must have no initializer,
        // or the initializer would overwrite the value.
        initWidgets();
    }

    private void initWidgets() {
        mSummary = (TextView) findViewById(R.id.news_summary);
        _initWidget();
    }


    @Override
    protected void showItemData() {
        super.showItemData();
        _showItemData();
    }

    /**
     * Reads the bound item from the inherited card field. A null or empty summary hides the view,
     * and any other summary shows its text.
     */
    protected void setSummaryData() {
        if (TextUtils.isEmpty(card.summary)) {
            mSummary.setVisibility(View.GONE);
        } else {
            mSummary.setVisibility(View.VISIBLE);
            mSummary.setText(card.summary);
        }
    }

    public abstract void _initWidget();

    public abstract void _showItemData();

}
