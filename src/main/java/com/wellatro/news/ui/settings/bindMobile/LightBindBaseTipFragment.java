/*
 * Base fragment for the light bind-mobile tip panel. It inflates a fixed layout with two tip
 * lines, an account line, two buttons, a close icon and a progress overlay. Clicks on the close
 * icon and the two buttons go to three abstract hooks. Subclasses fill the text views, decide what
 * each button does, and toggle the overlay with showLoadingDialog and dismissLoadingDialog.
 */
package com.wellatro.news.ui.settings.bindMobile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wellatro.account.R;
import com.wellatro.news.ui.BaseFragment;

public abstract class LightBindBaseTipFragment extends BaseFragment implements View.OnClickListener {
    protected TextView mBindTip1;
    protected TextView mBindAccount;
    protected TextView mBindTip2;
    protected TextView mLeftButton;
    protected TextView mRightButton;
    protected View mCloseButton;
    private FrameLayout progressBar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.light_mobile_bind_tip, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Widgets are bound here rather than in onCreateView, so the protected fields are null
        // until the view exists. An override of initWidgets must call super to keep them set.
        initWidgets(view);
    }

    protected void initWidgets(View rootView) {
        mCloseButton = rootView.findViewById(R.id.ImageClose);
        mCloseButton.setOnClickListener(this);
        mBindTip1 = (TextView) rootView.findViewById(R.id.bind_tip1);
        mBindAccount = (TextView) rootView.findViewById(R.id.bind_account);
        mBindTip2 = (TextView) rootView.findViewById(R.id.bind_tip2);
        mLeftButton = (TextView) rootView.findViewById(R.id.left_button);
        mLeftButton.setOnClickListener(this);
        mRightButton = (TextView) rootView.findViewById(R.id.right_button);
        mRightButton.setOnClickListener(this);
        progressBar = (FrameLayout) rootView.findViewById(R.id.progressBar_layout);
        // The overlay starts hidden each time the view is built.
        dismissLoadingDialog();
    }

    protected void showLoadingDialog() {
        dismissLoadingDialog();
        // Null checks make both loading methods no-ops before the view is bound, or when the
        // layout has no overlay.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    protected void dismissLoadingDialog() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    public abstract void onClose();

    public abstract void onClickLeftButton();

    public abstract void onClickRightButton();

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ImageClose) {
            onClose();
        } else if (id == R.id.left_button) {
            onClickLeftButton();
        } else if (id == R.id.right_button) {
            onClickRightButton();
        }
    }
}
