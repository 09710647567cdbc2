/*
 * Tracks which activities are started but not yet stopped, and turns changes in that set into
 * app-level events for IAppStateListener observers. Lifecycle callbacks keep activityRefs and
 * topActivityRef current. The first start into an empty set fires foreground, and the last stop
 * fires background. The first start after class load, or after the main page activity is
 * destroyed, also fires app start. Strongly held listeners are notified before weakly held ones,
 * and cleared weak references are pruned before each broadcast. The end-state flag in
 * AppStatePrefs follows whether the set is empty.
 */
package com.wellatro.news.util.activitylifecycle.appstate;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.util.ArraySet;

import com.wellatro.news.util.activitylifecycle.SimpleLifeCycleCallbacks;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

@SuppressWarnings("SpellCheckingInspection")
public final class AppStateObservable extends SimpleLifeCycleCallbacks {

    /**
     * Held strongly, so these listeners live until unregister is called. ArraySet ignores a
     * listener that is already present by equals, so registering twice still gives one callback
     * per event.
     */
    private final Collection<IAppStateListener> appStateObservers = new ArraySet<>();
    /**
     * Listeners held only weakly, so a listener that is otherwise unreachable can be collected.
     * Cleared entries stay in the list until trimWeakReference removes them.
     */
    private final List<WeakReference<IAppStateListener>> weakRefListeners = new ArrayList<>();

    /**
     * One entry per onActivityStarted not yet matched by onActivityStopped. An empty list after
     * pruning means the app is in the background.
     */
    private final List<WeakReference<Activity>> activityRefs = new LinkedList<>();
    /**
     * Set once notifyAppStart has fired. It is reset only when the main page activity is
     * destroyed, so app start is sent again on the next start.
     */
    private boolean hasStartSend;
    private WeakReference<Activity> topActivityRef;
    private final AppStatePrefs appStatePrefs = AppStatePrefs.getInstance();

    private AppStateObservable() {
        // Stores the simple class name that onActivityDestroyed compares against. INSTANCE is
        // built once when the class is initialised, so this write happens once per process.
        appStatePrefs.setAppMainPage("NavibarHomeActivity");
    }

    public static AppStateObservable getInstance() {
        return INSTANCE;
    }

    /**
     * Created eagerly during class initialisation, so getInstance never returns null.
     */
    private static final AppStateObservable INSTANCE = new AppStateObservable();

    public void register(IAppStateListener listener) {
        if (listener != null) {
            appStateObservers.add(listener);
        }
    }

    public void unregister(IAppStateListener listener) {
        if (listener != null) {
            appStateObservers.remove(listener);
        }
    }

    public void registerAsWeakReference(IAppStateListener listener) {
        if (listener == null) {
            return;
        }

        // Prune first so cleared references do not pile up. Then skip the add if an equal listener
        // is already held, which keeps one weak entry per listener.
        trimWeakReference();
        for (WeakReference<IAppStateListener> refListener : weakRefListeners) {
            IAppStateListener l = refListener.get();
            if (listener.equals(l)) {
                return;
            }
        }

        weakRefListeners.add(new WeakReference<>(listener));
    }

    private void trimWeakReference() {
        // Walks backwards so removing index i does not shift the indices still to be visited.
        for (int i = weakRefListeners.size() - 1; i >= 0; i--) {
            WeakReference<IAppStateListener> listenerRef = weakRefListeners.get(i);
            IAppStateListener listener = listenerRef.get();
            if (listener == null) {
                weakRefListeners.remove(i);
            }
        }
    }

    public boolean isActivityInStack(Class<? extends Activity> activityClass) {
        for (WeakReference<Activity> activityRef : activityRefs) {
            Activity activity = activityRef.get();
            // Matches the exact class only: an instance of a subclass of activityClass does not
            // count.
            if (activity != null && activity.getClass() == activityClass) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean isBackground() {
        // Drops references to collected activities so they cannot keep the app counted as
        // foreground.
        trimList(null);
        return activityRefs.isEmpty();
    }

    @Nullable
    public Activity getTopActivity() {
        // trimList does not touch topActivityRef. The result is null after the top activity pauses
        // or once it has been collected.
        trimList(null);
        Activity activity = null;
        if (topActivityRef != null) {
            activity = topActivityRef.get();
        }
        return activity;
    }

    // 清除 activity 记录
    private void trimList(Activity removedActivity) {
        int size = activityRefs.size();
        for (int i = size - 1; i >= 0; i--) {
            WeakReference<Activity> activityRef = activityRefs.get(i);
            Activity activity = activityRef.get();
            // Removes every entry for removedActivity. An activity started twice without a stop in
            // between is therefore fully removed by one stop.
            if (activity == null) {
                activityRefs.remove(i);
            } else if (activity == removedActivity) {
                activityRefs.remove(i);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        // The resumed activity becomes top. onActivityPaused clears it only when that same
        // instance pauses, so a pause from any other activity leaves it in place.
        topActivityRef = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
        Activity stackTopActivity = null;
        if (topActivityRef != null) {
            stackTopActivity = topActivityRef.get();
        }
        if (activity == stackTopActivity) {
            topActivityRef = null;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {


        trimList(null);
        // Emptiness is checked before adding, so only the change from zero to one started activity
        // counts as entering the foreground. For example, starting A and then B fires foreground
        // once, for A.
        boolean isFreshStart = activityRefs.isEmpty();
        activityRefs.add(new WeakReference<>(activity));
        if (isFreshStart) {
            appStatePrefs.getAppEndState();
            appStatePrefs.setAppEndState(false);
            notifyForeground();
        }

        // App start is independent of the foreground change: it fires on the first start after
        // class load and again after the main page is destroyed.
        if (!hasStartSend) {
            hasStartSend = true;
            notifyAppStart();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

        // 这里清理 activity stopped 的页面
        trimList(activity);
        // Background is signalled only when the stopped activity was the last one tracked. Android
        // starts a new activity before stopping the old one, so switching from A to B never
        // empties the list and fires no background event.
        if (activityRefs.isEmpty()) {
            appStatePrefs.setAppEndState(true);
            notifyBackground();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Compares simple names only, so an activity of any package whose class name matches the
        // stored main page resets the flag.
        if (appStatePrefs.isMainPage(activity.getClass().getSimpleName())) {
            hasStartSend = false;
        }
    }

    private void notifyForeground() {
        // Strong listeners are told first, then the live weak ones. The other two notify methods
        // follow the same order.
        for (IAppStateListener appStateObserver : appStateObservers) {
            appStateObserver.onAppForeground();
        }

        trimWeakReference();
        for (WeakReference<IAppStateListener> refListener : weakRefListeners) {
            IAppStateListener item = refListener.get();
            if (item != null) {
                item.onAppForeground();
            }
        }
    }

    private void notifyBackground() {
        for (IAppStateListener appStateObserver : appStateObservers) {
            appStateObserver.onAppBackground();
        }

        trimWeakReference();
        for (WeakReference<IAppStateListener> refListener : weakRefListeners) {
            IAppStateListener item = refListener.get();
            if (item != null) {
                item.onAppBackground();
            }
        }
    }

    private void notifyAppStart() {
        for (IAppStateListener appStateObserver : appStateObservers) {
            appStateObserver.onAppStart();
        }

        trimWeakReference();
        for (WeakReference<IAppStateListener> refListener : weakRefListeners) {
            IAppStateListener item = refListener.get();
            if (item != null) {
                item.onAppStart();
            }
        }
    }

}
