/*
 * Shows a list of channels as tiles, each with an image, a name and a delete icon. The adapter
 * keeps the list it is given rather than a copy, so count and binding always read its current
 * contents, and callers must notify the adapter after changing it. The night-mode or day layout is
 * chosen each time a holder is created.
 */
package com.wellatro.news.ui.explore;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.comment.data.BaseHolder;
import com.wellatro.nightmode.preference.NightModeConfig;

import java.util.List;

public class SelectedChannelAdapter extends RecyclerView.Adapter<SelectedChannelAdapter.SelectedChannelViewHolder>
        implements OnSelectionChangedListener {

    private final EditAppGroupActivity mActivity;
    private final LayoutInflater mInflater;
    private final List<Channel> mDataset;
    private OnSelectionChangedListener mListener;

    public void setOnSelectionChangedListener(OnSelectionChangedListener mListener) {
        this.mListener = mListener;
    }

    public SelectedChannelAdapter(EditAppGroupActivity context, List<Channel> dataset) {
        this.mActivity = context;
        mInflater = LayoutInflater.from(mActivity);
        this.mDataset = dataset;
    }

    @Override
    public SelectedChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView;
        // Night mode is checked per holder, so holders already created keep the layout they were
        // made with.
        if (NightModeConfig.getInstance().getNightMode()) {
            rootView = mInflater.inflate(R.layout.app_group_selected_chn_item_nt, parent, false);
        } else {
            rootView = mInflater.inflate(R.layout.app_group_selected_chn_item, parent, false);
        }

        SelectedChannelViewHolder viewHolder = new SelectedChannelViewHolder(rootView);

        YdNetworkImageView imgView = (YdNetworkImageView) rootView.findViewById(R.id.img_background);
        imgView.setDefaultImageResId(R.drawable.star_image_small_error);
        viewHolder.imgView = imgView;

        TextView txtView = (TextView) rootView.findViewById(R.id.txt_name);
        viewHolder.txtView = txtView;

        ImageView deleteIcon = (ImageView) rootView.findViewById(R.id.delete_icon);
        viewHolder.deleteIcon = deleteIcon;

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SelectedChannelViewHolder holder, int position) {
        Channel item = mDataset.get(position);
        // Names longer than four characters are cut to the first four: "ABCDEFG" shows as "ABCD".
        if (item.name.length() > 4) {
            holder.txtView.setText(item.name.substring(0, 4));
        } else {
            holder.txtView.setText(item.name);
        }
        holder.imgView.setImageUrl(item.image, 4, false);
        // Rewritten on every bind because holders are recycled across positions.
        holder.position = position;
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public void onSelected(Channel channel) {
    }

    @Override
    public void onDeleted(Channel channel) {
    }

    /**
     * The view fields are filled in onCreateViewHolder rather than in the constructor.
     */
    static class SelectedChannelViewHolder extends BaseHolder {
        YdNetworkImageView imgView;
        TextView txtView;
        int position;
        ImageView deleteIcon;

        public SelectedChannelViewHolder(View itemView) {
            super(itemView);
        }
    }
}
