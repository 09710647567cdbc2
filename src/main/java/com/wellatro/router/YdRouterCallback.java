package com.wellatro.router;

import android.os.Bundle;

/**
 * What a deep link the router opened came to.
 */
public interface YdRouterCallback {

    interface PostCallback {
        /**
         * The link could not be opened: see YdRouter's ERROR_ codes.
         */
        void onError(int code, String msg);

        /**
         * The screen was started; metaBundle holds the link's query values.
         */
        void onPostNavigate(Bundle metaBundle);
    }
}
