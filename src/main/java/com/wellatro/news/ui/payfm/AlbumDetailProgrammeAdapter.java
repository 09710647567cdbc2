/*
 * Binds an album's sub-entries to RecyclerView rows built from a layout resource chosen by the
 * caller. Each row shows the title, a pay or listen label based on whether the entry is free, the
 * update time and the length. Clicking a row opens NewsActivity for paid FM with the cp number and
 * rid, which are fixed at construction and shared by every row, plus that row's position. The list
 * is replaced whole through setDataList, which refreshes every row.
 */
package com.wellatro.news.ui.payfm;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.payfm.AlbumDetailData;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.util.TimeUtil;

import java.util.List;

public class AlbumDetailProgrammeAdapter extends RecyclerView.Adapter<AlbumDetailProgrammeViewHolder> {

    /**
     * Null until setDataList is called; getItemCount reports zero while it is null.
     */
    private List<AlbumDetailData.SubInfoEntity> mDataList;
    private final int mLayoutResource;
    private final LayoutInflater mInflater;
    private final String mCpNumber;
    private final String mRID;
    private final Context mContext;

    /**
     * The context must be an Activity for row clicks to work, because it is cast to Activity when
     * launching.
     */
    public AlbumDetailProgrammeAdapter(Context context, int layoutResId, String cp_number, String rid) {
        super();
        mLayoutResource = layoutResId;
        mCpNumber = cp_number;
        mRID = rid;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setDataList(List<AlbumDetailData.SubInfoEntity> datas) {
        mDataList = datas;
        notifyDataSetChanged();
    }

    @Override
    public AlbumDetailProgrammeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = mInflater.inflate(mLayoutResource, parent, false);
        AlbumDetailProgrammeViewHolder holder = new AlbumDetailProgrammeViewHolder(convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(AlbumDetailProgrammeViewHolder holder, final int position) {
        final AlbumDetailData.SubInfoEntity data = mDataList.get(position);
        holder.tvTitle.setText(data.title);
        // Entries that are not free get the pay label.
        holder.setPlayLabel(!data.isResourceFree);
        holder.tvPlayCount.setText("缺失字段");
        holder.tvPlayCount.setVisibility(View.GONE);
        try {
            // updateTime is in seconds and is turned into milliseconds, e.g. 1500000000 becomes
            // 1500000000000. A missing or non-numeric value clears the row's update time.
            long timestamp = Long.parseLong(data.updateTime)*1000;
            // The millisecond value is first turned into a time string, which convertNewsListTime
            // then formats against the cached server time offset.
            holder.tvUpdateTime.setText(TimeUtil.convertNewsListTime(TimeUtil.convertLongToTimeString(timestamp), mContext, GlobalDataCache.getInstance().mServerTimeOffset));
        } catch (NumberFormatException e) {
            holder.tvUpdateTime.setText("");
        }
        try {
            // duration is in seconds and is shown as [h:]mm:ss, e.g. 3725 gives 1:02:05 and 65
            // gives 01:05. Hours are not zero-padded. A missing or non-numeric value clears the
            // row's length.
            int duration = Integer.parseInt(data.duration);
            int min = duration%3600/60;
            int sec = duration%60;
            int hour = duration/3600;
            StringBuilder sb = new StringBuilder();
            if (hour > 0) {
                sb.append(hour).append(":");
            }

            // Minutes and seconds are always padded to two digits; for example, 307 seconds reads
            // 05:07.
            if (min<10)
                sb.append("0");
            sb.append(min).append(":");
            if (sec<10)
                sb.append("0");
            sb.append(sec);
            holder.tvLength.setText(sb.toString());
        }
        catch (NumberFormatException e) {
            holder.tvLength.setText("");
        }
        // A new listener replaces the old one on every bind and captures the position as it was at
        // bind time. The cast of mContext to Activity throws ClassCastException if the adapter was
        // built with any other Context.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NewsActivity.launchActivityForPaidFM((Activity) mContext, null, mCpNumber, mRID, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mDataList == null)
            return 0;
        return mDataList.size();
    }

}
