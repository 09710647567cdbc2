/*
 * Adapter for the items inside a best-article recommendation card. Each item's type is also its
 * view type from getItemViewType, and items of type 0 are left as their layout inflates them.
 * onConvert fills name, source, an optional comment count and the image. It also installs a click
 * that reports through CardClickReporter with the refresh data's uniqueId and the parent card,
 * opens the article in NewsActivity, and then submits a second report with the item's channel, doc
 * and impression ids and the current group ids.
 */
package com.wellatro.news.ui.newslist.viewholder;

import android.app.Activity;
import android.content.Context;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.report.card.CardClickReporter;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.data.BestArticleRecCard;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.viewholder.base.RecyclerViewAdapter;
import com.wellatro.news.ui.newslist.viewholder.base.RecyclerViewHolder;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.report.Report;

public class BestArticleRecItemAdapter extends RecyclerViewAdapter<BestArticleRecCard.RecCardItem> {
    private RefreshData refreshData;
    private Card parentCard;

    public BestArticleRecItemAdapter(Context context, MultiItemType multiViewTypeSupport, RefreshData refreshData, Card parentCard) {
        super(context, multiViewTypeSupport);
        this.parentCard = parentCard;
        this.refreshData = refreshData;
    }

    @Override
    public void onConvert(RecyclerViewHolder holder, BestArticleRecCard.RecCardItem item, int position) {
        if (item.type == 0) {
            return;
        }

        holder.setText(R.id.wemedia_name, item.title);
        holder.setText(R.id.wemedia_category, item.source);

        // The comment count is formatted into the string resource only when positive; zero or
        // negative counts hide the view, so a recycled holder does not keep an old count.
        if (item.commentCount > 0) {
            holder.setText(R.id.wemedia_comment, String.format(mContext.getString(R.string.news_rec_comment_count),
                    item.commentCount));
            holder.setVisible(R.id.wemedia_comment, true);
        } else {
            holder.setVisible(R.id.wemedia_comment, false);
        }

        holder.setImageByUrl(R.id.wemedia_v_icon, item.image, 5, false, 300, 200);
        holder.setOnItemClickListener(new RecyclerViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick() {
                CardClickReporter.getInstance().reportClickEvent(refreshData.uniqueId, parentCard, item);
                // mContext must be an Activity here; the cast fails for any other context.
                NewsActivity.launchActivity((Activity) mContext, item, 0, 0, null, null, null, Card.PageType.News, -1, null, null);

                // The channel id stays empty when the user has no channel matching channelFromId.
                String channelId = "";
                Channel channel = GroupDataManager.getInstance().getUserChannel(item.channelFromId);
                if (channel != null) {
                    channelId = channel.id;
                }

                new Report.Builder(26)
                        .page(17)
                        .card(1003)
                        .channelFromId(item.channelFromId)
                        .channelId(channelId)
                        .docId(item.id)
                        .groupFromId(CommonBusinessModule.getInstance().currentGroupFromId)
                        .groupId(CommonBusinessModule.getInstance().currentGroupId)
                        .impressionId(item.impId)
                        .submit();
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return mDatas.get(position).type;
    }
}
