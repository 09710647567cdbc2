/*
 * Hosts GenderFragment inside a bottom sheet with a half-dimmed backdrop and links it to a fresh
 * InterestGenderPresenter. The fragment reports back through SimpleListener: closing just
 * dismisses the sheet, while choosing a gender dismisses it and shows a non-cancelable
 * InterestGenderLoadingDialog. The presenter's OnAllFinishListener callback later dismisses that
 * loading dialog, which the sheet holds in loadDialog.
 */
package com.wellatro.news.ui.interestsplash;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.customwidgets.dialogframent.BaseBottomSheetDialogFragment;
import com.wellatro.news.R;
import com.wellatro.news.ui.interestsplash.fragment.GenderFragment;
import com.wellatro.news.ui.interestsplash.presenter.InterestGenderPresenter;
import com.wellatro.refreshcomponent.FrameAnimationView;

/**
 * 性别选择
 *
 */
public class GenderBottomDialog extends BaseBottomSheetDialogFragment implements GenderFragment.SimpleListener, InterestGenderPresenter.OnAllFinishListener {

    public static final String TAG = "GenderBottomDialog";

    /**
     * Arguments are an empty Bundle; nothing in this class reads them.
     */
    public static GenderBottomDialog newInstance() {
        Bundle args = new Bundle();
        GenderBottomDialog fragment = new GenderBottomDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.interest_bottom_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GenderFragment genderFragment = GenderFragment.newInstance();
        genderFragment.setSimpleListener(this);
        // Both the child fragment and the presenter report to this sheet: the fragment for close
        // and gender choice, the presenter for completion.
        InterestGenderPresenter presenter = new InterestGenderPresenter(null);
        genderFragment.setPresenter(presenter);
        presenter.setOnAllFinishListener(this);
        try {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            // commitNowAllowingStateLoss adds the child synchronously even after state is saved;
            // an IllegalStateException is only printed, leaving the sheet without its content.
            fragmentTransaction.add(R.id.fragmentlayout, genderFragment).commitNowAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            // 0.5f dims the content behind the sheet by half.
            dialog.getWindow().setDimAmount(0.5f);
        }
        return dialog;
    }

    @Override
    protected boolean allowDismissWhenActionDown() {
        return false;
    }

    @Override
    public void onCloseGenderFragment() {
        dismiss();
    }

    @Override
    public void onChooseGender(int gender) {
        dismiss();
        // A loading dialog still showing from an earlier choice is dismissed before a new one
        // replaces it.
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
            loadDialog = null;
        }
        // Without a context the fragment is detached, so no loading dialog is shown.
        if (getContext() != null) {
            loadDialog = new InterestGenderLoadingDialog(getContext(), gender);
            loadDialog.show();
        }
    }

    private InterestGenderLoadingDialog loadDialog;

    @Override
    public void onAllFinish() {
        // The reference is cleared even when the dialog was already gone, so a later choice starts
        // fresh.
        if (loadDialog != null) {
            if (loadDialog.isShowing()) {
                loadDialog.dismiss();
            }
            loadDialog = null;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    /**
     * Loading dialog shown after a gender choice; it keeps the chosen gender code and turns off
     * cancel in onCreate, so only code closes it.
     */
    public static class InterestGenderLoadingDialog extends Dialog implements DialogInterface.OnDismissListener {
        private FrameAnimationView image;
        private final int gender;

        protected InterestGenderLoadingDialog(@NonNull Context context, int gender) {
            super(context, R.style.loading_dialog_style);
            this.gender = gender;
        }

        protected InterestGenderLoadingDialog(@NonNull Context context, @StyleRes int themeResId, int gender) {
            super(context, themeResId);
            this.gender = gender;
        }

        protected InterestGenderLoadingDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener, int gender) {
            super(context, cancelable, cancelListener);
            this.gender = gender;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.interest_gender_dialog_loading);
            setOnDismissListener(this);
            // The back key and outside taps no longer cancel the dialog.
            setCancelable(false);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
        }

        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            super.onWindowFocusChanged(hasFocus);
        }
    }
}
