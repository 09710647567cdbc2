/*
 * Shows recommended channel cards as a horizontal row, each with an image and a name, and opens
 * the tapped card's channel. setData stores the list and either attaches a new adapter or
 * refreshes the existing one, and the adapter reads that stored list on every bind. On a tap, the
 * holder builds a Channel from its bound card. If GroupDataManager reports that channel as booked,
 * it is launched directly with the booked channel's id; otherwise it goes through the channel
 * search route.
 */
package com.wellatro.news.ui.movie.actor;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.RecommendChannelCard;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;

import java.util.List;

public class ActorCardView extends RecyclerView {
    private List<RecommendChannelCard> mActorItems;
    RecyclerView.LayoutManager mLayoutManager;
    private ActorAdapter mAdapter;

    public ActorCardView(Context context) {
        this(context, null);
    }

    public ActorCardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActorCardView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Horizontal and not reversed, so cards scroll sideways in list order.
        mLayoutManager = new LinearLayoutManager(context, HORIZONTAL, false);
        this.setLayoutManager(mLayoutManager);
    }


    /**
     * The list is kept by reference, so later changes to the same list appear only after another
     * setData call or an adapter refresh.
     */
    public void setData(List<RecommendChannelCard> actorItemes) {
        mActorItems = actorItemes;
        showData();
    }

    /**
     * The first call attaches a new adapter, which makes the view lay out from scratch. Later
     * calls reuse the adapter and rebind every visible row.
     */
    private void showData() {
        if (mAdapter == null) {
            mAdapter = new ActorAdapter();
            this.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }


    class ActorAdapter extends RecyclerView.Adapter<ActorViewHolder> {

        @Override
        public ActorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_actor_infor, parent, false);
            ActorViewHolder viewHolder = new ActorViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ActorViewHolder holder, int position) {

            // A null entry returns early, so a recycled holder keeps its earlier item, image and
            // name, and a tap opens that earlier card.
            RecommendChannelCard channel = mActorItems.get(position);
            if (channel == null) {
                return;
            }
            holder.item = channel;
            holder.actorPhoto.setImageUrl(channel.image, 4, true);
            holder.actorName.setText(channel.name);
        }


        @Override
        public int getItemCount() {
            // Before setData the list is null, which counts as zero items.
            return mActorItems == null ? 0 : mActorItems.size();
        }
    }


    public static class ActorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public RecommendChannelCard item;
        TextView actorName;
        YdNetworkImageView actorPhoto;
        public ActorViewHolder(View itemView) {
            super(itemView);

            actorName = (TextView) itemView.findViewById(R.id.actor_name);
            actorPhoto = (YdNetworkImageView) itemView.findViewById(R.id.actor_photo);
            // The whole row is clickable, and onClick relies on item having been set by
            // onBindViewHolder.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Channel chn = new Channel();
            chn.id = item.id;
            chn.fromId = chn.id;
            // Ids starting with "m" mark the channel as media; for example, "m123" gets type
            // "media" and other ids keep the default type.
            if (!TextUtils.isEmpty(chn.fromId) && chn.fromId.startsWith("m")) {
                chn.type = "media";
            }
            chn.name = item.name;

            // The booked check sees the card's id, fromId, name and possibly the media type.
            boolean isBooked = GroupDataManager.getInstance().isChannelBooked(chn);
            if (isBooked) {
                // When booked, the id is swapped for the id of the booked channel with the same
                // name, if one is found, while fromId keeps the card's id.
                Channel c = GroupDataManager.getInstance().getChannelByName(chn.name);
                if (c != null) {
                    chn.id = c.id;
                }
                // The cast requires the view's context to be an Activity.
                ChannelRouter.launchNormalChannel((Activity) view.getContext(), chn, "");
            } else {
                ChannelRouter.searchChannel((Activity) view.getContext(), chn);
            }
            ContentValues params = new ContentValues();
            params.put("channelId", chn.id);
            params.put("channelFromId", chn.fromId);
            params.put("channelName", chn.name);
            params.put("groupId", CommonBusinessModule.getInstance().currentGroupId);
            params.put("groupFromId", CommonBusinessModule.getInstance().currentGroupFromId);
        }
    }
}
