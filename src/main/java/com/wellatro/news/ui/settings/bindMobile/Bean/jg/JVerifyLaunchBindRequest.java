/*
 * Packages what a bind flow needs to start: the activity, the login position and an optional bind
 * state listener. The builder takes the activity and position up front and the listener later.
 * isValid() tells whether the request can still be used.
 */
package com.wellatro.news.ui.settings.bindMobile.Bean.jg;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.ui.settings.bindMobile.firstBindMobile.OnBindStateListener;

public class JVerifyLaunchBindRequest {

    private Activity activity;
    private NormalLoginPosition position;
    private OnBindStateListener loginStateListener;

    private JVerifyLaunchBindRequest(Builder builder) {
        activity = builder.activity;
        position = builder.position;
        loginStateListener = builder.loginStateListener;
    }

    public boolean isValid() {
        return activity != null && !activity.isFinishing() && position != null;
    }

    public Activity getActivity() {
        return activity;
    }

    public NormalLoginPosition getPosition() {
        return position;
    }

    public OnBindStateListener getLoginStateListener() {
        return loginStateListener;
    }

    public static final class Builder {
        private Activity activity;
        private NormalLoginPosition position;
        private OnBindStateListener loginStateListener;

        public Builder(@NonNull Activity val,@NonNull NormalLoginPosition position) {
            activity = val;
            this.position = position;
        }

        public Builder loginStateListener(OnBindStateListener val) {
            loginStateListener = val;
            return this;
        }

        public JVerifyLaunchBindRequest build() {
            return new JVerifyLaunchBindRequest(this);
        }
    }
}
