/*
 * Hosts the WeChat bind flow. LaunchBuilder starts this activity for a result, and onCreate shows
 * the step-one fragment; if the bind hits an account bound elsewhere, the tip fragment replaces it
 * and uses the same presenter. Either fragment closes the screen through onCloseUI, which records
 * RESULT_OK or RESULT_CANCELED only once, and back counts as a cancel. LaunchBuilder's callback
 * turns that result into onBindSuccess or onBindCancel on the caller's listener.
 */
package com.wellatro.news.ui.settings.bindMobile.ThirdPartyBind;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.wellatro.account.R;
import com.wellatro.news.ui.IOnActivityResultReceiver;
import com.wellatro.news.ui.IOnActivityResultSender;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.ui.settings.bindMobile.Bean.ThirdPartyPartyBind.BindThirdPartyInfo;
import com.wellatro.news.ui.settings.bindMobile.OnCloseUI;
import com.wellatro.news.ui.settings.bindMobile.firstBindMobile.OnBindStateListener;
import com.wellatro.news.ui.settings.bindMobile.presenter.BindThirdPartyContract;
import com.wellatro.news.ui.settings.bindMobile.presenter.BindThirdPresenter;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.activitylauncher.ActivityForResultLauncher;

public class BindWechatActivity extends FragmentActivity implements IOnActivityResultSender, OnCloseUI {

    private IOnActivityResultReceiver shareCallbackReceiver;
    private BindThirdPartyContract.IBindThirdPartyPresenter mPresenter;
    /**
     * Guards the result so the first outcome wins: once RESULT_OK or RESULT_CANCELED is set, later
     * closes do not overwrite it.
     */
    private boolean loginStateProcessed;

    private String requestPosition;
    private ContentValues extraParam;

    /**
     * Static so that the launch debounce in LaunchBuilder.apply spans every launch in the process,
     * not just one builder.
     */
    private static long lastAuthTime;

    public static void launch(Context context, final @NonNull NormalLoginPosition requestPosition,
                              final OnBindStateListener listener) {
        new LaunchBuilder(context, requestPosition)
                .bindListener(listener)
                .apply();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.light_login);
        // Stops an outside tap from closing the screen, so closing goes through onCloseUI or
        // onBackPressed, which set the result.
        setFinishOnTouchOutside(false);

        Intent intent = getIntent();
        if (intent != null) {
            // Both extras are optional; without an intent they stay null, and the presenter gets a
            // null position.
            requestPosition = intent.getStringExtra("request_position");
            extraParam = (ContentValues) intent.getParcelableExtra("light_login_extra_params");
        }

        loginStateProcessed = false;
        // One presenter instance is handed to both fragments and destroyed in onDestroy.
        mPresenter = new BindThirdPresenter(null, requestPosition, null);
        Bundle bundle = new Bundle();
        BindWechatStep1Fragment fragment = BindWechatStep1Fragment.newInstance(bundle);
        fragment.setPresenter(mPresenter);
        fragment.setOnBindWechatStep1Listener(new BindWechatStep1Fragment.BindWechatStep1Listener() {
            @Override
            public void onBindSuccess() {
                onCloseUI(true);
            }

            @Override
            public void onBindOtherAccount(BindThirdPartyInfo thirdPartyToken) {
                showTipFragment(thirdPartyToken);
            }

            @Override
            public void onBindFail(int errcode, String message) {
                // A failure only shows a toast; the screen stays open and no result is set here.
                CustomizedToastUtil.showPrompt(message, false);
            }
        });
        fragment.setOnCloseUI(this);
        replaceFragment(fragment);
    }

    private void showTipFragment(BindThirdPartyInfo thirdPartyToken) {
        LightThirdPartyBindTipFragment fragment = LightThirdPartyBindTipFragment.create(thirdPartyToken);
        fragment.setPresenter(mPresenter);
        fragment.setOnCloseUI(this);
        replaceFragment(fragment);
    }

    private void replaceFragment(Fragment fragment) {
        // commitNowAllowingStateLoss applies the swap at once and does not throw if the activity's
        // state was already saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.login_area, fragment).commitNowAllowingStateLoss();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mPresenter != null) {
            // Called on every onStart, so returning to this screen calls it again.
            mPresenter.onExpose();
        }
    }

    @Override
    public void onCloseUI(boolean success) {
        if (success) {
            if (!loginStateProcessed) {
                setResult(RESULT_OK, null);
                loginStateProcessed = true;
            }
        } else {
            cancelBind();
        }

        finishActivity();
    }

    @Override
    public void onBackPressed() {
        // Back counts as a cancel, so the caller's listener gets onBindCancel.
        cancelBind();
        finishActivity();
    }


    private void finishActivity() {
        finish();
        // Must follow finish() to replace the default exit transition.
        overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results also go to the receiver registered through setReceiver, if any; onDestroy clears
        // that receiver.
        if (shareCallbackReceiver != null) {
            shareCallbackReceiver.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        shareCallbackReceiver = null;
        loginStateProcessed = false;
        mPresenter.destroy();
    }

    private void cancelBind() {
        if (!loginStateProcessed) {
            setResult(RESULT_CANCELED);
            loginStateProcessed = true;
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Lets the presenter handle the launch first; the normal launch runs only when there is no
        // presenter or it returns false.
        if (mPresenter == null || !mPresenter.startActivity(this, intent)) {
            super.startActivity(intent);
        }
    }

    @Override
    public void setReceiver(IOnActivityResultReceiver receiver) {
        shareCallbackReceiver = receiver;
    }

    public static class LaunchBuilder {

        private Context context;
        private Intent intent;
        private OnBindStateListener mBindStateListener;
        private NormalLoginPosition position = NormalLoginPosition.UNKNOW;
        private ContentValues extraParam;

        /**
         * With a null context the builder stays empty and apply() does nothing.
         * FLAG_ACTIVITY_SINGLE_TOP reuses an instance already on top instead of stacking a second
         * one.
         */
        public LaunchBuilder(Context context, final @NonNull NormalLoginPosition requestPosition) {
            if (context == null) {
                return;
            }

            intent = new Intent(context, BindWechatActivity.class);
            this.context = context;
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            requestPosition(requestPosition);
        }

        private void requestPosition(final NormalLoginPosition requestPosition) {
            this.position = requestPosition;
        }

        public LaunchBuilder bindListener(OnBindStateListener bindStateListener) {
            this.mBindStateListener = bindStateListener;
            return this;
        }


        /**
         * Values are collected into one ContentValues and sent as the light_login_extra_params
         * extra; a repeated key keeps its last value.
         */
        public LaunchBuilder extraParam(String key, String value) {
            if (extraParam == null) {
                extraParam = new ContentValues();
            }
            extraParam.put(key, value);
            return this;
        }


        /**
         * The context must be a FragmentActivity, because it is cast for
         * ActivityForResultLauncher.
         */
        public void apply() {
            if (context == null) {
                return;
            }

            // ignore repeated launches within 500 ms
            long now = System.currentTimeMillis();
            // Example: a launch at 1000 ms sets lastAuthTime to 1000. A launch at 1300 ms is
            // dropped, since 300 < 500, and one at 1600 ms goes ahead. Dropped calls leave
            // lastAuthTime unchanged.
            if (now - lastAuthTime < 500) {
                return;
            }

            lastAuthTime = now;

            intent.putExtra("request_position", position.getPosition());
            if (extraParam != null) {
                intent.putExtra("light_login_extra_params", extraParam);
            }

            ActivityForResultLauncher.init((FragmentActivity) context).startActivityForResult(intent,
                    new ActivityForResultLauncher.Callback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                            if (mBindStateListener != null) {
                                // Only RESULT_OK and RESULT_CANCELED reach the listener; any other
                                // code is ignored, and a null listener skips both.
                                if (resultCode == Activity.RESULT_OK) {
                                    mBindStateListener.onBindSuccess();
                                } else if (resultCode == Activity.RESULT_CANCELED) {
                                    mBindStateListener.onBindCancel();
                                }
                            }
                        }
                    });
        }
    }
}
