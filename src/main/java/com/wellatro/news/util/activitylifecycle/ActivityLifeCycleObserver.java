/*
 * Registers a fixed set of activity lifecycle callbacks with the application, but only in the main
 * process, and keeps the search and theme trace ids in step with activity creation and
 * destruction. init builds the list: this singleton, its own SessionStatistics, the page-time,
 * recycle, app-state and counter singletons, and two managers created fresh on each call. For each
 * one it unregisters and then registers. After that it attaches an OpenAndCloseAppEventEmitter to
 * AppStateObservable, so app start, foreground and background changes turn into reports.
 */
package com.wellatro.news.util.activitylifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.wellatro.news.HipuApplication;
import com.wellatro.news.ui.CommonActivityBusinessLifecycleManager;
import com.wellatro.news.ui.HomeKeyLifecycleManager;
import com.wellatro.news.ui.newthememode.utils.ThemeActionTraceUtil;
import com.wellatro.news.ui.search.SearchActionTraceUtil;
import com.wellatro.news.util.ProcessUtil;
import com.wellatro.news.util.activitylifecycle.activitycounter.ActivityCounter;
import com.wellatro.news.util.activitylifecycle.activityrecycle.ActivityRecycleManager;
import com.wellatro.news.util.activitylifecycle.appstate.AppStateObservable;

import java.util.Arrays;
import java.util.Collection;

public final class ActivityLifeCycleObserver extends SimpleLifeCycleCallbacks {
    private static final ActivityLifeCycleObserver INSTANCE = new ActivityLifeCycleObserver();
    /**
     * Created once with the singleton and reachable only here; init registers it alongside the
     * other callbacks.
     */
    private final SessionStatistics sessionStatistics;

    private ActivityLifeCycleObserver() {
        sessionStatistics = new SessionStatistics();
    }

    public static ActivityLifeCycleObserver getInstance() {
        return INSTANCE;
    }

    public static void init(HipuApplication application) {
        // In any other process nothing is registered, so no lifecycle callback or app-state
        // listener runs there.
        if (!ProcessUtil.isMainProcess(application.getApplication())) {
            return;
        }
        Collection<? extends Application.ActivityLifecycleCallbacks> callbackList = Arrays.asList(ActivityLifeCycleObserver.getInstance(),
                ActivityLifeCycleObserver.getInstance().sessionStatistics,
                ActivityRecycleManager.getInstance(),
                PageTimeEventEmitter.getInstance(),
                AppStateObservable.getInstance(),
                ActivityCounter.getInstance(),
                new CommonActivityBusinessLifecycleManager(),
                new HomeKeyLifecycleManager());
        // Because each callback is unregistered before it is registered, calling init again leaves
        // the singletons registered once instead of twice.
        for (Application.ActivityLifecycleCallbacks callback : callbackList) {
            application.getApplication().unregisterActivityLifecycleCallbacks(callback);
            application.getApplication().registerActivityLifecycleCallbacks(callback);
        }

        AppStateObservable.getInstance().register(new OpenAndCloseAppEventEmitter());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // These calls pair with the clear and remove calls in onActivityDestroyed, one pair for
        // each activity instance.
        SearchActionTraceUtil.getInstance().addPageSearchId();
        ThemeActionTraceUtil.getInstance().addEventId(activity, "");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        SearchActionTraceUtil.getInstance().clearPageSearchId();
        ThemeActionTraceUtil.getInstance().removeEventId(activity, "");
    }
}
