/*
 * Callback for how a login flow ended: a success delivers an Intent, and a cancel delivers
 * nothing.
 */
package com.wellatro.news.ui.guide;

import android.content.Intent;

public interface OnLoginStateListener {
    void onLoginSuccess(Intent intent);

    void onLoginCancel();
}
