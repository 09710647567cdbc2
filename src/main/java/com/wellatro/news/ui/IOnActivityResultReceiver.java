package com.wellatro.news.ui;

import android.content.Intent;

/**
 * HipuBaseAppCompatActivity forwards every result to its single receiver and ignores the returned
 * value.
 */
public interface IOnActivityResultReceiver {
    /**
     * @return Caller should not pass it the OnActivityResult from the activity any more if return true.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
