/*
 * Shows the non-cancelable second-stage privacy dialog opened after declining PrivacyDialog. Its
 * summary is built in code from three strings, and the middle one is colored, underlined and
 * tappable. Tapping it dismisses this dialog and reopens PrivacyDialog with the same listener, so
 * the user can move back and forth between the two. The right button records permission state 1
 * and calls onBtnRightClick. The left button only dismisses and calls onBtnLeftClick, so this is
 * the dialog through which a decline reaches the caller.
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
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.common.util.ReportGuestFirstEnterOnlineUtils;
import com.wellatro.news.profile.ui.widget.ContentClickableSpan;
import com.wellatro.news.ui.guide.welcomFragment.PrivacyPermissionHelper;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.ResourceUtil;

public class SecondLevelPrivacyDialog extends DialogFragment implements View.OnClickListener {

    /**
     * This is the same tag string as PrivacyDialog's, so the guard in show(FragmentActivity)
     * treats both dialogs as one slot.
     */
    public static final String TAG = "PrivacyDialog";

    /**
     * Typed as PrivacyDialog.DialogListener so the same listener can be passed between the two
     * dialogs unchanged.
     */
    private PrivacyDialog.DialogListener mListener;
    private boolean hasClick;

    public static SecondLevelPrivacyDialog newInstance() {
        Bundle args = new Bundle();

        SecondLevelPrivacyDialog fragment = new SecondLevelPrivacyDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public interface DialogListener {
        void onBtnLeftClick();

        void onBtnRightClick();
    }

    public void setDialogListener(PrivacyDialog.DialogListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_second_level_privacy_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.txv_left_btn).setOnClickListener(this);
        view.findViewById(R.id.txv_right_btn).setOnClickListener(this);

        TextView agressPrivacyText = (TextView) view.findViewById(R.id.summary);
        agressPrivacyText.setText(getSpanText("需同意", "隐私政策", "后，才能继续为您提供服务"));
        // A transparent highlight hides the background tint that a tappable span gets while
        // pressed.
        agressPrivacyText.setHighlightColor(getContext().getResources().getColor(R.color.transparent));
        agressPrivacyText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private CharSequence getSpanText(@NonNull String content, @NonNull String spannableString, @NonNull String afterText) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        builder.append(spannableString);
        // start is the index where the link text begins. With the strings from onViewCreated, 3 +
        // 4 = 7 characters, so start = 7 - 4 = 3 and the spans cover indices 3 to 7.
        int start = builder.length() - spannableString.length();

        ContentClickableSpan textClickSpan = new ContentClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                dismiss();
                PrivacyDialog mDialog = PrivacyDialog.newInstance();
                // Hands on the same listener so a later choice in the first dialog still reaches
                // the original caller.
                mDialog.setDialogListener(mListener);
                mDialog.show(getActivity());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Only the underline is set on the paint; the text color comes from the
                // ForegroundColorSpan laid over the same range.
                ds.setUnderlineText(true);
            }
        };

        ForegroundColorSpan foregroundColorSpan =  new ForegroundColorSpan(ResourceUtil.getColor(R.color.color_6A85A9));

        builder.append(afterText);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span, and both
        // spans share one range so the colored text is exactly the tappable text.
        builder.setSpan(foregroundColorSpan, start, start + spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(textClickSpan, start, start + spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Same window setup as PrivacyDialog: no title, transparent background, 40% dim, and no
        // closing by back key or outside taps.
        if (dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setDimAmount(0.4F);
            dialog.setCanceledOnTouchOutside(false);
        }
        setCancelable(false);
        return dialog;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // Logged before super.show, so a direct call with a manager is logged too, without the tag
        // check.
        ReportGuestFirstEnterOnlineUtils.showSecondPrivacyDialog();
        super.show(fragmentManager, tag);
    }

    public void show(FragmentActivity activity) {
        if (activity != null && activity.getSupportFragmentManager() != null
                && activity.getSupportFragmentManager().findFragmentByTag(TAG) == null) {
            show(activity.getSupportFragmentManager(), TAG);
        }
    }

    @Override
    public void dismiss() {
        try {
            // A failing dismiss is logged instead of thrown, so the dialog may remain visible.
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
        ReportGuestFirstEnterOnlineUtils.clickSecondPrivacyDialog("no");
        // Unlike accepting, declining here does not change the permission state; it only dismisses
        // and passes the decline to the listener.
        hasClick = true;
        dismiss();
        if (mListener != null) {
            mListener.onBtnLeftClick();
        }
    }

    private void onBtnRightClick() {
        ReportGuestFirstEnterOnlineUtils.clickSecondPrivacyDialog("yes");
        hasClick = true;
        // Accepting here records the same state 1 as accepting in PrivacyDialog, before the
        // listener is notified.
        PrivacyPermissionHelper.getInstance().updatePrivacyPermissionState(1);
        dismiss();
        if (mListener != null) {
            mListener.onBtnRightClick();
        }
    }
}
