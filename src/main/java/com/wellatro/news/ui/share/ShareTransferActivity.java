/*
 * Hosts a share dialog fragment inside a transparent, animation-free activity and closes the
 * activity once that dialog is gone. share starts the activity from the application context with
 * the caller's bundle as extras. Once the window is attached, the extras go to showShareWindow,
 * which picks a share data adapter from the "cardtype" extra read in onCreate. A dismiss listener
 * on the fragment sets dialogDismiss, and the next focus gain, checked after a 200 ms delay,
 * finishes the activity.
 */
package com.wellatro.news.ui.share;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntDef;

import com.wellatro.news.R;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.share2.ShareFragment;
import com.wellatro.news.ui.share2.ZhiboShareDataAdapter;
import com.wellatro.news.ui.share2.business.adapter.AppShareDataAdapter;
import com.wellatro.news.util.ContextUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 分享中转activity, 以透明背景承载分享fragment
 * */
public class ShareTransferActivity extends HipuBaseAppCompatActivity {

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({UNKNOWN, NEWS_ZHIBO, IMAGETXT_ZHiBO})
    public @interface PluginType {
    }

    public static final int UNKNOWN = 0;
    public static final int NEWS_ZHIBO = 1;
    public static final int IMAGETXT_ZHiBO = 3;
    private static int sType;
    /**
     * Set by the fragment's dismiss listener and reset each time a fragment is shown;
     * onWindowFocusChanged finishes the activity only while it is true.
     */
    private boolean dialogDismiss;

    ShareFragment shareFragment;

    int page = 0;
    int cardType = 0;

    /**
     * Starts from the application context rather than an Activity, which is why
     * FLAG_ACTIVITY_NEW_TASK is needed; data becomes the intent extras that startShare later
     * receives.
     */
    public static void share(Bundle data, @PluginType int type) {
        Context context = ContextUtil.getContext();
        Intent intent = new Intent(context, ShareTransferActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(data);
        ShareTransferActivity.sType = type;
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window animations, transition and background are all cleared before the layout is set,
        // so only the share fragment is visible over whatever lies beneath.
        getWindow().setWindowAnimations(0);
        overridePendingTransition(0, 0);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        setContentView(R.layout.activity_share_transfer);
        cardType = getIntent().getIntExtra("cardtype", 0);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posting defers showing the fragment until the attach callback has returned, rather than
        // running it inside that callback.
        ThreadUtils.post2UI(new Runnable() {
            @Override
            public void run() {
                startShare(getIntent().getExtras());
            }
        });
    }

    private void startShare(Bundle data) {
        // Without extras no fragment is shown, so dialogDismiss never becomes true and the focus
        // check never finishes the activity.
        if (data == null) {
            return;
        }
        showShareWindow(data, UNKNOWN);
    }

    @Override
    protected boolean allowSwipeBack() {
        return false;
    }

    @Override
    protected boolean implementTranslucentBarBaseOnBaseActivity() {
        return false;
    }

    @Override
    protected boolean useBlackStatusBarTextColorInDayMode() {
        return false;
    }

    @Override
    protected boolean changeStatusBarTextColorBaseOnBaseActivity() {
        return false;
    }

    private void showShareWindow(Bundle data, @PluginType int type) {
        // Only UNKNOWN is handled, and the choice then rests on cardType. Cardtype 1 gives a
        // ZhiboShareDataAdapter over data with fragment card type 1050, and 3 gives the same
        // adapter with no card type set. Any other value uses an AppShareDataAdapter that is not
        // given data, with card type 0.
        if (type == UNKNOWN) {
            switch (cardType) {
                case 1:
                    //item新闻直播
                    shareFragment = ShareFragment.newInstance(new ShareFragment.ArgumentBuilder()
                            .shareDataAdapter(new ZhiboShareDataAdapter(data)).cardType(1050));
                    break;
                case 3:
                    //图文直播
                    shareFragment = ShareFragment.newInstance(new ShareFragment.ArgumentBuilder()
                            .shareDataAdapter(new ZhiboShareDataAdapter(data)));
                    break;
                default:
                    shareFragment = ShareFragment.newInstance(new ShareFragment.ArgumentBuilder()
                            .shareDataAdapter(new AppShareDataAdapter())
                            .cardType(0));

            }
            if (shareFragment != null) {
                dialogDismiss = false;
                shareFragment.setDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        dialogDismiss = true;
                    }
                });
                shareFragment.show(getSupportFragmentManager(), null);
            }
        }

    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The check runs 200 ms later, using this call's hasFocus and the flag as it is at that
        // time. Losing focus to the dialog never finishes the activity, while regaining focus
        // after the dialog was dismissed does.
        ThreadUtils.postDelayed2UI(new Runnable() {
            @Override
            public void run() {
                if (hasFocus && dialogDismiss) {
                    finish();
                    overridePendingTransition(0, 0);
                }
            }
        }, 200);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the fragment together with its host, so the dialog is not left showing once
        // the activity is destroyed.
        if (shareFragment != null) {
            shareFragment.dismiss();
        }
        super.onDestroy();
    }
}
