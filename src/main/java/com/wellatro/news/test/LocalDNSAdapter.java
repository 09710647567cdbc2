/*
 * Shows the IP mapping rules held by a LocalDNS object as list rows, newest first, and lets each
 * row delete its own rule. The adapter keeps the list returned by getMapList and reads it back to
 * front, so getItem and remove use the same reversal: row position p maps to list index size-1-p.
 * getView fills a recycled ViewHolder with the rule's priority label, expiry state, source and
 * target address, port and protocol, and wires the row's delete view to remove. addNew and remove
 * change that list and then call notifyDataSetChanged so the list redraws.
 */
package com.wellatro.news.test;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.api.networkmanager.LocalDNS;
import com.wellatro.news.api.networkmanager.data.IPMap;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LocalDNSAdapter extends BaseAdapter{

    /**
     * This is the list object that localDNS.getMapList() returned, so addNew and remove make their
     * changes on that same object.
     */
    List<IPMap> mDataSet;
    Activity mContext;
    LocalDNS mTranslator;

    public LocalDNSAdapter(Activity context, LocalDNS localDNS) {
        mContext = context;
        mTranslator = localDNS;
        mDataSet = localDNS.getMapList();
    }

    @Override
    public int getCount() {
        return mDataSet.size();
    }

    @Override
    public Object getItem(int position) {
        // Reverses the order: with 5 rules, position 0 returns index 4, the last one appended, so
        // entries from addNew appear at the top.
        return mDataSet.get(mDataSet.size() - 1 - position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the displayed position, so ids shift whenever rules are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder vh;
        // Child views are inflated and looked up only for a fresh row; a recycled row reuses the
        // ViewHolder stored in its tag.
        if (convertView == null){
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.local_dns_adapter_item, parent, false);
            vh.tvFromIP = (TextView) convertView.findViewById(R.id.fromIP);
            vh.tvFromPort = (TextView) convertView.findViewById(R.id.fromPort);
            vh.tvFromProtocol = (TextView) convertView.findViewById(R.id.fromProtocol);
            vh.tvFromExpired = (TextView) convertView.findViewById(R.id.fromExpired);
            vh.tvCmdPriority = (TextView) convertView.findViewById(R.id.cmdPriority);
            vh.tvExpireInfo = (TextView) convertView.findViewById(R.id.expiredInfo);

            vh.tvToIP = (TextView) convertView.findViewById(R.id.toIP);
            vh.tvToPort = (TextView) convertView.findViewById(R.id.toPort);
            vh.tvToProtocol = (TextView) convertView.findViewById(R.id.toProtocol);
            vh.tvToExpired = (TextView) convertView.findViewById(R.id.toExpired);

            vh.vDelete = convertView.findViewById(R.id.click_remove);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        IPMap aRule = (IPMap) getItem(position);
        String info;
        // Maps the numeric priority to a label; any value other than 0, 3, 7 or 10 shows "error".
        switch (aRule.priority){
            case 0:{
                info = "retry";
                break;
            }
            case 3:{
                info = "hardcode";
                break;
            }
            case 10:{
                info = "http_dns";
                break;
            }
            case 7:{
                info = "gslb";
                break;
            }
            default:{
                info = "error";
            }
        }
        vh.tvCmdPriority.setText(info);

        long now = System.currentTimeMillis();
        // Expiry is checked against the clock only when the row is bound, so the label changes
        // only on rebind; "失效" means expired, with a processing note when expiredProcessing is
        // set, and "未失效" means still valid.
        if (now > aRule.expiredTs){
            info = "失效";
            if (aRule.expiredProcessing){
                info = info + ", 正在处理中";
            }
        } else {
            info = "未失效";
        }
        vh.tvExpireInfo.setText(info);

        //from
        vh.tvFromIP.setText(aRule.from.ipAddress);
        vh.tvFromPort.setText(String.valueOf(aRule.from.port));
        vh.tvFromProtocol.setText(aRule.from.protocol.toString());
        // This view shows where the rule came from, HTTP_DNS or GSLB, taken from isByHttpDns.
        vh.tvFromExpired.setText(aRule.isByHttpDns ? "HTTP_DNS" : "GSLB");

        //to
        vh.tvToIP.setText(aRule.to.ipAddress);
        vh.tvToPort.setText(String.valueOf(aRule.to.port));
        vh.tvToProtocol.setText(aRule.to.protocol.toString());
        long ext = aRule.expiredTs;
        // Timestamps below 100 are shown as "长期" (long-term); larger ones are formatted as
        // month-day, hour:minute in the default time zone.
        if (ext < 100L){
            vh.tvToExpired.setText("长期");
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd, HH:mm");
            Date date = new Date(ext);
            vh.tvToExpired.setText(sdf.format(date));
        }

        // The listener is replaced on every bind, so a recycled row deletes the rule at its
        // current position rather than the one it first showed.
        vh.vDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove(position);
            }
        });

        return convertView;
    }

    public void addNew(IPMap ipRecordMap) {
        mDataSet.add(ipRecordMap);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // Converts the displayed position back to a list index with the same reversal as getItem;
        // a position at or past the count gives a negative index and is ignored.
        int realP = mDataSet.size() - 1 - position;
        if (position < 0 || realP < 0){
            return ;
        }
        mDataSet.remove(realP);
        notifyDataSetChanged();
    }



    /**
     * Caches a row's child views so findViewById runs only once per inflated row.
     */
    static class ViewHolder{
        TextView tvFromIP;
        TextView tvFromPort;
        TextView tvFromProtocol;
        TextView tvFromExpired;

        TextView tvCmdPriority;
        TextView tvExpireInfo;

        TextView tvToIP;
        TextView tvToPort;
        TextView tvToProtocol;
        TextView tvToExpired;

        View vDelete;
    }
}
