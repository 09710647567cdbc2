/*
 * Filters foreground clipboard text down to plausible invite codes and hands them to
 * AcceptInviteActivity with toasts off and clipboard clearing on. A candidate must be exactly six
 * ASCII letters or digits and differ from the user's own code; for example "aB3x9Z" passes, while
 * "ab-123" or any seven-character text is dropped silently.
 */
package com.wellatro.news.ui.huodong.jili;

import android.app.Activity;
import android.text.TextUtils;

import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.util.ClipboardMonitor;
import com.wellatro.news.util.activitylifecycle.appstate.AppStateObservable;

/**********************************************
 * Description: 邀请码的观察者
 **********************************************/
public class InviteCodeObserver implements ClipboardMonitor.ForegroundClipboardObserver {
    @Override
    public void onGetContent(CharSequence originText) {
        final String code = originText.toString();
        if (code.length() != 6) { // 长度不对
            return;
        }
        if (TextUtils.equals(code, JiliUtil.getInviteCode())) { // 自己的邀请码
            return;
        }
        // Only ASCII ranges are accepted, so letters from other scripts and full-width digits are
        // rejected.
        for (int i = 0; i < 6; i++) {
            char c = code.charAt(i);
            if ((c < '0' || c > '9')
                    && (c < 'a' || c > 'z')
                    && (c < 'A' || c > 'Z')) { // 非6位数字、字母
                return;
            }
        }
        // 检测到邀请码
        ThreadUtils.post2UI(new Runnable() {
            @Override
            public void run() {
                Activity activity = AppStateObservable.getInstance().getTopActivity();
                if (activity == null) {
                    return;
                }
                AcceptInviteActivity.launch(activity, code, false, true);
            }
        });


    }
}
