/*
 * Shows a toast for a failed follow action, choosing the message by the error's exception type.
 */
package com.wellatro.news.follow.domain.utils;

import com.wellatro.news.R;
import com.wellatro.news.follow.domain.exception.FollowingExceedMaximumLimitException;
import com.wellatro.news.follow.domain.exception.FollowingInBlackListException;
import com.wellatro.news.util.CustomizedToastUtil;

public class FollowingErrorTipsUtil {
    public static void showErrorTips(Throwable error) {
        int messageResId;
        if (error instanceof FollowingExceedMaximumLimitException) {
            messageResId = R.string.following_exceed_maximum_number;
        } else if (error instanceof FollowingInBlackListException) {
            messageResId = R.string.following_in_blacklist;
        } else {
            // -1 marks an unmatched type, null included, and selects the fixed literal fallback
            // message below.
            messageResId = -1;
        }
        if (messageResId != -1) {
            CustomizedToastUtil.showPrompt(messageResId, false);
        } else {
            CustomizedToastUtil.showPrompt("关注好友失败", false);
        }
    }
}
