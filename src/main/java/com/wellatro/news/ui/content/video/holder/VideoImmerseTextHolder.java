package com.wellatro.news.ui.content.video.holder;

import android.view.View;
import android.widget.TextView;

/**
 * used to show the text representing the status of current page of data
 * like "loading"
 */
public class VideoImmerseTextHolder extends BaseHolderIV<String> {

    private TextView mTextView;

    public VideoImmerseTextHolder(View itemView) {
        super(itemView);
        if(itemView instanceof TextView){
            mTextView = (TextView) itemView;
        }
    }

    @Override
    public void setData(String data, int position) {
        // mTextView is null when itemView is not a TextView, so this call then throws.
        mTextView.setText(data);
    }
}
