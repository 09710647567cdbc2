/*
 * Presenter for the combined gender and expectation page. setGenderAndLoadData picks a GenderBean
 * from GENDER_DATA and loads four fixed expectation items. hasSelection follows the gender alone,
 * not the items, and setInterestLog adds gender_answer when a gender is set. sendAnswer logs the
 * selected item ids once per instance and stores a refresh message that holds the ids and, with a
 * gender, the gender content.
 */
package com.wellatro.news.ui.interestsplash.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.wellatro.news.R;
import com.wellatro.news.data.InterestBean;
import com.wellatro.news.ui.interestsplash.InterestContract;
import com.wellatro.news.ui.interestsplash.bean.GenderBean;
import com.wellatro.news.ui.interestsplash.util.InterestNavigator;
import com.wellatro.news.ui.interestsplash.util.InterestUtils;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.util.LogUtils;
import com.wellatro.report.OnlineReport;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import wellatro.data.rawlog.online.nano.OnlineUserActionReport;

public class GenderExpectationPresenter extends BasePresenter {
    private static final String TAG = "GenderExpectationPresenter";
    /**
     * Must not exceed the length of expectionIds or resIds, both of which hold four entries.
     */
    private static final int CONTENT_COUNT = 4;
    private final String[] expectionIds = {"openscreen_news", "openscreen_life", "openscreen_funny", "openscreen_other"};
    private final int[] resIds = {R.drawable.content_one, R.drawable.content_two, R.drawable.content_three, R.drawable.content_four};
    private boolean sendApi;
    private String question;
    private GenderBean genderBean;

    public GenderExpectationPresenter(InterestContract.IView view) {
        super(view);
        answerTag = "expectation_answer";
        subType = "GenderChoose";
        // typeId 0 is the starting value, so hasSelection is false until a gender with typeId 1 or
        // 2 is set.
        genderBean = new GenderBean(0, "");
        sendApi = false;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    @Override
    public void loadData(List<InterestBean> dataList) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.clear();
        mDataList.addAll(dataList);
        if (iView != null) {
            iView.setData(dataList);
        }
    }

    @Override
    public void setInterestLog(InterestLogBuilder logJson) {
        super.setInterestLog(logJson);
        // Only typeIds 1 and 2 count as a chosen gender and add gender_answer.
        if (genderBean.typeId == 2 || genderBean.typeId == 1) {
            logJson.setLog("gender_answer", genderBean.content);
        }
    }

    /**
     * Overrides the item-based check. For example, with typeId 0 and items selected, this returns
     * false, so inherited sendAnswerSubmit takes its no-selection branch.
     */
    @Override
    public boolean hasSelection() {
        return genderBean.typeId == 2 || genderBean.typeId == 1;
    }

    public void sendAnswer(boolean isSkip, String pageName, long pageLoadDuration) {
        if (sendApi) {
            return;
        }
        sendApi = true;
        String answer = getChooseId();
        // Here the skip flag alone picks the type: a skip gives NO_SELECT_SUBMIT and a submit
        // gives SELECT_SUBMIT, even with nothing chosen.
        setSplashInterestLog(pageLoadDuration, isSkip ? NO_SELECT_SUBMIT : SELECT_SUBMIT, question, answer);
        JSONObject obj = new JSONObject();

        try {
            obj.put("crowd_answer", answer);
            if (hasSelection()) {
                obj.put("gender", genderBean.content);
            }
        } catch (Exception e) {
            obj = null;
        }

        if (obj != null) {
            String result = obj.toString();
            InterestNavigator.getInstance().setRefreshMessage(result);
            InterestNavigator.getInstance().setRefreshMessageInvalidTime();
        }
        InterestUtils.reportUmeng("2020_7_15_GenderExpectation", pageName);
    }

    /**
     * type indexes GENDER_DATA and must be in range. The gender is set before loadData, and the
     * new items are unselected, so any earlier item selection is dropped.
     */
    public void setGenderAndLoadData(int type) {
        this.genderBean = GenderBean.GENDER_DATA[type];
        List<InterestBean> data = new ArrayList<>();
        for (int i = 0; i < CONTENT_COUNT; i++) {
            InterestBean bean = new InterestBean();
            bean.setId(expectionIds[i]);
            bean.setResId(resIds[i]);
            data.add(bean);
        }
        loadData(data);
    }

    /**
     * Opens the home activity with CLEAR_TOP. An Activity context is also finished with no
     * transition animation.
     */
    public void launchNavibarHomeActivty(Context context) {
        Intent i = new Intent(context, NavibarHomeActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }

    /**
     * Sends an online user-action report, action 2, for the given widget and writes it to the
     * verbose log.
     */
    public void reportOnlineViewLog(String widgetName) {
        OnlineUserActionReport userActionReport = new OnlineReport.UserActionReportBuilder()
                .action(2)
                .widgetName(widgetName)
                .build();
        new OnlineReport.Builder(17)
                .OnlineUserActionReport(userActionReport)
                .submit();
        LogUtils.v(TAG, "reportOnline=" + widgetName);
    }
}
