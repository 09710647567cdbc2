/*
 * Builds a short, centered toast from a custom layout, with a success icon above fixed text, and
 * shows it for a successful submission.
 */
package com.wellatro.ad.util;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.wellatro.ad.R;
import com.wellatro.news.common.util.ToastUtils;
import com.wellatro.news.util.ContextUtil;

/**
 * Toast Util for Ad pages & dialogs.
 */
public class AdToastUtil {
    public static void showSignUpSuccessToast() {
        // Any exception while inflating, building or showing the toast is printed and swallowed,
        // so the caller never sees a failure.
        try {
            LayoutInflater inflater = LayoutInflater.from(ContextUtil.getContext());
            View sToastView = inflater.inflate(R.layout.ad_submit_toast, null);
            TextView tv = (TextView) sToastView.findViewById(com.wellatro.common.R.id.toastTxt);
            tv.setText("提交成功");
            tv.setCompoundDrawablesWithIntrinsicBounds(0, com.wellatro.common.R.drawable.notice_succeed, 0, 0);
            // The toast uses the application context from ContextUtil and is shown through
            // ToastUtils rather than by calling show() directly.
            Toast toast = new Toast(ContextUtil.getContext());
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(sToastView);
            toast.setGravity(Gravity.CENTER, 0, 0);
            ToastUtils.showToast(toast);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
