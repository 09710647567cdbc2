/*
 * Fills a list with one text button per recommended channel. Tapping a button copies the channel's
 * identifying fields and logs a click event. When the host is a HipuBaseAppCompatActivity, the tap
 * also reports the channel click with a "NoSearchResult" action source and the current group ids.
 * It then opens the channel through ChannelRouter, finishes the host activity and drops the
 * reference to it. setData swaps in the caller's list without notifying, so the owner must refresh
 * the view.
 */
package com.wellatro.news.ui.newslist;

import android.app.Activity;
import android.content.ContentValues;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;

import java.util.List;

public class RecommendChannelListAdapter extends BaseAdapter {
    private static final String TAG = RecommendChannelListAdapter.class.getSimpleName();
    private LayoutInflater inflator;
    private Activity context;
    /**
     * Public card log id sent with each channel-click report; it is 204 unless the owner changes
     * it.
     */
    public int cardLogId = 204;
    private List<Channel> list;

    public RecommendChannelListAdapter(Activity context) {
        super();
        this.context = context;
        // A null activity leaves the inflater null, and then getView returns null for any row that
        // has no recycled view.
        if (context != null) {
            inflator = LayoutInflater.from(context);
        }
    }

    /**
     * Keeps the caller's list itself, not a copy; notifyDataSetChanged must follow for the list
     * view to redraw.
     */
    public void setData(List<Channel> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // A row's id is simply its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Channel cur = list.get(position);
        // A holder is created only with a newly inflated row and stored as its tag; recycled rows
        // reuse the holder.
        if (convertView == null) {
            if (this.inflator == null) {
                return null;
            }
            convertView = inflator.inflate(R.layout.item_recommend_channel, null);
            final ViewHolder holder = new ViewHolder();

            holder.channel = (TextView) convertView.findViewById(R.id.btnChannel);
            convertView.setTag(holder);
        }

        final ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.channel.setText(list.get(position).name);
        // A new listener replaces the old one on every bind, so a recycled button acts on the
        // channel at its current position, captured as cur.
        holder.channel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the first tap the adapter's activity reference is null, so later taps on
                // any row do nothing.
                if (RecommendChannelListAdapter.this.context == null) {
                    return;
                }
                // A fresh Channel carrying only the name, type, id, log_meta and fromId is what
                // gets reported and routed.
                Channel c = new Channel();
                c.name = cur.name;
                c.type = cur.type;
                c.id = cur.id;
                c.log_meta = cur.log_meta;
                c.fromId = cur.fromId;
                ContentValues cv = new ContentValues();
                cv.put("actionSrc", "NoSearchResult");
                ReportProxy.logEvent(v.getContext(), "clickChannel");
                if (RecommendChannelListAdapter.this.context instanceof HipuBaseAppCompatActivity) {
                    YdReportHelper.reportClickChannel(((ReportPage) RecommendChannelListAdapter.this.context).getPageEnumId(),
                            cardLogId,
                            c,
                            null,
                            null,
                            null,
                            CommonBusinessModule.getInstance().currentGroupId,
                            CommonBusinessModule.getInstance().currentGroupFromId,
                            cv);
                }
                ChannelRouter.searchChannel(RecommendChannelListAdapter.this.context, c);
                // The host activity is finished after routing, and then the reference is cleared.
                RecommendChannelListAdapter.this.context.finish();
                RecommendChannelListAdapter.this.context = null;
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView channel;
    }
}
