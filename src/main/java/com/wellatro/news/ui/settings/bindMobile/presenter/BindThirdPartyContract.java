/*
 * Connects a third-party account binding screen with its presenter. The presenter reports start,
 * progress, success and failure back through BindView.
 */
package com.wellatro.news.ui.settings.bindMobile.presenter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.wellatro.infrastructure.presentation.BasePresenter;
import com.wellatro.news.data.HipuAccount;

/**
 * 第三方绑定
 */

public interface BindThirdPartyContract {
    interface BindView{
        Context context();
        void bindStart();
        /**
         * Also receives the token that was sent with the request. BindThirdPresenter calls this
         * for server error code 1413.
         */
        void bind1314Error(int code , String msg , HipuAccount.ThirdPartyToken token);
        void bindFailed( int code, String msg );
        void bindSuccess();
        void showProgress(boolean show);
    }

    interface IBindThirdPartyPresenter extends BasePresenter {
        void setBindView(BindView bindView);
        /**
         * bindType is WECHAT_BIND or WECHAT_CHANGE_BIND. A null token makes the presenter run
         * WeChat authorization first.
         */
        void bindWechat(boolean userConfirm, @BindThirdPresenter.WECHAT_BIND_TYPE int bindType, HipuAccount.ThirdPartyToken token);
        void onExpose();
        ContentValues reportRequestPosition();
        boolean startActivity(Activity activity, Intent intent);
    }
}
