/*
 * Holder for a talk-style function card that adds only its own image handling; widget setup, item
 * binding and title colouring are left empty here.
 */
package com.wellatro.news.ui.newslist.cardWidgets.function;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;

public class FunctionTalkViewHolder extends FunctionBaseViewHolder {
    public FunctionTalkViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_function_talk);
    }

    @Override
    public void _initWidgets() {
    }

    @Override
    public void _showItemData() {
    }

    @Override
    protected void showImage() {
        // A null or empty image hides the view; otherwise the "http:" prefix picks true or false
        // for the last argument, with size argument 0.
        if (!TextUtils.isEmpty(mCardData.image)) {
            ivImage.setVisibility(View.VISIBLE);
            if (mCardData.image.startsWith("http:"))
                ivImage.setImageUrl(mCardData.image, 0, true);
            else
                ivImage.setImageUrl(mCardData.image, 0, false);
        } else {
            ivImage.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setTitleColor(TextView tvTitle, boolean bViewed) {
    }
}
