package com.wellatro.news.ui.interestsplash;

import android.view.View;

import com.wellatro.news.data.InterestBean;

import java.util.List;

/**
 * Contract between the interest picker view and its presenter.
 */
public interface InterestContract {

    interface IView {

        void setData(List<InterestBean> list);

        /**
         * hasSelection picks the enabled or disabled look of the confirm button.
         */
        void updateItemSelected(View view, boolean hasSelection);
    }

    interface IPresenter {

        void loadData(List<InterestBean> list);

        void select(int position, boolean isSelected);

        int dateSize();

        InterestBean getItem(int position);

        /**
         * Gates submit: confirm is ignored while this is false.
         */
        boolean hasSelection();

        /**
         * this interface will be called when user submit select info
         * @param duration duration of user in dialog
         */
        void sendAnswerSubmit(long duration, String description);

        /**
         * send loss when user did not press submit
         * @param duration duration
         * @param description description
         */
        void sendAnswerWithoutSubmit(long duration, String description);
    }
}
