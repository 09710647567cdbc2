package com.torbedor.iReader.View.box;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.View.box.listener.ListenerSeek;
import com.torbedor.iReader.View.box.listener.ListenerSeekBtnClick;
import com.torbedor.iReader.tools.Util;

/**
 * A slider between two step buttons. Values run from min to max; the start button moves the
 * value by its Aliquot's mAliquotValue (usually negative), the end button by its own. A button
 * whose Aliquot has no icon is not shown. ListenerSeek hears every move (adjust) and each finished
 * change (onSeek: step 0 for a drag); a ListenerSeekBtnClick, when set, takes the button presses
 * instead of onSeek. While a finger drags the bar, its tag id_read_menu_seekbar_tracking is TRUE.
 */
public class Line_SeekBar extends LinearLayout {

    private ImageView reduceView;
    private ImageView enhanceView;
    private SeekBar seekBar;
    private int mMax, mMin, mCur;
    private Aliquot startAliquot, endAliquot;
    private boolean adjustable = true;
    private ListenerSeek listenerSeek;
    private ListenerSeekBtnClick listenerBtnSeek;

    public Line_SeekBar(Context context) {
        this(context, null);
    }

    public Line_SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = Util.dipToPixel(context, 10);
        reduceView = new ImageView(context);
        reduceView.setPadding(pad, pad, pad, pad);
        enhanceView = new ImageView(context);
        enhanceView.setPadding(pad, pad, pad, pad);
        seekBar = new SeekBar(context);
        addView(reduceView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(enhanceView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    mCur = mMin + progress;
                    if (listenerSeek != null) {
                        listenerSeek.adjust(Line_SeekBar.this, mCur, mMax);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                setTag(R.id.id_read_menu_seekbar_tracking, Boolean.TRUE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                setTag(R.id.id_read_menu_seekbar_tracking, Boolean.FALSE);
                if (listenerSeek != null) {
                    listenerSeek.onSeek(Line_SeekBar.this, mCur, 0);
                }
            }
        });
        reduceView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                step(startAliquot);
            }
        });
        enhanceView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                step(endAliquot);
            }
        });
    }

    /**
     * Sets the range, the value and the step buttons. With markStart the starting value stays
     * marked on the bar (as its secondary progress), so a jump away can be seen against it.
     */
    public void build(int max, int min, int cur, Aliquot start, Aliquot end, boolean markStart) {
        startAliquot = start;
        endAliquot = end;
        showButton(reduceView, start);
        showButton(enhanceView, end);
        updateValues(max, min, cur);
        seekBar.setSecondaryProgress(markStart ? seekBar.getProgress() : 0);
    }

    private void showButton(ImageView button, Aliquot aliquot) {
        if (aliquot == null || aliquot.mIconId == 0 || !adjustable) {
            button.setVisibility(GONE);
        } else {
            button.setImageResource(aliquot.mIconId);
            button.setVisibility(VISIBLE);
        }
    }

    /** Whether the step buttons are offered; call before build. */
    public void setAdjustable(boolean adjustable) {
        this.adjustable = adjustable;
    }

    public void updateValues(int max, int min, int cur) {
        mMax = max;
        mMin = min;
        mCur = Math.max(min, Math.min(cur, max));
        seekBar.setMax(Math.max(0, max - min));
        seekBar.setProgress(mCur - min);
    }

    /** Moves the value by the button's step, kept within min..max. */
    void step(Aliquot aliquot) {
        if (aliquot == null || !isEnabled()) {
            return;
        }
        int value = Math.max(mMin, Math.min(mCur + aliquot.mAliquotValue, mMax));
        mCur = value;
        seekBar.setProgress(value - mMin);
        if (listenerSeek != null) {
            listenerSeek.adjust(this, value, mMax);
        }
        if (listenerBtnSeek != null) {
            listenerBtnSeek.onSeekBtnClick(this, value, aliquot.mAliquotValue);
        } else if (listenerSeek != null) {
            listenerSeek.onSeek(this, value, aliquot.mAliquotValue);
        }
    }

    public int getValue() {
        return mCur;
    }

    public void setListenerSeek(ListenerSeek listener) {
        listenerSeek = listener;
    }

    public void setListenerBtnSeek(ListenerSeekBtnClick listener) {
        listenerBtnSeek = listener;
    }

    public View getReduceView() {
        return reduceView;
    }

    public View getEnhanceView() {
        return enhanceView;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        seekBar.setEnabled(enabled);
        reduceView.setEnabled(enabled);
        enhanceView.setEnabled(enabled);
    }
}
