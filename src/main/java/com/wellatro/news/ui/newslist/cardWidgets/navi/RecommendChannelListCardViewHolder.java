/*
 * Shows a news-list card with an optional description line above a horizontal row of recommended
 * channels. onBindViewHolder stores the card, and showData sets the description and padding, then
 * passes contentList to the inner adapter. Each time a row is bound, the adapter gives that row's
 * holder its channel and the outer cardLogId. Tapping a row builds a Channel from that item, sends
 * click reports and opens the channel page through ChannelRouter.
 */
package com.wellatro.news.ui.newslist.cardWidgets.navi;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.RecommendChannelCard;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.data.RecommendChannelListCard;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;
import com.wellatro.terra.BaseViewHolder;

import java.util.ArrayList;

public class RecommendChannelListCardViewHolder extends BaseViewHolder<RecommendChannelListCard>{
    /**
     * The last card passed to onBindViewHolder; showData reads it, and each bind replaces it.
     */
    private RecommendChannelListCard mCardData;

    private TextView txtDescription;
    private RecyclerView mRecycleView;
    private MyAdapter mAdapter;

    /**
     * Copied into each ItemViewHolder when that row is bound and passed to click reporting, so a
     * change here reaches only rows bound afterwards.
     */
    public int cardLogId = 34;


    public RecommendChannelListCardViewHolder(View itemView) {
        super(itemView);
        init();
    }

    public RecommendChannelListCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_news_recommend_channel_item_ns);
        init();
    }


    /**
     * Both constructors call this after super has set up the item view, so the lookups find ids in
     * the card layout; one adapter and one horizontal, non-reversed layout manager serve every
     * later bind.
     */
    private void init(){
        txtDescription = (TextView) findViewById(R.id.desc);
        // The description size is the user's list text size adjusted by FontUtil, applied in SP
        // units.
        txtDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontUtil.getAdjustFixedFontSize(FontUtil.getListTextSize()));
        mRecycleView = (RecyclerView) findViewById(R.id.root_container);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecycleView.setLayoutManager(layoutManager);
        mAdapter = new MyAdapter();
        mRecycleView.setAdapter(mAdapter);
    }

    @Override
    public void onBindViewHolder(RecommendChannelListCard recommendChannelListCard) {
        mCardData = recommendChannelListCard;
        showData();
    }

    /**
     * Holders are recycled, so both branches set visibility and padding: an empty or null
     * description hides the text and gives the list 15 px of top padding, and a present one resets
     * the padding to zero.
     */
    private void showData(){
        if (TextUtils.isEmpty(mCardData.description)){
            txtDescription.setVisibility(View.GONE);
            mRecycleView.setPadding(0, 15, 0, 0);
        }else {
            txtDescription.setVisibility(View.VISIBLE);
            mRecycleView.setPadding(0, 0, 0, 0);
            txtDescription.setText(mCardData.description);
        }

        // A null contentList is ignored by updateData, so the rows already shown stay in place.
        mAdapter.updateData(mCardData.contentList);
    }




    /**
     * An inner, non-static class, so onBindViewHolder can read the outer cardLogId; it keeps its
     * own list of channel entries.
     */
    class MyAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        ArrayList<RecommendChannelCard> mChns = new ArrayList<>();
        /**
         * Replaces the held entries with the references from chnList and redraws every row; null
         * keeps the current entries and skips the notify.
         */
        public void updateData(ArrayList<RecommendChannelCard> chnList){
            if (chnList != null){
                mChns.clear();
                mChns.addAll(chnList);
                notifyDataSetChanged();
            }
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // The theme flag is read only when a row view is created, so rows that already exist
            // keep their old layout until they are recreated.
            int layout = FeedUiController.getInstance().isCurApplyNewThemeForCard() ? R.layout.rec_channel_square_item_ns : R.layout.rec_channel_square_item;

            View v = LayoutInflater.from(parent.getContext())
                    .inflate(layout, parent, false);
            return new ItemViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            RecommendChannelCard c = mChns.get(position);
            // A null entry returns before the holder is touched, so a recycled holder keeps its
            // earlier title, image and channel.
            if (c == null){
                return;
            }
            holder.txtTitle.setText(c.name);
            // setTextSize without a unit uses SP; the base size of 13 goes through the same font
            // adjustment as the description.
            holder.txtTitle.setTextSize(FontUtil.getAdjustFixedFontSize(13));
            holder.imgView.setImageUrl(c.image, 8, false);
            // onClick reads these two fields, so every bound row has a channel to open and the
            // card's log id for reporting.
            holder.chn = c;
            holder.cardLogId = cardLogId;
        }

        @Override
        public int getItemCount() {
            if (mChns == null){
                return 0;
            }
            return mChns.size();
        }
    }

    /**
     * Static, so it cannot read the outer card; the adapter sets chn and cardLogId on each bind.
     * The whole row view listens for clicks.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public YdNetworkImageView imgView;
        public TextView txtTitle;
        public int cardLogId;
        public RecommendChannelCard chn;

        public ItemViewHolder(View itemView) {
            super(itemView);
            imgView = (YdNetworkImageView)itemView.findViewById(R.id.img);
            txtTitle = (TextView)itemView.findViewById(R.id.title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // A click that comes before any bind does nothing.
            if (chn == null){
                return;
            }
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
            // report click
            if (imgView != null) {
                Context context = imgView.getContext();
                if (context instanceof HipuBaseAppCompatActivity) {
                    YdReportHelper.reportClickChannel( ((ReportPage)context).getPageEnumId(), cardLogId, c, chn, null, null, null);
                }
            }

            // These two event logs use the application context and are sent on every click that
            // has a channel.
            ReportProxy.logEvent(ContextUtil.getApplicationContext(), "clickChannel");
            ReportProxy.logEvent(ContextUtil.getApplicationContext(), "clickNewsRecChn", "newslistview");

            GlobalDataCache.getInstance().getDefaultUserData().getGroupById(CommonBusinessModule.getInstance().currentGroupId);
            // The row's context is cast to Activity, so rows must be inflated under an Activity
            // context for this launch to work.
            ChannelRouter.launchNormalChannel((Activity) v.getContext(), c, "");

        }
    }

}
