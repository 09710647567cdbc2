/*
 * Shows a group's channels as a plain horizontally scrolling row of tiles, with no arrow buttons
 * and no manage tile. The view is itself the RecyclerView: every constructor installs a horizontal
 * LinearLayoutManager, and setData picks the group and swaps in a new adapter. Tile layouts depend
 * on both the new-card-theme flag and night mode. A tap opens the channel and logs the click as in
 * the app-channels header, but passes 54 to the book-channel report where that header passes 53.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.Group;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;

public class CardGroupChnsHeaderView extends RecyclerView{

    private MyAdapter mAdapter;
    private Group mGroup;
    /**
     * Final, and set in each constructor, so the view always scrolls horizontally from first to
     * last channel.
     */
    private final LayoutManager mLayoutManager;

    public CardGroupChnsHeaderView(Context context) {
        super(context);
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(mLayoutManager);
    }

    public CardGroupChnsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(mLayoutManager);
    }

    public CardGroupChnsHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(mLayoutManager);
    }


    /**
     * Null is ignored. Otherwise the GroupDataManager copy with the same id is preferred over the
     * passed group, and a new adapter replaces the old one.
     */
    public void setData(Group group) {
        if (group == null) return;
        Group channelGroup = GroupDataManager.getInstance().findGroup(group.id);
        if (channelGroup != null) {
            mGroup = channelGroup;
        } else {
            mGroup = group;
        }

        showGroupData();
    }

    private void showGroupData() {

        mAdapter = new MyAdapter();
        setAdapter(mAdapter);
    }

    class MyAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            int layout;
            View v = null;
            // Four tile layouts are possible: the new-card-theme flag picks the _ns family, and
            // night mode picks the night variant within either family.
            if (FeedUiController.getInstance().isCurApplyNewThemeForCard()) {
                layout = NightModeConfig.getInstance().getNightMode() ?
                        R.layout.group_channel_square_item_night_ns : R.layout.group_channel_square_item_ns;
            } else {
                if (NightModeConfig.getInstance().getNightMode()) {
                    layout = R.layout.group_channel_square_item_night;
                } else {
                    layout = R.layout.group_channel_square_item;
                }
            }
            v = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);


            ItemViewHolder vh = new ItemViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {

            // Positions map one to one onto mGroup.channels, because getItemCount has no extra
            // tile here. A null channel leaves the holder as last bound.
            Channel c = mGroup.channels.get(position);
            if (c == null) return;

            holder.txtTitle.setText(c.name);
            holder.imgView.setImageUrl(c.image, 8, false);
            holder.chn = c;
        }

        @Override
        public int getItemCount() {
            // A missing group or channel list gives an empty row.
            return mGroup != null ? (mGroup.channels == null ? 0 : mGroup.channels.size()) : 0;
        }

    }

    /**
     * Static, since clicks use only the bound channel and the clicked view's context.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public YdNetworkImageView imgView;
        public TextView txtTitle;
        public Channel chn;

        public ItemViewHolder(View itemView) {
            super(itemView);
            if (itemView == null) return;

            imgView = (YdNetworkImageView) itemView.findViewById(R.id.img);
            txtTitle = (TextView) itemView.findViewById(R.id.title);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            if (chn == null) return;

            final boolean debug = false;

            if (debug) {
                ChannelRouter.searchChannel((Activity) v.getContext(), chn);
            } else {
                // debug is the constant false, so only launchNormalChannel runs. The click context
                // is cast to Activity.
                ChannelRouter.launchNormalChannel((Activity) v.getContext(), chn, "");
            }

            // report
            ContentValues params = new ContentValues();
            params.put("channelid", chn.id);
            params.put("channelname", chn.name);
            params.put("logmeta", chn.log_meta);
            params.put("groupId", CommonBusinessModule.getInstance().currentGroupId);
            params.put("groupFromId", CommonBusinessModule.getInstance().currentGroupFromId);

            if (imgView != null) {
                Context context = imgView.getContext();
                if (context != null) {
                    Card c = new Card();
                    c.groupId = CommonBusinessModule.getInstance().currentGroupId;
                    c.groupFromId = CommonBusinessModule.getInstance().currentGroupFromId;
                    // The book-channel report needs a HipuBaseAppCompatActivity context. The group
                    // ids are read from CommonBusinessModule at click time.
                    if (context instanceof HipuBaseAppCompatActivity) {
                        YdReportHelper.reportBookChannel(((ReportPage) context).getPageEnumId(),
                                54, chn, c, null, null, null);
                    }
                }
            }
            // The generic click event is logged after every channel tap, whether or not the
            // book-channel report was sent.
            ReportProxy.logEvent(v.getContext(), "clickChannel", "groupHeader", params);
        }
    }

}
