/*
 * Receives QQ login outcomes; the success token may be null.
 */
package com.wellatro.share2.auth.qq;

import android.support.annotation.Nullable;

public interface OnAuthListener {

    void onSuccess(@Nullable QQAuthToken authToken);

    void onError(ErrorMessage errorMessage);

    void onCancel();

}
