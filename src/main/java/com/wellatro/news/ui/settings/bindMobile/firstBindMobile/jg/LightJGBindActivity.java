/*
 * Hosts the two-step light binding tips in one container, starting with the first tip and swapping
 * fragments as the tip listeners fire. The first tip's continue shows the second tip, and its
 * give-up opens the normal mobile binding screen and closes this one. The second tip's give-up
 * returns to the first tip. The caller's state listener is kept in a static field set by
 * LaunchBuilder.apply before the activity starts; bind results, back presses and finishes report
 * to it.
 */
package com.wellatro.news.ui.settings.bindMobile.firstBindMobile.jg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.wellatro.account.R;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.ui.settings.bindMobile.Bean.BindMobileInfo;
import com.wellatro.news.ui.settings.bindMobile.firstBindMobile.LightMobileBindBaseTipFragment;
import com.wellatro.news.ui.settings.bindMobile.firstBindMobile.OnBindMobileFinishListener;
import com.wellatro.news.ui.settings.bindMobile.firstBindMobile.OnBindStateListener;
import com.wellatro.news.ui.settings.bindMobile.firstBindMobile.mobile.LightMobileBindActivity;
import com.wellatro.report.Report;

/**
 * 极光轻绑手机的提示界面承载页
 */
public class LightJGBindActivity extends FragmentActivity implements OnBindMobileFinishListener {

    private String requestPosition;

    private BindMobileInfo mobileInfo;
    /**
     * Static so that repeated apply calls from any builder share one debounce clock.
     */
    private static long lastAuthTime;

    /**
     * Static so the listener set in apply() reaches the activity started by intent; cleared in
     * onDestroy when the activity is finishing.
     */
    private static OnBindStateListener mBindStateListener;

    /**
     * Handlers for the first tip, which can move forward to the second tip or leave for normal
     * binding.
     */
    private LightMobileBindBaseTipFragment.OnBindMobileTipListener listenerTip1 = new LightMobileBindBaseTipFragment.OnBindMobileTipListener() {
        @Override
        public void bindTipContinueBindNewMobile(BindMobileInfo bindMobileInfo) {
            replaceFragment(LightJGBindTip2Fragment.create(bindMobileInfo,requestPosition, listenerTip2, LightJGBindActivity.this));
        }

        @Override
        public void bindTipGiveUpBindCurrentNewMobile() {
            // The static state listener is passed on so the normal binding screen reports to the
            // same caller.
            LightMobileBindActivity.launchNormalBindMobile(LightJGBindActivity.this, getNormalPosition(), mBindStateListener);
            finish();
            overridePendingTransition(0, 0);
        }
    };

    private LightMobileBindBaseTipFragment.OnBindMobileTipListener listenerTip2 = new LightMobileBindBaseTipFragment.OnBindMobileTipListener() {
        @Override
        public void bindTipContinueBindNewMobile(BindMobileInfo bindMobileInfo) {

        }

        @Override
        public void bindTipGiveUpBindCurrentNewMobile() {
            // Rebuilds the first tip from the bind info this activity received in its intent, not
            // from the second tip's copy.
            replaceFragment(LightJGBindTip1Fragment.create(mobileInfo, requestPosition, listenerTip1, LightJGBindActivity.this));
        }
    };



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.light_login);
        Intent intent = getIntent();
        if(intent != null){
            requestPosition = intent.getStringExtra("request_position");
            mobileInfo =(BindMobileInfo) intent.getSerializableExtra("bind_mobile_info");
        }
        // Logs the page view with the request position, which may be null when the intent lacked
        // it.
        new Report.Builder(3001).page(111).extraParams("startbindfrom",requestPosition).submit();
        setFinishOnTouchOutside(false);
        Fragment fragment = LightJGBindTip1Fragment.create(mobileInfo, requestPosition, listenerTip1, this);
        // Commits at once so the first tip is in place before onCreate returns, even if state was
        // already saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.login_area, fragment).commitNowAllowingStateLoss();

    }

    /**
     * Matches the request position case-insensitively against each enum value, falling back to
     * UNKNOW when the position is empty or no match is found; for example a lowercase form of a
     * known position still resolves to that value.
     */
    private NormalLoginPosition getNormalPosition() {
        for (NormalLoginPosition position : NormalLoginPosition.values()) {
            if (position != null && !TextUtils.isEmpty(requestPosition)
                    && requestPosition.equalsIgnoreCase(position.getPosition())) {
                return position;
            }
        }
        return NormalLoginPosition.UNKNOW;
    }

    public static class LaunchBuilder{

        private NormalLoginPosition position;
        private BindMobileInfo mobileInfo;
        private Context context;
        private OnBindStateListener listener;


        /**
         * With a null context every field stays null, and apply then returns at its Activity
         * check.
         */
        public LaunchBuilder(Context context,@NonNull NormalLoginPosition requestPosition, @NonNull BindMobileInfo bindMobileinfo){
            if(context == null){
                return;
            }
            this.context = context;
            this.position = requestPosition;
            this.mobileInfo = bindMobileinfo;
        }

        public LaunchBuilder bindListener(OnBindStateListener bindStateListener){
            this.listener = bindStateListener;
            return this;
        }

        public void apply(){
            // Only a live, non-finishing Activity can start the screen; any other context is
            // ignored.
            if(context instanceof Activity){
                if(((Activity) context).isFinishing()){
                    return;
                }
            }else{
                return;
            }
            // 防止短时间内重复启动
            long now = System.currentTimeMillis();
            // Drops a launch less than 500 ms after the previous one, for example a second tap at
            // 300 ms, without updating the timestamp.
            if(now - lastAuthTime <500){
                return;
            }
            lastAuthTime = now;
            // Set before startActivity so the new activity already sees this caller's listener
            // when it handles results.
            mBindStateListener = listener;
            Intent intent = new Intent(context, LightJGBindActivity.class);
            intent.putExtra("request_position",position.getPosition());
            intent.putExtra("bind_mobile_info", mobileInfo);
            context.startActivity(intent);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            mBindStateListener = null; //便于回收对象
        }
    }

    @Override
    public void onBindMobileFinish(boolean success) {
        if(success){
            if(mBindStateListener!=null){
                mBindStateListener.onBindSuccess();
            }
        }else{
            if(mBindStateListener!=null){
                mBindStateListener.onBindCancel();
            }
        }
        finish();
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
    }

    @Override
    public void onBackPressed() {
        // Back both closes the screen and reports a cancel to the caller.
        super.onBackPressed();
        if(mBindStateListener!=null){
            mBindStateListener.onBindCancel();
        }
    }

    private void replaceFragment(Fragment fragment){
        getSupportFragmentManager().beginTransaction().replace(R.id.login_area,fragment).commitNowAllowingStateLoss();
    }
}
