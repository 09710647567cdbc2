/*
 * List adapter over a list of strings that shows each string in one TextView and marks the row at
 * mCurrentIndex with a highlight background. The index starts at 0, so the first row is marked
 * until setCurrentIndex is called. Callers must refresh the list after changing the index, since
 * setting it does not notify the list.
 */
package com.wellatro.news.ui.explore;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.util.FontUtil;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private final List<String> mDataset;
    private final Context mContext;
    private int mCurrentIndex;

    public CategoryAdapter(Context context, List<String> dataset) {
        mInflater = LayoutInflater.from(context);
        mDataset = dataset;
        mContext = context;
    }

    /**
     * Does not call notifyDataSetChanged.
     */
    public void setCurrentIndex(int position) {
        mCurrentIndex = position;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list never asks for rows and getView is not reached
        // with null data.
        return mDataset == null ? 0 : mDataset.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataset == null ? null : mDataset.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        TextView name;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.app_group_category_item, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        }

        holder = (ViewHolder) convertView.getTag();
        holder.name.setText(mDataset.get(position));
        TextView name = holder.name;
        Drawable drawable;
        if (position == mCurrentIndex) {
            drawable = mContext.getResources().getDrawable(R.drawable.app_group_categroy_bg);
        } else {
            // The background is cleared for other rows so a recycled view does not keep the
            // highlight from an earlier position.
            drawable = null;
        }
        name.setBackgroundDrawable(drawable);
        // The text size is set on every bind, so it follows the font size from FontUtil each time
        // a row is shown.
        holder.name.setTextSize(FontUtil.getAdjustFixedFontSize(14));

        return convertView;
    }
}
