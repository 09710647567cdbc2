package com.torbedor.iReader.setting.ui;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/** A settings item with an arrow at its right end, which can be hidden. */
public class PreferenceRightIcon extends Preference {

    private boolean rightIconVisible = true;

    public PreferenceRightIcon(Context context) {
        this(context, null);
    }

    public PreferenceRightIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWidgetLayoutResource(0);
    }

    public void setRightIconVisible(boolean visible) {
        if (rightIconVisible != visible) {
            rightIconVisible = visible;
            notifyChanged();
        }
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        View frame = view.findViewById(android.R.id.widget_frame);
        if (frame instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) frame;
            group.removeAllViews();
            if (rightIconVisible) {
                ImageView arrow = new ImageView(view.getContext());
                arrow.setImageResource(android.R.drawable.ic_media_play);
                group.addView(arrow);
            }
            group.setVisibility(rightIconVisible ? View.VISIBLE : View.GONE);
        }
    }
}
