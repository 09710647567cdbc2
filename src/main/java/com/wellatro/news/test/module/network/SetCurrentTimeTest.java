/*
 * Lets a tester type a date such as the hint's 2020-09-30 and stores it in GlobalConfig as the
 * current-time value. The field starts out showing the stored value, and confirming writes the
 * typed text back.
 */
package com.wellatro.news.test.module.network;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.wellatro.news.common.util.ToastUtils;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.test.module.SingleEditTextTest;

public class SetCurrentTimeTest extends SingleEditTextTest {

    @Override
    public String id() {
        return "Set current time";
    }

    @Override
    public String name() {
        return "输入需要设置的当前时间";
    }

    @Override
    protected int inputType() {
        return InputType.TYPE_CLASS_TEXT;
    }

    @Override
    protected String hint() {
        return "如2020-09-30";
    }

    @Override
    protected CharSequence initialText() {
        // A null or empty stored value is shown as an empty field, so the edit text is never given
        // null.
        return TextUtils.isEmpty(GlobalConfig.getInstance().isMyCurrentTime())?"":GlobalConfig.getInstance().isMyCurrentTime();
    }

    @Override
    protected void onConfirm(View v, String input) {
        // Non-empty text is saved exactly as typed, with no date-format check. Empty input
        // replaces the stored value with an empty string.
        if (!TextUtils.isEmpty(input)) {
            GlobalConfig.getInstance().setMyCurrentTime(input);
        } else {
            GlobalConfig.getInstance().setMyCurrentTime("");
        }
        // The toast is shown after either branch, including when the value was cleared.
        ToastUtils.show(v.getContext(), "保存成功", Toast.LENGTH_SHORT);
    }
}
