package com.wellatro.news.push.popup;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * A bar shown at the bottom of a screen with one piece of news (a push, or the news the popular
 * channel hints at): its picture, its text and a close button. A tap on the bar or on the close
 * button goes to the listener; purpose tells what the bar is for (0 push, 1 bottom news layer).
 */
public class NaviBottomNewsPopupView extends FrameLayout {

    private final ImageView mImage;
    private final TextView mText;
    private final TextView mClose;
    private int mPurpose;

    public NaviBottomNewsPopupView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (8 * density);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, 0, padding, 0);
        row.setBackgroundColor(0xF0333333);
        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int imageSize = (int) (36 * density);
        row.addView(mImage, new LinearLayout.LayoutParams(imageSize, imageSize));
        mText = new TextView(context);
        mText.setTextColor(Color.WHITE);
        mText.setMaxLines(2);
        mText.setEllipsize(TextUtils.TruncateAt.END);
        mText.setPadding(padding, 0, padding, 0);
        row.addView(mText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mClose = new TextView(context);
        mClose.setText("\u00d7");
        mClose.setTextColor(Color.WHITE);
        mClose.setTextSize(20);
        mClose.setPadding(padding, 0, 0, 0);
        row.addView(mClose, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPurpose(int purpose) {
        mPurpose = purpose;
    }

    public void setContent(String content, String imageUrl, final ActionListener listener) {
        mText.setText(content);
        if (TextUtils.isEmpty(imageUrl)) {
            mImage.setVisibility(View.GONE);
        } else {
            mImage.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(imageUrl).into(mImage);
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        mClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }

    public interface ActionListener {
        void onClose();

        void onClick();
    }
}
