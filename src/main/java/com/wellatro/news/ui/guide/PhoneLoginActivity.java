/*
 * Shows a one-tap phone login or bind screen for the number and mobile operator passed in the
 * launching Intent, and runs a request that was stored in static fields beforehand. A caller first
 * calls setLoginRequest or setBindRequest, which also sets the shared isBind flag. It then starts
 * the activity with the "security_number" and "operator_key" extras. onCreate reads those extras,
 * inflates the layout, wires the widgets and registers with EventBus, and onDestroy unregisters.
 * The main button sends the stored request through JVerificationLoginHelper only while the privacy
 * box is ticked, and any LoginEvent or BindEvent posted on the bus closes the screen.
 */
package com.wellatro.news.ui.guide;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.wellatro.account.R;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.common_business.api.AppApiService;
import com.wellatro.news.api.account.YdNormalLoginUtil;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.event.login.BindEvent;
import com.wellatro.news.event.login.LoginEvent;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.news.ui.settings.bindMobile.Bean.jg.JVerifyLaunchBindRequest;
import com.wellatro.news.util.CustomizedToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PhoneLoginActivity extends HipuBaseAppCompatActivity implements View.OnClickListener {

    /**
     * Static, so the mode is whatever the last call to setLoginRequest or setBindRequest left. It
     * picks both the button label and which request onClick sends.
     */
    private static boolean isBind; // true bind false login
    /**
     * Also handed to JVerifyUtils.launchYdLoginActivity when the user taps the other-login button.
     */
    private static JVerifyLaunchLoginRequest loginRequest;
    private static JVerifyLaunchBindRequest bindRequest;


    private View backBtn;
    private TextView loginBtn;
    private TextView otherLoginBtn;
    private TextView securityNumberView;
    private TextView operatorDetailView;
    private TextView privacyTextView;
    /**
     * Mirrors the privacy checkbox and is the only gate on the main button in onClick.
     */
    private boolean privacyChecked;
    private CheckBox privacyCheckBtn;

    /**
     * When this is null, the operator line keeps its layout text and setHyperLinkText hides the
     * privacy box and its text.
     */
    private MobileOperator operator;
    private String securityNumber;
    private String operatorKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initWidget, which writes securityNumber and operator into the views.
        parseData();
        setContentView(R.layout.phone_login_activity);
        initWidget();
        // Paired with the unregister in onDestroy. Without it, onEventMainThread never sees the
        // login or bind events that close this screen.
        EventBus.getDefault().register(this);
    }

    private void parseData() {
        Intent intent = getIntent();
        // With no intent, all three fields stay null and the number view is given null text.
        if (intent != null) {
            securityNumber = intent.getStringExtra("security_number");
            operatorKey = intent.getStringExtra("operator_key");
            operator = MobileOperator.getOperator(operatorKey);
        }
    }

    private void initWidget() {
        loginBtn = (TextView)findViewById(R.id.phone_login_btn);
        YdNormalLoginUtil.changeButtonBg(loginBtn, true);
        otherLoginBtn = (TextView)findViewById(R.id.other_login_btn);
        securityNumberView = (TextView) findViewById(R.id.security_number);
        operatorDetailView = (TextView) findViewById(R.id.operator_detail);
        privacyCheckBtn = (CheckBox) findViewById(R.id.privacy_checked_box);
        privacyTextView = (TextView) findViewById(R.id.privacy_text);
        backBtn = findViewById(R.id.phone_login_close);


        backBtn.setOnClickListener(this);
        otherLoginBtn.setOnClickListener(this);
        loginBtn.setOnClickListener(this);

        // The label comes from the static isBind, so the matching set...Request call has to happen
        // before the activity is created.
        loginBtn.setText(isBind ? "一键绑定" : "一键登录");

        // Seeded from the layout's initial state because the listener below fires only on changes.
        privacyChecked = privacyCheckBtn.isChecked();
        privacyCheckBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reads the box again instead of using isChecked; both give the same value here.
                privacyChecked = privacyCheckBtn.isChecked();
            }
        });
        securityNumberView.setText(securityNumber);
        if (operator != null) {
            operatorDetailView.setText(operator.brandShown);
        }
        setHyperLinkText();
        // Runs after backBtn is looked up, because it edits that view's layout params.
        configTranslucentBar();
    }

    @Override
    protected boolean implementTranslucentBarBaseOnBaseActivity() {
        return false;
    }

    /**
     * Call before launching. Clears bind mode but leaves any earlier bindRequest stored, unused
     * while isBind is false.
     */
    public static void setLoginRequest(JVerifyLaunchLoginRequest request) {
        loginRequest = request;
        isBind = false;
    }

    /**
     * Call before launching. Switches the screen to bind mode; loginRequest keeps its last value.
     */
    public static void setBindRequest(JVerifyLaunchBindRequest request) {
        bindRequest = request;
        isBind = true;
    }

    private void setHyperLinkText() {
        if (operator != null) {
            privacyCheckBtn.setVisibility(View.VISIBLE);
            privacyTextView.setVisibility(View.VISIBLE);
            SpannableStringBuilder stringBuilder =
                    new SpannableStringBuilder(String.format(getResources().getString(R.string.phone_login_privacy), operator.privacyDetail));
            URLSpan urlSpan = new URLSpan(operator.privacyUrl);
            // The span starts at offset 5 and covers privacyDetail.length() characters, so the
            // formatted string must place privacyDetail right after five leading characters. For
            // example, an 8-character detail gives a link over characters 5 to 13.
            stringBuilder.setSpan(urlSpan, 5, operator.privacyDetail.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Click handling for the link is delegated to whatever AppApiService implementation
            // ApiServiceManager returns.
            ApiServiceManager.get(AppApiService.class).setHyperClickListener(privacyTextView, stringBuilder, urlSpan);
        } else {
            privacyCheckBtn.setVisibility(View.GONE);
            privacyTextView.setVisibility(View.GONE);
        }
    }

    private void configTranslucentBar() {
        // Only where a translucent status bar is supported, the close button is pushed down by the
        // status bar height. For example, a margin of 20 plus a bar of 60 gives 80. The cast
        // assumes the button's parent is a ConstraintLayout.
        if(SystemBarUtils.supportTranslucentStatusBar()) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) backBtn.getLayoutParams();
            lp.topMargin = lp.topMargin + SystemBarUtils.getStatusBarHeight();
            backBtn.setLayoutParams(lp);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public int getPageEnumId() {
        return super.getPageEnumId();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.phone_login_btn) {
            // In bind mode bindRequest is sent, otherwise loginRequest. Either may be null if the
            // matching setter never ran.
            if (privacyChecked) {
                // 如果是绑定账号
                if (isBind) {
                    JVerificationLoginHelper.newInstance().onBindMobile(bindRequest);
                } else {
                    JVerificationLoginHelper.newInstance().login(loginRequest);
                }
            } else {
                CustomizedToastUtil.showPrompt("请同意隐私许可", false);
            }

        } else if (i == R.id.other_login_btn) {
            // Hands over to the other login screen with loginRequest and closes this one.
            JVerifyUtils.launchYdLoginActivity(loginRequest);
            finish();
        } else if (i == R.id.phone_login_close) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Subscribe
    public void onEventMainThread(IBaseEvent event){
        // Login and bind events both close the screen, whichever mode it is in. Other IBaseEvent
        // types are ignored.
        if (event instanceof LoginEvent || event instanceof BindEvent) {
            finish();
        }
    }
}
