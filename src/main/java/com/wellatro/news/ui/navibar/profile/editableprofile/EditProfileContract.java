/*
 * Pairs the profile editing page's view, which can show or hide a progress indicator, with a
 * presenter that takes edit requests by type name and logs actions.
 */
package com.wellatro.news.ui.navibar.profile.editableprofile;

import com.wellatro.news.favorite.infrastructure.BasePresenter;
import com.wellatro.news.favorite.infrastructure.BaseView;

public class EditProfileContract {

    public interface View extends BaseView<Presenter> {
        void showProgress(boolean show);
    }

    public interface Presenter extends BasePresenter {
        void onEdit(String editType);

        void reportLog(String action);

        void setPresenterView(View view);
    }
}
