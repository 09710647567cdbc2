/*
 * A RecyclerView holder version of the interest selection card: it builds the same three rows of
 * topic buttons, toggles selections through a presenter, and on confirm submits them and removes
 * the card. The base class is given the layout resource and a helper from
 * FunctionCardViewHelper.createFrom(), and the removal calls go through the base class's
 * actionHelper. onBindViewHolder passes each bound card and its layout position to setItemData.
 * While the holder is attached, a local broadcast receiver listens for the night-mode switch
 * action and restyles the items; it is unregistered on detach.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.wellatro.news.R;
import com.wellatro.news.data.InterestBean;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.interestsplash.InterestContract;
import com.wellatro.news.ui.interestsplash.presenter.InterestSelectCardPresenter;
import com.wellatro.news.ui.interestsplash.util.InterestNavigator;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.InterestSelectCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.FunctionCardViewHelper;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdTextView;

import java.util.List;

/**
 * Let users choose the topics that interest them.
 */

public class InterestSelectCardViewHolder extends BaseItemViewHolderWithExtraData<InterestSelectCard, FunctionCardViewHelper<InterestSelectCard>>
        implements View.OnClickListener, InterestContract.IView {
    private static final String TAG = "InterestSelectCardView";

    private InterestSelectCard mInterestSelectCard;

    private ViewGroup mOneLine;
    private ViewGroup mTwoLine;
    private ViewGroup mThreeLine;
    private YdTextView mTvConfirm;
    /**
     * Final and created in the constructor after initWidgets, so it exists before any bind reaches
     * setItemData.
     */
    private final InterestSelectCardPresenter mPresenter;

    private int mPosition;
    /**
     * 一行4个，两行5个，三行4个
     */
    private static final int ONE_LINE_COUNT = 4;
    private static final int TWO_LINE_COUNT = 5;
    private static final int THREE_LINE_COUNT = 4;
    /**
     * Replaced by a new receiver on each attach; onDetach unregisters whichever one is current.
     */
    private BroadcastReceiver mNightModeReceiver;

    public InterestSelectCardViewHolder(ViewGroup parent) {
        // The base class gets the card layout and a new helper, and the views are looked up in
        // initWidgets only after this call.
        super(parent, R.layout.card_interest_choice_card_view, FunctionCardViewHelper.createFrom());
        initWidgets();
        mPresenter = new InterestSelectCardPresenter(this);
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // The receiver is registered only while the holder is attached, so theme switches restyle
        // only cards that are on screen.
        registerNightModeReceiver();
    }

    @Override
    public void onDetach() {
        // Unregisters before the base detach logic runs, so no theme broadcast reaches a detached
        // holder.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mNightModeReceiver);
        super.onDetach();
    }

    private void registerNightModeReceiver() {
        mNightModeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                setTheme();
            }

        };
        IntentFilter intentFilter = new IntentFilter();
        // Only this one action is matched; any other local broadcast is ignored.
        intentFilter.addAction("com.wellatro.nightmode.util.ACTION_NIGHTMODE_SWITCH");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mNightModeReceiver, intentFilter);
    }

    public void setItemData(Card newsCard, int position) {
        // Any other card type is ignored, and the earlier card and position are kept.
        if (!(newsCard instanceof InterestSelectCard)) {
            return;
        }
        mInterestSelectCard = (InterestSelectCard) newsCard;
        LogUtils.d(TAG, "init--data");
        // Hands over the card's topic list; the row views are built later in setData from the list
        // it receives.
        mPresenter.loadData(mInterestSelectCard.mDataList);
        mPosition = position;
    }

    private void initWidgets() {
        mOneLine = (ViewGroup) findViewById(R.id.one_line);
        mTwoLine = (ViewGroup) findViewById(R.id.two_line);
        mThreeLine = (ViewGroup) findViewById(R.id.three_line);
        mTvConfirm = (YdTextView) findViewById(R.id.tvConfirm);
        mTvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvConfirm) {
            // With nothing selected, a prompt is shown and the card stays in place.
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
        // Slices start at 0, 4 and 9, so rows hold list indices 0 to 3, 4 to 8 and 9 to 12; a list
        // of ten fills the first two rows and puts one item in the third.
        addChildToLine(data, 0, 4, (LinearLayout) mOneLine);
        addChildToLine(data, 4, TWO_LINE_COUNT, (LinearLayout) mTwoLine);
        addChildToLine(data, 9, THREE_LINE_COUNT, (LinearLayout) mThreeLine);
        changeThemeStatus();
    }

    private void addChildToLine(List<InterestBean> data, int startIndex, int maxChildCount, LinearLayout lineLayout) {
        if (lineLayout == null) return;
        lineLayout.removeAllViews();
        int size = data.size();
        for (int i = 0; i < maxChildCount; i++) {
            YdTextView channaelTv = new YdTextView(getContext());
            // Stops when the list runs out, so later rows can be partly or wholly empty.
            if (startIndex + i >= size) break;
            InterestBean interestBean = data.get(startIndex + i);

            String itemText = interestBean.getContent();
            channaelTv.setText(itemText);
            channaelTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
            // Four or more characters get 12dp side padding and shorter or empty labels get 14dp,
            // so "Tech" gets 12dp and "AI" gets 14dp.
            if (!TextUtils.isEmpty(itemText) && itemText.length() >= 4) {
                channaelTv.setPadding(DensityUtil.dp2px(12), DensityUtil.dp2px(7), DensityUtil.dp2px(12), DensityUtil.dp2px(7));
            } else {
                channaelTv.setPadding(DensityUtil.dp2px(14), DensityUtil.dp2px(7), DensityUtil.dp2px(14), DensityUtil.dp2px(7));
            }
            LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            lineLayout.addView(channaelTv);

            if (i != 0) {
                textParam.leftMargin = DensityUtil.dp2px(12);
            }
            channaelTv.setLayoutParams(textParam);
            // The tag is the absolute list index, not the slot in the row: the first item of the
            // third row is tagged 9, and the click listener and updateLineStatus look it up in the
            // presenter by that index.
            channaelTv.setTag(startIndex + i);
            channaelTv.setOnClickListener(mItemClickListener);
        }
    }

    private final View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = (int) v.getTag();
            if (mPresenter.getItem(index) == null) {
                return;
            }
            // Toggles the stored state, so tapping a selected topic deselects it.
            boolean selected = !mPresenter.getItem(index).isSelected();
            mPresenter.select(index, selected);
            // The confirm button shows one background while at least one topic is selected and the
            // other while none is.
            mTvConfirm.setBackgroundResource(mPresenter.hasSelection() ? R.drawable.shape_solid_lr_radius_20dp_ef522e : R.drawable.shape_solid_lr_radius_20dp_4cef522e);
            updateItemSelected(v, selected);
        }
    };

    @Override
    public void updateItemSelected(View view, boolean selected) {
        if (view instanceof YdTextView) {
            YdTextView channaelTv = (YdTextView) view;
            if (!selected) {
                updateNoSelectTextViewStatus(channaelTv);
            } else {
                // Selected items use one stroke and text colour in both day and night mode.
                channaelTv.setBackgroundResource(R.drawable.shape_stroke_lr_radius_20dp_ef522e);
                channaelTv.setTextColor(getResources().getColor(R.color.interest_card_textview_color_selected));
            }
        }
    }

    private void deleteCardAnimAndRefresh() {
        // itemView is removed from the feed as the row of mInterestSelectCard, then the news is
        // refreshed.
        actionHelper.deleteCurrentRow(itemView, mInterestSelectCard);
        actionHelper.refreshNews();
    }

    public void setTheme() {
        // Called by the night-mode receiver; it restyles existing item views and does not rebuild
        // the rows.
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
            // Assumes each child is a YdTextView with an Integer tag, which holds only for views
            // built by addChildToLine.
            YdTextView textView = (YdTextView) itemView;
            int index = (int) textView.getTag();
            if (mPresenter.getItem(index) == null) {
                continue;
            }
            boolean selected = mPresenter.getItem(index).isSelected();
            // The confirm background is reset once per child, so a row with no children leaves it
            // untouched.
            mTvConfirm.setBackgroundResource(mPresenter.hasSelection() ? R.drawable.shape_solid_lr_radius_20dp_ef522e : R.drawable.shape_solid_lr_radius_20dp_4cef522e);
            updateItemSelected(itemView, selected);
        }
    }

    private void updateNoSelectTextViewStatus(@NonNull YdTextView itemView) {
        if (itemView == null) {
            return;
        }
        boolean nightMode = NightModeConfig.getInstance().getNightMode();
        // Night mode is read at call time, so a restyle after the switch broadcast picks up the
        // new colours.
        if (nightMode) {
            itemView.setBackgroundResource(R.drawable.shape_stroke_lr_radius_20dp_777777);
            itemView.setTextColor(getResources().getColor(R.color.interest_card_textview_color_nt));
        } else {
            itemView.setBackgroundResource(R.drawable.shape_stroke_lr_radius_20dp_999999);
            itemView.setTextColor(getResources().getColor(R.color.interest_card_textview_color));
        }
    }

    @Override
    public void onBindViewHolder(InterestSelectCard item, ActionHelperRelatedData actionHelperRelatedData) {
        super.onBindViewHolder(item, actionHelperRelatedData);
        // getLayoutPosition is read at bind time and stored only as the card's position.
        setItemData(item, getLayoutPosition());
    }

}
