/*
 * Presenter for the content-interest page, whose six fixed items are built from three parallel
 * arrays of ids, icons and highlighted icons. sendAnswer logs the choice under content_answer and
 * stores a crowd_answer refresh message, at most once per instance. There are also helpers to open
 * the home screen and to send an online view report.
 */
package com.wellatro.news.ui.interestsplash.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.wellatro.news.R;
import com.wellatro.news.data.InterestBean;
import com.wellatro.news.ui.interestsplash.InterestContract;
import com.wellatro.news.ui.interestsplash.util.InterestNavigator;
import com.wellatro.news.ui.interestsplash.util.InterestUtils;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.util.LogUtils;
import com.wellatro.report.OnlineReport;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import wellatro.data.rawlog.online.nano.OnlineUserActionReport;

public class ContentPresenter extends BasePresenter {
    private static final String TAG = "ContentPresenter";
    //未选中图标
    private static int[] resId = {R.drawable.ci_clothes, R.drawable.ci_heath,
            R.drawable.ci_browse, R.drawable.ci_news,
            R.drawable.ci_history, R.drawable.ci_relax};
    //选中图标
    private static int[] resHighIds = {R.drawable.ci_clothes_h, R.drawable.ci_health_h,
            R.drawable.ci_browse_h, R.drawable.ci_news_h,
            R.drawable.ci_history_h, R.drawable.ci_relax_h};

    //id要与上面的顺序一致
    private static String[] ids = {"openscreen_life", "openscreen_health",
            "openscreen_other", "openscreen_news",
            "openscreen_history", "openscreen_enter"};
    private String question;
    /**
     * Set by the first sendAnswer, so later calls return early; for example, a skip followed by a
     * submit logs only the skip.
     */
    private boolean sendApi = false;

    public ContentPresenter(InterestContract.IView view) {
        super(view);
        answerTag = "content_answer";
        subType = "ContentChoose";
        sendApi = false;
    }


    /**
     * Must be called before sendAnswer, or the log's question is null.
     */
    public void setQuestion(String question) {
        this.question = question;
    }

    /**
     * Ignores the given list and always loads the six built items.
     */
    @Override
    public void loadData(List<InterestBean> dataList) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.clear();
        mDataList.addAll(initData());
        if (iView != null) {
            iView.setData(mDataList);
        }
    }

    /**
     * The answer is the joined ids of the selected items, for example
     * "openscreen_news,openscreen_enter". With a selection, a skip gives SELECT_NO_SUBMIT and a
     * submit gives SELECT_SUBMIT; with none, both give NO_SELECT_SUBMIT. The refresh message uses
     * the key crowd_answer, not answerTag.
     */
    public void sendAnswer(boolean isSkip, String pageName, long pageLoadDuration) {
        if (sendApi) {
            return;
        }
        sendApi = true;
        String answer = getChooseId();
        int interestChoice;
        if (hasSelection()) {
            interestChoice = isSkip ? SELECT_NO_SUBMIT : SELECT_SUBMIT;
        } else {
            interestChoice = NO_SELECT_SUBMIT;
        }
        setSplashInterestLog(pageLoadDuration, interestChoice, question, answer);
        JSONObject obj = new JSONObject();
        try {
            obj.put("crowd_answer", answer);
        } catch (Exception e) {
            obj = null;
        }
        if (obj != null) {
            String result = obj.toString();
            InterestNavigator.getInstance().setRefreshMessage(result);
            InterestNavigator.getInstance().setRefreshMessageInvalidTime();
        }
        InterestUtils.reportUmeng("2020_7_15_ContentInterest", pageName);
    }

    /**
     * Index i takes the matching entry of each array, so all three arrays need at least six
     * entries in the same order.
     */
    private List<InterestBean> initData() {
        List<InterestBean> list = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            InterestBean bean = new InterestBean();
            bean.setId(ids[i]);
            bean.setResId(resId[i]);
            bean.setResHighId(resHighIds[i]);
            list.add(bean);
        }
        return list;
    }

    /**
     * Opens the home activity with CLEAR_TOP. An Activity context is also finished with no
     * transition animation; any other context only starts it.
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
