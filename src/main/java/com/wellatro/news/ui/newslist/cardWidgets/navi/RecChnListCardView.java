/*
 * A feed card that shows an optional description above a horizontal strip of recommended channels
 * with square images. setItemData accepts either a RecommendChannelListCard or a ChannelListCard,
 * converting the latter. On each call it looks up the widgets once, installs a new adapter and
 * fills it. The layout is inflated through FeedUiController, to which this view supplies an
 * old-style and a new-style layout id. Tapping a channel builds a Channel from the item, reports
 * the click and opens the channel page via ChannelRouter.
 */
package com.wellatro.news.ui.newslist.cardWidgets.navi;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.RecommendChannelCard;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ComplexListCard;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.data.ChannelListCard;
import com.wellatro.news.ui.newslist.data.RecommendChannelListCard;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;

import java.util.ArrayList;
import java.util.List;

public class RecChnListCardView extends LinearLayout implements FeedUiController.ISupportLayoutReplacement {
    TextView txtDescription;

    RecyclerView mRecycleView;
    MyAdapter mAdapter;
    RecyclerView.LayoutManager mLayoutManager;

    private RecommendChannelListCard mCardData;

    /**
     * Defaults to 34; each holder copies it at bind time and passes it to the click report.
     */
    public int cardLogId = 34;

    /**
     * Makes initWidgets perform its view lookups only once, on the first setItemData with a
     * non-null card.
     */
    boolean inited;

    public RecChnListCardView(Context context) {
        super(context);
        init(context);
    }

    public RecChnListCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecChnListCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Child views are not looked up here; initWidgets does that lazily on the first
        // setItemData.
        FeedUiController.getInstance().inflateLayout(this);
    }

    private void initWidgets() {
        if (inited) {
            return;
        }
        txtDescription = (TextView) findViewById(R.id.desc);
        txtDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontUtil.getAdjustFixedFontSize(FontUtil.getListTextSize()));

        mRecycleView = (RecyclerView) findViewById(R.id.root_container);

        mLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        mRecycleView.setLayoutManager(mLayoutManager);

        inited = true;
    }

    /**
     * A null card returns before anything changes. A card of any other type still gets a new,
     * empty adapter, so the strip shows nothing.
     */
    public void setItemData(Card card) {
        if (card == null) {
            return;
        }
        initWidgets();
        mAdapter = new MyAdapter();
        mRecycleView.setAdapter(mAdapter);
        if (card instanceof RecommendChannelListCard) {
            mCardData = (RecommendChannelListCard) card;
            showData();
        } else if (card instanceof ChannelListCard) {
            // A ChannelListCard is wrapped in a new RecommendChannelListCard that carries only its
            // cType and contentList; no description is copied.
            mCardData = new RecommendChannelListCard();
            mCardData.cType = card.cType;

            mCardData.contentList = ((ComplexListCard) card).contentList;

            showData();
        }
    }

    private void showData() {
        // Without a description the text is hidden and the list gets a 15 px top padding in its
        // place. With one, the padding is removed.
        if (TextUtils.isEmpty(mCardData.description)) {
            txtDescription.setVisibility(GONE);
            mRecycleView.setPadding(0, 15, 0, 0);
        } else {
            txtDescription.setVisibility(VISIBLE);
            txtDescription.setText(mCardData.description);
            mRecycleView.setPadding(0, 0, 0, 0);
        }
        mAdapter.setData(mCardData.contentList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_news_recommend_channel_item;
    }

    @Override
    public int getNewStyleId() {
        return R.layout.card_news_recommend_channel_item_ns;
    }

    class MyAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        List<RecommendChannelCard> mChns;

        /**
         * Keeps the card's list reference, so getItemCount and binding read that list directly.
         */
        public void setData(ArrayList<RecommendChannelCard> chnList) {
            mChns = chnList;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layout;
            if (FeedUiController.getInstance().isCurApplyNewThemeForCard()) {
                layout = R.layout.rec_channel_square_item_ns;
            } else {
                layout = R.layout.rec_channel_square_item;
            }
            View v = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            return new ItemViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            RecommendChannelCard c = mChns.get(position);
            // A null entry is skipped, leaving the holder with its earlier content.
            if (c == null) {
                return;
            }
            holder.txtTitle.setText(c.name);
            holder.txtTitle.setTextSize(FontUtil.getAdjustFixedFontSize(13));
            holder.imgView.setImageUrl(c.image, 8, false);
            holder.chn = c;
            // Set on every bind from the outer view, so a change to cardLogId reaches a holder on
            // its next bind.
            holder.cardLogId = cardLogId;
        }

        @Override
        public int getItemCount() {
            if (mChns == null) {
                return 0;
            }
            return mChns.size();
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder implements OnClickListener {
        public RecommendChannelCard chn;

        public YdNetworkImageView imgView;
        public TextView txtTitle;

        public int cardLogId;

        public ItemViewHolder(View itemView) {
            super(itemView);
            if (itemView == null) {
                return;
            }
            imgView = (YdNetworkImageView) itemView.findViewById(R.id.img);
            txtTitle = (TextView) itemView.findViewById(R.id.title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (chn == null) {
                return;
            }

            // The Channel gets the item's id, name, image and channelFromId and is used both for
            // the report and for the route.
            Channel c = new Channel();
            c.id = chn.id;
            c.name = chn.name;
            c.image = chn.image;
            c.fromId = chn.channelFromId;

            ContentValues params = new ContentValues();
            params.put("chnId", chn.id);
            params.put("query", chn.name);
            params.put("actionSrc", "RecChnListCard");
            params.put("impid", chn.impId);
            params.put("itemid", chn.id);
            params.put("logmeta", chn.log_meta);
            params.put("groupId", CommonBusinessModule.getInstance().currentGroupId);
            params.put("groupFromId", CommonBusinessModule.getInstance().currentGroupFromId);
            if (imgView != null) {
                Context context = imgView.getContext();
                // YdReportHelper receives the click only when the image's context is a
                // HipuBaseAppCompatActivity, using that context's page id.
                if (context instanceof HipuBaseAppCompatActivity) {
                    YdReportHelper.reportClickChannel(((ReportPage) context).getPageEnumId(), cardLogId, c, chn, null, null, null);
                }
            }
            ReportProxy.logEvent(ContextUtil.getApplicationContext(), "clickChannel");
            ReportProxy.logEvent(ContextUtil.getApplicationContext(), "clickNewsRecChn", "newslistview");
            GlobalDataCache.getInstance().getDefaultUserData().getGroupById(CommonBusinessModule.getInstance().currentGroupId);
            // The tap's context is cast to Activity, so the card has to be shown in an Activity
            // context.
            ChannelRouter.launchNormalChannel((Activity) v.getContext(), c, "");
        }
    }
}
