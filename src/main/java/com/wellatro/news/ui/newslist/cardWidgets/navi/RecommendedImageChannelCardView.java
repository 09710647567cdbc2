/*
 * A LinearLayout card that lays out recommended channel items in one of two ways, chosen by how
 * many there are. More than five items go to a horizontal RecyclerView through a new adapter. One
 * to five fill the fixed slots item0 to item4 inside a group view, and an empty list hides both.
 * setData calls initWidgets first so the child views are looked up once. Taps in either mode reach
 * doWhat. The card also sets the group's side margins when asked to adjust its padding.
 */
package com.wellatro.news.ui.newslist.cardWidgets.navi;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.wellatro.news.R;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.RecommendedImageChannelAdapter;
import com.wellatro.news.ui.newslist.cardWidgets.HorizontalSpaceItemDecoration;
import com.wellatro.news.ui.newslist.data.FullContentNaviCard;
import com.wellatro.news.ui.newslist.data.FullContentNaviItem;
import com.wellatro.news.ui.omni.FullContentNaviClickHelper;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.LTLoginActionHelper;
import com.wellatro.nightmode.widget.YdLinearLayout;
import com.wellatro.nightmode.widget.YdTextView;

import java.util.ArrayList;

public class RecommendedImageChannelCardView extends LinearLayout implements RecommendedImageChannelAdapter.FullContentNaviItemProcess, FeedUiController.ISupportPaddingAdjustment {

    private RecyclerView mListRecyclerView;

    /**
     * Set on the first initWidgets call so the views are looked up, and the item decoration added,
     * only once.
     */
    private boolean mbViewInited;

    private final Context mContext;
    /**
     * Passed to the click helper along with each tapped item.
     */
    public int cardLogId = 34;
    public FullContentNaviClickHelper mDelegate = new FullContentNaviClickHelper("recTabs");

    /**
     * Holds the five fixed slots used when there are one to five items; the mItemN fields below
     * are slot n and its image and name.
     */
    private YdLinearLayout mGroup4or5;
    private LinearLayout mItem0;
    private LinearLayout mItem1;
    private LinearLayout mItem2;
    private LinearLayout mItem3;
    private LinearLayout mItem4;

    private YdRoundedImageView mItem0_ImageView;
    private YdRoundedImageView mItem1_ImageView;
    private YdRoundedImageView mItem2_ImageView;
    private YdRoundedImageView mItem3_ImageView;
    private YdRoundedImageView mItem4_ImageView;

    private YdTextView mItem0_Name;
    private YdTextView mItem1_Name;
    private YdTextView mItem2_Name;
    private YdTextView mItem3_Name;
    private YdTextView mItem4_Name;

    /**
     * Hidden when there are exactly four items and shown for one, two, three or five.
     */
    private View mLastSpace;

    /**
     * These two views are shown only when there are exactly four items.
     */
    private View mMoreLeft;
    private View mMoreRight;

    public RecommendedImageChannelCardView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
    }

    public RecommendedImageChannelCardView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init(context);
    }

    public RecommendedImageChannelCardView(final Context context) {
        this(context, null);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.card_rec_image_chn_top, this);
    }

    public void setData(FullContentNaviCard card) {
        // Null returns at once, but contentList itself must be non-null because its size is read
        // without a check.
        if (card==null) {
            return;
        }

        initWidgets();

        // For example, six items use the scrolling list, while five use the fixed slots.
        if(card.contentList.size()>5){
            RecommendedImageChannelAdapter mAdapter = new RecommendedImageChannelAdapter(this);
            mAdapter.setData(card.contentList);
            mListRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();

            mGroup4or5.setVisibility(GONE);
            mListRecyclerView.setVisibility(VISIBLE);
        }else if(!card.contentList.isEmpty()){
            // The slots are filled first, then the fixed group replaces the list on screen.
            showGroup4_or_5(card.contentList);
            mListRecyclerView.setVisibility(GONE);
            mGroup4or5.setVisibility(VISIBLE);

            // With 4 items the last space is hidden and both extra views are shown; with 1, 2, 3
            // or 5 the last space is shown and both extra views are hidden.
            mLastSpace.setVisibility((card.contentList.size() == 4) ? GONE : VISIBLE);
            handleItemVisible(card.contentList);

            mMoreLeft.setVisibility(card.contentList.size() == 4 ? VISIBLE : GONE);
            mMoreRight.setVisibility(card.contentList.size() == 4 ? VISIBLE : GONE);
        }else {
            mListRecyclerView.setVisibility(GONE);
            mGroup4or5.setVisibility(GONE);
        }
    }

    /**
     * Hides all five slots first, so slots shown for a longer earlier list don't stay visible,
     * then shows the first n slots for n from 1 to 5; any other size leaves them all hidden.
     */
    private void handleItemVisible(ArrayList<FullContentNaviItem> contentList) {
        mItem0.setVisibility(GONE);
        mItem1.setVisibility(GONE);
        mItem2.setVisibility(GONE);
        mItem3.setVisibility(GONE);
        mItem4.setVisibility(GONE);

        // A null or empty list returns with every slot hidden.
        if (contentList == null || contentList.isEmpty()) return;

        switch (contentList.size()) {
            case 1:
                mItem0.setVisibility(VISIBLE);
                break;
            case 2:
                mItem0.setVisibility(VISIBLE);
                mItem1.setVisibility(VISIBLE);
                break;
            case 3:
                mItem0.setVisibility(VISIBLE);
                mItem1.setVisibility(VISIBLE);
                mItem2.setVisibility(VISIBLE);
                break;
            case 4:
                mItem0.setVisibility(VISIBLE);
                mItem1.setVisibility(VISIBLE);
                mItem2.setVisibility(VISIBLE);
                mItem3.setVisibility(VISIBLE);
                break;
            case 5:
                mItem0.setVisibility(VISIBLE);
                mItem1.setVisibility(VISIBLE);
                mItem2.setVisibility(VISIBLE);
                mItem3.setVisibility(VISIBLE);
                mItem4.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    private void initWidgets() {
        if (mbViewInited) {
            return;
        }
        mbViewInited = true;

        mListRecyclerView = (RecyclerView) findViewById(R.id.groupList);

        float density = DensityUtil.getDensity();

        // Narrower spacing than the list in the image header card: at density 3.0 this gives 51 px
        // between items and a 45 px margin.
        int itemSpace = (int) (17 * density);
        int margin = (int) (15 * density);
        mListRecyclerView.addItemDecoration(new HorizontalSpaceItemDecoration(itemSpace, margin));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mListRecyclerView.setLayoutManager(layoutManager);

        mGroup4or5 = (YdLinearLayout) findViewById(R.id.group_of_4_5);
        mItem0 = (LinearLayout) findViewById(R.id.item0);
        mItem1 = (LinearLayout) findViewById(R.id.item1);
        mItem2 = (LinearLayout) findViewById(R.id.item2);
        mItem3 = (LinearLayout) findViewById(R.id.item3);
        mItem4 = (LinearLayout) findViewById(R.id.item4);

        mLastSpace = findViewById(R.id.last);

        mMoreLeft = findViewById(R.id.more_left);
        mMoreRight = findViewById(R.id.more_right);

        // Each slot's image and name share the ids imv_bg and name, so they are looked up inside
        // their own slot and not in the whole card.
        mItem0_ImageView = (YdRoundedImageView) mItem0.findViewById(R.id.imv_bg);
        mItem0_Name = (YdTextView) mItem0.findViewById(R.id.name);

        mItem1_ImageView = (YdRoundedImageView) mItem1.findViewById(R.id.imv_bg);
        mItem1_Name = (YdTextView) mItem1.findViewById(R.id.name);

        mItem2_ImageView = (YdRoundedImageView) mItem2.findViewById(R.id.imv_bg);
        mItem2_Name = (YdTextView) mItem2.findViewById(R.id.name);

        mItem3_ImageView = (YdRoundedImageView) mItem3.findViewById(R.id.imv_bg);
        mItem3_Name = (YdTextView) mItem3.findViewById(R.id.name);

        mItem4_ImageView = (YdRoundedImageView) mItem4.findViewById(R.id.imv_bg);
        mItem4_Name = (YdTextView) mItem4.findViewById(R.id.name);
    }

    @Override
    public void doWhat(FullContentNaviItem item){

        // A URL-template item whose actionId contains the given host string goes through a new
        // LTLoginActionHelper on each tap; every other item goes to the shared click helper with
        // cardLogId.
        if (item.template == FullContentNaviItem.TEMPLATE.URL && item.actionId != null && item.actionId.contains("apply.sports-partner.example")) {
            LTLoginActionHelper helper = new LTLoginActionHelper(mContext);
            helper.doWhat(item);
        } else {
            mDelegate.onClick(mContext, item, cardLogId);
        }
    }


    /**
     * Fills the slots in order and stops at the first index past the end of the list or holding a
     * null item, so slots after that point keep their earlier image, name and listener.
     */
    private void showGroup4_or_5(final ArrayList<FullContentNaviItem> group4_or_5) {
        if (group4_or_5.size() < 1 || group4_or_5.get(0) == null) return;

        FullContentNaviItem item = group4_or_5.get(0);
        mItem0_ImageView.setImageUrl(item.icon, 4, true);
        mItem0_Name.setText(item.title);

        // Each listener keeps the list and a fixed index and reads the item only when tapped.
        mItem0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doWhat(group4_or_5.get(0));
            }
        });

        if (group4_or_5.size() < 2 || group4_or_5.get(1) == null) return;
        item = group4_or_5.get(1);
        mItem1_ImageView.setImageUrl(item.icon, 4, true);
        mItem1_Name.setText(item.title);

        mItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doWhat(group4_or_5.get(1));
            }
        });

        if (group4_or_5.size() < 3 || group4_or_5.get(2) == null) return;
        item = group4_or_5.get(2);
        mItem2_ImageView.setImageUrl(item.icon, 4, true);
        mItem2_Name.setText(item.title);

        mItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doWhat(group4_or_5.get(2));
            }
        });

        if (group4_or_5.size() < 4 || group4_or_5.get(3) == null) return;
        item = group4_or_5.get(3);
        mItem3_ImageView.setImageUrl(item.icon, 4, true);
        mItem3_Name.setText(item.title);

        mItem3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doWhat(group4_or_5.get(3));
            }
        });

        // With exactly four items the fifth slot is left unfilled, matching the visibility set in
        // setData.
        if (group4_or_5.size() == 4) return;

        if (group4_or_5.size() < 5 || group4_or_5.get(4) == null) return;
        item = group4_or_5.get(4);
        mItem4_ImageView.setImageUrl(item.icon, 4, true);
        mItem4_Name.setText(item.title);

        mItem4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doWhat(group4_or_5.get(4));
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.card_rec_image_chn_top;
    }

    @Override
    public void adjustCardViewPadding() {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) findViewById(R.id.group_of_4_5).getLayoutParams();
        lp.leftMargin = lp.rightMargin = getResources().getDimensionPixelOffset(FeedUiController.getInstance().applyCardPadding());
        findViewById(R.id.group_of_4_5).setLayoutParams(lp);
    }
}
