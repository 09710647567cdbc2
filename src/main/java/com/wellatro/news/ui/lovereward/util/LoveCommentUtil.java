/*
 * Builds styled CharSequences for the reward UI and switches push reminders on. getSpanText
 * appends a tail string and styles only that tail; getSpanTextWithDrawable places a single- or
 * multi-choice icon in front of the text. openPush first sends the user to the system notification
 * settings when notifications are off, then enables app push once notifications are on.
 * isPushEnabled requires both the system notification switch and the app push switch to be on.
 */
package com.wellatro.news.ui.lovereward.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.wellatro.customwidgets.textview.CenteredImageSpan;
import com.wellatro.news.R;
import com.wellatro.news.api.push.PushBindXiaomiTokenApi;
import com.wellatro.news.lockscreen.permission.PermissionSettingUtil;
import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.profile.ui.widget.ContentClickableSpan;
import com.wellatro.news.push.IPushDelegate;
import com.wellatro.news.push.YdPushUtil;
import com.wellatro.news.util.CommentUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.PushHelper;
import com.wellatro.news.util.ResourceUtil;

public class LoveCommentUtil {
    /**
     * Static, so a single listener is shared by every caller; setOnlisenter replaces whatever
     * listener was set before.
     */
    public static CommentUtil.OnClickSpanLisenter lisenter;

    public static void setOnlisenter(CommentUtil.OnClickSpanLisenter onlisenter) {
        lisenter = onlisenter;
    }

    /**
     * Shared span that forwards clicks to lisenter at click time, so setOnlisenter must have run
     * before the span is tapped.
     */
    public static ContentClickableSpan textClickSpan = new ContentClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            lisenter.onClickSpan();
        }
    };

    /**
     * @param content        前面一段内容
     * @param spannableString 追加在后面、需要设置span的一段内容
     * @param textClickSpan      点击span，并设置点击监听，此参数为NULL，则不设置点击span
     * @param spanColor      文字颜色，为0则不改变颜色
     * @param spanTextSize   字体大小 dp，为0则不改变字体大小
     */
    public static CharSequence getSpanText(@NonNull String content, @NonNull String spannableString, ContentClickableSpan textClickSpan, int spanColor, int spanTextSize) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(content);
        stringBuilder.append(spannableString);

        // Start index of the appended tail: with content "ab" and tail "cde", the length is 5, so
        // 5 - 3 = 2, and every span below covers [2, 5).
        int spannableStringBegin = stringBuilder.length() - spannableString.length();

        if (spanColor != 0) {//如果设置为不需要颜色改变，为 0
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(spanColor);
            stringBuilder.setSpan(foregroundColorSpan, spannableStringBegin, spannableStringBegin + spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (spanTextSize != 0) {//如果设置为不需要修改字体大小，为0
            // The second argument true makes spanTextSize count as dip rather than pixels.
            AbsoluteSizeSpan mSizeSpan = new AbsoluteSizeSpan(spanTextSize, true);
            stringBuilder.setSpan(mSizeSpan, spannableStringBegin, spannableStringBegin + spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (textClickSpan != null) {//如果设置为不需要设置点击span，为 NULL
            stringBuilder.setSpan(textClickSpan, spannableStringBegin, spannableStringBegin + spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return stringBuilder;
    }

    public static CharSequence getSpanTextWithDrawable(@NonNull String content, @NonNull String spannableString, boolean isSingleChoice) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        String lat = "placeholder";
        // The image span set below covers exactly this first text, so the icon is drawn in place
        // of those characters.
        stringBuilder.append(lat);
        // The two leading spaces give room between the icon and the content.
        String str = "  " + content;//设置为图片占用宽度

        Drawable drawable;
        if (isSingleChoice) {
            drawable = ResourceUtil.getDrawable(R.drawable.love_reward_single_choice);
        } else {
            drawable = ResourceUtil.getDrawable(R.drawable.love_reward_multi_choice);
        }
        // Insets the icon 4dp from the left and widens its right edge by 5dp past its minimum
        // width, with the height left at its minimum.
        drawable.setBounds(DensityUtil.dp2px(4.0f), 0, drawable.getMinimumWidth() + DensityUtil.dp2px(5.0f), drawable.getMinimumHeight());
        CenteredImageSpan imageSpan = new CenteredImageSpan(drawable);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the text appended afterwards from being pulled into the
        // image span.
        stringBuilder.setSpan(imageSpan, 0, lat.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        stringBuilder.append(str);
        stringBuilder.append(spannableString);

        return stringBuilder;
    }

    public interface OnClickSpanLisenter {
        void onClickImageSpan(String url);

        void onClickSpan();
    }

    /**
     * 开启推送提醒
     */
    public static void openPush(Activity activity) {
        //当没有推送权限时先启用手机推送权限
        boolean isNotificationsEnabled = YdPushUtil.isNotificationsEnabled();
        if (!isNotificationsEnabled && activity != null) {
            // setIsFormSystem(true) runs only if GoNotificationSetting returns normally; any
            // exception is ignored and the method continues to the push check.
            try {
                PermissionSettingUtil.GoNotificationSetting(activity);
                UserConfig.getInstance().setIsFormSystem(true);
            } catch (Exception e) {
            }
        }

        boolean isPushEnable = PushHelper.getInstance().isPushEnabled();
        // System notifications are queried again rather than reusing the earlier value; if they
        // are still off, neither branch runs and no toast is shown.
        if (!isPushEnable && YdPushUtil.isNotificationsEnabled()) {
            PushHelper.getInstance().setPushEnabled(true);
            UserConfig.getInstance().setEnablePush(true);
            //小米推送，打开推送权限成功后需要向后台请求绑定小米token
            if (TextUtils.equals("xiaomiPush", IPushDelegate.getInstance().getPushType())) {
                PushBindXiaomiTokenApi pushBindXiaomiTokenApi = new PushBindXiaomiTokenApi(null);
                pushBindXiaomiTokenApi.dispatch();
            }
            // Push was just turned on, so the push service is resumed before the success toast is
            // shown.
            PushHelper.getInstance().resumePushService();
            CustomizedToastUtil.showPrompt("成功开启推送提醒", true);
        } else if (YdPushUtil.isNotificationsEnabled() && PushHelper.getInstance().isPushEnabled()) {
            CustomizedToastUtil.showPrompt("成功开启推送提醒", true);
        }
    }

    public static boolean isPushEnabled() {
        boolean isNotificationsEnabled = YdPushUtil.isNotificationsEnabled();
        boolean isPushEnable = PushHelper.getInstance().isPushEnabled();
        return isNotificationsEnabled && isPushEnable;
    }
}
