/*
 * Bottom strip of an epidemic card: it shows a label, an update time and rows of title and number
 * pairs, filled into a fixed set of child rows from an inflated layout. Each setter returns this
 * so calls can be chained, as the view holder does. setData fills the rows and auto-sizes the
 * first number; after layout it copies that size to the other numbers.
 */
package com.wellatro.news.ui.newslist.cardWidgets.epidemic;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.TextViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.data.EpidemicCard;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.widget.YdTextView;

import java.util.List;

public class EpidemicBottomDataView extends FrameLayout {
    /**
     * Size of the numbers in dp. It starts at 18 and is overwritten with the first number's fitted
     * size after each layout, so the next bind starts from that value.
     */
    private float textSize = 18;
    private YdTextView labelNameView;
    private YdTextView timeView;
    private LinearLayout contentLayout;

    public EpidemicBottomDataView(@NonNull Context context) {
        super(context);
        initView();
    }

    public EpidemicBottomDataView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EpidemicBottomDataView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public EpidemicBottomDataView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }


    /**
     * Every constructor calls this, so the three child views are always looked up from the
     * inflated layout.
     */
    private void initView() {
        inflate(getContext(), R.layout.layout_epidemic_bottom_view, this);
        labelNameView = findViewById(R.id.label_name);
        timeView = findViewById(R.id.time);
        contentLayout = findViewById(R.id.content_layout);
    }

    public EpidemicBottomDataView setTitle(String name) {
        // An empty or null label hides its view instead of showing blank text.
        if (TextUtils.isEmpty(name)) {
            labelNameView.setVisibility(GONE);
        } else {
            labelNameView.setVisibility(VISIBLE);
            labelNameView.setText(name);
        }
        return this;
    }

    public EpidemicBottomDataView setUpdateTime(String time) {
        if (TextUtils.isEmpty(time)) {
           timeView.setVisibility(GONE);
        } else {
            timeView.setVisibility(VISIBLE);
            // The time is shown after a fixed text prefix; an empty or null time hides the view.
            timeView.setText("截至" + time);
        }
        return this;
    }

    public EpidemicBottomDataView setData(List<EpidemicCard.EpidemicData> datalist) {
        // A null or empty list returns early and leaves the rows as they were last bound.
        if (datalist == null || datalist.isEmpty()) {
            return this;
        }
        // Fills only as many rows as both the list and the layout have. For example, 5 items in 4
        // rows fills 4 rows; with 2 items, rows from the third onward keep their earlier text.
        final int size = Math.min(datalist.size(), contentLayout.getChildCount());
        for (int i = 0; i < size; i++) {
            // Each row is assumed to be a LinearLayout with the title at child 0 and the number at
            // child 1.
            final LinearLayout child = (LinearLayout) contentLayout.getChildAt(i);
            final YdTextView titleView = (YdTextView) child.getChildAt(0);
            final YdTextView numberView = (YdTextView) child.getChildAt(1);
            titleView.setText(datalist.get(i).title);
            numberView.setText(datalist.get(i).number);
            if (i == 0) {
                // Resets the first number to the stored size, then enables uniform auto-size from
                // 10 to 18 dp in 1dp steps.
                numberView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(numberView, 10, 18, 1, TypedValue.COMPLEX_UNIT_DIP);
            }
        }
        // The first number auto-sizes; once laid out, the others follow its size
        contentLayout.post(new Runnable() {
            @Override
            public void run() {
                setNumberTextSize(size);
            }
        });

        return this;
    }

    private void setNumberTextSize(int size) {
        for (int i = 0; i < size; i++) {
            final LinearLayout child = (LinearLayout) contentLayout.getChildAt(i);
            final YdTextView numberView = (YdTextView) child.getChildAt(1);
            if (i == 0) {
                // Converts the first number's fitted pixel size back to dp and stores it; index 0
                // comes first, so the value is set before the other rows use it.
                textSize = DensityUtil.px2dp(numberView.getTextSize());
            } else {
                numberView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            }
        }
    }
}
