/*
 * Shows a login screen with a mobile-code form and a password form stacked in one container, plus
 * buttons for third-party and special logins, and passes every login action to a LoginContract
 * presenter built in onCreate. The static launch methods start the screen through
 * YdNormalLoginUtil, and a 500 ms debounce is kept in the static lastAuthTime. launchWithVCode
 * keeps the caller's OnLoginStateListener in a static field that both the presenter and this
 * activity read. The presenter reports back through the LoginContract.View methods, and
 * handleLoginFinish and realOnBackPressed each notify the listener at most once, guarded by
 * loginStateProcessed. onCreate inflates the login areas before initCommonWidgets, because that
 * method looks up buttons that live inside those inflated layouts.
 */
package com.wellatro.news.ui.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.transition.ChangeBounds;
import android.support.transition.Fade;
import android.support.transition.Scene;
import android.support.transition.Transition;
import android.support.transition.TransitionManager;
import android.support.transition.TransitionSet;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.account.R;
import com.wellatro.account.api.AccountApi;
import com.wellatro.account.api.request.SendCodeWhenResetPasswordRequest;
import com.wellatro.apidatasource.api.EmptyBean;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.common_business.api.AppApiService;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.exception.NetworkExceptionHelper;
import com.wellatro.network.listener.ApiListenerWrapper;
import com.wellatro.news.api.account.YdNormalLoginUtil;
import com.wellatro.news.common.CommonModule;
import com.wellatro.news.data.LoginRequest;
import com.wellatro.news.data.LoginResponse;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.news.ui.guide.newuser.presentation.CreateGuestPresenter;
import com.wellatro.news.ui.guide.normalloginway.LoginWithMobileConstraintLayout;
import com.wellatro.news.ui.guide.normalloginway.LoginWithPasswordConstraintLayout;
import com.wellatro.news.ui.guide.normalloginway.OnForgetPasswordClickListener;
import com.wellatro.news.ui.guide.normalloginway.OnLoginClickListener;
import com.wellatro.news.ui.guide.richmanrace.QuitLoginDialog;
import com.wellatro.news.ui.settings.MobileResetPasswordActivity;
import com.wellatro.news.util.AppInfoUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.RomUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdFrameLayout;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

/**
 * Normal Login Activity
 */
public class NormalLoginActivity extends HipuBaseAppCompatActivity implements View.OnClickListener, LoginContract.View {
    private static final String TAG = NormalLoginActivity.class.getSimpleName();

    /**
     * Vertical distance in pixels that a login form slides while fading: at animator ratio 0 a
     * form sits this far down and is fully transparent, and at ratio 1 it is in place and opaque.
     */
    private static final int LOGIN_WAY_OFFSET = DensityUtil.dp2px(19);
    /**
     * Duration in milliseconds used by all three ValueAnimators and by both transition sets in
     * onMobileImageViewClick.
     */
    private static final long ANIMATION_DURATION = 300;
    /**
     * Static because an Intent cannot carry a callback. Only launchWithVCode sets it, and
     * onDestroy clears it, so it lives from launch until this screen is destroyed.
     */
    private static OnLoginStateListener mLoginStateListener;
    /**
     * Time of the last accepted launch, shared by both launch paths. Any launch within 500 ms of
     * it is dropped.
     */
    private static long lastAuthTime;

    private View mProgressBarLayout;
    private LoginContract.Presenter mPresenter;
    private String requestPosition;
    private String loginReminder;
    private TextView mLoginWithMobileLabelTextView;
    private TextView mLoginWithPasswordLabelTextView;
    private YdFrameLayout mContainerLayout;
    private View mLabelDividerView;
    private boolean isForZX;
    private String vCode;
    private View mCloseView;
    private boolean needShowZixun = true;
    private LoginWithMobileConstraintLayout mLoginWithMobileConstraintLayout;
    private LoginWithPasswordConstraintLayout mLoginWithPasswordConstraintLayout;
    private ValueAnimator mLoginWayLabelAnimator;
    private ValueAnimator mMobileConstraintLayoutAnimator;
    private ValueAnimator mPasswordConstraintLayoutAnimator;
    /**
     * Makes sure the listener gets at most one of onLoginSuccess or onLoginCancel per screen. It
     * is reset in onCreate and in onDestroy.
     */
    private boolean loginStateProcessed;

    /**
     * Returns without doing anything on a null context or on a repeat call inside 500 ms. For
     * example, calls at t=1000 and t=1300 leave only the first one; a call at t=1600 is accepted
     * because 1600−1000=600. Unlike launchWithVCode, this path sets neither the reminder text, the
     * vcode nor the listener, and it launches with request code -1.
     */
    public static void launch(Context activityContext, @NonNull NormalLoginPosition requestPosition, boolean enableGuestLogin, boolean needShowZixunView) {
        if (activityContext == null) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now - lastAuthTime < 500) {
            return;
        }
        lastAuthTime = now;
        Intent intent = new Intent(activityContext, NormalLoginActivity.class);
        // SINGLE_TOP lets Android reuse an instance that is already on top of the task instead of
        // stacking a second login screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (requestPosition != null) {
            intent.putExtra("request_position", requestPosition.getPosition());
        }
        intent.putExtra("need_show_zixun_view", needShowZixunView);
        YdNormalLoginUtil.launchLoginActivity(activityContext, intent, -1);
    }

    /**
     * Same as the four-argument launch, with the extra info view shown by default.
     */
    public static void launch(Context activityContext, @NonNull NormalLoginPosition requestPosition, boolean enableGuestLogin) {
        launch(activityContext, requestPosition, enableGuestLogin, true);
    }

    /**
     * A null vCode adds no "vcode" extra, because TextUtils.isEmpty treats null as empty.
     */
    public static void launchActivityWithListener(Context context, OnLoginStateListener loginStateListener, int requestCode, @NonNull NormalLoginPosition requestPosition) {
        launchWithVCode(context, null, loginStateListener, requestCode, requestPosition);
    }

    public static void launchWithVCode(Context context, String vCode, OnLoginStateListener loginStateListener, int requestCode, @NonNull NormalLoginPosition requestPosition) {
        if (context == null) {
            return;
        }

        // The debounce check runs before the listener is stored, so a dropped call does not
        // replace the listener of the launch that was accepted.
        long now = System.currentTimeMillis();
        if (now - lastAuthTime < 500) {
            return;
        }
        lastAuthTime = now;

        Intent intent = new Intent(context, NormalLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (requestPosition != null) {
            intent.putExtra("request_position", requestPosition.getPosition());
            intent.putExtra("light_login_reminderString", requestPosition.getLoginReminder());
        }
        if (!TextUtils.isEmpty(vCode)) {
            intent.putExtra("vcode", vCode);
        }
        // Stored before launching so the presenter created in the new instance's onCreate can pick
        // it up.
        mLoginStateListener = loginStateListener;
        YdNormalLoginUtil.launchLoginActivity(context, intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent extras are read here. requestPosition must be present, because it is
        // dereferenced with equals at the end of onCreate and in onBackPressed.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.normal_login);

        Intent intent = getIntent();
        if (intent != null) {
            requestPosition = intent.getStringExtra("request_position");
            loginReminder = intent.getStringExtra("light_login_reminderString");
            vCode = intent.getStringExtra("vcode");
            needShowZixun = intent.getBooleanExtra("need_show_zixun_view", true);
        }

        {
            // The listener is handed to the presenter only when it is a BaseLoginPresent.
            // setPresenter has to run before setVcode, because setVcode goes through mPresenter,
            // which setPresenter assigns.
            LoginContract.Presenter presenter = new LoginPresenter(this, this, requestPosition);
            if (presenter instanceof BaseLoginPresent) {
                ((BaseLoginPresent) presenter).setLoginListener(mLoginStateListener);
            }
            this.setPresenter(presenter);
            mPresenter.setVcode(vCode);
        }

        YdFrameLayout mainLayout = (YdFrameLayout) findViewById(R.id.main_login_area);
        YdFrameLayout otherLayout = (YdFrameLayout) findViewById(R.id.other_login_area);
        // On the Huawei pro build the whole third-party login area is hidden; its views are still
        // inflated below.
        if (AppInfoUtil.isHuaWeiProVersion()) {
            otherLayout.setVisibility(View.GONE);
        } else {
            otherLayout.setVisibility(View.VISIBLE);
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View other_generated_layout = null;

        // When isForZX is true, different layouts are inflated and initMobileLoginAreaWidgets is
        // skipped. In that case the two forms and their animators do not exist until
        // onMobileImageViewClick builds them.
        if (isForZX) {
            inflater.inflate(R.layout.xiaomi_login_area, mainLayout, true);
            other_generated_layout = inflater.inflate(R.layout.zx_other_login_init, otherLayout, true);
        } else {
            inflater.inflate(R.layout.mobile_login_area, mainLayout, true);
            other_generated_layout = inflater.inflate(R.layout.yd_other_login, otherLayout, true);
            initMobileLoginAreaWidgets();
        }

        // inflate with attachToRoot true returns the parent, so the lookups below search the whole
        // other login area and not only the newly inflated child.
        if (other_generated_layout != null) {
            final View btnSpecialLogin = other_generated_layout.findViewById(R.id.btnSpecialLogin);
            if (RomUtil.isOppo()) {
                if (btnSpecialLogin != null) {
                    ImageView btnSpecialLoginImageView = (ImageView) btnSpecialLogin;
                    btnSpecialLoginImageView.setImageResource(R.drawable.logo_oppo);
                }
            }
            // When the presenter reports that special login is unavailable, both the button and
            // its divider are hidden. adjustLayout applies a second check with needSpecialLogin.
            if (mPresenter != null && !mPresenter.canSpecialLogin()) {
                View divideLine = other_generated_layout.findViewById(R.id.btnSpecialLoginDivider);
                if (divideLine != null) {
                    divideLine.setVisibility(View.GONE);
                }
                if (btnSpecialLogin != null) {
                    btnSpecialLogin.setVisibility(View.GONE);
                }
            }
        }
        loginStateProcessed = false;
        // Must come after inflation, since it wires buttons that the inflated layouts contain.
        initCommonWidgets();

        // Sends an extra report only for the two RICH_MAN_RACE entry positions.
        if (requestPosition.equals(NormalLoginPosition.RICH_MAN_RACE.getPosition()) || requestPosition.equals(NormalLoginPosition.RICH_MAN_RACE_DEEPLINK.getPosition())) {
            new Report.Builder(3193).submit();
        }
    }

    /**
     * Where a translucent status bar is supported, this moves the close button and the main login
     * area down by the status bar height so they do not draw under it. The values are added to the
     * existing margin and padding, so it must run only once; initCommonWidgets calls it after
     * mCloseView has been assigned.
     */
    private void configTranslucentBar() {
        if (SystemBarUtils.supportTranslucentStatusBar()) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mCloseView.getLayoutParams();
            layoutParams.topMargin += SystemBarUtils.getStatusBarHeight();
            mCloseView.setLayoutParams(layoutParams);
            View mainLoginArea = findViewById(R.id.main_login_area);
            mainLoginArea.setPadding(
                    mainLoginArea.getPaddingLeft(),
                    mainLoginArea.getPaddingTop() + SystemBarUtils.getStatusBarHeight(),
                    mainLoginArea.getPaddingRight(),
                    mainLoginArea.getPaddingBottom()
            );
        }
    }

    @Override
    protected boolean implementTranslucentBarBaseOnBaseActivity() {
        return false;
    }

    /**
     * Sets up three animators. The label animator's ratio runs from 0 (mobile tab selected) to 1
     * (password tab selected). Each form animator's ratio runs from 0 (hidden and offset) to 1
     * (shown). Only update listeners are attached here; end listeners are added for each click and
     * removed by cancelAnimator.
     */
    private void initAnimation() {
        mLoginWayLabelAnimator = new ValueAnimator();
        mLoginWayLabelAnimator.setDuration(ANIMATION_DURATION);
        mLoginWayLabelAnimator.setInterpolator(new DecelerateInterpolator());

        mMobileConstraintLayoutAnimator = new ValueAnimator();
        mMobileConstraintLayoutAnimator.setDuration(ANIMATION_DURATION);
        mMobileConstraintLayoutAnimator.setInterpolator(new DecelerateInterpolator());
        mMobileConstraintLayoutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float ratio = (float) animation.getAnimatedValue();
                mLoginWithMobileConstraintLayout.setTranslationY(LOGIN_WAY_OFFSET * (1 - ratio));
                mLoginWithMobileConstraintLayout.setAlpha(ratio);
            }
        });

        mPasswordConstraintLayoutAnimator = new ValueAnimator();
        mPasswordConstraintLayoutAnimator.setDuration(ANIMATION_DURATION);
        mPasswordConstraintLayoutAnimator.setInterpolator(new DecelerateInterpolator());
        mPasswordConstraintLayoutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float ratio = (float) animation.getAnimatedValue();
                mLoginWithPasswordConstraintLayout.setTranslationY(LOGIN_WAY_OFFSET * (1 - ratio));
                mLoginWithPasswordConstraintLayout.setAlpha(ratio);
            }
        });

        // Colors are resolved once, here, so they follow the night mode setting that was active
        // when the screen was built.
        final ArgbEvaluator evaluator = new ArgbEvaluator();
        final int labelSelectedColor = ContextCompat.getColor(this,
                                                              NightModeConfig.getInstance().getNightMode() ?
                                                                      R.color.gray_bababa : R.color.black_222222);
        final int labelUnselectedColor = ContextCompat.getColor(this,
                                                                NightModeConfig.getInstance().getNightMode() ?
                                                                        R.color.gray_888888 : R.color.gray_666666);
        final int dividerOffset = DensityUtil.dp2px(6f);
        mLoginWayLabelAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The password label grows from scale 1 to about 1.1667 as ratio goes 0→1, while
                // the mobile label shrinks from 1 to 1/1.1667 ≈ 0.857. Each label's color moves
                // between the unselected and selected colors in opposite directions.
                float ratio = (float) animation.getAnimatedValue();
                mLoginWithPasswordLabelTextView.setScaleX(0.16666663f * ratio + 1);
                mLoginWithPasswordLabelTextView.setScaleY(0.16666663f * ratio + 1);
                mLoginWithPasswordLabelTextView.setTextColor((Integer) evaluator.evaluate(ratio,
                                                                                          labelUnselectedColor, labelSelectedColor));

                mLoginWithMobileLabelTextView.setScaleX(1 - ratio + ratio / 1.1666666f);
                mLoginWithMobileLabelTextView.setScaleY(1 - ratio + ratio / 1.1666666f);
                mLoginWithMobileLabelTextView.setTextColor((Integer) evaluator.evaluate(1 - ratio,
                                                                                        labelUnselectedColor, labelSelectedColor));

                // The divider shifts from +6 dp at ratio 0, through 0 at ratio 0.5, to −6 dp at
                // ratio 1.
                mLabelDividerView.setTranslationX(dividerOffset * (1 - ratio * 2));
            }
        });
        mLoginWithMobileLabelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped tab is made unclickable and the other one clickable, so each tap
                // always switches tabs. Enabled state on the forms is switched at once, before any
                // animation finishes.
                mLoginWithMobileLabelTextView.setClickable(false);
                mLoginWithPasswordLabelTextView.setClickable(true);

                mLoginWithMobileConstraintLayout.setEnabled(true);
                mLoginWithPasswordConstraintLayout.setEnabled(false);

                // Running animations are stopped before they are reconfigured. The form animators
                // also lose their end listeners, so a stale end callback cannot start the wrong
                // form or swap visibility.
                mLoginWayLabelAnimator.cancel();
                cancelAnimator(mMobileConstraintLayoutAnimator);
                cancelAnimator(mPasswordConstraintLayoutAnimator);

                // The start ratio is recovered from the password label's current scale, so a
                // switch that interrupts another continues from where it stopped. For example,
                // scale 1.0833 gives (0.0833)/0.16667 ≈ 0.5, and the animation runs 0.5→0.
                mLoginWayLabelAnimator.setFloatValues((mLoginWithPasswordLabelTextView.getScaleX() - 1) / 0.16666663f,
                                                      0);
                // If the password form is still showing, it fades out from its current alpha
                // first, and only when that ends does the mobile form fade in and the two
                // visibilities swap. Otherwise the mobile form is still visible, for example after
                // an interrupted fade-in, and it just animates from its current alpha up to 1.
                if (mLoginWithPasswordConstraintLayout.getVisibility() != View.GONE) {
                    mPasswordConstraintLayoutAnimator.setFloatValues(mLoginWithPasswordConstraintLayout.getAlpha(), 0);
                    mMobileConstraintLayoutAnimator.setFloatValues(0, 1);
                    mPasswordConstraintLayoutAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            mMobileConstraintLayoutAnimator.start();
                            mLoginWithPasswordConstraintLayout.setVisibility(View.GONE);
                            mLoginWithMobileConstraintLayout.setVisibility(View.VISIBLE);
                        }
                    });
                    mPasswordConstraintLayoutAnimator.start();
                } else {
                    mMobileConstraintLayoutAnimator.setFloatValues(mLoginWithMobileConstraintLayout.getAlpha(), 1);
                    mMobileConstraintLayoutAnimator.start();
                }
                mLoginWayLabelAnimator.start();
            }
        });
        mLoginWithPasswordLabelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the mobile tab handler, with the label animator driven toward 1 and the
                // roles of the two forms reversed.
                mLoginWithPasswordLabelTextView.setClickable(false);
                mLoginWithMobileLabelTextView.setClickable(true);

                mLoginWithPasswordConstraintLayout.setEnabled(true);
                mLoginWithMobileConstraintLayout.setEnabled(false);

                mLoginWayLabelAnimator.cancel();
                cancelAnimator(mMobileConstraintLayoutAnimator);
                cancelAnimator(mPasswordConstraintLayoutAnimator);

                mLoginWayLabelAnimator.setFloatValues((mLoginWithPasswordLabelTextView.getScaleX() - 1) / 0.16666663f, 1);
                if (mLoginWithMobileConstraintLayout.getVisibility() != View.GONE) {
                    mMobileConstraintLayoutAnimator.setFloatValues(mLoginWithMobileConstraintLayout.getAlpha(), 0);
                    mPasswordConstraintLayoutAnimator.setFloatValues(0, 1);
                    mMobileConstraintLayoutAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            mPasswordConstraintLayoutAnimator.start();
                            mLoginWithMobileConstraintLayout.setVisibility(View.GONE);
                            mLoginWithPasswordConstraintLayout.setVisibility(View.VISIBLE);
                        }
                    });
                    mMobileConstraintLayoutAnimator.start();
                } else {
                    mPasswordConstraintLayoutAnimator.setFloatValues(
                            mLoginWithPasswordConstraintLayout.getAlpha(), 1);
                    mPasswordConstraintLayoutAnimator.start();
                }
                mLoginWayLabelAnimator.start();
            }
        });
    }

    /**
     * Listeners are removed before cancel because ValueAnimator.cancel also calls onAnimationEnd
     * on its listeners, which would run the form swap that this cancel is meant to stop. Update
     * listeners are kept, since removeAllListeners does not affect them.
     */
    private void cancelAnimator(Animator animator) {
        animator.removeAllListeners();
        animator.cancel();
    }

    @Override
    public int getPageEnumId() {
        // Page id used in reports; realOnBackPressed and handleMillionReport pass the same value
        // 22 as a literal.
        return 22;
    }

    private void initCommonWidgets() {
        // Login layout
        mProgressBarLayout = findViewById(R.id.progressBar_layout);
        // The progress overlay starts hidden; showProgressEnableLoginButton can only act after
        // mProgressBarLayout has been looked up on the line above.
        showProgressEnableLoginButton(false);

        // Adjust layout according special login button
        adjustLayout();

        // Set OAuth login listener
        setLoginListener();

        findViewById(R.id.btnMobileImageView).setOnClickListener(this);

        mCloseView = findViewById(R.id.normal_login_close_image_view);
        mCloseView.setOnClickListener(this);

        configTranslucentBar();
    }

    private void setLoginListener() {
        // Each view is dereferenced without a null check, so the inflated layouts must contain all
        // four buttons.
        findViewById(R.id.btnSpecialLogin).setOnClickListener(this);
        findViewById(R.id.btnWeiboLogin).setOnClickListener(this);
        findViewById(R.id.btnWeChatLogin).setOnClickListener(this);
        findViewById(R.id.btnQQLogin).setOnClickListener(this);
    }

    /**
     * Builds the mobile and password forms in code, adds them to the container, and binds the tab
     * labels. onCreate and onMobileImageViewClick both call it, each time after mobile_login_area
     * has been placed into the main area.
     */
    private void initMobileLoginAreaWidgets() {
        AppApiService appApiService = ApiServiceManager.get(AppApiService.class);
        appApiService.setTextViewHTML((TextView) findViewById(R.id.normal_login_protocol_text_view), this);
        mContainerLayout = (YdFrameLayout) findViewById(R.id.normal_login_login_way_container_frame_layout);
        mLoginWithMobileLabelTextView = (TextView) findViewById(R.id.normal_login_login_with_mobile_label_view);
        mLoginWithPasswordLabelTextView = (TextView) findViewById(R.id.normal_login_with_password_label_view);
        mLabelDividerView = findViewById(R.id.normal_login_divider_view);
        final int PIVOT_Y = DensityUtil.dp2px(29);
        final int PIVOT_X = DensityUtil.dp2px(84);
        // The scale animation pivots both labels around a y value of half of 29 dp; the password
        // label also pivots at x = 84 dp.
        mLoginWithMobileLabelTextView.setPivotY(PIVOT_Y / 2f);
        mLoginWithPasswordLabelTextView.setPivotX(PIVOT_X);
        mLoginWithPasswordLabelTextView.setPivotY(PIVOT_Y / 2f);

        mLoginWithMobileConstraintLayout = new LoginWithMobileConstraintLayout(this);
        mLoginWithMobileConstraintLayout.setLoginReminder(loginReminder);
        mLoginWithMobileConstraintLayout.setLayoutParams(
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mLoginWithMobileConstraintLayout.setPresenter(mPresenter);
        mLoginWithMobileConstraintLayout.setOnLoginClickListener(new OnLoginClickListener() {
            @Override
            public void onLoginClick() {
                handleMillionReport();
            }
        });

        mLoginWithPasswordConstraintLayout = new LoginWithPasswordConstraintLayout(this);
        mLoginWithPasswordConstraintLayout.setLayoutParams(
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Starts disabled to match the initial state, where the mobile tab is selected.
        mLoginWithPasswordConstraintLayout.setEnabled(false);
        mLoginWithPasswordConstraintLayout.setPresenter(mPresenter);
        mLoginWithPasswordConstraintLayout.setOnLoginClickListener(new OnLoginClickListener() {
            @Override
            public void onLoginClick() {
                handleMillionReport();
            }
        });
        mLoginWithPasswordConstraintLayout.setOnForgetPasswordClickListener(new OnForgetPasswordClickListener() {
            @Override
            public void onForgetPasswordClick(final String mobileOrEmail) {
                // Input that contains "@" is treated as an email and reset through the API;
                // anything else is passed on as a mobile number. mobileOrEmail is dereferenced, so
                // the form must never pass null.
                if (mobileOrEmail.contains("@")) {
                    showProgressEnableLoginButton(true);
                    ReportProxy.logEvent(NormalLoginActivity.this, "email_reset_password");
                    new Report.Builder(85)
                            .page(getPageEnumId())
                            .actionId("email_reset_password")
                            .submit();
                    // The progress overlay is hidden on both success and failure. Success is
                    // reported with code 0 and an empty message; failure passes the code from
                    // NetworkExceptionHelper and the throwable's message.
                    ApiGenerator.createApi(AccountApi.class)
                                .sendCodeWhenResetPassword(new SendCodeWhenResetPasswordRequest(mobileOrEmail), !CommonModule.isDebugBuild())
                                .compose(ApiDispatcher.applyObserveOnMainThreadWithDefaultRetry(this))
                                .subscribe(new ApiListenerWrapper<EmptyBean>() {
                                    @Override
                                    public void onSuccess(EmptyBean emptyBean) {
                                        YdNormalLoginUtil.showResetEmailPassWordCode(0, "");
                                        showProgressEnableLoginButton(false);
                                    }

                                    @Override
                                    public void onFail(Throwable t) {
                                        int errorCode = NetworkExceptionHelper.getErrorCode(t);
                                        String errorMessage = t.getMessage();
                                        YdNormalLoginUtil.showResetEmailPassWordCode(errorCode, errorMessage);
                                        showProgressEnableLoginButton(false);
                                    }
                                });
                } else {
                    MobileResetPasswordActivity.launch(NormalLoginActivity.this, mobileOrEmail);
                    ReportProxy.logEvent(NormalLoginActivity.this, "mobile_reset_password");
                    new Report.Builder(85)
                            .page(getPageEnumId())
                            .actionId("mobile_reset_password")
                            .submit();
                }
            }
        });

        // The password form is added last, so it draws above the mobile form. The next three lines
        // put it in the ratio-0 state: transparent, offset down and GONE.
        mContainerLayout.addView(mLoginWithMobileConstraintLayout);
        mContainerLayout.addView(mLoginWithPasswordConstraintLayout);
        mLoginWithPasswordConstraintLayout.setAlpha(0);
        mLoginWithPasswordConstraintLayout.setTranslationY(LOGIN_WAY_OFFSET);
        mLoginWithPasswordConstraintLayout.setVisibility(View.GONE);

        // getPreferences reads this activity's own private preference file. If no "lastMobile" has
        // been stored, both forms receive null.
        String lastLoggedMobileNumber = getPreferences(MODE_PRIVATE).getString("lastMobile", null);
        mLoginWithMobileConstraintLayout.setDefaultMobile(lastLoggedMobileNumber);
        mLoginWithPasswordConstraintLayout.setDefaultMobileOrEmail(lastLoggedMobileNumber);

        // Must run after the labels and forms exist, because the animator listeners and click
        // handlers refer to them.
        initAnimation();
    }

    @Override
    protected void onBack(final View view) {
        // Routes the base activity's back action through onBackPressed, so the deep-link quit
        // dialog applies here as well.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Only for the RICH_MAN_RACE deep link: a full-screen dim view tagged "quit_login_dlg_tag"
        // is added as the top child of decorView and a QuitLoginDialog is shown. The tag lets the
        // selection callback find and remove that view whichever choice is made; only "quit"
        // actually leaves the screen.
        if (requestPosition.equals(NormalLoginPosition.RICH_MAN_RACE_DEEPLINK.getPosition())) {
            if (decorView instanceof ViewGroup) {
                ViewGroup dv = (ViewGroup) decorView;
                View dim = new View(this);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dim.setBackgroundColor(getResources().getColor(R.color.black_cc000000));
                dim.setTag("quit_login_dlg_tag");
                dv.addView(dim, dv.getChildCount(), params);
            }
            new QuitLoginDialog(this, false, new QuitLoginDialog.OnItemSelectedListener() {
                @Override
                public void onItemSelected(boolean isQuit) {
                    if (decorView instanceof ViewGroup) {
                        ViewGroup dv = (ViewGroup) decorView;
                        View v = decorView.findViewWithTag("quit_login_dlg_tag");
                        if (v != null) {
                            dv.removeView(v);
                        }
                    }
                    if (isQuit) {
                        realOnBackPressed();
                        new Report.Builder(1904).page(getPageEnumId()).card(1012).submit();
                    } else {
                        new Report.Builder(1904).page(getPageEnumId()).card(1011).submit();
                    }
                }
            }).show();
        } else {
            realOnBackPressed();
        }
    }

    /**
     * super.onBackPressed runs first, and the cleanup follows. For the cookie position a guest
     * account is created with no view attached. The listener gets onLoginCancel only if no result
     * was delivered earlier.
     */
    private void realOnBackPressed() {
        super.onBackPressed();
        showProgressEnableLoginButton(false);
        if (YdNormalLoginUtil.COOKIE_POSITION.equalsIgnoreCase(requestPosition)) {
            CreateGuestPresenter.getInstance().setView(null);
            CreateGuestPresenter.getInstance().createGuestAccount(new LoginRequest(true, "", 5, GuestLoginPosition.COOKIE_POSITION.getPosition()));
        }
        if (mLoginStateListener != null && !loginStateProcessed) {
            loginStateProcessed = true;
            mLoginStateListener.onLoginCancel();
        }
        new Report.Builder(3154).page(22).submit();
    }

    @Override
    protected void onDestroy() {
        // Clearing the static listener here ends its lifetime with this screen, so a later
        // launch() without a listener cannot call back into an old caller.
        super.onDestroy();
        if (mLoginStateListener != null) {
            mLoginStateListener = null;
            loginStateProcessed = false;
        }

        // Each animator is cancelled and nulled so no update callback touches views after
        // destruction. They stay null when initMobileLoginAreaWidgets never ran.
        if (mLoginWayLabelAnimator != null) {
            mLoginWayLabelAnimator.cancel();
            mLoginWayLabelAnimator = null;
        }
        if (mMobileConstraintLayoutAnimator != null) {
            mMobileConstraintLayoutAnimator.cancel();
            mMobileConstraintLayoutAnimator = null;
        }
        if (mPasswordConstraintLayoutAnimator != null) {
            mPasswordConstraintLayoutAnimator.cancel();
            mPasswordConstraintLayoutAnimator = null;
        }

        mPresenter.onDestroy();
        showProgressEnableLoginButton(false);
        // Plays the slide-out-right exit animation; handleLoginFinish sets the same pair.
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
        Log.d(TAG, "onDestrory");
    }

    private void handleMillionReport() {
        // TextUtils.equals handles a null requestPosition, so this report is simply skipped when
        // no position was given.
        if (TextUtils.equals(requestPosition, NormalLoginPosition.ANSWER_LOGIN.getPosition())) {
            new Report.Builder(81).page(22).extraParams("startloginfrom", "MillionHero").submit();
        }
    }

    @Override
    public void onClick(final View v) {
        // Third-party and special login taps also send the answer-login report. The close button
        // goes through onBackPressed so it gets the same quit dialog and cancel handling as the
        // back key.
        int id = v.getId();
        if (id == R.id.normal_login_close_image_view) {
            onBackPressed();
        } else if (id == R.id.btnWeChatLogin) {
            onWeChatLogin(v);
            handleMillionReport();
        } else if (id == R.id.btnQQLogin) {
            onQQLogin(v);
            handleMillionReport();
        } else if (id == R.id.btnWeiboLogin) {
            onWeiboLogin(v);
            handleMillionReport();
        } else if (id == R.id.btnSpecialLogin) {
            onSpecialLogin(v);
            handleMillionReport();
        } else if (id == R.id.btnMobileImageView) {
            onMobileImageViewClick(v);
        }
    }

    public void onWeiboLogin(final View view) {
        mPresenter.onWeiboLogin();
    }

    public void onWeChatLogin(final View view) {
        mPresenter.onWeChatLogin();
    }

    public void onSpecialLogin(final View view) {
        // The special login is started with a null argument.
        mPresenter.onSpecialLogin(null);
    }

    /**
     * A second check besides canSpecialLogin in onCreate: when needSpecialLogin is false, the
     * special button and its divider are hidden. With no presenter yet it does nothing.
     */
    public void adjustLayout() {
        if (mPresenter == null) {
            return;
        }
        if (!mPresenter.needSpecialLogin()) {
            View followUsLayout = findViewById(R.id.btnSpecialLogin);
            if (followUsLayout != null) {
                followUsLayout.setVisibility(View.GONE);
            }

            followUsLayout = findViewById(R.id.btnSpecialLoginDivider);
            if (followUsLayout != null) {
                followUsLayout.setVisibility(View.GONE);
            }
        }
    }

    public void onQQLogin(final View view) {
        mPresenter.onQQLogin();
    }

    @Override
    public void showProgressEnableLoginButton(boolean showProgress) {
        // Does nothing until initCommonWidgets has looked up the overlay, so early or late callers
        // such as onDestroy are harmless.
        if (mProgressBarLayout == null) {
            return;
        }
        if (showProgress) {
            mProgressBarLayout.setVisibility(View.VISIBLE);
        } else {
            mProgressBarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Switches to mobile login with animation. A fade is armed on the other login area before
     * zx_other_login_xiaomi is inflated into it. That layout is appended to the area's existing
     * children, and its btnSpecialLogin is cast and used without a null check, so the layout must
     * contain that view.
     */
    public void onMobileImageViewClick(final View view) {
        // Animate the other login area transition using a fade animation
        {
            ViewGroup rootViewGroup = (ViewGroup) findViewById(R.id.other_login_area);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            int other_login_area_id = R.layout.zx_other_login_xiaomi;

            TransitionSet set = new TransitionSet();
            Transition slideIn = new Fade();
            set.addTransition(slideIn);
            set.setOrdering(TransitionSet.ORDERING_TOGETHER);
            set.setDuration(ANIMATION_DURATION);
            set.setInterpolator(new AccelerateInterpolator());

            // beginDelayedTransition must be called before the change, so the inflation on the
            // next lines is the change that gets animated.
            TransitionManager.beginDelayedTransition(rootViewGroup, set);

            View other_generated_layout = inflater.inflate(other_login_area_id, rootViewGroup, true);

            if (other_generated_layout != null) {
                ImageView btnSpecialLogin = (ImageView) other_generated_layout.findViewById(R.id.btnSpecialLogin);
                if (RomUtil.isOppo()) {
                    btnSpecialLogin.setImageResource(R.drawable.oppo_profile_special_login_logo);
                }

                if (mPresenter != null && !mPresenter.canSpecialLogin()) {
                    btnSpecialLogin.setVisibility(View.GONE);
                }
            }
        }

        // Animate the main login area transition
        {
            // TransitionManager.go replaces the main area's contents with mobile_login_area,
            // fading and re-laying out children together. Only after that can
            // initMobileLoginAreaWidgets find the new labels and container.
            ViewGroup rootViewGroup = (ViewGroup) findViewById(R.id.main_login_area);
            Scene mobileLoginScene = Scene.getSceneForLayout(rootViewGroup, R.layout.mobile_login_area, this);

            TransitionSet set = new TransitionSet();
            Transition slideIn = new Fade();
            Transition changeBounds = new ChangeBounds();

            set.addTransition(slideIn);
            set.addTransition(changeBounds);
            set.setOrdering(TransitionSet.ORDERING_TOGETHER);
            set.setDuration(ANIMATION_DURATION);
            set.setInterpolator(new AccelerateInterpolator());

            TransitionManager.go(mobileLoginScene, set);

            initMobileLoginAreaWidgets();
        }
    }

    @Override
    public void loginStart() {
        showProgressEnableLoginButton(true);
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public boolean isAlive() {
        return false;
    }

    @Override
    public void handleLoginFailed(LoginResponse loginResponse) {
        YdNormalLoginUtil.showLoginFailedToast(loginResponse);
    }

    @Override
    public void handleGetMobileCaptchaSuccess(int result, String message) {
        YdNormalLoginUtil.showResendCodeSuccessError(result, message);
    }

    @Override
    public void handleGetMobileCaptchaFail(int result, String message, String captcha) {
        // Delegates to the mobile form, which exists only after initMobileLoginAreaWidgets has
        // run.
        mLoginWithMobileConstraintLayout.handleGetMobileCaptchaFail(result, message, captcha);
    }

    @Override
    public void handleLoginFinish() {
        // Success is reported with a null argument and only if neither a success nor a cancel was
        // delivered earlier; the screen is finished either way.
        Log.d(TAG, "loginStateProcessed" + loginStateProcessed);
        if (mLoginStateListener != null && !loginStateProcessed) {
            mLoginStateListener.onLoginSuccess(null);
            loginStateProcessed = true;
        }
        finish();

        overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The presenter sees every result first. Then request code 0x1111 with RESULT_OK also
        // closes this screen.
        mPresenter.onActivityForResult(requestCode, resultCode, data);

        if (requestCode == 0x1111) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // The presenter can take over any outgoing intent; when it returns true, the normal start
        // is skipped.
        if (mPresenter != null && mPresenter.startActivity(this, intent)) {
            return;
        }
        super.startActivity(intent);
    }
}
