/*
 * Polls the server for new feedback messages, stores them locally and tells registered observers
 * after every fetch, success or failure. A single instance posts its polling on the main-thread
 * Handler. Periodic polling is a loop: fetchPeriodically registers an internal listener, each
 * fetch ends by notifying observers, and that listener posts the next fetchOnce. The delay is 1 s
 * while the last fetch returned messages, 10 s when the newest stored message is one the user
 * sent, otherwise the default period. stopFetchPeriodically breaks the loop by unregistering that
 * listener and removing the pending post.
 */
package com.wellatro.news.ui.settings;

import android.os.Handler;
import android.os.Looper;

import com.wellatro.apidatasource.api.user.AccountApi;
import com.wellatro.apidatasource.api.user.response.FeedbackMessageResponse;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.listener.ApiListenerWrapper;
import com.wellatro.news.data.FeedbackMessage;
import com.wellatro.news.db.FeedbackDBUtil;
import com.wellatro.news.ui.message.UpdateFlagsUtil;
import com.wellatro.thor.util.CollectionUtil;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;

public class FeedbackMessageCenter {
    private static volatile FeedbackMessageCenter mInstance = null;
    /**
     * True after a fetch that returned a non-empty list; it selects the 1 s follow-up poll.
     */
    private boolean mHasMoreMessage;
    private final Handler mHandler;
    /**
     * In milliseconds; 60000 means one minute unless setDefaultFetchPeriod changes it.
     */
    private long mDefaultFetchPeriod = 60000;
    /**
     * Set just before a request and cleared in onFinish, so fetchPeriodically does not start a
     * second request while one is pending.
     */
    private boolean mFetchInFlight;
    /**
     * A LinkedBlockingQueue iterator does not throw ConcurrentModificationException, so observers
     * can be added or removed while notifyAllListener is iterating.
     */
    private final AbstractCollection<OnFeedbackMessageChangeListener> mObserverList = new LinkedBlockingQueue<>();
    private final OnFeedbackMessageChangeListener mListener = new OnFeedbackMessageChangeListener() {
        @Override
        public void onFeedbackMessageChanged() {
            // Poll again quickly while more messages are pending, slower once idle
            long delay = 1000;
            if (!FeedbackMessageCenter.this.mHasMoreMessage) {
                FeedbackMessage m = FeedbackDBUtil.getLatestMessage();
                // With no stored message the delay stays at 1 s.
                if (m != null) {
                    if (m.isSentMessage()) {
                        delay = 10000;
                    } else {
                        delay = FeedbackMessageCenter.this.mDefaultFetchPeriod;
                    }
                }
            }
            FeedbackMessageCenter.this.mHandler.postDelayed(FeedbackMessageCenter.this.fetchOnce, delay);
        }
    };
    /**
     * Kept as one Runnable instance so removeCallbacks in stopFetchPeriodically can find and
     * cancel the posted run.
     */
    private Runnable fetchOnce = new Runnable() {
        @Override
        public void run() {
            FeedbackMessageCenter.this.fetchOnce();
        }
    };

    private FeedbackMessageCenter() {
        this.mHandler = new Handler(Looper.getMainLooper());
    }

    public static FeedbackMessageCenter getInstance() {
        if (mInstance == null) {
            synchronized (FeedbackMessageCenter.class) {
                if (mInstance == null) {
                    mInstance = new FeedbackMessageCenter();
                }
            }
        }
        return mInstance;
    }

    /**
     * The new-message state is kept as a count in UpdateFlagsUtil, and only zero versus non-zero
     * matters here.
     */
    public boolean hasNewMessage() {
        return UpdateFlagsUtil.getInstance().getNewFeedbackCount() > 0;
    }

    public void clearHasNewMessageFlag() {
        UpdateFlagsUtil.getInstance().setNewFeedbackCount(0);
    }

    public void setHasNewMessageFlag() {
        UpdateFlagsUtil.getInstance().setNewFeedbackCount(1);
    }

    public interface OnFeedbackMessageChangeListener {
        void onFeedbackMessageChanged();
    }

    /**
     * The contains check keeps each listener from being added twice, so repeated fetchPeriodically
     * calls add one polling callback.
     */
    public void registerOnChangeListener(OnFeedbackMessageChangeListener listener) {
        if (!this.mObserverList.contains(listener)) {
            this.mObserverList.add(listener);
        }
    }

    public void unRegisterOnChangeListener(OnFeedbackMessageChangeListener listener) {
        this.mObserverList.remove(listener);
    }

    private void notifyAllListener() {
        Iterator<OnFeedbackMessageChangeListener> it = this.mObserverList.iterator();
        while (it.hasNext()) {
            OnFeedbackMessageChangeListener listener = it.next();
            listener.onFeedbackMessageChanged();
        }
    }

    /**
     * Asks for up to 20 messages, passing the id of the newest stored message or null when the
     * table is empty. Results are saved and observers are notified on the main thread.
     */
    public void fetchOnce() {
        FeedbackMessage message = FeedbackDBUtil.getLatestMessage();
        String lastMessageId = null;
        if (message != null) {
            lastMessageId = message.mMessageId;
        }
        this.mFetchInFlight = true;
        ApiGenerator.createApi(AccountApi.class).getLatestFeedback(lastMessageId, 20).compose(ApiDispatcher.applyObserveOnMainThreadWithDefaultRetry(null)).subscribe(new ApiListenerWrapper<FeedbackMessageResponse>() {
            @Override
            public void onSuccess(FeedbackMessageResponse response) {
                if (!CollectionUtil.isListEmpty(response.messageList)) {
                    FeedbackMessageCenter.this.setHasNewMessageFlag();
                    FeedbackMessageCenter.this.mHasMoreMessage = true;
                    FeedbackDBUtil.saveFeedbackMessageList(response.messageList);
                    return;
                }
                // An empty or absent list ends the fast follow-up polling.
                FeedbackMessageCenter.this.mHasMoreMessage = false;
            }

            @Override
            public void onFail(Throwable fail) {
                FeedbackMessageCenter.this.mHasMoreMessage = false;
            }

            @Override
            public void onFinish() {
                FeedbackMessageCenter.this.mFetchInFlight = false;
                FeedbackMessageCenter.this.notifyAllListener();
            }
        });
    }

    public void setDefaultFetchPeriod(long delay) {
        this.mDefaultFetchPeriod = delay;
    }

    /**
     * Calling this again while a request is pending only ensures registration; the pending
     * request's onFinish keeps the loop going.
     */
    public void fetchPeriodically() {
        registerOnChangeListener(this.mListener);
        if (!this.mFetchInFlight) {
            fetchOnce();
        }
    }

    /**
     * A request already in flight still completes and notifies the remaining observers, but no
     * further fetch is scheduled.
     */
    public void stopFetchPeriodically() {
        unRegisterOnChangeListener(this.mListener);
        this.mHandler.removeCallbacks(this.fetchOnce);
    }
}
