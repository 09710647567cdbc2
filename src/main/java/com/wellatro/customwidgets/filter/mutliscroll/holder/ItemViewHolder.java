/*
 * Binds one tag to a checkable text view. It sets the tag's text and stores the tag object as the
 * view's tag, so the shared click listener can tell which tag was clicked. It also sets the
 * selected state and a text color chosen from the tag's flags.
 */
package com.wellatro.customwidgets.filter.mutliscroll.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.wellatro.common.R;
import com.wellatro.customwidgets.filter.bean.BaseTag;
import com.wellatro.customwidgets.filter.view.FilterCheckedTextView;

public class ItemViewHolder<DATA extends BaseTag> extends RecyclerView.ViewHolder {
    private final FilterCheckedTextView textView;
    private final View.OnClickListener mListener;
    private Context mContext;


    public ItemViewHolder(Context context, View itemView, View.OnClickListener mListener) {
        super(itemView);
        this.textView = (FilterCheckedTextView) itemView.findViewById(R.id.tv_item);
        this.mListener = mListener;
        mContext = context;
    }


    public void bind(DATA data) {
        textView.setText(data.getText());
        textView.setTag(data);
        // A selected tag takes one of three colors: the red resource if fix is set, otherwise the
        // theme title color if stroke is not set, otherwise a fixed hex color. An unselected tag
        // always uses the theme title color.
        if (data.selected) {
            textView.setSelected(true);
            if (data.fix) {
                textView.setTextColor(mContext.getResources().getColor(R.color.red_ed2626));
            } else {
                if (!data.stroke) {
                    textView.setTextColorAttr(R.attr.title_text);
                } else {
                    textView.setTextColor(Color.parseColor("#FFBE43"));
                }
            }
        } else {
            textView.setSelected(false);
            textView.setTextColorAttr(R.attr.title_text);
        }

        // The same listener is set on every bind and finds the clicked tag through the view tag
        // set above.
        textView.setOnClickListener(mListener);
    }
}
