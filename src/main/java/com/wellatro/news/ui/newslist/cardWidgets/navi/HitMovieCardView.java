/*
 * Shows a header and three movie posters from a navigation card. FeedUiController inflates the
 * layout named by getLayoutResId when the view is built. setData keeps the card, wires the click
 * listeners once, and then fills the header title and each poster's image, title and score. Clicks
 * on a poster send the matching child item to the click delegate as a movie click. A click on the
 * header opens a web page and reports it.
 */
package com.wellatro.news.ui.newslist.cardWidgets.navi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.data.FullContentNaviCard;
import com.wellatro.news.ui.newslist.data.FullContentNaviItem;
import com.wellatro.news.ui.omni.FullContentNaviClickHelper;

import java.util.List;

public class HitMovieCardView extends RelativeLayout implements View.OnClickListener, FeedUiController.ISupportPaddingAdjustment {

    /**
     * Set only by setData. onClick reads this card and the child list filled from it, so clicks
     * before any setData call have no data to use.
     */
    private FullContentNaviCard mCardData;
    private List<FullContentNaviItem> mHitMovieItems;
    private Context context;
    /**
     * Guards initWidgets so the slot layouts are looked up and the listeners set only on the first
     * setData.
     */
    public boolean mbViewInited;
    public FullContentNaviClickHelper mDelegate = new FullContentNaviClickHelper("recTabs");


    public HitMovieCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HitMovieCardView(Context context) {
        this(context, null);
    }

    public HitMovieCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The context is stored before inflation because showItemData later uses it to format the
     * score string.
     */
    private void init(Context context) {
        this.context = context;
        FeedUiController.getInstance().inflateLayout(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.hit_movies;
    }

    @Override
    public void adjustCardViewPadding() {
        FeedUiController.getInstance().adjustCardViewPadding(this);
    }

    public void setData(FullContentNaviCard cardData) {
        // A null card is ignored and the view keeps its previous content.
        if (cardData == null) {
            return;
        }
        mCardData = cardData;

        initWidgets();
        showItemData();
    }

    /**
     * Each poster slot's layout is cached in movieItemLayout by index, with this view as its click
     * listener. The header is wired the same way.
     */
    private void initWidgets() {
        if (mbViewInited) {
            return;
        }
        mbViewInited = true;

        findViewById(R.id.hit_movies_header).setOnClickListener(this);
        for (int i = 0; i < movieIdList.length; i++) {
            movieItemLayout[i] = (RelativeLayout) findViewById(movieIdList[i]);
            movieItemLayout[i].setOnClickListener(this);
        }
    }

    /**
     * Show card & sub item data.
     */
    private void showItemData() {
        ((TextView) findViewById(R.id.movie_header_title)).setText(mCardData.mDisplayInfo.headerTitle);
        // The loop reads indices 0 to 2, so the card must have at least three children.
        mHitMovieItems = mCardData.getChildren();
        for (int i = 0; i < movieIdList.length; i++) {
            ((YdNetworkImageView) movieItemLayout[i].findViewById(R.id.movie_poster))
                    .setImageUrl(
                            mHitMovieItems.get(i).icon,
                            1,
                            true
                    );
            ((TextView) movieItemLayout[i].findViewById(R.id.movie_title)).setText(mHitMovieItems.get(i).title);
            // A null introduction shows a fixed no-score placeholder. Otherwise the introduction
            // is placed into the R.string.score format.
            if (mHitMovieItems.get(i).introduction == null) { // movie_score
                ((TextView) movieItemLayout[i].findViewById(R.id.movie_score)).setText("暂无评分");
            } else {
                ((TextView) movieItemLayout[i].findViewById(R.id.movie_score)).setText(context.getString(R.string.score, mHitMovieItems.get(i).introduction));
            }
        }
    }

    public int cardLogId = 601;

    @Override
    public void onClick(View v) {
        // Poster ids map to child indices 0, 1 and 2 in the order of movieIdList. Any other view
        // id returns without action.
        switch (v.getId()) {
            case R.id.movie_poster_item1:
                mDelegate.onClick(context, mHitMovieItems.get(0), cardLogId, FullContentNaviClickHelper.ClickType.MOVIE);
                break;
            case R.id.movie_poster_item2:
                mDelegate.onClick(context, mHitMovieItems.get(1), cardLogId, FullContentNaviClickHelper.ClickType.MOVIE);
                break;
            case R.id.movie_poster_item3:
                mDelegate.onClick(context, mHitMovieItems.get(2), cardLogId, FullContentNaviClickHelper.ClickType.MOVIE);
                break;
            case R.id.hit_movies_header:
                HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(getContext())
                        .url(mCardData.mDisplayInfo.action)
                        .toolbarType("top")
                        .title(getResources().getString(R.string.recent_hit))
                        .impId(mCardData.impId)
                        .logMata(mCardData.log_meta));
                // The card's url is set to the header action before reporting, so the report
                // carries the page that was opened.
                mCardData.url = mCardData.mDisplayInfo.action;
                YdReportHelper.reportClickH5(17, cardLogId, mCardData);
                break;
            default:
                return;
        }
    }

    /**
     * Order matters: position i here is the slot filled with child i and the one whose click sends
     * child i.
     */
    private final int movieIdList[] = {
            R.id.movie_poster_item1,
            R.id.movie_poster_item2,
            R.id.movie_poster_item3
    };

    private final RelativeLayout[] movieItemLayout = new RelativeLayout[3];
}
