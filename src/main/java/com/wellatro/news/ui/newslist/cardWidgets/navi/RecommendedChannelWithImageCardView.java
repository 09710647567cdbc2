/*
 * A FrameLayout card that inflates its layout at construction. For a card whose display info has a
 * header background image, setData shows that image and a horizontal list of items. The adapter
 * reports item taps back through doWhat, which passes them with cardLogId to a
 * FullContentNaviClickHelper. Child views are looked up lazily on the first setData that has such
 * an image.
 */
package com.wellatro.news.ui.newslist.cardWidgets.navi;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.RecommendedChannelWithImageAdapter;
import com.wellatro.news.ui.newslist.cardWidgets.HorizontalSpaceItemDecoration;
import com.wellatro.news.ui.newslist.data.FullContentNaviCard;
import com.wellatro.news.ui.newslist.data.FullContentNaviItem;
import com.wellatro.news.ui.omni.FullContentNaviClickHelper;
import com.wellatro.news.util.DensityUtil;

public class RecommendedChannelWithImageCardView extends FrameLayout implements RecommendedChannelWithImageAdapter.FullContentNaviItemProcess {
    private RecyclerView mListRecyclerView;
    private YdNetworkImageView mBgImageView;
    /**
     * Set on the first initWidgets call, so the item decoration and layout manager are attached
     * only once; adding the decoration again on each setData would stack the spacing.
     */
    private boolean mbViewInited;

    private final Context mContext;
    public int cardLogId = 34;
    /**
     * Handles every item tap; its "recTabs" argument is fixed at construction.
     */
    public FullContentNaviClickHelper mDelegate = new FullContentNaviClickHelper("recTabs");

    public RecommendedChannelWithImageCardView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
    }

    public RecommendedChannelWithImageCardView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init(context);
    }

    public RecommendedChannelWithImageCardView(final Context context) {
        // Passes null attrs to the two-argument constructor, so init runs exactly once.
        this(context, null);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.card_chn_top_rec_chn_with_image, this);
    }

    public void setData(FullContentNaviCard card) {
        // A null card, a card without display info, or an empty header image URL leaves the view
        // unchanged, showing whatever was set before.
        if (card==null) {
            return;
        }

        if (card.mDisplayInfo != null && !TextUtils.isEmpty(card.mDisplayInfo.headerBgImage)){
            initWidgets();
            mBgImageView.setImageUrl(card.mDisplayInfo.headerBgImage, 1, true);

            // Each qualifying call builds a new adapter that reports taps back to this view.
            RecommendedChannelWithImageAdapter mAdapter = new RecommendedChannelWithImageAdapter(this);
            mAdapter.setData(card.contentList);
            mListRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initWidgets() {
        if (mbViewInited) {
            return;
        }
        mbViewInited = true;

        mBgImageView = (YdNetworkImageView) findViewById(R.id.imv_bg);
        mListRecyclerView = (RecyclerView) findViewById(R.id.groupList);

        float density = DensityUtil.getDensity();

        // Spacing scales with screen density and is truncated by the int cast: a density of 2.0
        // gives 54 px between items and a 50 px margin, and 1.5 gives 40 and 37.
        int itemSpace = (int) (27 * density);
        int margin = (int) (25 * density);
        mListRecyclerView.addItemDecoration(new HorizontalSpaceItemDecoration(itemSpace, margin));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mListRecyclerView.setLayoutManager(layoutManager);
    }



    @Override
    public void doWhat(FullContentNaviItem item){
        mDelegate.onClick(mContext, item, cardLogId);
    }


}
