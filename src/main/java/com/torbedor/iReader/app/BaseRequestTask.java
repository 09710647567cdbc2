package com.torbedor.iReader.app;

/**
 * A store request that runs on the reader's background executor.
 */
public abstract class BaseRequestTask implements Runnable {

    public void execute() {
        IreaderApplication.getInstance().execute(this);
    }
}
