/*
 * Lets the signed-in user pick a birthday on an embedded year-month-day wheel and saves it to the
 * server. onCreate builds and shows the picker, with a range from 1900-01-01 to today's server
 * date. The toolbar save button calls returnData, which hands the chosen date to onTimeSelect and
 * then processInfo. An unchanged date closes the screen at once; otherwise UserInfoApi is
 * dispatched, and mApiListener either updates the cached account and posts an
 * AccountInformationChangeEvent or shows an error toast. mProcessing blocks repeated saves until
 * the request ends.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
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
import com.wellatro.news.util.TimeUtil;
import com.wellatro.nightmode.preference.NightModeConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class EditBirthDayActivity extends HipuBaseAppCompatActivity {
    private static final String TAG = "EditBirthDayActivity";
    HipuAccount account;
    /**
     * Dates are handled as yyyy-MM-dd strings. This one instance formats the picker result, parses
     * the stored value and truncates the upper bound.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * True from the save tap until the request finishes or the screen closes, which blocks double
     * submits.
     */
    private boolean mProcessing;
    private FrameLayout mFrgamentLayout;
    private ViewGroup mProgressLayout;
    private boolean isNight;
    private TimePickerView pvTime;
    private String mOldBirthDay = "";
    private String mCurrentBirthDay = "";
    private final BaseTaskListener mApiListener = new BaseTaskListener() {
        @Override
        public void onAllFinish(BaseTask task) {
            hideProgress();
            UserInfoApi api = (UserInfoApi) task;
            if (api.getResult().isSuccessful()) {
                if (api.getAPIResult().isSuccessful()) {
                    notifyDataChange(api);
                } else {
                    String message = ((UserInfoApi) task).getAPIResult().getErrorString();
                    CustomizedToastUtil.showEditInfoErrorToast(message);
                }
            } else {
                CustomizedToastUtil.showPrompt(R.string.operation_fail_retry, false);
            }
        }

        @Override
        public void onCancel() {
            hideProgress();
            CustomizedToastUtil.showPrompt(R.string.operation_fail_retry, false);
        }
    };

    /**
     * Returns without starting anything when the calling activity is already finishing.
     */
    public static void launch(@NonNull Context context) {
        Intent intent = new Intent(context, EditBirthDayActivity.class);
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
        setContentView(R.layout.edit_birth_layout);
        setToolbarTitleText(ResourceUtil.getString(R.string.edit_birthday_toolbar_name));
        setToolbarRightButtonText(ResourceUtil.getString(R.string.save));
        setToolbarRightButtonTextColor(ResourceUtil.getColor(R.color.setting_title_text_button));

        mFrgamentLayout = (FrameLayout) findViewById(R.id.fragmentlayout);
        mFrgamentLayout.setVisibility(View.VISIBLE);
        mProgressLayout = (ViewGroup) findViewById(R.id.progressBar_layout);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                mFrgamentLayout.getLayoutParams();
        // Adds 30 raw pixels, not dp, to the top margin of the frame that hosts the picker.
        params.setMargins(params.leftMargin, params.topMargin + 30, params.rightMargin,
                params.bottomMargin);
        isNight = NightModeConfig.getInstance().getNightMode();
        account = GlobalDataCache.getInstance().getActiveAccount();
        initDataPicker();
    }

    private void initDataPicker() {
        //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
        Calendar startData = Calendar.getInstance();
        startData.set(1900, 0, 1);
        Calendar endData = Calendar.getInstance();
        try {
            // Formatting and then parsing drops the time of day, so the upper bound is midnight of
            // today in server time. If parsing fails, endData stays at the current device time.
            Date date = format.parse(format.format(TimeUtil.convertToServerTimeMillis(
                    System.currentTimeMillis())));
            endData.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mOldBirthDay = account.birthday;
        // With no saved birthday, the wheel opens on 2000-01-01; the parse accepts single-digit
        // month and day. If the saved value cannot be parsed, selectedDate stays at the current
        // time.
        String showData = "2000-1-1";
        if (!TextUtils.isEmpty(mOldBirthDay)) {
            showData = mOldBirthDay;
        }
        Calendar selectedDate = Calendar.getInstance();

        try {
            Date date = format.parse(showData);
            selectedDate.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                mCurrentBirthDay = format.format(date);
                processInfo();
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setDividerColor(isNight ? ResourceUtil.getColor(R.color.title_text_nt) : ResourceUtil.getColor(R.color.title_text))
                .setContentTextSize(20)
                .setDividerColor(ResourceUtil.getColor(isNight ? R.color.divider_bg_nt : R.color.divider_bg))
                .setTextColorCenter(isNight ? ResourceUtil.getColor(R.color.title_text_nt) : ResourceUtil.getColor(R.color.title_text))
                .setTextColorOut(ResourceUtil.getColor(R.color.skin_text_grey))
                .setDate(selectedDate)
                .setDecorView(mFrgamentLayout)
                .setBgColor(ResourceUtil.getColor(isNight ? R.color.panel_bg_nt : R.color.panel_bg))
                .setOutSideCancelable(false)
                .setRangDate(startData, endData)
                .build();
        // Neither an outside tap nor the back key closes the picker, so it stays up until the
        // activity finishes.
        pvTime.setKeyBackCancelable(false);
        pvTime.show();
    }

    private void hideProgress() {
        // Also clears mProcessing so the user can save again after a failed or canceled request.
        mProgressLayout.setVisibility(View.INVISIBLE);
        mProcessing = false;
    }

    private void processInfo() {
        // Compares without regard to case. An unchanged date closes the screen with no request and
        // no toast.
        if (mCurrentBirthDay.equalsIgnoreCase(mOldBirthDay)) {
            success(false);
            return;
        }

        mProgressLayout.setVisibility(View.VISIBLE);
        UserInfoApi api = new UserInfoApi(mApiListener);
        api.setUpdateParams("birthday", mCurrentBirthDay);
        api.dispatch();
    }

    private void success(boolean notify) {
        if (notify) {
            CustomizedToastUtil.showPrompt("生日更新成功", true);
        }
        // onBack finishes the activity, so the screen closes on every success path.
        onBack(null);
        mProcessing = false;
    }

    private void notifyDataChange(UserInfoApi api) {
        // The value saved is the birthday the server echoes back, not the picked one. The cache
        // write and the event happen only when that value is non-empty and differs from the old
        // one.
        mCurrentBirthDay = api.birthday;
        boolean firstCompleteInfo = api.coinItem.coinflag;
        if (account != null &&
                !TextUtils.isEmpty(mCurrentBirthDay) &&
                !mCurrentBirthDay.equalsIgnoreCase(mOldBirthDay)) {
            account.birthday = mCurrentBirthDay;
            account.saveAccount();
            AccountInformationChangeEvent event = new AccountInformationChangeEvent(
                    firstCompleteInfo, api.coinItem.coinNum);
            EventBus.getDefault().post(event);
        }
        // The success toast appears only when coinflag is false; when it is true, no toast is
        // shown here.
        success(!firstCompleteInfo);
    }

    @Override
    protected void onRightButtonClicked(View view) {
        super.onRightButtonClicked(view);
        if (mProcessing) {
            return;
        }
        mProcessing = true;
        pvTime.returnData();
    }

    @Override
    protected void onBack(View view) {
        super.onBack(view);
        finish();
    }

}
