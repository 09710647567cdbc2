/*
 * Shows a bottom panel with two pages over a clickable backdrop: an edit page with cancel, share,
 * delete and edit actions, and a delete page with a hint and cancel and confirm actions. Each
 * constructor runs init, which reads an optional delete hint attribute, inflates the layout into
 * this view, looks up the child views, and starts them all hidden with this view as their click
 * handler. show fades in the backdrop and slides up the edit page. onClick sends each child id to
 * a handler that first notifies the optional listener, then switches pages or hides.
 */
package com.wellatro.customwidgets.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatro.common.R;
import com.wellatro.news.util.AnimationUtil;

public class EditDeleteBottomPanel extends FrameLayout implements View.OnClickListener {
    /**
     * Each handler checks for a null listener before calling these callbacks, and runs its own
     * animation after the callback returns.
     */
    public interface OnButtonClickListener {
        void onEditCancelClick();

        void onDeleteButtonClick();

        void onShareButtonClick();

        void onEditButtonClick();

        void onDeleteCancelClick();

        void onDeleteConfirmClick();
    }

    private OnButtonClickListener listener = null;
    /**
     * Stays null when the view is built from code, and then the layout's own hint text is kept.
     */
    private String mDeleteHintValue;

    private View mRootView;
    private RelativeLayout mEditPage;
    private TextView mEditCancel;
    private TextView mDeleteButton;
    private TextView mShareButton;
    private TextView mEditButton;

    private RelativeLayout mDeletePage;
    private TextView mDeleteHint;
    private TextView mDeleteCancel;
    private TextView mDeleteConfirm;

    private ProgressBar mLoading;

    public EditDeleteBottomPanel(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }

    public EditDeleteBottomPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public EditDeleteBottomPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * The order matters: the hint must be read before initWidgets applies it, and the layout must
     * be inflated before the lookups, or findViewById finds nothing.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initTypedArray(context, attrs, defStyleAttr);
        inflateLayout(context);
        inflateWidgets();
        initWidgets();
    }

    private void initTypedArray(Context context, AttributeSet attrs, int defStyleAttr) {
        // A view built from code has no attributes to read.
        if (attrs == null) {
            return;
        }

        TypedArray typedArray = context
                .obtainStyledAttributes(attrs, R.styleable.EditDeleteBottomPanel, defStyleAttr, 0);
        mDeleteHintValue = typedArray.getString(R.styleable.EditDeleteBottomPanel_delete_hint);
        typedArray.recycle();
    }

    private void inflateLayout(Context context) {
        View.inflate(context, R.layout.widget_bottom_panel, this);
    }

    private void inflateWidgets() {
        mRootView = findViewById(R.id.root_view);

        mEditPage = (RelativeLayout) findViewById(R.id.edit_page);
        mEditCancel = (TextView) findViewById(R.id.edit_cancel);
        mShareButton = (TextView) findViewById(R.id.share_button);
        mDeleteButton = (TextView) findViewById(R.id.delete_button);
        mEditButton = (TextView) findViewById(R.id.edit_button);

        mDeletePage = (RelativeLayout) findViewById(R.id.delete_page);
        mDeleteHint = (TextView) findViewById(R.id.delete_hint);
        mDeleteCancel = (TextView) findViewById(R.id.delete_cancel);
        mDeleteConfirm = (TextView) findViewById(R.id.delete_confirm);

        mLoading = (ProgressBar) findViewById(R.id.loading);
    }

    private void initWidgets() {
        // The delete page becomes visible only after the delete button is tapped, not when the
        // panel is shown.
        mRootView.setVisibility(GONE);
        mEditPage.setVisibility(GONE);
        mDeletePage.setVisibility(GONE);
        mLoading.setVisibility(GONE);

        // A tap on the backdrop outside the pages dismisses the panel.
        mRootView.setOnClickListener(this);
        mEditCancel.setOnClickListener(this);
        mDeleteButton.setOnClickListener(this);
        mShareButton.setOnClickListener(this);
        mEditButton.setOnClickListener(this);
        mDeleteCancel.setOnClickListener(this);
        mDeleteConfirm.setOnClickListener(this);

        setDeleteHint(mDeleteHintValue);
    }

    public void show() {
        AnimationUtil.doFadeInAnimation(mRootView);
        AnimationUtil.doSlideInFromBottomAnimation(mEditPage, 300, null, AnimationUtil.InterpolatorType.DEC);
    }

    public void hide() {
        AnimationUtil.doFadeOutAnimation(mRootView);
        // hidePanel slides both pages out, so hide works whichever page is showing.
        hidePanel();
    }

    public void hidePanel() {
        AnimationUtil.doSlideOutToBottomAnimation(mEditPage, 300, null, AnimationUtil.InterpolatorType.ACC);
        AnimationUtil.doSlideOutToBottomAnimation(mDeletePage, 300, null, AnimationUtil.InterpolatorType.ACC);
    }

    public void loadingStart() {
        mLoading.setVisibility(VISIBLE);
    }

    public void loadingFinish() {
        mLoading.setVisibility(GONE);
    }

    public void setDeleteHint(String deleteHint) {
        // A null or empty hint is ignored, which keeps the current text instead of blanking it.
        if (!TextUtils.isEmpty(deleteHint))
            mDeleteHint.setText(deleteHint);
    }

    @Override
    public void onClick(View v) {
        // The click is matched by view id, and any id not listed here does nothing.
        int i = v.getId();
        if (i == R.id.edit_cancel) {
            onEditCancelClicked();
        } else if (i == R.id.delete_button) {
            onDeleteButtonClicked();
        } else if (i == R.id.share_button) {
            onShareButtonClicked();
        } else if (i == R.id.edit_button) {
            onEditButtonClicked();
        } else if (i == R.id.delete_select) {
            onDeleteSelectClicked();
        } else if (i == R.id.delete_cancel) {
            onDeleteCancelClicked();
        } else if (i == R.id.delete_confirm) {
            onDeleteConfirmClicked();
        } else if (i == R.id.root_view) {
            onRootViewClicked();
        }
    }

    private void onEditCancelClicked() {
        if (listener != null)
            listener.onEditCancelClick();
        hide();
    }

    private void onShareButtonClicked() {
        if (listener != null)
            listener.onShareButtonClick();
        // Unlike edit or cancel, share slides the pages away but leaves the backdrop visible.
        hidePanel();
    }

    private void onDeleteButtonClicked() {
        if (listener != null)
            listener.onDeleteButtonClick();
        // The edit page drops down while the delete page slides in from the right.
        AnimationUtil.doSlideOutToBottomAnimation(mEditPage, 300, null, AnimationUtil.InterpolatorType.ACC);
        AnimationUtil.doSlideInFromRightAnimation(mDeletePage, 300, null, AnimationUtil.InterpolatorType.DEC);
    }

    private void onEditButtonClicked() {
        if (listener != null)
            listener.onEditButtonClick();
        hide();
    }

    private void onDeleteSelectClicked() {

    }

    private void onDeleteCancelClicked() {
        if (listener != null)
            listener.onDeleteCancelClick();
        hide();
    }

    /**
     * Confirm only notifies the listener, so the delete page stays up until hide or hidePanel is
     * called.
     */
    private void onDeleteConfirmClicked() {
        if (listener != null)
            listener.onDeleteConfirmClick();
    }

    /**
     * Dismisses the panel without calling the listener.
     */
    private void onRootViewClicked() {
        hide();
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        // Replaces any earlier listener, and passing null turns the callbacks off.
        listener = onButtonClickListener;
    }
}
