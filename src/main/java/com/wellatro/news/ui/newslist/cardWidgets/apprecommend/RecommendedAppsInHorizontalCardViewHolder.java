/*
 * Binds the horizontal recommended-apps card in the view-holder form. All layout work is done once
 * in the constructor, which looks up the views, sets the spacing, sets the horizontal layout
 * manager and attaches one adapter. After that, each onBindViewHolder call only swaps the title
 * text and hands the card's children to that same adapter through updateData.
 */
package com.wellatro.news.ui.newslist.cardWidgets.apprecommend;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.AppsInHorizontalAdapter;
import com.wellatro.news.ui.newslist.cardWidgets.HeightDetectedLinearLayoutManager;
import com.wellatro.news.ui.newslist.cardWidgets.HorizontalSpaceItemDecoration;
import com.wellatro.news.ui.newslist.data.RecommendedAppsInHorizontalCard;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.terra.BaseViewHolder;

public class RecommendedAppsInHorizontalCardViewHolder extends BaseViewHolder<RecommendedAppsInHorizontalCard> {

    public int cardLogId = 0;

    private final TextView mTitleView;
    private final AppsInHorizontalAdapter appsAdapter;

    public RecommendedAppsInHorizontalCardViewHolder(ViewGroup root) {
        super(root, R.layout.card_apps_in_horizontal);
        mTitleView = findViewById(R.id.titleText);
        mTitleView.setTextSize(FontUtil.getAdjustFixedFontSize(13.0F));

        // The list is held only in a local variable, because after setup the adapter alone is
        // touched on binds.
        RecyclerView mListRecyclerView = findViewById(R.id.groupList);
        float mDensity = DensityUtil.getDensity();
        // Both spacings are in pixels. For example, 2 dp and 15 dp at density 2.0 become 4 px and
        // 30 px.
        mListRecyclerView.addItemDecoration(
                new HorizontalSpaceItemDecoration((int) (2 * mDensity), (int) (15 * mDensity)));
        // The layout manager is built from ContextUtil.getContext(), while the adapter below uses
        // the holder's getContext().
        mListRecyclerView.setLayoutManager(
                new HeightDetectedLinearLayoutManager(ContextUtil.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // One adapter lives for the whole life of the holder, so recycled holders reuse it instead
        // of replacing it.
        appsAdapter = new AppsInHorizontalAdapter(getContext());
        mListRecyclerView.setAdapter(appsAdapter);
    }

    @Override
    public void onBindViewHolder(RecommendedAppsInHorizontalCard recommendedAppsInHorizontalCard) {
        mTitleView.setText(recommendedAppsInHorizontalCard.title);
        appsAdapter.updateData(recommendedAppsInHorizontalCard.getChildren());
    }
}
