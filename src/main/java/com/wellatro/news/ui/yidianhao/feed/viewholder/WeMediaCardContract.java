/*
 * Declares the contract between a we-media card view and its presenter. The view exposes only a
 * thumbnail refresh, while the presenter covers opening content, video playback, list changes,
 * following we-media accounts and dislike feedback; the adapter in this package calls setData with
 * a channel before each per-item call.
 */
package com.wellatro.news.ui.yidianhao.feed.viewholder;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.wellatro.infrastructure.presentation.BasePresenter;
import com.wellatro.infrastructure.presentation.BaseView;
import com.wellatro.news.ui.badfeedback.BadFeedbackReason;
import com.wellatro.news.ui.yidianhao.feed.WellatroHaoFeedContract;

public interface WeMediaCardContract {
    interface View extends BaseView<Presenter> {
        void updateThumbUI();
    }

    interface Presenter extends BasePresenter {
        @SuppressWarnings("unused")
        void showBigPic();

        void showDetailContent(Bundle bundle);

        void showDetailContent();

        void showTutorial();

        void playVideo(@NonNull ImageView thumbView,
                       @NonNull android.view.View videoView,
                       @NonNull android.view.View progressView,
                       boolean animated);

        void loadUrl();

        void refreshList();

        void showWellatroHaoProfile(int pos);

        void showMoreWellatroHao();

        void showMyFollowed();

        void enterWellatroHaoRanking();

        void bookWellatroHao(int pos, OnItemUIChangeListener uiListener);

        void unBookWellatroHao(int pos, OnItemUIChangeListener uiListener);

        void checkBookStatus(@NonNull OnItemUIChangeListener uiListener);

        /**
         * Untyped: callers in this package pass a Channel just before showWellatroHaoProfile,
         * bookWellatroHao, unBookWellatroHao and checkBookStatus.
         */
        void setData(Object data);

        void setListPresenter(WellatroHaoFeedContract.Presenter mListPresenter);

        void removeRow(android.view.View view);

        void dislikeDoc(BadFeedbackReason reason);


        /**
         * The adapter in this package forwards all three values unchanged into an
         * UpdateFollowStateEvent.
         */
        public interface OnItemUIChangeListener {
            void onBookStatusChanged(String fromId, boolean isBooked, boolean isSuccess);
        }
    }
}
