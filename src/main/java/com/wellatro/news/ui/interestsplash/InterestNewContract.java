/*
 * Extends the interest view and presenter contracts with loading the whole list, per-tag selection
 * updates carrying selected and total counts, and a JSON-driven config and title image. It holds
 * no behaviour; implementers must supply both the inherited and the added methods.
 */
package com.wellatro.news.ui.interestsplash;

import android.view.View;

import com.wellatro.news.data.InterestBean;

import java.util.List;

import org.json.JSONObject;

public interface InterestNewContract extends InterestContract {

    interface IView extends InterestContract.IView {

        void setDataAll(List<InterestBean> list);

        /**
         * @param isFromSelectAll true 点击全选，点击全不选 ，false点击某个tag
         */
        void onSelectStatus(boolean isSelect, boolean isFromSelectAll);

        void setSelectCountView(int selectedCount, int totalCount);

        void updateItemSelected(InterestBean bean, View view);

        void setInterestTitleViewImageUrl(JSONObject dataJson);
    }

    interface IPresenter extends InterestContract.IPresenter {

        void loadDataAll(List<InterestBean> data);

        void updateSelectInterestList(InterestBean bean, View view);

        int getSelectInterestListSize();

        void loadInterestConfig(JSONObject dataJson);

        void createChannel();
    }
}
