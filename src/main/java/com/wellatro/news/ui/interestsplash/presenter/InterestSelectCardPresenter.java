/*
 * Presenter for the card-selection question: it keeps the given cards and, when logging, joins the
 * ids of the selected cards into two comma-separated strings, one for cards typed as interests and
 * one for cards typed as source ids.
 */
package com.wellatro.news.ui.interestsplash.presenter;

import com.wellatro.news.data.InterestBean;
import com.wellatro.news.ui.interestsplash.InterestContract;

import java.util.ArrayList;
import java.util.List;

public class InterestSelectCardPresenter extends BasePresenter {

    /**
     * Card types are matched against these two values ignoring case.
     */
    private final String InterestType = "interest";
    private final String FormIdType = "fromid";

    public InterestSelectCardPresenter(InterestContract.IView view) {
        super(view);
        answerTag = InterestLogKeyType.ANSWER_TAG_FOR_INTEREST_SELECT_CARD;
    }

    @Override
    public void loadData(List<InterestBean> dataList) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.clear();
        // The beans are stored by reference, not cloned, and the view gets the caller's own list,
        // so selection flags set on these beans are the ones the caller holds.
        mDataList.addAll(dataList);

        if (iView != null) {
            iView.setData(dataList);
        }
    }

    @Override
    public void setInterestLog(InterestLogBuilder logJson) {


        // super.setInterestLog is not called here, and with no cards nothing at all is logged.
        if (mDataList == null) {
            return;
        }
        if (mDataList.isEmpty()) {
            return;
        }

        StringBuilder stringBuilderCardInterest = new StringBuilder();
        StringBuilder StringBuilderCardFromId = new StringBuilder();

        boolean isFirstOneForCardFromId = true;
        boolean isFirstOneForCardInterest = true;

        // Example: selected cards "interest a", "fromid x" and "interest b" give card_interest
        // "a,b" and card_fromid "x"; an unselected card or a card of another type adds nothing.
        for (InterestBean bean : mDataList) {
            if (bean.isSelected() && InterestType.equalsIgnoreCase(bean.getType())) {
                if (isFirstOneForCardInterest) {
                    stringBuilderCardInterest.append(bean.getId());
                    isFirstOneForCardInterest = false;
                } else {
                    stringBuilderCardInterest.append(",");
                    stringBuilderCardInterest.append(bean.getId());
                }
            }
            if (bean.isSelected() && FormIdType.equalsIgnoreCase(bean.getType())) {
                if (isFirstOneForCardFromId) {
                    StringBuilderCardFromId.append(bean.getId());
                    isFirstOneForCardFromId = false;

                } else {
                    StringBuilderCardFromId.append(",");
                    StringBuilderCardFromId.append(bean.getId());

                }
            }
        }
        logJson.setLog(InterestLogKeyType.CARD_INTEREST, stringBuilderCardInterest.toString());
        logJson.setLog(InterestLogKeyType.CARD_FROMID, StringBuilderCardFromId.toString());
    }
}
