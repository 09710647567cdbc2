/*
 * Feed card that shows a header description and up to six hot-search entries, laid out as three
 * rows of two. FeedUiController inflates the layout and is handed this view, which exposes an old
 * and a new layout id. Views are looked up lazily on the first setItemData, and each bind refills
 * the entries from the card's children. A tap on an entry passes the card and the entry's index to
 * the HotSearchActionHelper. Attaching to a window asks the helper to report the card as shown.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.RecommendChannelCard;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.data.HotSearchListCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.HotSearchActionHelper;

import java.util.List;

/**
 * 热搜话题
 */

public class HotSearchCardView extends LinearLayout implements FeedUiController.ISupportLayoutReplacement {

    private static final String cardTitle = "实时热搜";
    TextView tvDesc;
    HotSearchListCard mCardData;
    /**
     * Slot order follows the rows: row 1 fills 0 and 1, row 2 fills 2 and 3, and row 3 fills 4 and
     * 5. tvHotChns holds the titles and chnItems the tap targets.
     */
    TextView[] tvHotChns = new TextView[6];
    View[] chnItems = new View[6];
    /**
     * Set by the first initWidgets so the lookups run once per view, on the first bind rather than
     * at construction.
     */
    boolean mbViewInited;
    private HotSearchActionHelper mActionHelper;
    private int mPosition;
    String actionSource = "realtime";
    public int cardLogId = 20;

    public HotSearchCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HotSearchCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Delegates to the two-argument constructor with null attributes, so init still runs exactly
     * once.
     */
    public HotSearchCardView(Context context) {
        this(context, null);
    }

    private void init(Context context) {
        FeedUiController.getInstance().inflateLayout(this);
    }

    public void setActionHelper(HotSearchActionHelper helper) {
        mActionHelper = helper;
    }

    /**
     * The cast throws ClassCastException for any other Card type. A null card passes the cast, and
     * showItemData then returns early. initWidgets must run before showItemData because that
     * method writes into the cached views.
     */
    public void setItemData(Card card, int pos) {
        mCardData = (HotSearchListCard) card;
        mPosition = pos;

        initWidgets();
        showItemData();
    }

    /**
     * Each row view contains its own title1/title2 and item1/item2, so these ids are searched
     * inside each row to tell the rows apart. Later binds skip this and reuse the cached views.
     */
    protected void initWidgets() {
        if (mbViewInited) {
            return;
        }
        mbViewInited = true;

        tvDesc = (TextView) findViewById(R.id.headerTitle);

        View line1 = findViewById(R.id.line1);
        tvHotChns[0] = (TextView) line1.findViewById(R.id.title1);
        tvHotChns[1] = (TextView) line1.findViewById(R.id.title2);
        chnItems[0] = line1.findViewById(R.id.item1);
        chnItems[1] = line1.findViewById(R.id.item2);

        View line2 = findViewById(R.id.line2);
        tvHotChns[2] = (TextView) line2.findViewById(R.id.title1);
        tvHotChns[3] = (TextView) line2.findViewById(R.id.title2);
        chnItems[2] = line2.findViewById(R.id.item1);
        chnItems[3] = line2.findViewById(R.id.item2);

        View line3 = findViewById(R.id.line3);
        tvHotChns[4] = (TextView) line3.findViewById(R.id.title1);
        tvHotChns[5] = (TextView) line3.findViewById(R.id.title2);
        chnItems[4] = line3.findViewById(R.id.item1);
        chnItems[5] = line3.findViewById(R.id.item2);
    }


    /**
     * One listener is shared by all entries. The Integer tag set in showItemData tells the helper
     * which child was tapped. If no helper is set, a tap does nothing.
     */
    View.OnClickListener mClickListener = new OnClickListener() {
        public void onClick(View v) {
            Object obj = v.getTag();
            if (mActionHelper != null) {
                mActionHelper.handleHotSearch(mCardData, (Integer) obj);
            }
        }
    };

    /**
     * The header is shown only for a non-empty description. Children fill entries in order, up to
     * six. A child tagged "hot" gets the hot icon at the end of its text, and other entries have
     * their drawables cleared because views are reused across binds. Example: with 4 children,
     * entries 0–3 are filled and entries 4 and 5 get empty text with no icon.
     */
    protected void showItemData() {
        if (mCardData == null) {
            return;
        }
        if (!TextUtils.isEmpty(mCardData.description)) {
            tvDesc.setVisibility(VISIBLE);
            tvDesc.setText(mCardData.description);
        } else {
            tvDesc.setVisibility(GONE);
        }

        List<RecommendChannelCard> chns = mCardData.getChildren();
        int maxItem = chns.size();
        int i = 0;
        for (; i < 6 && i < maxItem; i++) {
            RecommendChannelCard c = chns.get(i);
            tvHotChns[i].setText(c.name);

            if (!"hot".equals(c.tag)) {
                tvHotChns[i].setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                tvHotChns[i].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.explore_hot_icon, 0);
            }
            chnItems[i].setTag(i);
            chnItems[i].setOnClickListener(mClickListener);
        }
        // clear the slots left over when there are fewer than six items
        for (; i < 6; i++) {
            tvHotChns[i].setText("");
            tvHotChns[i].setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mActionHelper != null) {
            mActionHelper.reportShown(mCardData);
        }
    }

    /**
     * Layout ids handed to FeedUiController through ISupportLayoutReplacement: card_hot_search
     * here and card_hot_search_ns for the new style.
     */
    @Override
    public int getLayoutId() {
        return R.layout.card_hot_search;
    }

    @Override
    public int getNewStyleId() {
        return R.layout.card_hot_search_ns;
    }

}
