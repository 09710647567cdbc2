/*
 * Asks the user to pick a gender: tapping the female or male layout restyles both buttons, has
 * GenderExpectationPresenter load data for that gender, and feeds the list to
 * GenderExpectationContentView with an animation. onCreate binds views, shifts the top views below
 * a translucent status bar, builds the presenter and logs the page view, then starts a 10-second
 * timer that sends the user home if the presenter still has no selection. The close button and the
 * timer both go home and report an answer; onDestroy reports "black" and tears down the presenter,
 * content view and timer.
 */
package com.wellatro.news.ui.interestsplash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.news.ui.interestsplash.presenter.GenderExpectationPresenter;
import com.wellatro.news.ui.interestsplash.view.GenderExpectationContentView;
import com.wellatro.news.util.ResourceUtil;

/**
 * 用户期望
 */

public class GenderExpectationActivity extends BaseInterestActivity implements View.OnClickListener {

    private View close;
    private ViewGroup femaleLayout;
    private ViewGroup maleLayout;
    private GenderExpectationContentView contentLayout;
    private TextView femaleButton;
    private TextView maleButton;
    /**
     * Gender code: 0 none, 1 male, 2 female, as passed from onClick.
     */
    private int currentGenderType = 0; //default none
    /**
     * 10 * 1000 = 10000 ms before the auto-enter check.
     */
    private long autoEnterTime = 10 * 1000;
    private Handler mHandler;
    private GenderExpectationPresenter mPresenter;

    public static void launch(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, GenderExpectationActivity.class);
        context.startActivity(intent);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                activity.overridePendingTransition(0, R.anim.fade_out);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gender_expectation_interest);
        initWidgets();
        // Must follow initWidgets, since it adjusts the close view found there.
        configTranslucentBar();
        // Also must follow initWidgets, because initPresenter hands the presenter to
        // contentLayout.
        initPresenter();
        if (mPresenter != null) {
            mPresenter.reportOnlineViewLog("userExpectation");
        }
        mHandler = new Handler();
        // Gender taps do not cancel this timer; it checks hasSelection when it fires and clears
        // the handler itself afterwards.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPresenter != null && !mPresenter.hasSelection()) {
                    mPresenter.launchNavibarHomeActivty(GenderExpectationActivity.this);
                    mPresenter.sendAnswer(true, "autoEnter", getWaitTime());
                }
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler = null;
                }
            }
        }, autoEnterTime);
    }

    @Override
    public String pageName() {
        return "GenderExpectation";
    }

    private void initWidgets() {
        close = findViewById(R.id.ivClose);
        femaleLayout = (ViewGroup) findViewById(R.id.layout_female);
        maleLayout = (ViewGroup) findViewById(R.id.layout_male);
        femaleButton = (TextView) findViewById(R.id.button_female);
        maleButton = (TextView) findViewById(R.id.button_male);
        close.setOnClickListener(this);
        femaleLayout.setOnClickListener(this);
        maleLayout.setOnClickListener(this);
        contentLayout = (GenderExpectationContentView) findViewById(R.id.contentLayout);
    }

    private void configTranslucentBar() {
        if (SystemBarUtils.supportTranslucentStatusBar()) {
            // Both casts require the close and title views to have ConstraintLayout params; each
            // top margin grows by the status bar height, so a 20 px margin with a 60 px bar
            // becomes 80 px.
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) close.getLayoutParams();
            lp.topMargin += SystemBarUtils.getStatusBarHeight();
            close.setLayoutParams(lp);

            View title = findViewById(R.id.tvTitle);
            lp = (ConstraintLayout.LayoutParams) title.getLayoutParams();
            lp.topMargin += SystemBarUtils.getStatusBarHeight();
            title.setLayoutParams(lp);
        }
    }

    private void initPresenter() {
        mPresenter = new GenderExpectationPresenter(this);
        mPresenter.setQuestion(getString(R.string.gender_expectation_title));
        contentLayout.setPresenter(mPresenter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                // Close goes home at once and tags the answer "close" with the true flag.
                mPresenter.launchNavibarHomeActivty(this);
                mPresenter.sendAnswer(true, "close", getWaitTime());
                break;
            case R.id.layout_female:
                clickGender(2);
                break;
            case R.id.layout_male:
                clickGender(1);
                break;
        }
    }

    private void clickGender(int gender) {
        // Tapping the gender already chosen does nothing, so data is not reloaded; code 0 is never
        // applied as a choice.
        if (gender == currentGenderType) {
            return;
        }
        if (gender == 0) {
            return;
        }
        currentGenderType = gender;
        // Female (2) gets the pressed girl background and white text while male reverts to its
        // selector; any other code gets the mirror styling.
        if (currentGenderType == 2) {
            femaleButton.setBackgroundResource(R.drawable.gender_girl_button_press_bg);
            femaleButton.setTextColor(ResourceUtil.getColor(R.color.white_ffffff));
            maleButton.setBackgroundResource(R.drawable.selector_boy_button);
            maleButton.setTextColor(ResourceUtil.getColor(R.color.color_gender_textcolor));
        } else {
            maleButton.setBackgroundResource(R.drawable.gender_boy_button_press_bg);
            maleButton.setTextColor(ResourceUtil.getColor(R.color.white_ffffff));
            femaleButton.setBackgroundResource(R.drawable.selector_girl_button);
            femaleButton.setTextColor(ResourceUtil.getColor(R.color.color_gender_textcolor));
        }
        if (mPresenter != null) {
            // Data is loaded for the gender first; only then is the content view refreshed from
            // getDataList and animated.
            mPresenter.setGenderAndLoadData(gender);
            contentLayout.upDataViewInfo(mPresenter.getDataList());
            contentLayout.showAnimation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sent on every destroy with a presenter, in addition to any answer already sent by close
        // or the timer.
        if (mPresenter != null) {
            mPresenter.sendAnswer(true, "black", getWaitTime());
            mPresenter.onDestroy();
        }
        if (contentLayout != null) {
            contentLayout.onDestroy();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
