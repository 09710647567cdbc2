/*
 * Draws a vertical strip of index labels, each taking an equal slice of the view's height, and
 * turns touches into selections. setData fills the labels and shows or hides the bar. onDraw
 * computes the slice height that onTouchEvent later uses to map a touch's y to a label. While a
 * finger moves across labels, each change sets mCurrentIndex, updates the bound overlay and calls
 * the listener. Lifting or cancelling clears the selection and hides the overlay.
 */
package com.wellatro.news.ui.settings.city.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.preference.NightModeConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * A controllable indexbar widget
 */
public class SideIndexBar extends View {
    private List<String> mIndexItems;     // main data source of indexbar
    private Paint mPaint;                 // painter of text
    private Paint mTouchedPaint;
    private int mTextSize;                // index text size
    private int mTextColor;               // normal color
    private int mTextTouchedColor;        // touched text color
    /**
     * A value of -1 matches no label, so onDraw paints every label with mPaint.
     */
    private int mCurrentIndex = -1;       // current press item index
    /**
     * This is only assigned in onDraw, so touch mapping uses the height from the most recent draw.
     */
    private float mItemHeight;            // item height

    private OnIndexTouchedChangedListener mOnIndexChangedListener;
    private TextView mOverlayTextView;    // overlay view

    public SideIndexBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SideIndexBar(Context context) {
        this(context, null);
    }

    public SideIndexBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        mIndexItems = new ArrayList<>();

        // index text style
        mTextSize = DensityUtil.sp2px(11);
        // The color is picked once, at construction, from the night-mode setting. The touched
        // color uses the same resource, so a touched label looks the same as the others.
        int color = NightModeConfig.getInstance().getNightMode() ? R.color.title_text_nt : R.color.title_text;
        mTextColor = context.getResources().getColor(color);
        mTextTouchedColor = context.getResources().getColor(color);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(mTextSize);
        mPaint.setColor(mTextColor);

        mTouchedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTouchedPaint.setTextSize(mTextSize);
        mTouchedPaint.setColor(mTextTouchedColor);
    }

    /**
     * a interface to update index data
     *
     * @param data index data
     */
    public void setData(List<String> data) {
        // A null or empty list hides the bar and keeps the previous items. Only a non-empty list
        // replaces them.
        if (data != null && data.size() != 0) {
            mIndexItems.clear();
            mIndexItems.addAll(data);
            setVisibility(VISIBLE);
            invalidate();
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The division is done on ints before the float assignment. With a height of 500 and 26
        // items, the slice is 19, not 19.23, so the labels fill 494 pixels.
        mItemHeight = getMeasuredHeight() / mIndexItems.size();
        for (int i = 0; i < mIndexItems.size(); i++) {
            String index = mIndexItems.get(i);

            // The baseline is set so the text's full height is centred in its slice. With a slice
            // of 20, top -10 and bottom 3, label 0 gets 10 + 6.5 - 3 = 13.5.
            Paint.FontMetrics fm = mPaint.getFontMetrics();

            // compute x start placement
            float indexX = (getMeasuredWidth() - mPaint.measureText(index)) / 2;
            // compute y start placement, centered by default
            float indexY = mItemHeight / 2 + (fm.bottom - fm.top) / 2 - fm.bottom + mItemHeight * i;

            // draw text
            canvas.drawText(index, indexX, indexY,
                    i == mCurrentIndex ? mTouchedPaint : mPaint);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This runs on every event, including each MOVE, so any click listener on the bar fires
        // repeatedly during a drag.
        performClick();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                float y = event.getY();

                int indexSize = mIndexItems.size();
                // The touch y is divided by the slice height and truncated. For example, y = 45
                // with slices of 19 gives label 2. Any y above the bar maps to 0, and any y below
                // it maps to the last label.
                int touchedIndex = (int) (y / mItemHeight);
                if (touchedIndex < 0) {
                    touchedIndex = 0;
                } else if (touchedIndex >= indexSize) {
                    touchedIndex = indexSize - 1;
                }

                // if index change, callback to the listener
                if (mOnIndexChangedListener != null && touchedIndex >= 0 && touchedIndex < indexSize && touchedIndex != mCurrentIndex) {
                    mCurrentIndex = touchedIndex;
                    if (mOverlayTextView != null) {
                        //update overlay
                        mOverlayTextView.setVisibility(VISIBLE);
                        mOverlayTextView.setText(mIndexItems.get(touchedIndex));
                    }
                    mOnIndexChangedListener.onIndexChanged(mIndexItems.get(touchedIndex), touchedIndex);
                    invalidate();
                }
                // Consuming DOWN keeps the MOVE, UP and CANCEL events of the same gesture coming
                // to this view.
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // hide overlay
                mCurrentIndex = -1;
                if (mOverlayTextView != null) {
                    mOverlayTextView.setVisibility(GONE);
                }
                invalidate();
                return true;
            // Other actions are consumed as well, so none of the gesture passes to parent views.
            default:
                // nothing to do while other hand behaviours
                return true;
        }
    }

    /**
     * bind a overlay view
     *
     * @param overlay the target view
     * @return SideIndexBar
     */
    public SideIndexBar setOverlayTextView(TextView overlay) {
        this.mOverlayTextView = overlay;
        return this;
    }

    /**
     * bind OnIndexChangeListener
     *
     * @param listener listener
     * @return SideIndexBar
     */
    public SideIndexBar setOnIndexChangedListener(OnIndexTouchedChangedListener listener) {
        this.mOnIndexChangedListener = listener;
        return this;
    }

    /**
     * OnIndexChangedListener
     */
    public interface OnIndexTouchedChangedListener {
        /**
         * @param index touched index
         * @param position touched position
         */
        void onIndexChanged(String index, int position);
    }
}
