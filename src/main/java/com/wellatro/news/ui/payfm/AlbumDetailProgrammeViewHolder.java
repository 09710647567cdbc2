/*
 * Holds the title, play count, length, update time and label views of one programme row, looked up
 * once when the row is created.
 */
package com.wellatro.news.ui.payfm;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;

public class AlbumDetailProgrammeViewHolder extends RecyclerView.ViewHolder {

    public TextView tvTitle;
    public TextView tvPlayCount;
    public TextView tvLength;
    public TextView tvUpdateTime;
    /**
     * Private; it is changed only through setPlayLabel.
     */
    private final ImageView imgLabel;

    public AlbumDetailProgrammeViewHolder(View itemView) {
        super(itemView);
        tvTitle = (TextView) itemView.findViewById(R.id.txt_item_album_detail_programme_title);
        tvPlayCount = (TextView) itemView.findViewById(R.id.txt_item_album_detail_programme_playcount);
        tvLength = (TextView) itemView.findViewById(R.id.txt_item_album_detail_programme_length);
        tvUpdateTime = (TextView) itemView.findViewById(R.id.txt_item_album_detail_programme_updatetime);
        imgLabel = (ImageView) itemView.findViewById(R.id.img_item_album_detail_programme_playlabel);
    }

    /**
     * True shows the pay drawable and false shows the listen drawable. The adapter passes true for
     * entries that are not free.
     */
    public void setPlayLabel(boolean needPay) {
        imgLabel.setImageResource(needPay ? R.drawable.programme_pay : R.drawable.programme_listen);
    }

    /**
     * Exposes the row's root view so the adapter can attach its click listener.
     */
    public View getConvertView() {
        return itemView;
    }

}
