/*
 * Builds error handlers that keep failed requests for a later retry. When a handler receives a
 * NetworkException, it passes that exception's persistent request data to a
 * FileRequestSaveAndRetryManager, obtained with the injected config and executor, which saves the
 * data to file asynchronously. The handler ignores any other throwable.
 */
package com.wellatro.network.error.handler;

import com.wellatro.network.error.retry.FileRequestSaveAndRetryManager;
import com.wellatro.network.exception.NetworkException;

import java.util.concurrent.ExecutorService;

import javax.inject.Inject;

public class SaveFailRequestErrorHandlerFactory implements IApiErrorHandlerFactory {
    private FileRequestSaveAndRetryManager.FileRequestSaveAndRetryConfig config;
    private ExecutorService executorService;

    @Inject
    public SaveFailRequestErrorHandlerFactory(FileRequestSaveAndRetryManager.FileRequestSaveAndRetryConfig config, ExecutorService executorService) {
        this.config = config;
        this.executorService = executorService;
    }

    @Override
    public IApiErrorHandler createErrorHandler() {
        return new IApiErrorHandler() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Only NetworkException carries persistentRequestData; any other throwable is
                // dropped without effect.
                if (throwable instanceof NetworkException) {
                    NetworkException networkException = (NetworkException) throwable;
                    // The manager is looked up again on each error, always with the same config
                    // and executor.
                    FileRequestSaveAndRetryManager.getInstance(config, executorService).
                            savePersistentRequestDataToFileAsync(networkException.persistentRequestData);
                }
            }
        };
    }
}
