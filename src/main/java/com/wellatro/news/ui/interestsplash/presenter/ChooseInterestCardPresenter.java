/*
 * Presenter for the interest-card page: loadData replaces the items with the given list and passes
 * it to the view. Leaving without submitting always logs NO_SELECT_SUBMIT with an empty answer,
 * whatever is selected. Its logs carry position 1.
 */
package com.wellatro.news.ui.interestsplash.presenter;

import com.wellatro.news.data.InterestBean;
import com.wellatro.news.ui.interestsplash.InterestContract;

import java.util.ArrayList;
import java.util.List;

public class ChooseInterestCardPresenter extends InterestCrowPresenter {

    public ChooseInterestCardPresenter(InterestContract.IView view) {
        super(view);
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
    public void sendAnswerWithoutSubmit(long pageLoadDuration, String question) {
        setSplashInterestLog(pageLoadDuration, NO_SELECT_SUBMIT, question, "");
    }

    @Override
    protected int getPosition() {
        return 1;
    }
}
