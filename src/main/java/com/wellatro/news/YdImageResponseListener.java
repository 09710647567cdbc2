/*
 * Callback given the URL and Bitmap of a successfully loaded image.
 */
package com.wellatro.news;

import android.graphics.Bitmap;

public interface YdImageResponseListener {
    void onGetImageSuccess(String url, Bitmap bitmap);
}
