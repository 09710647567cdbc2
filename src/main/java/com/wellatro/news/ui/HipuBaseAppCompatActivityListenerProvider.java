/*
 * Contract for the object that supplies HipuBaseAppCompatActivity's delegate. provideListener is
 * called in each activity's onCreate, and the returned listener then answers swipe-back, theme,
 * push and deep-link questions and receives the create, destroy and page-enter callbacks.
 */
package com.wellatro.news.ui;

import android.content.Intent;
import android.os.Bundle;

public interface HipuBaseAppCompatActivityListenerProvider {
    interface HipuBaseAppCompatActivityListener {
        /**
         * Called before the activity's super.onCreate, so the base activity setup has not yet run.
         */
        void onCreateBeforeSuper(HipuBaseAppCompatActivity activity, Bundle savedInstanceState);

        String getCurrentGroupId();

        String getCurrentGroupFromId();

        boolean isPush(HipuBaseAppCompatActivity activity);

        boolean isDeepLink(HipuBaseAppCompatActivity activity);

        boolean shouldForbidSwipeBack(HipuBaseAppCompatActivity activity);

        boolean allowSwipeBack(HipuBaseAppCompatActivity activity);

        void onDestroy(HipuBaseAppCompatActivity activity);

        int getCurrentTheme(HipuBaseAppCompatActivity activity, boolean isNight);

        void reportEnterPage(HipuBaseAppCompatActivity activity);

        void onActivityResult(HipuBaseAppCompatActivity activity, int requestCode, int resultCode, Intent data);
    }

    HipuBaseAppCompatActivityListener provideListener();
}
