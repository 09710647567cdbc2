/*
 * Callbacks UGCPresenter uses to show loading, list, error and empty states, delete results and
 * edit and delete-button changes, plus queries for the card list and the local list state.
 */
package com.wellatro.news.ui.newslist.newstructure.ugc.presentation;

import com.wellatro.news.ui.newslist.data.UgcJokeCard;

import java.util.List;

public interface UGCView {

    void showLoading();

    void hideLoading();

    void showUGCList(List<UgcJokeCard> ugcCards);

    void showError(String cause);

    void showNono();

    List<UgcJokeCard> getJokeCardList();

    void onUGCDeleteSuccess();

    void onUGCDeleteFail();

    void showButtomCanDelete();

    void showButtomCannotDelete();

    void showEdit();

    void showCancel();

    boolean getLocalListState();

    void initView();
}
