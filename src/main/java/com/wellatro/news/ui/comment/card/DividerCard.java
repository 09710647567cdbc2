/*
 * Holds a section header row whose layout the caller chooses, and copies title, icon, line colour
 * and top line visibility from a Divider on each bind.
 */
package com.wellatro.news.ui.comment.card;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.comment.data.Divider;

public class DividerCard extends RecyclerView.ViewHolder {
    public TextView textView;
    public ImageView icon;
    public View dividerLine;

    private final View topDivider;
    /**
     * This onBind uses the title, icon, divide_line and topDivider views without null checks, so a
     * layout bound through it must contain all four ids.
     */
    public DividerCard(ViewGroup vg, @LayoutRes int layoutId) {
        super(LayoutInflater.from(vg.getContext()).inflate(layoutId, vg, false));
        textView = (TextView) itemView.findViewById(R.id.title);
        icon = (ImageView) itemView.findViewById(R.id.icon);
        dividerLine = itemView.findViewById(R.id.divide_line);
        topDivider = itemView.findViewById(R.id.topDivider);
    }

    public void onBind(Divider divider) {
        textView.setText(divider.title);
        icon.setImageResource(divider.iconId);
        // colorId is a colour resource id, resolved through the line view's resources, not a
        // colour value.
        dividerLine.setBackgroundColor(dividerLine.getResources().getColor(divider.colorId));
        topDivider.setVisibility(divider.showTopWideLine ? View.VISIBLE : View.GONE);
    }
}
