/*
 * Configures the Kuaishou video card view for search results: its own layout, a minimum of 4 and a
 * target of 5 cards, divider-based spacing, and a click that opens the first content item.
 */
package com.wellatro.news.ui.newthememode.cardview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.cardWidgets.HorizontalSpaceItemDecoration;
import com.wellatro.news.ui.newthememode.viewholder.ThemeBaseViewHolder;
import com.wellatro.news.util.DensityUtil;

public class SearchResultKuaishouCardView extends ThemeSpecialKuaishouVideoCardView {
    /**
     * Converted to pixels once, when the class loads, from the search divider dimension.
     */
    public static final int ITEM_DIVIDE = DensityUtil.dp2pxUsingDimenId(R.dimen.theme_search_kuaishou_divider);

    public SearchResultKuaishouCardView(Context context) {
        super(context);
    }

    public SearchResultKuaishouCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchResultKuaishouCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_searchresult_kuaishou_video_cardview;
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
        // Passes the same divider value as the first and third arguments, with the default item
        // margin between them.
        return new HorizontalSpaceItemDecoration(ITEM_DIVIDE, ThemeBaseViewHolder.ITEM_DEFAULT_MARGIN, ITEM_DIVIDE);
    }

    @Override
    public void onClick(View v) {
        // A click anywhere on the card opens the first entry of contentList, so the list must not
        // be empty, or get(0) throws.
        mHelper.launchChannelOrVideo(mContext, mCardData.contentList.get(0), null, 0, 0);
    }
}
