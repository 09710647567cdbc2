/*
 * Declares an ApiService that supplies a primary and a secondary colour as colour ints.
 */
package com.wellatro.common_business.api;

import android.support.annotation.ColorInt;

import com.wellatro.beehive.api.ApiService;

public interface SkinApiService extends ApiService {
    @ColorInt
    int getPrimaryColor();

    @ColorInt
    int getSecondaryColor();
}
