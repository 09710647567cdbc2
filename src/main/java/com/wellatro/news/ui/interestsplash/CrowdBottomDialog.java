package com.wellatro.news.ui.interestsplash;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.customwidgets.dialogframent.BaseBottomSheetDialogFragment;
import com.wellatro.news.R;
import com.wellatro.news.ui.interestsplash.fragment.CrowdFragment;

/**
 * 人群选择: the home screen's bottom sheet that hosts the crowd page (CrowdFragment) for the first
 * page and no gender, the way GenderBottomDialog hosts the gender page.
 */
public class CrowdBottomDialog extends BaseBottomSheetDialogFragment implements CrowdFragment.SimpleListener {

    public static final String TAG = "CrowdBottomDialog";

    public static CrowdBottomDialog newInstance() {
        Bundle args = new Bundle();
        CrowdBottomDialog fragment = new CrowdBottomDialog();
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
        CrowdFragment crowdFragment = CrowdFragment.newInstance(0, 0, true);
        crowdFragment.setSimpleListener(this);
        try {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.fragmentlayout, crowdFragment).commitNowAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setDimAmount(0.5f);
        }
        return dialog;
    }

    /**
     * The sheet shows only the crowd page, so there is no page to go back to.
     */
    @Override
    public void onCrowdFragmentBack() {
        dismiss();
    }

    @Override
    public boolean showCrowdFragmentBack() {
        return false;
    }

    @Override
    public void onCrowdFragmentClose() {
        dismiss();
    }
}
