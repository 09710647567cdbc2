/*
 * Times actions by pairing start and end calls. startAction stores an ActionTiming under a hashed
 * key. endAction removes that entry, stamps the end time and queues an ActionSendTask on the
 * executor from ThreadPools.getSingleExecutor.
 */
package com.jalsavan.analytics.objects;

import android.content.Context;

import com.jalsavan.analytics.android.HmtLogger;
import com.jalsavan.analytics.util.HParams;
import com.jalsavan.analytics.util.HashUtil;
import com.jalsavan.analytics.util.ThreadPools;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Tracking Action timings for HMTAgent
 */
public class ActionTracker {

	private static final String TAG = ActionTracker.class.getSimpleName();

	/**
	 * Static, so pending timings are shared by every ActionTracker instance and by all calling
	 * threads.
	 */
	private static final ConcurrentHashMap<String, ActionTiming> actionMap = new
			ConcurrentHashMap<String, ActionTiming>();

	public void startAction(Context context, String actionName, String
			pageName) {
		ActionTiming actionTiming = new ActionTiming();
		actionTiming.actionName = actionName;
		actionTiming.startTime = String.valueOf(System.currentTimeMillis());
		actionTiming.pageName = pageName;

		// The key is the hash of actionName + pageName, while endAction rebuilds it from
		// actionName + uact. So a start with page "A" only matches an end whose uact is "A".
		String key = HashUtil.hash(actionName + pageName);
		// A duplicate start is only logged, and the put below replaces the earlier start time.
		if (actionMap.containsKey(key)) {
			HmtLogger.log(TAG, "action start : key is already exist");
		}
		actionMap.put(key, actionTiming);
	}

	public void endAction(Context context, String actionName, String pageName, HParams params, String uact, JSONObject
			umeng) {
		String key = HashUtil.hash(actionName + uact);
		ActionTiming actionTiming = actionMap.remove(key);

		// An end with no matching start is still sent, with a fresh timing whose names and start
		// time are null.
		if (actionTiming == null) {
			HmtLogger.log(TAG, "action end : key is not exist");
			actionTiming = new ActionTiming();
		}
		// add end time
		actionTiming.endTime = String.valueOf(System.currentTimeMillis());

		ThreadPools.getSingleExecutor().execute(new ActionSendTask(this, pageName, actionName, context, params,
				actionTiming, umeng));
	}

	public void endAction(Context context, String actionName, HParams params, String pageName) {
		// The pageName argument is passed in the uact position, so it forms the lookup key, while
		// the page name handed to the send task is null.
		endAction(context, actionName, null, params, pageName, null);
	}
}
