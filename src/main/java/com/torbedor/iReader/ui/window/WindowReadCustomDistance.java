package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.View.box.Line_SeekBar;
import com.torbedor.iReader.View.box.listener.ListenerSeek;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.read.Config.ConfigItem;
import com.torbedor.iReader.tools.Util;

/**
 * The spacing of the user's own layout: five sliders for the left/right margin, the top margin,
 * the bottom margin, the line space and the paragraph space. Each slider's tag is its TYPE_*; a
 * move reaches the ListenerSeek of setListenerSeek with the slider as its view, but only once
 * setInited(true) says the values are all set. The reset button goes to setOnResetListener.
 */
public class WindowReadCustomDistance extends WindowBase {

    public static final int TYPE_LR = 1;
    public static final int TYPE_UP = 2;
    public static final int TYPE_BOTTOM = 3;
    public static final int TYPE_LINE = 4;
    public static final int TYPE_DUAN = 5;

    private static final int[] TITLES = {R.string.read_distance_lr, R.string.read_distance_up,
            R.string.read_distance_bottom, R.string.read_distance_line, R.string.read_distance_duan};

    /** Per TYPE_* (index type - 1): max, min, step and current value. */
    private final int[][] mValues = new int[5][];
    private final Line_SeekBar[] mBars = new Line_SeekBar[5];
    private ConfigItem mSummary;
    private ListenerSeek mListenerSeek;
    private View.OnClickListener mResetListener;
    private boolean mInited;

    private final ListenerSeek seekListener = new ListenerSeek() {
        @Override
        public void onSeek(View view, int value, int step) {
            remember(view, value);
            if (mInited && mListenerSeek != null) {
                mListenerSeek.onSeek(view, value, step);
            }
        }

        @Override
        public void adjust(View view, int value, int max) {
            remember(view, value);
            if (mInited && mListenerSeek != null) {
                mListenerSeek.adjust(view, value, max);
            }
        }
    };

    public WindowReadCustomDistance(Context context) {
        super(context);
    }

    public WindowReadCustomDistance(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCustomSummary(ConfigItem summary) {
        mSummary = summary;
    }

    public ConfigItem getCustomSummary() {
        return mSummary;
    }

    public void setListenerSeek(ListenerSeek listener) {
        mListenerSeek = listener;
    }

    public void setOnResetListener(View.OnClickListener listener) {
        mResetListener = listener;
    }

    public void setInited(boolean inited) {
        mInited = inited;
    }

    public void setLRDistance(int max, int min, int step, int cur) {
        setDistance(TYPE_LR, max, min, step, cur);
    }

    public void setUpDistance(int max, int min, int step, int cur) {
        setDistance(TYPE_UP, max, min, step, cur);
    }

    public void setBottomDistance(int max, int min, int step, int cur) {
        setDistance(TYPE_BOTTOM, max, min, step, cur);
    }

    public void setLineDistance(int max, int min, int step, int cur) {
        setDistance(TYPE_LINE, max, min, step, cur);
    }

    public void setDuanDistance(int max, int min, int step, int cur) {
        setDistance(TYPE_DUAN, max, min, step, cur);
    }

    private void setDistance(int type, int max, int min, int step, int cur) {
        mValues[type - 1] = new int[]{max, min, step, cur};
        Line_SeekBar bar = mBars[type - 1];
        if (bar != null) {
            bar.build(max, min, cur, aliquot(-step, 1), aliquot(step, 0), false);
        }
    }

    /** The value the slider of type now stands at, or -1 before it is set. */
    public int getDistance(int type) {
        return mValues[type - 1] == null ? -1 : mValues[type - 1][3];
    }

    void remember(View view, int value) {
        Object tag = view.getTag();
        if (tag instanceof Integer && mValues[(Integer) tag - 1] != null) {
            mValues[(Integer) tag - 1][3] = value;
        }
    }

    private static Aliquot aliquot(int step, int type) {
        Aliquot aliquot = new Aliquot(0, type == 1 ? R.drawable.icon_adjust_bright_small : R.drawable.icon_adjust_bright_large, type);
        aliquot.mAliquotValue = step;
        return aliquot;
    }

    @Override
    public void build(int flag) {
        super.build(flag);
        enableAnimation();
        int padding = Util.dipToPixel(getContext(), 20);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        int bottom = isImmersive ? DeviceInfor.getNavigationBarHeight(getContext()) : 0;
        content.setPadding(padding, padding / 2, padding, padding / 2 + bottom);
        int textColor = APP.getResources().getColor(R.color.color_dark_text_primary);
        if (mSummary != null && mSummary.summary != null) {
            TextView name = new TextView(getContext());
            name.setText(APP.getString(mSummary.summary, mSummary.summary));
            name.setTextColor(textColor);
            content.addView(name);
        }
        for (int i = 0; i < mBars.length; i++) {
            TextView title = new TextView(getContext());
            title.setText(TITLES[i]);
            title.setTextColor(textColor);
            content.addView(title);
            Line_SeekBar bar = new Line_SeekBar(getContext());
            bar.setTag(Integer.valueOf(i + 1));
            bar.setListenerSeek(seekListener);
            mBars[i] = bar;
            int[] v = mValues[i];
            if (v != null) {
                bar.build(v[0], v[1], v[3], aliquot(-v[2], 1), aliquot(v[2], 0), false);
            }
            content.addView(bar);
        }
        TextView reset = new TextView(getContext());
        reset.setText(R.string.read_distance_reset);
        reset.setTextColor(textColor);
        reset.setMinHeight(Util.dipToPixel(getContext(), 40));
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mResetListener != null) {
                    mResetListener.onClick(v);
                }
            }
        });
        Util.setContentDesc(reset, "reset_distance_button");
        content.addView(reset);
        addButtom(content);
    }
}
