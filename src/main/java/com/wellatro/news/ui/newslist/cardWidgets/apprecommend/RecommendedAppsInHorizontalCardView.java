/*
 * Shows a card with a title and a horizontally scrolling list of recommended apps, as a custom
 * view rather than a view holder. setItemData casts the incoming card, runs the one-time widget
 * setup, then fills the title and a new adapter. The two steps share mTitleView and
 * mListRecyclerView, which initWidgets looks up once and fillData reuses on every later call.
 * adjustCardViewPadding applies the feed controller's horizontal card padding to the title bar on
 * its own.
 */
package com.wellatro.news.ui.newslist.cardWidgets.apprecommend;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.AppsInHorizontalAdapter;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.cardWidgets.HeightDetectedLinearLayoutManager;
import com.wellatro.news.ui.newslist.cardWidgets.HorizontalSpaceItemDecoration;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseCardView;
import com.wellatro.news.ui.newslist.data.RecommendedAppsInHorizontalCard;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.FontUtil;

public class RecommendedAppsInHorizontalCardView extends NewsBaseCardView implements FeedUiController.ISupportPaddingAdjustment {
    private Context mContext;
    private RecommendedAppsInHorizontalCard mCard;
    private TextView mTitleView;
    private RecyclerView mListRecyclerView;
    public int cardLogId = 0;

    @Override
    public int getLayoutResId() {
        return R.layout.card_apps_in_horizontal;
    }

    @Override
    public void adjustCardViewPadding() {
        View view = findViewById(R.id.title_bar);
        // The padding comes from a dimension resource chosen by the shared FeedUiController. It is
        // applied only to the left and right, and the title bar keeps its own top and bottom
        // padding.
        int padding = getResources().getDimensionPixelOffset(FeedUiController.getInstance().applyCardPadding());
        view.setPadding(padding, view.getPaddingTop(), padding, view.getPaddingBottom());
    }

    public RecommendedAppsInHorizontalCardView(Context context) {
        this(context, null);
        mContext = context;
    }

    public RecommendedAppsInHorizontalCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public RecommendedAppsInHorizontalCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public void setItemData(Card itemData) {
        // The cast throws ClassCastException for any other card type, so callers must pass a
        // RecommendedAppsInHorizontalCard.
        mCard = (RecommendedAppsInHorizontalCard) itemData;
        // initWidgets must run before fillData, because fillData dereferences the views that
        // initWidgets finds.
        initWidgets();
        fillData();
    }


    @Override
    protected void initWidgets() {
        // The guard makes setup run once per view. Without it every rebind would add another item
        // decoration on top of the earlier ones, and the spacing between items would keep growing.
        if (mbViewInited) {
            return;
        }
        mbViewInited = true;

        mTitleView = (TextView) findViewById(R.id.titleText);
        mTitleView.setTextSize(FontUtil.getAdjustFixedFontSize(13.0F));
        mListRecyclerView = (RecyclerView) findViewById(R.id.groupList);
        // The two spacings are 2 dp and 15 dp scaled by screen density and then truncated by the
        // int cast. At density 3.0 they become 6 px and 45 px, and at 1.5 they become 3 px and 22
        // px.
        float mDensity = DensityUtil.getDensity();

        mListRecyclerView.addItemDecoration(new HorizontalSpaceItemDecoration((int) (2 * mDensity), (int) (15 * mDensity)));
        mListRecyclerView.setLayoutManager(new HeightDetectedLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    private void fillData() {
        mTitleView.setText(mCard.title);
        // A new adapter is built on every fill, while the decoration and layout manager from
        // initWidgets stay in place.
        AppsInHorizontalAdapter channelsAdapter = new AppsInHorizontalAdapter(mContext);
        channelsAdapter.setData(mCard.getChildren());
        mListRecyclerView.setAdapter(channelsAdapter);
        channelsAdapter.notifyDataSetChanged();
    }
}
