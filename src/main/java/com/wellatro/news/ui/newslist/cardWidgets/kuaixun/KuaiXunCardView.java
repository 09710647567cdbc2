/*
 * Renders one flash-news card in a timeline list: a date header or a dot, a time, a source label,
 * and a summary that can be expanded or collapsed and carries a coloured suffix. setItemData
 * parses the card's date into month, day and time strings. It then asks the KuaiXunActionHelper
 * for earlier cards to decide whether this card starts a new day. The helper also stores each
 * card's expanded state; a click on the card flips that state and showOrHideSummary redraws it,
 * animating the summary's height. Without a helper the date header is always shown, the summary
 * stays collapsed and clicks neither toggle nor open anything.
 */
package com.wellatro.news.ui.newslist.cardWidgets.kuaixun;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.ListViewItemData;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseCardView;
import com.wellatro.news.ui.newslist.newstructure.card.helper.KuaiXunActionHelper;
import com.wellatro.news.util.ColorUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.nightmode.widget.YdLinearLayout;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.nightmode.widget.YdView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 速递卡片。
 */
public class KuaiXunCardView extends NewsBaseCardView {
    private final Context mContext;

    private YdImageView ivDot;

    //日期
    private YdLinearLayout llDateLayout;
    private YdLinearLayout llContentLayout;
    private YdTextView tvDay;
    private YdTextView tvMonth;

    //内容部分
    private YdTextView tvSummary;
    private YdTextView tvTime;
    private YdTextView tvLabel;
    private YdTextView tvSwitch;
    private YdView divideLine;

    /**
     * Pieces of the card date formatted by setItemData; all three become empty when the date
     * cannot be parsed.
     */
    private String month = "", day = "", time = "";
    //内容动画
    private ValueAnimator animator;
    /**
     * Full pixel height of the expanded summary, cached by the first animation after a bind; 0
     * means not yet known, and setItemData resets it so the new text is measured again.
     */
    private int hTmp;

    /**
     * Supplies the other cards in the list and each card's expanded state; it may stay null, and
     * every use below checks for that.
     */
    private KuaiXunActionHelper mKuaixunActionHelper;

    public KuaiXunCardView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflates into this view itself, so every id looked up below is a child of the card.
        LayoutInflater.from(mContext).inflate(R.layout.card_kuaixun, this);
        ivDot = (YdImageView) findViewById(R.id.ivDot);
        llDateLayout = (YdLinearLayout) findViewById(R.id.llDateLayout);
        llContentLayout = (YdLinearLayout) findViewById(R.id.llContentLayout);

        tvDay = (YdTextView) findViewById(R.id.tvDay);
        tvMonth = (YdTextView) findViewById(R.id.tvMonth);

        tvSummary = (YdTextView) findViewById(R.id.tvSummary);
        // onClick tells a summary click apart from a click on the card itself by the view it is
        // passed.
        tvSummary.setOnClickListener(this);
        tvTime = (YdTextView) findViewById(R.id.tvTime);
        tvLabel = (YdTextView) findViewById(R.id.tvLabel);
        tvSwitch = (YdTextView) findViewById(R.id.tvSwitch);
        divideLine = (YdView) findViewById(R.id.divideLine);
    }

    public void setKuaiXunActionHelper(KuaiXunActionHelper helper) {
        mKuaixunActionHelper = helper;
    }

    @Override
    protected void onNightModeChanged(boolean hasRead) {
        // The text is reset first because setSummarySuffix appends to whatever the view already
        // holds; without the reset each theme change would add one more suffix.
        if (mCard instanceof ContentCard) {
            tvSummary.setText(mCard.summary);
        }
        checkNightMode();
    }

    private void checkNightMode() {
        boolean night = NightModeConfig.getInstance().getNightMode();
        int color = getContext().getResources().getColor(night ? R.color.text_night_main : R.color.black_222222);
        ColorUtil.tintDrawables(tvSwitch, color);
        // Must run after the summary text is set, since the suffix is appended to the current
        // text.
        setSummarySuffix(night);
    }

    public void setItemData(final ListViewItemData data, boolean supportMultiMode, int push, int position) {
        setItemData(data, supportMultiMode, push);
        setPosition(position);
        // The item's payload must be a ContentCard; any other type throws ClassCastException here.
        mCard = (ContentCard) data.data;
        String dateStr = mCard.date;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // A null date is parsed as an empty string, which throws ParseException and clears all
            // three fields.
            Date date = sdf.parse(dateStr == null ? "" : dateStr);
            // For a yyyy-MM-dd HH:mm:ss date, %tb gives the month's short name in the Chinese
            // locale, %td the two-digit day and %tR the 24-hour time as HH:mm.
            month = String.format(Locale.CHINA, "%tb", date);
            day = String.format("%td", date);
            time = String.format("%tR", date);
        } catch (ParseException e) {
            month = day = time = "";
            e.printStackTrace();
        }


        // The first 11 characters are the yyyy-MM-dd part plus the following space, so two cards
        // match only on the same calendar day. The header is shown for a new day, a missing or
        // short date, or no earlier date; at position 0 the search starts at -1, finds nothing,
        // and the header shows.
        String lastItemDate = getLastItemDate(position - 1);
        if (TextUtils.isEmpty(lastItemDate) || TextUtils.isEmpty(mCard.date) || mCard.date.length() < 11 || !lastItemDate.equals(mCard.date.substring(0, 11))) {
            //相同日期不显示
            showDateOrLabel(true);
        } else {
            // Same day as the nearest earlier content card, so a dot replaces the date header.
            showDateOrLabel(false);
        }


        tvDay.setText(day);
        tvMonth.setText(month);

        tvTime.setText(time);
        tvSummary.setText(mCard.summary);
        tvLabel.setText(mCard.source);

        // Text is set before this call so the suffix follows this card's summary, not the text
        // left from an earlier bind.
        checkNightMode();
        showOrHideSummary(false);
        // Cleared after the state is restored, so the next expand measures this card's text
        // instead of reusing the last card's height.
        hTmp = 0;
    }

    /**
     * 获取上一条图文信息的日期作比较
     */
    private String getLastItemDate(int adapterPos) {
        // Walks back from adapterPos to 0, skipping cards that are not ContentCard or whose date
        // is shorter than 11 characters, and returns the first usable prefix; with no helper or no
        // match it returns an empty string.
        if (mKuaixunActionHelper != null) {
            for (int i = adapterPos; i >= 0; i--) {
                Card card = mKuaixunActionHelper.accessOtherCardInList(i);
                if (card instanceof ContentCard) {
                    String date = card.date;
                    if (!TextUtils.isEmpty(date) && date.length() >= 11) {
                        return card.date.substring(0, 11);
                    }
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

    /**
     * The expanded branch resets the height to WRAP_CONTENT because a finished animation leaves a
     * fixed pixel height on the summary.
     */
    private void showOrHideSummary(boolean animate) {
        Drawable drawableRight;
        boolean isShowSummary = false;
        if (mKuaixunActionHelper != null) {
            isShowSummary = mKuaixunActionHelper.getCardViewSummaryState(mCard);
        }
        if (isShowSummary) {
            tvSwitch.setText("收起");
            drawableRight = mContext.getResources().getDrawable(R.drawable.up);
            if (animate) {
                animateIn();
            } else {
                tvSummary.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                tvSummary.setVisibility(VISIBLE);
            }
        } else {
            tvSwitch.setText("展开");
            drawableRight = mContext.getResources().getDrawable(R.drawable.down);
            if (animate) {
                animateout();
            } else {
                tvSummary.setVisibility(GONE);
            }
        }
        // setCompoundDrawables draws with the bounds it is given, so they are set to the
        // drawable's minimum size first.
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        tvSwitch.setCompoundDrawables(null, null, drawableRight, null);
    }

    /**
     * Cancelling a running collapse fires its end listener, which hides the summary; this
     * animation's start listener then shows it again, so two animators never write the height at
     * once.
     */
    private void animateIn() {
        if (animator != null) {
            animator.cancel();
        }
        if (hTmp == 0) {
            // Measured here, since a hidden summary keeps no height of its own from the last layout.
            tvSummary.measure(MeasureSpec.makeMeasureSpec(((View) tvSummary.getParent()).getWidth(), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            hTmp = tvSummary.getMeasuredHeight();
        }
        // Grows from 0 to hTmp over 300 ms; afterwards the height stays fixed at hTmp rather than
        // WRAP_CONTENT.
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
                // Changing the params alone does not re-lay out the view, so each frame also
                // requests a layout.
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
        // With nothing cached, the height from the last layout pass is used, which is the
        // summary's real height when it was shown without animation.
        if (hTmp == 0) {
            hTmp = tvSummary.getMeasuredHeight();
        }
        animator = ValueAnimator.ofInt(hTmp, 0);
        animator.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hidden only at the end, so the summary stays visible while it shrinks.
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
        if (v == this) {
            if (mKuaixunActionHelper != null) {
                // The helper records the new state and says whether a redraw is needed;
                // showOrHideSummary then animates toward whatever state the helper now reports.
                boolean needUpdateUi = mKuaixunActionHelper.collapseOrExtendSummary(mCard);
                if (needUpdateUi) {
                    showOrHideSummary(true);
                }
            }
        } else {
            switch (v.getId()) {
                case R.id.tvSummary:
                    // Base click handling runs first, then the helper opens the document and
                    // reports the open.
                    super.onClick(v);
                    if (mKuaixunActionHelper != null) {
                        mKuaixunActionHelper.openDoc(mCard);
                        mKuaixunActionHelper.reportOpenDoc(mCard);
                    }
                    break;
            }
        }
    }

    /**
     * Appends the doc_view_source string to the current summary and colours the four characters
     * right after the old text; SPAN_EXCLUSIVE_INCLUSIVE lets text later added at the span's end
     * take the colour too.
     */
    private void setSummarySuffix(boolean nightMode) {
        SpannableStringBuilder builder = new SpannableStringBuilder(tvSummary.getText() + mContext.getResources().getString(R.string.doc_view_source));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(nightMode ? R.color.search_hint_header_nt : R.color.search_hint_header));
        builder.setSpan(colorSpan, tvSummary.getText().toString().length(), tvSummary.getText().toString().length() + 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvSummary.setText(builder);
    }
}
