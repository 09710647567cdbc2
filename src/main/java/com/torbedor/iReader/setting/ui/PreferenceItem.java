package com.torbedor.iReader.setting.ui;

import android.content.Context;
import android.graphics.Color;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** A settings item with a summary and a red tip dot at its right end. */
public class PreferenceItem extends Preference {

    private boolean tipVisible;

    public PreferenceItem(Context context) {
        this(context, null);
    }

    public PreferenceItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTipVisible(boolean visible) {
        if (tipVisible != visible) {
            tipVisible = visible;
            notifyChanged();
        }
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        View frame = view.findViewById(android.R.id.widget_frame);
        if (frame instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) frame;
            group.removeAllViews();
            if (tipVisible) {
                TextView dot = new TextView(view.getContext());
                dot.setText("\u25CF");
                dot.setTextColor(Color.RED);
                group.addView(dot);
            }
            group.setVisibility(tipVisible ? View.VISIBLE : View.GONE);
        }
    }
}
