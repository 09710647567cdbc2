/*
 * Lists books from a JSON array as rows, each with a name and an auto-buy switch. Each row reads
 * "BookName" and "BookId" from its array entry and sets the switch from the stored auto-buy
 * setting. It keeps the book id in the switch tag so the shared checked listener can write changes
 * back.
 */
package com.torbedor.iReader.setting.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.tools.LOG;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import autobuy.AutoBuySettings;

public class AutoBuyAdapter extends BaseAdapter {
    private Context mContext;
    private JSONArray array;
    /**
     * One listener serves every row; it finds the book through the tag of the switch that fired.
     */
    private CompoundButton.OnCheckedChangeListener listener = new AutoBuyCheckedListener(this);

    public AutoBuyAdapter(Context context, JSONArray mArray) {
        this.mContext = context;
        this.array = mArray;
    }

    @Override
    public int getCount() {
        return array.length();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.auto_buy_item, null);
            holder.switchButton = convertView.findViewById(R.id.switch_button);
            holder.bookNameView = convertView.findViewById(R.id.text_id);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            JSONObject jsonObj = array.getJSONObject(position);
            holder.bookNameView.setText(jsonObj.optString("BookName"));
            // optInt gives 0 when "BookId" is missing or not a number.
            int bookId = jsonObj.optInt("BookId");
            // The listener is detached before setChecked so that restoring a recycled row's state
            // does not fire it and save a setting the user never changed. It is reattached after
            // the tag is set.
            holder.switchButton.setOnCheckedChangeListener(null);
            holder.switchButton.setChecked(AutoBuySettings.isAutoBuy(bookId));
            holder.switchButton.setTag(bookId);
            holder.switchButton.setOnCheckedChangeListener(listener);

        } catch (JSONException e) {
            LOG.e(e);
        }

        return convertView;
    }

    static class ViewHolder {
        Switch switchButton;
        TextView bookNameView;

    }

}
