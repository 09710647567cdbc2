/*
 * Declares the contract between the guest-account presenter, its view and an optional listener:
 * the presenter takes a view and a LoginRequest, and reports start, success and failure to both
 * the view (with the LoginResponse) and the listener (with the request and the response).
 */
package com.wellatro.news.ui.guide.newuser.guestAccout;

import com.wellatro.cleanmvp.IPresenter;
import com.wellatro.news.data.LoginRequest;
import com.wellatro.news.data.LoginResponse;

public interface ICreateGuestPresenter extends IPresenter {
    void setView(ICreateGuestView sView);
    void createGuestAccount(LoginRequest loginRequest);

    public interface ICreateGuestView extends IView {

         void createGuestStartView();
         void createGuestSuccessView(LoginResponse loginResponse);
         void createGuestFailedView(LoginResponse loginResponse);
    }

    public interface CreateGuestListener {
        void onCreateGuestStart();
        void onCreateGuestSuccess(LoginRequest loginRequest,LoginResponse loginResponse);
        void onCreateGuestFailed(LoginRequest loginRequest,LoginResponse loginResponse);
    }

    /**
     * No-op implementation of every listener callback, so subclasses override only the callbacks
     * they need.
     */
    class CreateGuestListenerWrapper implements  CreateGuestListener{

        @Override
        public void onCreateGuestStart() {
            //for child implements
        }

        @Override
        public void onCreateGuestSuccess(LoginRequest loginRequest, LoginResponse loginResponse) {
            //for child implements
        }

        @Override
        public void onCreateGuestFailed(LoginRequest loginRequest,LoginResponse loginResponse) {
            //for child implements
        }
    }
}
