package com.wellatro.news.util.activitylauncher;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;

/**
 * Starts an activity for its result from any code that has the activity, and hands the result to a
 * callback instead of the activity's onActivityResult. A fragment without a view, added once to
 * the activity, receives the results.
 */
public final class ActivityForResultLauncher {
    private static final String TAG = "ActivityForResultLauncher";

    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }

    private final RouterFragment fragment;

    private ActivityForResultLauncher(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        RouterFragment existing = (RouterFragment) manager.findFragmentByTag(TAG);
        if (existing == null) {
            existing = new RouterFragment();
            manager.beginTransaction().add(existing, TAG).commitNowAllowingStateLoss();
        }
        fragment = existing;
    }

    public static ActivityForResultLauncher init(FragmentActivity activity) {
        return new ActivityForResultLauncher(activity);
    }

    public void startActivityForResult(Intent intent, Callback callback) {
        fragment.start(intent, callback);
    }

    /** Holds the callbacks by request code until the results come back. */
    public static class RouterFragment extends Fragment {
        private final SparseArray<Callback> callbacks = new SparseArray<>();
        private int nextRequestCode = 1;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }

        void start(Intent intent, Callback callback) {
            int requestCode = nextRequestCode++;
            if (nextRequestCode > 0xffff) {
                nextRequestCode = 1;
            }
            if (callback != null) {
                callbacks.put(requestCode, callback);
            }
            startActivityForResult(intent, requestCode);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            Callback callback = callbacks.get(requestCode);
            callbacks.remove(requestCode);
            if (callback != null) {
                callback.onActivityResult(resultCode, data);
            }
        }
    }
}
