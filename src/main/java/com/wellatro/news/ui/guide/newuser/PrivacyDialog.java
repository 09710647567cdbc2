/*
 * Shows a non-cancelable privacy consent dialog whose summary is HTML text with tappable links.
 * Accepting records permission state 1, logs, dismisses and calls the listener's onBtnRightClick.
 * Declining dismisses and opens SecondLevelPrivacyDialog, handing it the same listener so that
 * dialog's result reaches the original caller. The listener is optional, and every show is logged
 * before the fragment is added.
 */
package com.wellatro.news.ui.guide.newuser;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.common.util.ReportGuestFirstEnterOnlineUtils;
import com.wellatro.news.ui.guide.welcomFragment.PrivacyPermissionHelper;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.HyperlinkTextUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.report.ReportProxy;

public class PrivacyDialog extends DialogFragment implements View.OnClickListener {

    /**
     * SecondLevelPrivacyDialog uses the same string as its tag, so show(FragmentActivity) in
     * either class skips showing while a fragment of either class is registered under it.
     */
    public static final String TAG = "PrivacyDialog";

    /**
     * The listener is set by the caller as a plain field, not kept in the arguments, so a dialog
     * recreated by the system comes back with it null and the callbacks are skipped.
     */
    private DialogListener mListener;
    private boolean hasClick;

    public static PrivacyDialog newInstance() {
        Bundle args = new Bundle();

        PrivacyDialog fragment = new PrivacyDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public interface DialogListener {
        void onBtnLeftClick();

        void onBtnRightClick();
    }

    public void setDialogListener(DialogListener listener) {
        this.mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_privacy_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.txv_left_btn).setOnClickListener(this);
        view.findViewById(R.id.txv_right_btn).setOnClickListener(this);

        TextView agressPrivacyText = (TextView) view.findViewById(R.id.summary);
        // Links in the HTML only respond to taps once LinkMovementMethod is set on the view.
        HyperlinkTextUtil.setTextViewHTML(agressPrivacyText, ContextUtil.getApplicationContext(), true);
        agressPrivacyText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            // requestFeature must run before the window content is set, so it is done here, before
            // the view from onCreateView is attached.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setDimAmount(0.4F);
            dialog.setCanceledOnTouchOutside(false);
        }
        // The back key and outside taps cannot close the dialog, so the user must pick a button.
        setCancelable(false);
        return dialog;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // Logging runs before super.show, so it also happens when this overload is called
        // directly, without the tag check below.
        ReportProxy.logEvent(null, "privacy", "show");
        ReportGuestFirstEnterOnlineUtils.showPrivacyDialog();
        super.show(fragmentManager, tag);
    }

    public void show(FragmentActivity activity) {
        // Skips the show when there is no activity or when a fragment with TAG is already in the
        // manager, which prevents a second copy.
        if (activity != null && activity.getSupportFragmentManager() != null
                && activity.getSupportFragmentManager().findFragmentByTag(TAG) == null) {
            show(activity.getSupportFragmentManager(), TAG);
        }
    }

    @Override
    public void dismiss() {
        // super.dismiss can throw, for example once the activity has saved its state; the
        // exception is logged and the dialog may stay up.
        try {
            super.dismiss();
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txv_left_btn:
                onBtnLeftClick();
                break;
            case R.id.txv_right_btn:
                onBtnRightClick();
                break;
            default:
                break;
        }
    }

    private void onBtnLeftClick() {
        ReportGuestFirstEnterOnlineUtils.clickPrivacyDialog("no");
        hasClick = true;
        // This dialog is dismissed before the second one is shown, and the listener is passed on
        // only if one was set.
        dismiss();
        SecondLevelPrivacyDialog dialog = SecondLevelPrivacyDialog.newInstance();
        if (mListener != null) {
            dialog.setDialogListener(mListener);
        }
        dialog.show(getActivity());
    }

    private void onBtnRightClick() {
        ReportGuestFirstEnterOnlineUtils.clickPrivacyDialog("yes");
        ReportProxy.logEvent(null, "privacy", "yes");
        hasClick = true;
        // The permission state is updated before the listener runs, so the listener sees the
        // consent already recorded.
        PrivacyPermissionHelper.getInstance().updatePrivacyPermissionState(1);
        dismiss();
        if (mListener != null) {
            mListener.onBtnRightClick();
        }
    }
}
