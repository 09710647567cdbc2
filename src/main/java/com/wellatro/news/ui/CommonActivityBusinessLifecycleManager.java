/*
 * Registered as application lifecycle callbacks, it keeps one CommonActivityBusiness for each
 * activity. The entry is created in onActivityCreated and removed in onActivityDestroyed. Every
 * other event looks up the activity's entry and forwards to it. Activities without an entry are
 * ignored.
 */
package com.wellatro.news.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class CommonActivityBusinessLifecycleManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Holds a strong reference to each activity until its destroy callback arrives. It is not
     * synchronized, and relies on lifecycle callbacks arriving on the main thread.
     */
    private Map<Activity, CommonActivityBusiness> businessMap = new HashMap<>();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        CommonActivityBusiness business = new CommonActivityBusiness();
        business.onActivityCreated(activity, savedInstanceState);
        // The business handles the create event before it is stored. A second create for the same
        // activity replaces the earlier entry.
        businessMap.put(activity, business);

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Activities created before these callbacks were registered have no entry, so their events
        // are dropped here.
        if (businessMap.get(activity) != null) {
            businessMap.get(activity).onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (businessMap.get(activity) != null) {
            businessMap.get(activity).onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (businessMap.get(activity) != null) {
            businessMap.get(activity).onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (businessMap.get(activity) != null) {
            businessMap.get(activity).onActivityStopped(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (businessMap.get(activity) != null) {
            businessMap.get(activity).onActivitySaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (businessMap.get(activity) != null) {
            // remove() both drops the entry and returns the business, so it receives the destroy
            // event after it has left the map.
            businessMap.remove(activity).onActivityDestroyed(activity);
        }
    }
}
