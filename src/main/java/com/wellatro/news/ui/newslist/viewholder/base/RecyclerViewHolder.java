package com.wellatro.news.ui.newslist.viewholder.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.image.YdNetworkImageView;

/**
 * The row holder of RecyclerViewAdapter: finds the row's views by id once and keeps them, and
 * fills them by id.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    public interface OnItemClickListener {
        void onItemClick();
    }

    private final SparseArray<View> views = new SparseArray<>();

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public static RecyclerViewHolder get(Context context, ViewGroup parent, int layoutId) {
        return new RecyclerViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public RecyclerViewHolder setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public RecyclerViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** Loads the image at the given size; imageSize and directUrl are YdNetworkImageView's. */
    public RecyclerViewHolder setImageByUrl(int viewId, String url, int imageSize, boolean directUrl,
                                            int width, int height) {
        YdNetworkImageView imageView = getView(viewId);
        imageView.setCustomizedImageSize(width, height);
        imageView.setImageUrl(url, imageSize, directUrl);
        return this;
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        itemView.setOnClickListener(listener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick();
            }
        });
    }
}
