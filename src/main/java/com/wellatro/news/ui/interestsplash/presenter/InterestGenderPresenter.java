/*
 * Presenter for the two-option gender question: it offers male and female items typed by numeric
 * id, sends the chosen answer to the server on submit, and tells its listener only after the
 * request has ended and a two-second delay has passed. Two flags record the two events; whichever
 * event comes second finds the other flag already set and fires the listener.
 */
package com.wellatro.news.ui.interestsplash.presenter;

import com.wellatro.news.data.InterestBean;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.interestsplash.InterestContract;
import com.wellatro.news.ui.interestsplash.bean.GenderBean;
import com.wellatro.news.ui.interestsplash.splashapi.sendGenderApi;
import com.wellatro.thor.util.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class InterestGenderPresenter extends BasePresenter {

    /**
     * Type ids 1 and 2 become the item types as strings, which selectGender matches against.
     */
    private final GenderBean[] genderData = new GenderBean[]{new GenderBean(1, "male"),
            new GenderBean(2, "female")};
    OnAllFinishListener mListener;
    /**
     * Minimum time, in milliseconds, after submit before the listener can fire.
     */
    private final long mDelayTime = 2 * 1000;
    /**
     * Set when the request ends, whether it completed or was cancelled.
     */
    private boolean mSendGenderFinish;
    /**
     * Set on the UI thread when the delay elapses.
     */
    private boolean mDelayTimeFinish;

    public InterestGenderPresenter(InterestContract.IView view) {
        super(view);
        answerTag = InterestLogKeyType.ANSWER_TAG_FOR_INTEREST_GENDER;
        subType = InterestSubType.GENDER_CHOOSE;
    }

    @Override
    public void loadData(List<InterestBean> dataList) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.clear();
        for (GenderBean genderBean : genderData) {
            InterestBean interestItemBean = new InterestBean();
            interestItemBean.setType(String.valueOf(genderBean.typeId));
            interestItemBean.setContent(genderBean.content);
            mDataList.add(interestItemBean);
        }
        if (iView != null) {
            iView.setData(mDataList);
        }
    }

    /**
     * Selects or deselects the first item whose type equals GenderId as a string; an unknown id
     * changes nothing.
     */
    public void selectGender(int GenderId, boolean isSelected) {
        int index = -1;
        if (mDataList != null) {
            int size = mDataList.size();
            for (int i = 0; i < size; i++) {
                InterestBean interestBean = mDataList.get(i);
                if (interestBean != null) {
                    if (TextUtils.equals(interestBean.getType(), String.valueOf(GenderId))) {
                        index = i;
                        break;
                    }
                }
            }
        }

        if (index != -1) {
            select(index, isSelected);
        }
    }

    @Override
    public void sendAnswerSubmit(long pageDuration, String questionContent) {
        super.sendAnswerSubmit(pageDuration, questionContent);
        // The answer string from the base class is sent as the gender value.
        sendGenderApi(getAnswerString());
        ThreadUtils.postDelayed2UI(new Runnable() {
            @Override
            public void run() {
                mDelayTimeFinish = true;
                if (mListener != null && mSendGenderFinish) {
                    mListener.onAllFinish();
                }
            }
        }, mDelayTime);
    }

    private void sendGenderApi(String gender) {
        sendGenderApi api = new sendGenderApi(gender, new BaseTaskListener() {
            @Override
            public void onCancel() {
                // A cancelled request counts as finished, so the flow can still complete.
                onApiFinish();
            }

            @Override
            public void onAllFinish(BaseTask task) {
                onApiFinish();
            }
        });
        api.dispatch();
    }

    private void onApiFinish() {
        mSendGenderFinish = true;
        // Fires only if the delay has already passed; otherwise the delayed runnable fires the
        // listener later.
        if (mListener != null && mDelayTimeFinish) {
            mListener.onAllFinish();
        }
    }

    public void setOnAllFinishListener(OnAllFinishListener listener) {
        mListener = listener;
    }

    public interface OnAllFinishListener {

        void onAllFinish();
    }
}
