package com.wellatro.news.push.popup;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.wellatro.news.R;
import com.wellatro.news.data.PushData;
import com.wellatro.news.push.YdPushUtil;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.util.PushHelper;

import java.lang.ref.WeakReference;

/**
 * Pops an arriving push up as a bar at the bottom of the screen in front, when that screen allows
 * it (PushPopupEnable), the user has push popups on and the push is of a kind that may pop up.
 * The bar goes away by itself after a while; a tap opens the push.
 */
public final class PushPopupMonitor {

    private static final long SHOW_TIME_MS = 5000;
    private static final int PURPOSE_PUSH = 0;

    private static final PushPopupMonitor sInstance = new PushPopupMonitor();

    private WeakReference<Activity> mCurrentActivity = new WeakReference<>(null);

    private PushPopupMonitor() {
    }

    public static PushPopupMonitor getInstance() {
        return sInstance;
    }

    public void onResume(Activity activity) {
        mCurrentActivity = new WeakReference<>(activity);
    }

    public void onPause(Activity activity) {
        if (mCurrentActivity.get() == activity) {
            mCurrentActivity = new WeakReference<>(null);
        }
    }

    public void onPushMessageArrived(final PushData data) {
        if (data == null || !PushHelper.getInstance().isPopupEnabled() || !YdPushUtil.isSupportPushPopup(data)) {
            return;
        }
        ThreadUtils.post2UI(new Runnable() {
            @Override
            public void run() {
                show(data);
            }
        });
    }

    private void show(final PushData data) {
        final Activity activity = mCurrentActivity.get();
        if (!(activity instanceof PushPopupEnable) || activity.isFinishing()) {
            return;
        }
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        final NaviBottomNewsPopupView popupView = new NaviBottomNewsPopupView(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                (int) activity.getResources().getDimension(R.dimen.push_popup_height));
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        popupView.setLayoutParams(params);
        popupView.setPurpose(PURPOSE_PUSH);
        popupView.setContent(data.title, data.img_url, new NaviBottomNewsPopupView.ActionListener() {
            @Override
            public void onClose() {
                decorView.removeView(popupView);
            }

            @Override
            public void onClick() {
                decorView.removeView(popupView);
                Intent intent = YdPushUtil.getLaunchIntent(activity, data, 0);
                if (intent != null) {
                    activity.startActivity(intent);
                }
            }
        });
        decorView.addView(popupView);
        ThreadUtils.postDelayed2UI(new Runnable() {
            @Override
            public void run() {
                decorView.removeView(popupView);
            }
        }, SHOW_TIME_MS);
    }
}
