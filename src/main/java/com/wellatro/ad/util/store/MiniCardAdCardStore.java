/*
 * Tracks ad cards sent to the landing-page service, keyed by aid, and hands out one
 * LandingPageListener per package. While at least one card is tracked, the store is registered
 * with EventBus. Each card-originated DownloadEvent then copies its status and progress onto every
 * tracked card with the same package, so the card objects follow the remote download. watch
 * registers the store, and remove unregisters it once the store is empty.
 */
package com.wellatro.ad.util.store;

import android.support.annotation.NonNull;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.ui.event.DownloadEvent;
import com.wellatro.ad.ui.event.IBaseAdEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class MiniCardAdCardStore {

    /**
     * Keyed by getAid; append on an existing aid replaces that card, so each aid holds one card.
     */
    private final LongSparseArray<AdvertisementCard> mAdStore;
    /**
     * Keyed by package name and never cleared, so one listener serves every card for a package for
     * the store's lifetime.
     */
    private final Map<String, LandingPageListener> mLandingPageListenerMap;

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile MiniCardAdCardStore mInstance;

    private MiniCardAdCardStore() {
        mAdStore = new LongSparseArray<>();
        mLandingPageListenerMap = new HashMap<>();
    }

    public static MiniCardAdCardStore getInstance() {
        if (mInstance == null) {
            synchronized (MiniCardAdCardStore.class) {
                if (mInstance == null) {
                    mInstance = new MiniCardAdCardStore();
                }
            }
        }
        return mInstance;
    }

    /**
     * Sticky subscription: on register it also receives the latest sticky event, so a status
     * posted before watch is applied at once. MAIN moves handling to the main thread, since
     * listeners post from binder threads.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseAdEvent event) {
        if (event instanceof DownloadEvent) {
            DownloadEvent downloadEvent = (DownloadEvent) event;
            if (downloadEvent.isFromXiaomiCard) {
                int size = mAdStore.size();
                // Every matching card is updated; for example, two ads for the same package both
                // get the new status and progress.
                for (int i = 0; i < size; i++) {
                    AdvertisementCard adCard = mAdStore.valueAt(i);
                    if (adCard != null &&
                            TextUtils.equals(adCard.getPackageName(), downloadEvent.packageName)) {
                        adCard.setDownloadStatus(downloadEvent.status);
                        adCard.setDownloadProgress(downloadEvent.downloadProgress);
                    }
                }
            }
        }
    }

    public void watch(AdvertisementCard card) {
        if (card == null) {
            return;
        }
        mAdStore.append(card.getAid(), card);
        if (mAdStore.size() > 0) {
            register();
        }
    }

    public void remove(AdvertisementCard card) {
        if (card != null) {
            // Cards not present are ignored, but the emptiness check still runs, so remove(null)
            // on an empty store unregisters it.
            AdvertisementCard adCard = mAdStore.get(card.getAid());
            if (adCard != null) {
                mAdStore.remove(card.getAid());
            }
        }
        if (mAdStore.size() == 0) {
            unregister();
        }
    }

    public AdvertisementCard get(long aid) {
        return mAdStore.get(aid);
    }

    private void register() {
        EventBus eventBus = EventBus.getDefault();
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    private void unregister() {
        EventBus eventBus = EventBus.getDefault();
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    /**
     * Reuses the package's listener and points it at the given card, so a listener registered
     * earlier with the service now reports for this card.
     */
    public LandingPageListener getLandingPageListener(@NonNull final AdvertisementCard card) {
        String pkgName = card.getPackageName();
        if (mLandingPageListenerMap.containsKey(pkgName)) {
            LandingPageListener listener = mLandingPageListenerMap.get(pkgName);
            listener.setAdCard(card);
            return listener;
        }
        LandingPageListener listener = new LandingPageListener(card);
        mLandingPageListenerMap.put(pkgName, listener);
        return listener;
    }
}
