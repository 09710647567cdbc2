/*
 * Binds a ThemeChannelNews item to a text-only layout with a read-state title, a bottom panel and
 * a summary. Each bind first hands the card to the title view and the bottom panel, then applies
 * the font-dependent title size. It then picks the text: the title when present, otherwise the
 * summary placed in the title view with the summary view hidden. Both views are looked up in the
 * constructor, so _initWidget has nothing to find.
 */
package com.wellatro.news.ui.newslist.themechannel;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.IBottomPanelView;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.ReadStateTitleView;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;
import com.wellatro.news.ui.themechannel.data.ThemeChannelNews;

public class ThemeChannelNoImageViewHolder extends ThemeChannelBaseViewHolder<ThemeChannelNews, CommonNewsCardViewHelper<ThemeChannelNews>> {
    private final ReadStateTitleView titleView;
    private final IBottomPanelView<ThemeChannelNews> bottomPanelView;

    public ThemeChannelNoImageViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_themechannel_no_image_news, new CommonNewsCardViewHelper<ThemeChannelNews>());
        titleView = (ReadStateTitleView) findViewById(R.id.news_title);
        bottomPanelView = (IBottomPanelView<ThemeChannelNews>) findViewById(R.id.bottom_panel);
    }

    @Override
    public void _initWidget() {

    }

    @Override
    public void _showItemData() {
        showNoImage();
    }
    private void showNoImage() {
        titleView.onBindData(card);
        bottomPanelView.onBindData(card, true);
        bottomPanelView.onBindActionHelper(actionHelper, actionHelper);
        // The size is set on every bind, so a changed font setting takes effect when the holder is
        // reused. For example, the large setting gives 19.
        titleView.setTextSize(ThemeChannelUtil.getListTextSize());
        // Example: title "" with summary "Brief" shows "Brief" as the title and hides mSummary. If
        // both are empty, nothing is shown but the bottom panel.
        if(TextUtils.isEmpty(card.title)){
            if(TextUtils.isEmpty(card.summary)){
                titleView.setVisibility(View.GONE);
            }else{
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(card.summary);
            }
            mSummary.setVisibility(View.GONE);
        }else{
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(card.title);
            setSummaryData();
        }
    }
}
