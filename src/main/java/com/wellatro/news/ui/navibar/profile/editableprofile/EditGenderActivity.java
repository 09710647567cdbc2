/*
 * Lets the user choose the account gender from two rows, male and female, each with a check mark;
 * tapping a row saves the choice at once. onCreate loads the cached account and marks its current
 * gender without saving. selectGender updates the check marks and then calls processInfo, which
 * either closes the screen for an unchanged value or dispatches UserInfoApi with the "sex"
 * parameter. mApiListener writes a changed value back to the cached account, posts
 * AccountInformationChangeEvent and closes the screen. mProcessing blocks further taps while a
 * request is in flight.
 */
package com.wellatro.news.ui.navibar.profile.editableprofile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.event.ui.AccountInformationChangeEvent;
import com.wellatro.news.profile.data.api.UserInfoApi;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.ResourceUtil;

import org.greenrobot.eventbus.EventBus;

public class EditGenderActivity extends HipuBaseAppCompatActivity implements View.OnClickListener {
    /**
     * The gender values stored on the account and sent to the server. They are matched without
     * regard to case in selectGender.
     */
    public static final String MAN = "男";
    public static final String WOMEN = "女";
    private EditProfileLineView mEditManView;
    private EditProfileLineView mEditWomenView;
    private boolean mProcessing;
    private ViewGroup mPropgressLayout;
    private String mOldGender;
    /**
     * Starts empty and changes only on a non-empty selection. An account with no gender therefore
     * never triggers a save.
     */
    private String mCurrentGender = "";
    private HipuAccount account;

    private final BaseTaskListener mApiListener = new BaseTaskListener() {
        @Override
        public void onAllFinish(BaseTask task) {
            hideProgress();
            UserInfoApi api = (UserInfoApi) task;
            if (api.getResult().isSuccessful()) {
                // When the API result fails, the server's error string is shown and the account
                // stays unchanged.
                if (api.getAPIResult().isSuccessful()) {
                    notifyDataChange(api);
                } else {
                    String message = ((UserInfoApi) task).getAPIResult().getErrorString();
                    CustomizedToastUtil.showEditInfoErrorToast(message);
                }
            }
        }

        @Override
        public void onCancel() {
            hideProgress();
            CustomizedToastUtil.showPrompt(R.string.operation_fail_retry, false);
        }
    };

    public static void launch(@NonNull Context context) {
        Intent intent = new Intent(context, EditGenderActivity.class);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }
            activity.startActivity(intent);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_gender_layout);
        setToolbarTitleText(getString(R.string.edit_gender_toolbar_name));
        mEditManView = (EditProfileLineView) findViewById(R.id.man);
        mEditWomenView = (EditProfileLineView) findViewById(R.id.women);
        mPropgressLayout = (ViewGroup) findViewById(R.id.progressBar_layout);


        mEditManView.showDivider(false)
                .setName(MAN)
                .invisibleValueArea()
                .setRightImage(ResourceUtil.getDrawable(R.drawable.gender_check))
                .showRightImage(false)
                .setOnClickListener(this);
        mEditWomenView.setName(WOMEN)
                .invisibleValueArea()
                .setRightImage(ResourceUtil.getDrawable(R.drawable.gender_check))
                .showRightImage(false)
                .setOnClickListener(this);
        account = GlobalDataCache.getInstance().getActiveAccount();
        mOldGender = account.gender;
        mPropgressLayout.setVisibility(View.INVISIBLE);
        // Only marks the stored gender; passing false keeps it from being sent back to the server.
        selectGender(mOldGender, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.man:
                selectGender(MAN, true);
                break;
            case R.id.women:
                selectGender(WOMEN, true);
                break;
        }
    }

    private void selectGender(String gender, boolean processImmediaterly) {
        // Taps are dropped while a request runs. The guard is released by hideProgress, by
        // success, or by the else branch below.
        if (mProcessing) {
            return;
        }
        mProcessing = true;
        // An empty gender shows no check mark and leaves mCurrentGender as it was.
        if (TextUtils.isEmpty(gender)) {
            mEditManView.showRightImage(false);
            mEditWomenView.showRightImage(false);
        } else {
            mCurrentGender = gender;
            // Any non-empty value other than MAN, including an unknown string, checks the female
            // row.
            boolean isMan = MAN.equalsIgnoreCase(gender);
            mEditManView.showRightImage(isMan);
            mEditWomenView.showRightImage(!isMan);
        }

        // The guard is released at once when there is no immediate save or nothing is selected
        // yet.
        if (processImmediaterly && !TextUtils.isEmpty(mCurrentGender)) {
            processInfo();
        } else {
            mProcessing = false;
        }
    }

    private void hideProgress() {
        mPropgressLayout.setVisibility(View.INVISIBLE);
        mProcessing = false;
    }

    private void processInfo() {
        // If mOldGender is null, equalsIgnoreCase returns false and the request is sent.
        if (mCurrentGender.equalsIgnoreCase(mOldGender)) {
            success(false);
            return;
        }

        mPropgressLayout.setVisibility(View.VISIBLE);
        UserInfoApi api = new UserInfoApi(mApiListener);
        api.setUpdateParams("sex", mCurrentGender);
        api.dispatch();
    }

    private void success(boolean notify) {
        if (notify) {
            CustomizedToastUtil.showPrompt("性别更新成功", true);
        }
        onBack(null);
        // onBack finishes the activity first, and then the guard is released.
        mProcessing = false;
    }

    private void notifyDataChange(UserInfoApi api) {
        // Uses the gender the server returns. A null or empty value skips the cache update and the
        // event, but the screen still closes.
        mCurrentGender = api.gender;
        boolean firstCompleteInfo = api.coinItem.coinflag;
        if (account != null &&
                !TextUtils.isEmpty(mCurrentGender) &&
                !mCurrentGender.equalsIgnoreCase(mOldGender)) {
            account.gender = mCurrentGender;
            account.saveAccount();
            AccountInformationChangeEvent event = new AccountInformationChangeEvent(
                    firstCompleteInfo, api.coinItem.coinNum);
            EventBus.getDefault().post(event);
        }
        // A toast appears only when coinflag is false.
        success(!firstCompleteInfo);
    }

    @Override
    protected void onBack(View view) {
        super.onBack(view);
        finish();
    }
}
