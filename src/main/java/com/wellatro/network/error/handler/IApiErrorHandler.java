/*
 * Error handler type: an RxJava consumer of Throwables that can serve directly as an onError
 * callback.
 */
package com.wellatro.network.error.handler;

import io.reactivex.functions.Consumer;

public interface IApiErrorHandler extends Consumer<Throwable> {
}
