/*
 * Card view for a function card in the big-image layout: it shows an action button labelled from
 * actionName, hiding it when that is empty. It also lets the feed controller reapply horizontal
 * padding to the title and image.
 */
package com.wellatro.news.ui.newslist.cardWidgets.function;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.FeedUiController;

public class FunctionBigCardView extends FunctionBaseCardView implements FeedUiController.ISupportPaddingAdjustment {
    private TextView tvActionBtn;
    @Override
    public int getLayoutResId() {
        return R.layout.card_function_bigimage;
    }

    @Override
    public void adjustCardViewPadding() {
        // The controller returns a dimension resource id, which is resolved to pixels here; the
        // title gets it as left and right padding while its top and bottom padding are kept.
        int padding = getResources().getDimensionPixelOffset(FeedUiController.getInstance().applyCardPadding());

        View titleView = findViewById(R.id.title);
        titleView.setPadding(padding, titleView.getPaddingTop(), padding, titleView.getPaddingBottom());

        // just need to change the margin for image view
        LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) findViewById(R.id.image).getLayoutParams();
        // The image's layout params must be LinearLayout.LayoutParams or the cast fails. The image
        // gets the same amount as side margins, so its edges line up with the title text.
        lps.rightMargin = padding;
        lps.leftMargin = padding;
        // Setting the params back applies the new margins.
        findViewById(R.id.image).setLayoutParams(lps);
    }

    public FunctionBigCardView(Context context) {
        this(context, null);
    }

    public FunctionBigCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FunctionBigCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void _initWidgets() {
        // The button is looked up once during base setup; _showItemData then only toggles and
        // labels it.
        tvActionBtn = (TextView) findViewById(R.id.actionBtn);
    }

    @Override
    public void _showItemData() {
        // An empty actionName hides the button; the else branch shows it and sets its text.
        if (TextUtils.isEmpty(mCardData.actionName)) {
            tvActionBtn.setVisibility(View.GONE);
        } else {
            tvActionBtn.setVisibility(View.VISIBLE);
            tvActionBtn.setText(mCardData.actionName);
        }
    }
}
