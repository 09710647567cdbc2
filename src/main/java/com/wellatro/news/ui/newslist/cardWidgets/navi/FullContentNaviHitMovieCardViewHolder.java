/*
 * Shows a movie card with a header and three poster slots. The constructor looks up each slot and
 * registers this holder as the click listener for the header and every slot. Each bind stores the
 * card and fills the slots from its first three children. A click is then routed by view id: the
 * header opens the card's action URL in a web view and reports the click. A poster slot hands its
 * matching child to the shared click helper as a movie click.
 */
package com.wellatro.news.ui.newslist.cardWidgets.navi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.FullContentNaviCard;
import com.wellatro.news.ui.newslist.data.FullContentNaviItem;
import com.wellatro.news.ui.omni.FullContentNaviClickHelper;
import com.wellatro.terra.BaseViewHolderWithExtraData;

import java.util.ArrayList;

public class FullContentNaviHitMovieCardViewHolder extends BaseViewHolderWithExtraData<FullContentNaviCard, ActionHelperRelatedData> implements View.OnClickListener {
    public FullContentNaviClickHelper mDelegate = new FullContentNaviClickHelper("recTabs");
    public int cardLogId = 601;
    /**
     * The slot view ids, in display order; index i here is paired with child i of the card, so
     * this array's length sets how many children are read.
     */
    private final int[] movieIdList = new int[]{R.id.movie_poster_item1, R.id.movie_poster_item2, R.id.movie_poster_item3};
    private final RelativeLayout[] movieItemLayout = new RelativeLayout[movieIdList.length];
    private FullContentNaviCard mCardData;
    private ArrayList<FullContentNaviItem> mHitMovieItems;

    public FullContentNaviHitMovieCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.hit_movies);
        initWidgets();
    }

    private void initWidgets() {
        findViewById(R.id.hit_movies_header).setOnClickListener(this);
        // Each slot is looked up once and cached, so binds and clicks reuse the same layouts
        // instead of searching the view tree again.
        for (int i = 0; i < movieIdList.length; i++) {
            movieItemLayout[i] = (RelativeLayout) findViewById(movieIdList[i]);
            movieItemLayout[i].setOnClickListener(this);
        }
    }

    @Override
    public void onBindViewHolder(FullContentNaviCard fullContentNaviCard, ActionHelperRelatedData relatedData) {
        mDelegate.updateRelatedData(relatedData);
        // The card must be stored before showItemData runs, because showItemData and later clicks
        // both read it through mCardData.
        mCardData = fullContentNaviCard;
        showItemData();
    }

    private void showItemData() {
        ((TextView) findViewById(R.id.movie_header_title)).setText(mCardData.mDisplayInfo.headerTitle);
        // The children list is kept so clicks can look up items by slot index; both binding and
        // clicks assume it holds at least three items.
        mHitMovieItems = mCardData.getChildren();
        for (int i = 0; i < movieIdList.length; i++) {
            ((YdNetworkImageView) movieItemLayout[i].findViewById(R.id.movie_poster)).setImageUrl(mHitMovieItems.get(i).icon, 1, true);
            ((TextView) movieItemLayout[i].findViewById(R.id.movie_title)).setText(mHitMovieItems.get(i).title);
            // A missing introduction shows a fixed placeholder instead of the score text, so the
            // formatted string never receives null.
            if (mHitMovieItems.get(i).introduction == null) {
                ((TextView) movieItemLayout[i].findViewById(R.id.movie_score)).setText("暂无评分");
            } else {
                ((TextView) movieItemLayout[i].findViewById(R.id.movie_score)).setText(getContext().getString(R.string.score, mHitMovieItems.get(i).introduction));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hit_movies_header:
                HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(getContext())
                        .url(mCardData.mDisplayInfo.action)
                        .toolbarType("top")
                        .title(getResources().getString(R.string.recent_hit))
                        .impId(mCardData.impId)
                        .logMata(mCardData.log_meta));
                // The action is copied into the card's url field first, so the card passed to
                // reportClickH5 carries the page that was just opened.
                mCardData.url = mCardData.mDisplayInfo.action;
                YdReportHelper.reportClickH5(17, cardLogId, mCardData);
                break;
            // Each poster slot maps to the child at the same index: item1 to 0, item2 to 1, item3
            // to 2.
            case R.id.movie_poster_item1:
                mDelegate.onClick(getContext(), mHitMovieItems.get(0), cardLogId, FullContentNaviClickHelper.ClickType.MOVIE);
                break;
            case R.id.movie_poster_item2:
                mDelegate.onClick(getContext(), mHitMovieItems.get(1), cardLogId, FullContentNaviClickHelper.ClickType.MOVIE);
                break;
            case R.id.movie_poster_item3:
                mDelegate.onClick(getContext(), mHitMovieItems.get(2), cardLogId, FullContentNaviClickHelper.ClickType.MOVIE);
                break;
        }
    }
}
