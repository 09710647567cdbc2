/*
 * Holds the image and hint TextView of one list row, looked up by id once in the constructor. The
 * fields are package-private, so only code in this package binds them.
 */
package com.wellatro.news.ui.stock;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;

public class OptionalStockEmptyViewHolder extends RecyclerView.ViewHolder {
    TextView emptyHint;
    ImageView imageView;

    public OptionalStockEmptyViewHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.empty_view);
        emptyHint = (TextView) itemView.findViewById(R.id.empty_hint);
    }
}
