/*
 * The holder version of the search-result Kuaishou card. It inflates the search layout into the
 * given parent with a topic action helper made by createFrom, and it uses the same counts, spacing
 * and first-item click as the card view.
 */
package com.wellatro.news.ui.newthememode.cardview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.cardWidgets.HorizontalSpaceItemDecoration;
import com.wellatro.news.ui.newthememode.presenter.ThemeSpecialTopicActionHelper;
import com.wellatro.news.ui.newthememode.viewholder.ThemeBaseViewHolder;
import com.wellatro.news.util.DensityUtil;

public class SearchResultKuaishouCardViewHolder extends ThemeSpecialKuaishouVideoViewHolder {
    public static final int ITEM_DIVIDE = DensityUtil.dp2pxUsingDimenId(R.dimen.theme_search_kuaishou_divider);

    public SearchResultKuaishouCardViewHolder(ViewGroup viewGroup) {
        // The helper is created here and reached later as actionHelper.
        super(viewGroup, R.layout.layout_searchresult_kuaishou_video_cardview, ThemeSpecialTopicActionHelper.createFrom());
    }

    @Override
    protected int getMinCardCount() {
        return 4;
    }

    @Override
    protected int getTargetCardCount() {
        return 5;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new HorizontalSpaceItemDecoration(ITEM_DIVIDE, ThemeBaseViewHolder.ITEM_DEFAULT_MARGIN, ITEM_DIVIDE);
    }

    @Override
    public void onClick(View v) {
        // Like the card view, it opens contentList's first entry and requires that list to be
        // non-empty.
        actionHelper.launchChannelOrVideo(getContext(), mCardData.contentList.get(0), null, 0, 0);
    }
}
