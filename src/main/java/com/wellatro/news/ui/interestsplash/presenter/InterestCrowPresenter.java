/*
 * Presenter for the crowd-choice question: it copies the incoming interest items into its own
 * list, hands that copy to the view, and reports the chosen ids as the answer, also logging the
 * chosen contents under a separate name key. The answer tag and subtype default to the crowd keys
 * but can be replaced through setAnswerTagAndSubType before submission.
 */
package com.wellatro.news.ui.interestsplash.presenter;

import com.wellatro.news.data.InterestBean;
import com.wellatro.news.ui.interestsplash.InterestContract;

import java.util.ArrayList;
import java.util.List;

public class InterestCrowPresenter extends BasePresenter {

    public InterestCrowPresenter(InterestContract.IView view) {
        super(view);
        answerTag = InterestLogKeyType.CROWD_TAG_FOR_INTEREST_ID;
        subType = InterestSubType.CROWD_CHOOSE;
    }

    public void setAnswerTagAndSubType(String answerTag, String subType) {
        this.answerTag = answerTag;
        this.subType = subType;
    }

    @Override
    protected int getPosition() {
        return 0;
    }

    @Override
    public void loadData(List<InterestBean> dataList) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.clear();
        if (dataList != null && !dataList.isEmpty()) {
            int size = dataList.size();
            for (int i = 0; i < size; i++) {
                InterestBean data = dataList.get(i);
                if (data != null) {
                    // Each item is cloned so the presenter's list holds its own bean instances;
                    // null entries are skipped.
                    mDataList.add(data.clone());
                }
            }
        }
        if (iView != null) {
            iView.setData(mDataList);
        }
    }

    @Override
    protected String getAnswerString() {
        return getChooseId();
    }

    @Override
    public void setInterestLog(InterestLogBuilder logJson) {
        super.setInterestLog(logJson);
        logJson.setLog(InterestLogKeyType.CROW_TAG_FOR_INTEREST_NAME, getChooseContent());
    }

}
