/*
 * Callbacks that observe a request being sent and a request failing on a given retry round; the
 * API name may be null.
 */
package com.wellatro.network.error;

import io.reactivex.annotations.Nullable;

public interface RequestStatusMonitor {

    void onRequestSend(@Nullable String apiName);

    void onRequestFail(@Nullable String apiName, Throwable throwable, int retryRound);

}
