/*
 * Shows a feed card of up to thirteen interest topics in three horizontal rows, and lets the user
 * toggle them before confirming. Each constructor inflates the layout, looks up the rows and the
 * confirm button, then creates a presenter around this view. setItemData passes the card's topic
 * list to the presenter, and setData builds one text view per topic, tagged with its index in that
 * list. Taps toggle selection through the presenter and restyle the tapped item and the confirm
 * button. Confirming submits the choices and asks the helper to remove the card and refresh the
 * feed.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.wellatro.news.R;
import com.wellatro.news.data.InterestBean;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.interestsplash.InterestContract;
import com.wellatro.news.ui.interestsplash.presenter.InterestSelectCardPresenter;
import com.wellatro.news.ui.interestsplash.util.InterestNavigator;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.data.InterestSelectCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.FunctionCardViewHelper;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdLinearLayout;
import com.wellatro.nightmode.widget.YdTextView;

import java.util.List;

/**
 * Let users choose the topics that interest them.
 */

public class InterestSelectCardView extends YdLinearLayout implements View.OnClickListener, InterestContract.IView, FeedUiController.ISupportPaddingAdjustment {
    private static final String TAG = "InterestSelectCardView";

    /**
     * The card last passed to setItemData; deleteCardAnimAndRefresh asks the helper to remove this
     * card's row.
     */
    private InterestSelectCard mInterestSelectCard;

    /**
     * Row containers from the inflated layout; setData casts each to LinearLayout, so the layout
     * must declare them as LinearLayout or a subclass.
     */
    private ViewGroup mOneLine;
    private ViewGroup mTwoLine;
    private ViewGroup mThreeLine;
    private YdTextView mTvConfirm;
    /**
     * Holds the topic list and selection state; item lookups by tag go through its getItem.
     */
    private InterestSelectCardPresenter mPresenter;
    /**
     * Set from outside through setFuncCardViewHelper; while it is null, confirming still submits
     * the answer but the card stays in the feed.
     */
    private FunctionCardViewHelper mHelper;

    private int mPosition;
    /**
     * 一行4个，两行5个，三行4个
     */
    private static final int ONE_LINE_COUNT = 4;
    private static final int TWO_LINE_COUNT = 5;
    private static final int THREE_LINE_COUNT = 4;

    public InterestSelectCardView(Context context) {
        super(context);
        init(context);
    }

    public InterestSelectCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InterestSelectCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public InterestSelectCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.card_interest_choice_card_view;
    }

    @Override
    public void adjustCardViewPadding() {
        // The feed-wide card padding becomes the divider's left and right margin, so the divider
        // lines up with other cards; the cast requires the divider to sit inside a RelativeLayout.
        int padding = getContext().getResources().getDimensionPixelOffset(FeedUiController.getInstance().applyCardPadding());
        RelativeLayout.LayoutParams marginParams = (RelativeLayout.LayoutParams) findViewById(R.id.middleDivider).getLayoutParams();
        marginParams.rightMargin = padding;
        marginParams.leftMargin = padding;
        findViewById(R.id.middleDivider).setLayoutParams(marginParams);
    }

    private void init(@NonNull Context context) {
        // Inflation must come first, because initWidgets looks up its views among the inflated
        // children; without it mTvConfirm would be null and setOnClickListener would throw.
        FeedUiController.getInstance().inflateLayout(this);
        initWidgets();
        // Created after the widgets, so both the rows and the presenter exist before any card data
        // arrives through setItemData.
        mPresenter = new InterestSelectCardPresenter(this);
    }

    public void setFuncCardViewHelper(FunctionCardViewHelper helper) {
        mHelper = helper;
    }

    public void setItemData(Card newsCard, int position) {
        // Any other card type is ignored, and the earlier card and position are left in place.
        if (!(newsCard instanceof InterestSelectCard)) {
            return;
        }
        mInterestSelectCard = (InterestSelectCard) newsCard;
        LogUtils.d(TAG, "init--data");
        mPresenter.loadData(mInterestSelectCard.mDataList);
        mPosition = position;
    }

    private void initWidgets() {
        mOneLine = findViewById(R.id.one_line);
        mTwoLine = findViewById(R.id.two_line);
        mThreeLine = findViewById(R.id.three_line);
        mTvConfirm = findViewById(R.id.tvConfirm);
        mTvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvConfirm) {
            // With nothing selected, a prompt is shown and the card stays, so the user cannot
            // submit an empty answer.
            if (!mPresenter.hasSelection()) {
                CustomizedToastUtil.showPrompt(R.string.interest_card_wrong_click, false);
                return;
            }
            String msg = getResources().getString(R.string.interest_card_title);
            // The answer is sent before the card is removed, with 0L as the first argument and the
            // card title string as the message.
            mPresenter.sendAnswerSubmit(0L, msg);
            InterestNavigator.getInstance().setSplashInterestInfoLoaded();
            deleteCardAnimAndRefresh();
        }
    }

    @Override
    public void setData(List<InterestBean> data) {
        // Rows take list slices starting at 0, 4 and 9, so indices 0 to 3 go in the first row, 4
        // to 8 in the second and 9 to 12 in the third, and nothing from index 13 on is shown; a
        // list of six fills the first row and two slots of the second, and leaves the third empty.
        addChildToLine(data, 0, 4, (LinearLayout) mOneLine);
        addChildToLine(data, 4, TWO_LINE_COUNT, (LinearLayout) mTwoLine);
        addChildToLine(data, 9, THREE_LINE_COUNT, (LinearLayout) mThreeLine);
        // Styles the new views from the presenter's current selection, so items that are already
        // selected appear highlighted again after a rebind.
        changeThemeStatus();
    }

    private void addChildToLine(List<InterestBean> data, int startIndex, int maxChildCount, LinearLayout lineLayout) {
        if (lineLayout == null) return;
        // Clearing the row first makes a rebind replace the old items instead of adding to them.
        lineLayout.removeAllViews();
        int size = data.size();
        for (int i = 0; i < maxChildCount; i++) {
            YdTextView channaelTv = new YdTextView(getContext());
            // Stops as soon as the list runs out, so a short list leaves later rows partly or
            // wholly empty.
            if (startIndex + i >= size) break;
            InterestBean interestBean = data.get(startIndex + i);

            String itemText = interestBean.getContent();
            channaelTv.setText(itemText);
            channaelTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
            // Labels of four or more characters get 12dp side padding and shorter or empty ones
            // get 14dp; "Tech" gets 12dp and "AI" gets 14dp.
            if (!TextUtils.isEmpty(itemText) && itemText.length() >= 4) {
                channaelTv.setPadding(DensityUtil.dp2px(12), DensityUtil.dp2px(7), DensityUtil.dp2px(12), DensityUtil.dp2px(7));
            } else {
                channaelTv.setPadding(DensityUtil.dp2px(14), DensityUtil.dp2px(7), DensityUtil.dp2px(14), DensityUtil.dp2px(7));
            }
            LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            lineLayout.addView(channaelTv);

            // Only the first item in a row has no left margin, so the 12dp gaps fall between
            // items.
            if (i != 0) {
                textParam.leftMargin = DensityUtil.dp2px(12);
            }
            channaelTv.setLayoutParams(textParam);
            // The tag holds the absolute list index, not the position in the row: the item at list
            // index 6 sits third in the second row but is tagged 6, and the click listener and
            // updateLineStatus pass that index to the presenter.
            channaelTv.setTag(startIndex + i);
            channaelTv.setOnClickListener(mItemClickListener);
        }
    }

    private final View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads back the Integer tag set in addChildToLine; a view without such a tag would
            // fail this cast.
            int index = (int) v.getTag();
            if (mPresenter.getItem(index) == null) {
                return;
            }
            // Flips the stored state, so a second tap on the same topic deselects it.
            boolean selected = !mPresenter.getItem(index).isSelected();
            mPresenter.select(index, selected);
            // The confirm button shows one background while at least one topic is selected and the
            // other while none is, and it is re-evaluated after every toggle.
            mTvConfirm.setBackgroundResource(mPresenter.hasSelection() ? R.drawable.shape_solid_lr_radius_20dp_ef522e : R.drawable.shape_solid_lr_radius_20dp_4cef522e);
            updateItemSelected(v, selected);
        }
    };

    @Override
    public void updateItemSelected(View view, boolean selected) {
        // Selected items get the stroked background and the selected text colour whatever the
        // night mode; unselected items are styled by updateNoSelectTextViewStatus, which does
        // depend on night mode.
        if (view instanceof YdTextView) {
            YdTextView channaelTv = (YdTextView) view;
            if (!selected) {
                updateNoSelectTextViewStatus(channaelTv);
            } else {
                channaelTv.setBackgroundResource(R.drawable.shape_stroke_lr_radius_20dp_ef522e);
                channaelTv.setTextColor(getResources().getColor(R.color.interest_card_textview_color_selected));
            }
        }
    }

    private void deleteCardAnimAndRefresh() {
        // Removes this card's row through the helper, then asks the helper to refresh the news.
        if (mHelper != null) {
            mHelper.deleteCurrentRow(this, mInterestSelectCard);
            mHelper.refreshNews();
        }
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        // Applies the theme to the layout first, then restyles each item, because unselected
        // colours depend on night mode.
        super.setTheme(theme);
        changeThemeStatus();
    }

    private void changeThemeStatus() {
        updateLineStatus(mOneLine);
        updateLineStatus(mTwoLine);
        updateLineStatus(mThreeLine);
    }

    private void updateLineStatus(@NonNull ViewGroup lineLayout) {
        if (lineLayout == null) return;
        final int childCount = lineLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View itemView = lineLayout.getChildAt(i);
            // Assumes every child is a YdTextView with an Integer tag, which holds only for views
            // built by addChildToLine.
            YdTextView textView = (YdTextView) itemView;
            int index = (int) textView.getTag();
            if (mPresenter.getItem(index) == null) {
                continue;
            }
            boolean selected = mPresenter.getItem(index).isSelected();
            // The confirm background is reset once per child; a row with no children leaves it
            // untouched.
            mTvConfirm.setBackgroundResource(mPresenter.hasSelection() ? R.drawable.shape_solid_lr_radius_20dp_ef522e : R.drawable.shape_solid_lr_radius_20dp_4cef522e);
            updateItemSelected(itemView, selected);
        }
    }

    private void updateNoSelectTextViewStatus(@NonNull YdTextView itemView) {
        if (itemView == null) {
            return;
        }
        // Night mode, read at call time, picks the darker stroke and text colour pair; otherwise
        // the day pair is used.
        boolean nightMode = NightModeConfig.getInstance().getNightMode();
        if (nightMode) {
            itemView.setBackgroundResource(R.drawable.shape_stroke_lr_radius_20dp_777777);
            itemView.setTextColor(getResources().getColor(R.color.interest_card_textview_color_nt));
        } else {
            itemView.setBackgroundResource(R.drawable.shape_stroke_lr_radius_20dp_999999);
            itemView.setTextColor(getResources().getColor(R.color.interest_card_textview_color));
        }
    }
}
