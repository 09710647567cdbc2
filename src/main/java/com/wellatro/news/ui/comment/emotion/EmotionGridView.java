/*
 * Grid that fills the height it is given and spreads its rows over it. It computes the rows' total
 * height from the EmotionGroup's item size, then splits the leftover height into top padding and
 * vertical spacing between rows. Setting the group also fixes the column count.
 */
package com.wellatro.news.ui.comment.emotion;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.wellatro.news.util.DensityUtil;

public class EmotionGridView extends GridView {
    private EmotionGroup emotionGroup;

    private int paddingTop;

    public EmotionGridView(Context context) {
        super(context);
    }

    public EmotionGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmotionGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEmotionGroup(EmotionGroup emotionGroup) {
        this.emotionGroup = emotionGroup;

        setNumColumns(emotionGroup.getColumn());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);

        int h = MeasureSpec.getSize(heightMeasureSpec);
        // With zero height, measuring stops here and the grid keeps the measured dimension set
        // above.
        if (h == 0) {
            return;
        }

        // Without a group, it measures as a plain GridView.
        if (emotionGroup == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int r = emotionGroup.getRow();
        int sh = DensityUtil.dp2px(emotionGroup.getSize()) * r;
        int residue = h - sh;

        float marginPortion = emotionGroup.getRowMargin();
        int spacing;
        int padding;

        // A margin between 0 and 1 is a fraction of the leftover height. For example, with 2 rows,
        // a fraction of 0.2 and 100 px left over, spacing is 20 and padding is 40.
        if (marginPortion < 1 && marginPortion > 0) {
            spacing = (int) (residue * marginPortion);
            padding = (int) ((1 - (r - 1) * marginPortion) * residue / 2);
        } else {
            // Otherwise the margin is in dp, and the space left after the gaps between rows is
            // halved for the top padding.
            spacing = DensityUtil.dp2px(emotionGroup.getRowMargin());
            padding = (residue - (r - 1) * spacing) >> 1;
        }
        int paddingTop;
        if (padding > 0) {
            paddingTop = padding;
        } else {
            paddingTop = 0;
        }

        // Only a positive value that differs from the last one is applied, so a zero result keeps
        // the previous top padding.
        if (paddingTop > 0 && paddingTop != this.paddingTop) { // change top padding
            this.paddingTop = paddingTop;
            setPadding(getPaddingLeft(), paddingTop, getPaddingRight(), getPaddingBottom());
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Spacing is set after the superclass measures.
        setVerticalSpacing(spacing);
    }
}
