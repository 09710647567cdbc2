package com.wellatro.news.ui;

import android.content.Intent;
import android.os.Bundle;

import com.wellatro.news.R;
import com.wellatro.news.api.NewsSourceConstants;

/**
 * The app's answers to its screens' base class (HipuBaseAppCompatActivity): where a screen was
 * opened from (a push, a deep link), the group it was opened for, whether swiping back may close
 * the screen, and its day and night theme. The application hands it to CommonModule.
 */
public class HipuBaseAppCompatActivityListenerProviderImpl implements HipuBaseAppCompatActivityListenerProvider {

    private static final String EXTRA_SOURCE_TYPE = "source_type";
    private static final String EXTRA_GROUP_ID = "group_id";
    private static final String EXTRA_GROUP_FROM_ID = "group_from_id";

    @Override
    public HipuBaseAppCompatActivityListener provideListener() {
        return new Listener();
    }

    private static class Listener implements HipuBaseAppCompatActivityListener {

        private String mGroupId;
        private String mGroupFromId;

        /**
         * Takes the source the screen was opened from (unless the screen set its own already) and
         * the group it was opened for out of its intent.
         */
        @Override
        public void onCreateBeforeSuper(HipuBaseAppCompatActivity activity, Bundle savedInstanceState) {
            Intent intent = activity.getIntent();
            if (intent == null) {
                return;
            }
            if (activity.mSourceType == 0) {
                activity.mSourceType = intent.getIntExtra(EXTRA_SOURCE_TYPE, 0);
            }
            mGroupId = intent.getStringExtra(EXTRA_GROUP_ID);
            mGroupFromId = intent.getStringExtra(EXTRA_GROUP_FROM_ID);
        }

        /**
         * The group the screen was opened for ("group_id" of its intent), null for none.
         */
        @Override
        public String getCurrentGroupId() {
            return mGroupId;
        }

        @Override
        public String getCurrentGroupFromId() {
            return mGroupFromId;
        }

        @Override
        public boolean isPush(HipuBaseAppCompatActivity activity) {
            return activity.mSourceType == NewsSourceConstants.NEWS_SOURCE_PUSH
                    || activity.mSourceType == NewsSourceConstants.NEWS_SOURCE_WEMEDIA_PUSH;
        }

        @Override
        public boolean isDeepLink(HipuBaseAppCompatActivity activity) {
            return activity.mSourceType == NewsSourceConstants.NEWS_SOURCE_DEEPLINK
                    || activity.mSourceType == NewsSourceConstants.NEWS_SOURCE_DEEP_SHARE;
        }

        /**
         * The first screen of a task has nothing under it to swipe back to.
         */
        @Override
        public boolean shouldForbidSwipeBack(HipuBaseAppCompatActivity activity) {
            return activity.isTaskRoot();
        }

        @Override
        public boolean allowSwipeBack(HipuBaseAppCompatActivity activity) {
            return true;
        }

        @Override
        public void onDestroy(HipuBaseAppCompatActivity activity) {
            if (activity.deepLinkBackView != null) {
                activity.deepLinkBackView.clearBtnView();
            }
        }

        @Override
        public int getCurrentTheme(HipuBaseAppCompatActivity activity, boolean isNight) {
            return isNight ? R.style.common_theme_night : R.style.common_theme_day;
        }

        /**
         * The entry is logged by the base class itself (enterPage); nothing more is sent here.
         */
        @Override
        public void reportEnterPage(HipuBaseAppCompatActivity activity) {
        }

        @Override
        public void onActivityResult(HipuBaseAppCompatActivity activity, int requestCode, int resultCode, Intent data) {
        }
    }
}
