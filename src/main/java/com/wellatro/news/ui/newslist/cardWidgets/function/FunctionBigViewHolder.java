/*
 * View holder for the big-image function card, and the factory's fallback for unmatched display
 * types. It adds an action button that shows actionName or hides itself.
 */
package com.wellatro.news.ui.newslist.cardWidgets.function;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;

public class FunctionBigViewHolder extends FunctionBaseViewHolder {
    private TextView tvActionBtn;

    public FunctionBigViewHolder(ViewGroup itemView) {
        super(itemView, R.layout.card_function_bigimage);
    }

    @Override
    public void _initWidgets() {
        // tvActionBtn has no initializer because this runs inside the super constructor, before
        // subclass fields are set.
        tvActionBtn = (TextView) findViewById(R.id.actionBtn);
    }

    @Override
    public void _showItemData() {
        // An empty actionName hides the button; the else branch shows it and sets its
        // text.
        if (TextUtils.isEmpty(mCardData.actionName)) {
            tvActionBtn.setVisibility(View.GONE);
        } else {
            tvActionBtn.setVisibility(View.VISIBLE);
            tvActionBtn.setText(mCardData.actionName);
        }
    }
}
