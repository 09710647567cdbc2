/*
 * Draws one quick-news card: a time stamp in a bundled font, the summary with an optional trailing
 * link label, a wrapping row of colored labels, and share and comment counts. Binding fills every
 * view from the card, and a font-size change re-runs only the time and summary styling. Taps on
 * the card body, the share button, the comment button and each label all go to
 * QuickNewsCardViewHelper. The helper either shares the card as an image or runs the card's or the
 * label's action.
 */
package com.wellatro.news.ui.newslist.cardWidgets.kuaixun;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.wellatro.news.R;
import com.wellatro.news.report.card.CardClickReporter;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.QuickNewsCard;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.nightmode.widget.YdRecyclerView;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.Report;

import java.util.ArrayList;
import java.util.List;

public class QuickNewsCardViewHolder extends BaseItemViewHolderWithExtraData<QuickNewsCard, QuickNewsCardViewHelper> implements View.OnClickListener, FontUtil.OnFontSizeChangeListener {

    /**
     * Appended after the summary in the suffix text size and a fixed blue, and only when the card
     * has both an action and action params.
     */
    private final String SUFFIX = "详情";
    private TextView timeView;
    private QuickNewsTextView contentView;
    private YdRecyclerView labelsView;
    private LabelAdapter mAdapter;
    private YdTextView shareView;
    private YdTextView commentView;
    private Typeface typeface;


    public QuickNewsCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_quick_news, new QuickNewsCardViewHelper());
        initView();
    }

    private void initView() {
        timeView = (TextView) findViewById(R.id.timeView); //快讯时间
        contentView = (QuickNewsTextView) findViewById(R.id.contentView);//快讯内容
        labelsView = (YdRecyclerView) findViewById(R.id.labelsView); //标签集合
        shareView = (YdTextView) findViewById(R.id.shareView);
        commentView = (YdTextView) findViewById(R.id.commentView);
        itemView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        commentView.setOnClickListener(this);

        // Flexbox lets labels of different widths wrap onto new lines.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
        labelsView.setLayoutManager(flexboxLayoutManager);
        mAdapter = new LabelAdapter();
        labelsView.setAdapter(mAdapter);
        // After this, every font-size change calls onFontSizeChange, which rebuilds the time and
        // summary.
        FontUtil.addFontSizeChangeListener(this);

        // Loads the font from assets each time a holder is created and applies it only to the time
        // view.
        typeface = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/DIN Alternate Bold.ttf");
        timeView.setTypeface(typeface);
    }

    @Override
    public void onBindViewHolder(QuickNewsCard quickNewsCard, @Nullable ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(quickNewsCard, relatedData);
        setContent();
        // A null or empty label list hides the row. Otherwise the adapter copies the labels and
        // takes this holder's helper for label taps.
        if (card.labels == null || card.labels.size() == 0) {
            labelsView.setVisibility(View.GONE);
        } else {
            labelsView.setVisibility(View.VISIBLE);
            mAdapter.updateData(card.labels, actionHelper);
        }
        setViewMessage(shareView, quickNewsCard.shareCount);
        // The comment button shows only for a doc action with params, the same params that the
        // comment click extends below.
        if (!TextUtils.isEmpty(card.actionParams) && TextUtils.equals(card.action, "doc")) {
            commentView.setVisibility(View.VISIBLE);
            setViewMessage(commentView, quickNewsCard.commentCount);
        } else {
            commentView.setVisibility(View.GONE);
        }

    }

    /**
     * Also re-run on font-size changes, so every size is read at call time. card.date must end in
     * an HH:mm:ss time: taking from eight characters before the end up to three before the end
     * keeps HH:mm, so 09:30:15 shows as 09:30.
     */
    private void setContent() {
        // shows the time part of the date, dropping the seconds
        String time = card.date.substring(card.date.length() - 8, card.date.length() - 3);
        timeView.setTextSize(getPrefixTextSize());
        timeView.setText(time);

        SpannableStringBuilder strBuilder = new SpannableStringBuilder(card.summary);

        ColorStateList contentColorStateList = null;
        if (!TextUtils.isEmpty(card.textColor)) {
            // An empty textColor passes a null color list, which leaves the summary's color to the
            // view.
            contentColorStateList = ColorStateList.valueOf(Color.parseColor(card.textColor));
        }
        TextAppearanceSpan contentSpan = new TextAppearanceSpan("default", Typeface.NORMAL, contentView.getContentTextSize(), contentColorStateList, null);
        // The span covers only the summary; the suffix has its own span, so the two parts can
        // differ in size and color.
        strBuilder.setSpan(contentSpan, 0, strBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!TextUtils.isEmpty(card.action) && !TextUtils.isEmpty(card.actionParams)) {
            addSuffix(strBuilder);
        }
        contentView.setText(strBuilder);
    }

    private void addSuffix(SpannableStringBuilder strBuilder) {
        SpannableString suffix = new SpannableString(SUFFIX);
        final TextAppearanceSpan suffixSpan = new TextAppearanceSpan("default", Typeface.NORMAL, contentView.getSuffixTextSize(), ColorStateList.valueOf(getResources().getColor(R.color.blue_6a85a9)), null);
        suffix.setSpan(suffixSpan, 0, suffix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The content view receives the suffix on its own as well as inside the text that is set
        // below.
        contentView.setSuffix(suffix);
        strBuilder.append(" ");
        strBuilder.append(suffix);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.shareView:
                // Shares the text from contentView.getResultMsg() rather than the raw card
                // summary.
                actionHelper.shareAction(getContext(), contentView.getResultMsg(), card);
                break;
            case R.id.commentView:
                String params = "";
                if (!TextUtils.isEmpty(card.actionParams)) {
                    // Adds an is_comment flag by dropping the closing brace and appending a new
                    // pair, so the params must be a JSON object ending in "}": {"docid":"x"}
                    // becomes {"docid":"x","is_comment":"true"}. Empty params stay empty, and
                    // generalAction then returns without acting.
                    params = card.actionParams.substring(0, card.actionParams.length() - 1) + "," + "\"" + "is_comment" + "\":" + "\"true" + "\"}";
                }
                actionHelper.generalAction(v.getContext(), card.action, params);
                new Report.Builder(27)
                        .pageId(card.pageId)
                        .docId(card.docid)
                        .submit();
                break;
            default:
                // Any other tap on the card is reported against the refresh data's uniqueId when
                // refresh data exists, then runs the card's own action with its params unchanged.
                if (actionHelper.getRefreshData() != null) {
                    CardClickReporter.getInstance().reportClickEvent(actionHelper.getRefreshData().uniqueId, card);
                }
                actionHelper.generalAction(v.getContext(), card.action, card.actionParams);
                break;
        }

    }

    @Override
    public void onFontSizeChange() {
        setContent();
    }

    /**
     * Zero shows as blank, so the view shows no number; 12 shows "12".
     */
    private void setViewMessage(TextView textView, int num) {
        textView.setText(num == 0 ? "" : String.valueOf(num));
    }

    /**
     * Time-stamp size for each font setting: small 13, large 17, super large 19, anything else 14.
     * TextView.setTextSize reads the value as sp.
     */
    public int getPrefixTextSize() {
        switch (FontUtil.getFontSize()) {
            case FontUtil.FONT_SIZE_SMALL:
                return 13;
            case FontUtil.FONT_SIZE_LARGE:
                return 17;
            case FontUtil.FONT_SIZE_SUPER_LARGE:
                return 19;
            default:
                return 14;
        }
    }

    /**
     * Keeps its own copy of the labels, so changes to the card's list do not show until updateData
     * runs again.
     */
    private static class LabelAdapter extends RecyclerView.Adapter<LabelViewHolder> {
        private List<QuickNewsCard.Label> labels = new ArrayList<>();
        private QuickNewsCardViewHelper mHelper;

        public void updateData(List<QuickNewsCard.Label> list, QuickNewsCardViewHelper helper) {
            labels.clear();
            labels.addAll(list);
            mHelper = helper;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public LabelViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new LabelViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_quick_news_label_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull LabelViewHolder labelViewHolder, int i) {
            // Each bind sets both text color and background again, because a recycled label view
            // can still carry the previous label's styling.
            final QuickNewsCard.Label label = labels.get(i);
            labelViewHolder.labelView.setText(label.text);
            if (!TextUtils.isEmpty(label.textColor)) {
                labelViewHolder.labelView.setTextColor(Color.parseColor(label.textColor));
            } else {
                labelViewHolder.labelView.setTextColorAttr(R.attr.subTitle_dark_text);
            }
            labelViewHolder.labelView.setBackgroundColor(Color.TRANSPARENT);
            boolean needBackground = false;
            // One drawable with 2dp corners takes both settings: bgColor fills it and boardColor
            // adds a 1px stroke, so a label with both becomes a filled, outlined chip. A label
            // with neither falls back to the theme's outlined background.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(DensityUtil.dp2px(2.0f));

            if (!TextUtils.isEmpty(label.bgColor)) {
                int backgroundColor = Color.parseColor(label.bgColor);
                gradientDrawable.setColor(backgroundColor);
                labelViewHolder.labelView.setBackground(gradientDrawable);
                needBackground = true;
            }

            if (!TextUtils.isEmpty(label.boardColor)) {
                int boardColor = Color.parseColor(label.boardColor);
                gradientDrawable.setStroke(1, boardColor);
                labelViewHolder.labelView.setBackground(gradientDrawable);
                needBackground = true;
            }

            if (!needBackground) {
                labelViewHolder.labelView.setBackgroundAttr(R.attr.bg_stoke_with_divide_color);
            }
            // Uses the helper from the latest updateData call, so label taps go through whichever
            // card was bound last.
            labelViewHolder.labelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mHelper.generalAction(v.getContext(), label.action, label.actionParams);
                }
            });
        }

        @Override
        public int getItemCount() {
            return labels.size();
        }
    }


    /**
     * Holds the label text view from the inflated item layout.
     */
    private static class LabelViewHolder extends RecyclerView.ViewHolder {
        public YdTextView labelView;

        LabelViewHolder(View itemView) {
            super(itemView);
            labelView = (YdTextView) itemView.findViewById(R.id.labelView);
        }

    }
}
