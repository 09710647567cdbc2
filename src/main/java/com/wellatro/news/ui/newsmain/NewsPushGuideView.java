/*
 * A dismissible article banner that asks the user to turn on push notifications. canShow decides
 * whether it should appear. setShow displays it, pushes the expiry time forward and reports
 * exposure for the given doc. Either the close button or the open-push button hides it and reports
 * which one was used. Open-push asks the host through GoNotificationListener to open notification
 * settings when system notifications are off, and turns on the app's push setting when that is
 * off.
 */
package com.wellatro.news.ui.newsmain;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.api.push.PushBindXiaomiTokenApi;
import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.push.IPushDelegate;
import com.wellatro.news.push.YdPushUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.PushHelper;
import com.wellatro.nightmode.widget.YdConstraintLayout;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.Report;

public class NewsPushGuideView extends YdConstraintLayout implements View.OnClickListener{

    private YdImageView closeView;
    private YdTextView openPushView;
    /**
     * Reported with every event; stays "" until setShow supplies a doc id.
     */
    private String mDocId = "";

    public NewsPushGuideView(Context context) {
        super(context);
        init();
    }

    public NewsPushGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NewsPushGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.layout_news_push_guide,this);
        closeView = findViewById(R.id.close);
        openPushView = findViewById(R.id.open_push);
        closeView.setOnClickListener(this);
        openPushView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.close:
                setGone(true);
                break;
            case R.id.open_push:
                // The listener is called directly here, so setGoNotificationListener must have
                // been called before this button can be clicked.
                if (!YdPushUtil.isNotificationsEnabled()) {
                    goNotificationListener.onGoNotification();
                }
                // Enabling push stores the flag in both PushHelper and UserConfig, dispatches a
                // token-binding request for one push type only, resumes the push service and shows
                // a success prompt.
                if (!PushHelper.getInstance().isPushEnabled()) {
                    PushHelper.getInstance().setPushEnabled(true);
                    UserConfig.getInstance().setEnablePush(true);

                    if (TextUtils.equals("xiaomiPush", IPushDelegate.getInstance().getPushType())) {
                        PushBindXiaomiTokenApi api = new PushBindXiaomiTokenApi(null);
                        api.dispatch();
                    }

                    PushHelper.getInstance().resumePushService();

                    CustomizedToastUtil.showPrompt("成功开启推送提醒", true);

                }
                // The banner hides after this click even when nothing needed changing; event 1904
                // marks this path and 1906 marks the close path.
                setGone(false);
                break;
        }
    }

    /**
     * 文章初始化时候调用这个方法：提示未过期失效时间之后，如果用户手机没有开启通知权限或没有开启push，就返回true，
     * 外部代码据此显示并曝光；返回false则不显示
     */
    public static boolean canShow() {
        long showPushGuideExpiredTime = UserConfig.getInstance().getShowPushGuideExpiredTime();
        long currentTimeMillis = System.currentTimeMillis();
        if (showPushGuideExpiredTime < currentTimeMillis) {
            if (!YdPushUtil.isNotificationsEnabled()) {
                return true;
            } else if (!PushHelper.getInstance().isPushEnabled()) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }


    public void setShow(String docId) {
        setVisibility(VISIBLE);
        // Records a new expiry, so canShow returns false until that time has passed.
        UserConfig.getInstance().setShowPushGuideExpiredTime();
        mDocId = docId;
        new Report.Builder(1905)
                .card(6514)
                .extraParams("type", "HotArticle")
                .docId(mDocId)
                .submit();
    }

    private void setGone(boolean isFromClose) {
        setVisibility(GONE);
        new Report.Builder(isFromClose ? 1906 : 1904)
                .card(6514)
                .extraParams("type", "HotArticle")
                .docId(mDocId)
                .submit();
    }

    private GoNotificationListener goNotificationListener;

    public void setGoNotificationListener(GoNotificationListener listener){
        goNotificationListener = listener;
    }

    interface GoNotificationListener{
        void onGoNotification();
    }
}
