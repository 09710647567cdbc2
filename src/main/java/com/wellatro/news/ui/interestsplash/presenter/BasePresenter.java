/*
 * Shared presenter logic for the interest-choice pages: it holds InterestBean items with selection
 * flags, answers the view's queries and builds the choice log. Subclasses fill mDataList in
 * loadData, may replace answerTag and subType in their constructors, and hook into logging through
 * getPosition, setInterestLog and setInterestLogFinish. sendAnswerSubmit and
 * sendAnswerWithoutSubmit pick a choose-type code and hand it to setSplashInterestLog. That method
 * sends a local event and builds the JSON log. With an account it dispatches the log through
 * SplashInterestLogApi; without one it stores the log on InterestNavigator. The API listener
 * routes the result back into setInterestLogFinish.
 */
package com.wellatro.news.ui.interestsplash.presenter;

import android.support.annotation.Nullable;

import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.InterestBean;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.interestsplash.InterestContract;
import com.wellatro.news.ui.interestsplash.splashapi.SplashInterestLogApi;
import com.wellatro.news.ui.interestsplash.util.InterestNavigator;
import com.wellatro.report.ReportProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public abstract class BasePresenter implements InterestContract.IPresenter {
    /**
     * Codes run from 1 to 3 and index interestChooseType at code minus one, so a new code needs a
     * matching name.
     */
    protected static final int SELECT_SUBMIT = 1;        //选中提交
    protected static final int SELECT_NO_SUBMIT = 2;     //选中未提交
    protected static final int NO_SELECT_SUBMIT = 3;     //未选中提交

    protected List<InterestBean> mDataList = new ArrayList<>();
    /**
     * Key used for the answer in both the log and the refresh message; subclasses overwrite it and
     * subType.
     */
    protected String answerTag = "interest_answer";
    protected String subType = "InterestChoose";
    /**
     * The order must follow the codes: 1 gives "select_submit", 2 gives "select_no_submit" and 3
     * gives "no_select_submit".
     */
    private final String[] interestChooseType = new String[]{"select_submit", "select_no_submit", "no_select_submit"};
    @Nullable
    protected InterestContract.IView iView;

    public BasePresenter() {
    }

    public BasePresenter(InterestContract.IView view) {
        this.iView = view;
    }

    public List<InterestBean> getDataList() {
        return mDataList;
    }


    public void setView(InterestContract.IView view) {
        this.iView = view;
    }

    /**
     * Hook for the answer text; the base version joins the contents of the selected items.
     */
    protected String getAnswerString() {
        return getChooseContent();
    }

    /**
     * 功能：返回选中标签。
     * 输入：null
     * 输出：  选中标签，格式为“标签1,标签2,标签3”
     */
    protected String getChooseContent() {
        // Returns null for a null or empty list but an empty string when items exist and none is
        // selected. For example, items a, b and c with a and c selected give "a,c".
        if (mDataList == null || mDataList.isEmpty()) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        boolean isFirstOne = true;
        for (InterestBean bean : mDataList) {
            if (bean.isSelected()) {
                if (isFirstOne) {
                    stringBuilder.append(bean.getContent());
                    isFirstOne = false;
                } else {
                    stringBuilder.append(',');
                    stringBuilder.append(bean.getContent());
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Same joining as getChooseContent but with item ids, and the same null or empty-string
     * results.
     */
    protected String getChooseId() {
        if (mDataList == null || mDataList.isEmpty()) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        boolean isFirstOne = true;
        for (InterestBean bean : mDataList) {
            if (bean.isSelected()) {
                if (isFirstOne) {
                    stringBuilder.append(bean.getId());
                    isFirstOne = false;
                } else {
                    stringBuilder.append(',');
                    stringBuilder.append(bean.getId());
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Stops at the first selected item; subclasses may base this on other state.
     */
    @Override
    public boolean hasSelection() {
        if (mDataList == null || mDataList.isEmpty()) {
            return false;
        }
        for (InterestBean bean : mDataList) {
            if (bean.isSelected()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public InterestBean getItem(int index) {
        // An out-of-range index gives null rather than an exception; select ignores one the same
        // way.
        if (isIndexValid(index)) {
            return mDataList.get(index);
        }
        return null;
    }

    @Override
    public int dateSize() {
        // A null list counts as size 0.
        if (mDataList == null) {
            return 0;
        }
        return mDataList.size();
    }

    @Override
    public void select(int index, boolean selected) {
        if (isIndexValid(index)) {
            mDataList.get(index).setSelected(selected);
        }
    }

    @Override
    public void sendAnswerSubmit(long pageLoadDuration, String question) {
        // An empty list logs nothing here, unlike sendAnswerWithoutSubmit, which always logs.
        if (mDataList == null || mDataList.isEmpty()) {
            return;
        }
        boolean isNeedUpload = hasSelection();

        String answer = getAnswerString();
        // With a selection, the answer is wrapped as {answerTag: answer} and stored as the refresh
        // message with its invalid time, logged as SELECT_SUBMIT, and the navigator is marked as
        // selected. Otherwise only a NO_SELECT_SUBMIT log is sent.
        if (isNeedUpload) {
            JSONObject obj = new JSONObject();
            try {
                obj.put(answerTag, answer);
            } catch (Exception e) {
                // If building the JSON fails, the refresh message is skipped but the log is still
                // sent.
                obj = null;
            }
            if (obj != null) {
                String result = obj.toString();
                InterestNavigator.getInstance().setRefreshMessage(result);
                InterestNavigator.getInstance().setRefreshMessageInvalidTime();
            }
            setSplashInterestLog(pageLoadDuration, SELECT_SUBMIT, question, answer);
            InterestNavigator interestNavigator = InterestNavigator.getInstance();
            interestNavigator.seInterestInfoSelected();
        } else {
            setSplashInterestLog(pageLoadDuration, NO_SELECT_SUBMIT, question, answer);
        }
    }

    /**
     * Never marks the navigator; it logs type 2 when something is selected and type 3 when nothing
     * is.
     */
    @Override
    public void sendAnswerWithoutSubmit(long pageLoadDuration, String question) {
        boolean isNeedUpload = hasSelection();
        String answer = getAnswerString();
        if (isNeedUpload) {
            setSplashInterestLog(pageLoadDuration, SELECT_NO_SUBMIT, question, answer);
        } else {
            setSplashInterestLog(pageLoadDuration, NO_SELECT_SUBMIT, question, answer);
        }
    }

    /**
     * 功能：发送日志 实现不同的日志
     * 输入：pageLoadDuration：时间
     * InterestChooseType 类型
     * interest_question  标题
     * interest_answer    标签选中
     */
    void setSplashInterestLog(long pageLoadDuration, int InterestChooseType, String interest_question, String interest_answer) {
        HashMap<String, String> parameters = new HashMap<String, String>();
        // InterestChooseType must be 1 to 3, or the array lookup throws; for example, 3 maps to
        // "no_select_submit".
        parameters.put("InterestChooseType", interestChooseType[InterestChooseType - 1]);
        ReportProxy.logEvent(null, "SplashInterestChooseLog", parameters);
        InterestLogBuilder logJson = new InterestLogBuilder();

        // Base fields go in first, so the subclass hook can add to them or overwrite them.
        setInterestBaseLog(logJson, answerTag, pageLoadDuration, InterestChooseType, interest_question, interest_answer);
        setInterestLog(logJson);
        // With an account, the log is sent now and the saved result is cleared with null. Without
        // one, the log is kept on InterestNavigator instead.
        if (GlobalDataCache.getInstance().hasAccount()) {
            SplashInterestLogApi splashInterestLogApi = new SplashInterestLogApi(logJson.interestLogJson, setInterestLogListener);
            splashInterestLogApi.dispatch();
            InterestNavigator.getInstance().saveInterestChoiceResult(null);
        } else {
            InterestNavigator.getInstance().saveInterestChoiceResult(logJson.interestLogJson);
        }
    }

    private void setInterestBaseLog(InterestLogBuilder logJson, String answerTag, long pageLoadDuration, int InterestChooseType, String interest_question, String interest_answer) {
        logJson.setLog("pageLoadDuration", pageLoadDuration);
        logJson.setLog("InterestChooseType", InterestChooseType);
        logJson.setLog("interest_question", interest_question);
        logJson.setLog(answerTag, interest_answer);
        logJson.setLog("subType", subType);
        // -1 means no position, so the field is left out; the subclasses shown here return 1 or 2.
        if (getPosition() != -1) {
            logJson.setLog("position", String.valueOf(getPosition()));
        }
    }

    protected int getPosition() {
        return -1;
    }

    /**
     * Empty hook, called after the base fields are set, for subclass-specific fields.
     */
    public void setInterestLog(InterestLogBuilder logJson) {
    }

    /**
     * Empty hook run on every API outcome.
     */
    protected void setInterestLogFinish(boolean isSuccess, SplashInterestLogApi api) {
    }

    private boolean isIndexValid(int index) {
        return mDataList != null && index >= 0 && index < mDataList.size();
    }

    /**
     * Success needs both the task result and the API result to be successful; anything else
     * reports false with the task. onCancel passes a null api, so overrides must check for null.
     */
    private final BaseTaskListener setInterestLogListener = new BaseTaskListener() {

        @Override
        public void onAllFinish(BaseTask task) {
            if (task instanceof SplashInterestLogApi) {
                if (task.getResult().isSuccessful()) {
                    SplashInterestLogApi api = (SplashInterestLogApi) task;
                    if (api.getAPIResult().isSuccessful()) {
                        setInterestLogFinish(true, api);
                        return;
                    }
                }
            }
            setInterestLogFinish(false, (SplashInterestLogApi) task);
        }

        @Override
        public void onCancel() {
            setInterestLogFinish(false, null);
        }
    };


    /**
     * Drops the view reference; code that uses iView checks it for null.
     */
    public void onDestroy() {
        iView = null;
    }
}
