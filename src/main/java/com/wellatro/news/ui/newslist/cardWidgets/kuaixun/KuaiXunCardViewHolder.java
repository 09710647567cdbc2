/*
 * Binds a ContentCard into the card_kuaixun layout as a list view holder: a date header or dot,
 * time, source, a title that tracks read state, and a summary that can be expanded or collapsed.
 * The holder creates its own KuaiXunActionHelper and reaches it through the inherited
 * actionHelper. That helper supplies earlier cards for the same-day check and stores each card's
 * expanded state. Because one holder is bound to many cards in turn, onBindViewHolder cancels any
 * running height animation and resets the summary height before it restores the stored state.
 */
package com.wellatro.news.ui.newslist.cardWidgets.kuaixun;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.ReadStateTitleView;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.newstructure.card.helper.KuaiXunActionHelper;
import com.wellatro.news.util.ColorUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.nightmode.widget.YdLinearLayout;
import com.wellatro.nightmode.widget.YdTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class KuaiXunCardViewHolder extends NewsBaseViewHolder<ContentCard, KuaiXunActionHelper> {

    /**
     * Formatted month, day and time of the bound card; emptied together when parsing fails.
     */
    private String month = "", day = "", time = "";
    private ReadStateTitleView titleView;
    private YdImageView ivDot;

    //日期
    private YdLinearLayout llDateLayout;
    private YdTextView tvDay;
    private YdTextView tvMonth;

    //内容部分
    private YdTextView tvSummary;
    private YdTextView tvTime;
    private YdTextView tvLabel;
    private YdTextView tvSwitch;
    //内容动画
    private ValueAnimator animator;
    /**
     * Cached expanded height in pixels; 0 forces a measure on the next expand and is restored on
     * every bind.
     */
    private int hTmp;

    public KuaiXunCardViewHolder(ViewGroup parent) {
        // Each holder gets a fresh helper, so actionHelper is never null in the methods below.
        super(parent, R.layout.card_kuaixun, new KuaiXunActionHelper());
        titleView = (ReadStateTitleView) findViewById(R.id.news_title);
        ivDot = (YdImageView) findViewById(R.id.ivDot);
        llDateLayout = (YdLinearLayout) findViewById(R.id.llDateLayout);

        tvDay = (YdTextView) findViewById(R.id.tvDay);
        tvMonth = (YdTextView) findViewById(R.id.tvMonth);

        tvSummary = (YdTextView) findViewById(R.id.tvSummary);
        // Summary clicks come to onClick, which separates them from clicks on itemView.
        tvSummary.setOnClickListener(this);

        tvTime = (YdTextView) findViewById(R.id.tvTime);
        tvLabel = (YdTextView) findViewById(R.id.tvLabel);
        tvSwitch = (YdTextView) findViewById(R.id.tvSwitch);
    }

    @Override
    protected void onNightModeChanged(boolean hasRead) {
        // Resetting to the plain summary keeps setSummarySuffix from stacking a second suffix on
        // the old one.
        tvSummary.setText(card.summary);
        checkNightMode();
    }

    private void checkNightMode() {
        boolean nightMode = NightModeConfig.getInstance().getNightMode();
        int color = getContext().getResources().getColor(nightMode? R.color.text_night_main : R.color.black_222222);
        ColorUtil.tintDrawables(tvSwitch, color);
        setSummarySuffix(nightMode);
    }

    @Override
    public void onBindViewHolder(ContentCard card, ActionHelperRelatedData rawData) {
        super.onBindViewHolder(card, rawData);

        // The title view is bound from the same card.
        titleView.onBindData(card);

        String dateStr = card.date;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            // ParseException, including the one from a null date parsed as an empty string, leaves
            // the three strings empty, so the header and time show blank text.
            Date date = sdf.parse(dateStr == null ? "" : dateStr);
            month = String.format(Locale.CHINA, "%tb", date);
            day = String.format("%td", date);
            time = String.format("%tR", date);
        } catch (ParseException e) {
            month = "";
            day = "";
            time = "";
            e.printStackTrace();
        }


        // The comparison uses the card just above this one in the adapter; at position 0 or below
        // the loop in getLastItemDate never runs and the date header is shown.
        String lastItemDate = getLastItemDate(getAdapterPosition() - 1);
        if (TextUtils.isEmpty(lastItemDate) || TextUtils.isEmpty(card.date) || card.date.length() < 11 || !lastItemDate.equals(card.date.substring(0, 11))) {
            //相同日期不显示
            showDateOrLabel(true);
        } else {
            showDateOrLabel(false);
        }



        tvDay.setText(day);
        tvMonth.setText(month);
        tvTime.setText(time);
        tvSummary.setText(card.summary);
        tvLabel.setText(card.source);

        checkNightMode();
        // A running animator from the card this holder showed before would keep writing heights
        // into the new summary, so it is stopped before anything is laid out.
        if (animator != null) {
            animator.cancel();
        }
        // Undoes any fixed height an earlier animation left, so a non-animated expand sizes to the
        // new text.
        tvSummary.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        showOrHideSummary(false);
        // Zeroed after the state is restored, so the next expand measures the new summary.
        hTmp = 0;
    }

    /**
     * 获取上一条图文信息的日期作比较
     */
    private String getLastItemDate(int adapterPos) {
        // Returns the yyyy-MM-dd prefix plus trailing space of the nearest earlier ContentCard
        // with a date of at least 11 characters, or an empty string when none exists.
        for (int i = adapterPos; i >= 0; i--) {
            Card card = actionHelper.accessOtherCardInList(i);
            if (card instanceof ContentCard) {
                String date = card.date;
                if (!TextUtils.isEmpty(date) && date.length() >= 11) {
                    return card.date.substring(0, 11);
                }
            }
        }
        return "";
    }

    private void showDateOrLabel(boolean show) {
        if (show) {
            llDateLayout.setVisibility(VISIBLE);
            ivDot.setVisibility(GONE);
        } else {
            llDateLayout.setVisibility(GONE);
            ivDot.setVisibility(VISIBLE);
        }
    }

    private void showOrHideSummary(boolean animate) {
        Drawable drawableRight;
        // The label shows 收起 with an up arrow when the stored state is expanded and 展开 with a down
        // arrow when collapsed.
        boolean isShowSummary = actionHelper.getCardViewSummaryState(card);
        if (isShowSummary) {
            tvSwitch.setText("收起");
            drawableRight = getResources().getDrawable(R.drawable.up);
            if (animate) {
                animateIn();
            } else {
                tvSummary.setVisibility(VISIBLE);
            }
        } else {
            tvSwitch.setText("展开");
            drawableRight = getResources().getDrawable(R.drawable.down);
            if (animate) {
                animateout();
            } else {
                tvSummary.setVisibility(GONE);
            }
        }
        // Bounds must be set before setCompoundDrawables, which uses them as given.
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        tvSwitch.setCompoundDrawables(null, null, drawableRight, null);
    }

    /**
     * Starting a new animation cancels the old one; a cancelled collapse still runs its end
     * listener and hides the summary, and this start listener makes it visible again.
     */
    private void animateIn() {
        if (animator != null) {
            animator.cancel();
        }
        if (hTmp == 0) {
            // Measured here, since a hidden summary keeps no height of its own from the last layout.
            tvSummary.measure(View.MeasureSpec.makeMeasureSpec(((View) tvSummary.getParent()).getWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            hTmp = tvSummary.getMeasuredHeight();
        }
        // Height runs from 0 to the cached full height in 300 ms and is left fixed there.
        animator = ValueAnimator.ofInt(0, hTmp).setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                tvSummary.setVisibility(VISIBLE);
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame stores the animated height in the params and requests a layout so the
                // list row resizes with it.
                tvSummary.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                tvSummary.requestLayout();
            }
        });
        animator.start();
    }

    private void animateout() {
        if (animator != null) {
            animator.cancel();
        }
        // Without a cached height, the last measured height is taken as the starting point of the
        // collapse.
        if (hTmp == 0) {
            hTmp = tvSummary.getMeasuredHeight();
        }
        animator = ValueAnimator.ofInt(hTmp, 0);
        animator.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Visibility changes only when the shrink finishes, so the collapse stays visible
                // throughout.
                tvSummary.setVisibility(GONE);
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                tvSummary.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                tvSummary.requestLayout();
            }
        });
        animator.start();
    }

    @Override
    public void onClick(View v) {
        // A click on the whole row toggles the summary; the helper returns whether the UI must
        // change, and the redraw follows the state it now holds.
        if (v == itemView) {
            boolean needUpdateUi = actionHelper.collapseOrExtendSummary(card);
            if (needUpdateUi) {
                showOrHideSummary(true);
            }
        } else {
            switch (v.getId()) {
                case R.id.tvSummary:
                    // The title is marked read before the base click handling runs.
                    titleView.changeReadState(true);
                    super.onClick(v);
                    break;
            }
        }
    }

    /**
     * Appends doc_view_source to the current summary and colours four characters starting where
     * the old text ended; text added at the span's end inherits the colour.
     */
    private void setSummarySuffix(boolean nightMode) {
        SpannableStringBuilder builder = new SpannableStringBuilder(tvSummary.getText() + getResources().getString(R.string.doc_view_source));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(nightMode ? R.color.search_hint_header_nt : R.color.search_hint_header));
        builder.setSpan(colorSpan, tvSummary.getText().toString().length(), tvSummary.getText().toString().length() + 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvSummary.setText(builder);
    }
}
