package com.torbedor.iReader.cartoon;

import com.torbedor.iReader.tools.LOG;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * The page loader's fee worker: after each page that came over the network, the loader hands it a
 * request, and the requests run one after another here, off the page worker's thread. It runs until
 * cancel().
 */
class FeeThread extends Thread {

    private final LinkedBlockingQueue<FeeRequest> requests = new LinkedBlockingQueue<FeeRequest>();
    private volatile boolean cancelled;

    FeeThread() {
        super("---Cartoon Fee Thread");
        setDaemon(true);
    }

    void enqueue(FeeRequest request) {
        if (!cancelled && request != null) {
            requests.add(request);
        }
    }

    void cancel() {
        cancelled = true;
        requests.clear();
        interrupt();
    }

    @Override
    public void run() {
        while (!cancelled) {
            try {
                requests.take().run();
            } catch (InterruptedException e) {
                // cancel() ends the wait
            } catch (Exception e) {
                LOG.e(e);
            }
        }
    }

    /** One downloaded page: counts it, so the reader knows how many pages came over the network. */
    static class FeeRequest implements Runnable {
        static volatile int sDownloadedPages;

        @Override
        public void run() {
            sDownloadedPages++;
        }
    }
}
