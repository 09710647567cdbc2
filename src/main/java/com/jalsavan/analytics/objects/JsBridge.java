/*
 * Receives analytics calls from page script in a WebView. Each @JavascriptInterface method takes a
 * JSON string, checks the fields it needs, and forwards to HMTAgent for actions and account
 * binding, or to the DrmOrder listener for page enter and exit. Empty input, unparsable JSON or a
 * missing required field is logged and dropped. Action reports tag their extras with source h5,
 * and action calls fall back to the default activity read at construction when the JSON names
 * none.
 */
package com.jalsavan.analytics.objects;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.jalsavan.analytics.HMTAgent;
import com.jalsavan.analytics.android.HmtLogger;
import com.jalsavan.analytics.util.HParams;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {
	private static final String TAG = JsBridge.class.getSimpleName();

	private Context context;

	private String appKey, defaultActivity;

	private DrmOrder listener;

	public JsBridge(Context context, DrmOrder listener) {
		// Both values come from HmtLogger.getContextInfo with indices 1 and 0 and are read once
		// here. Only the application context is kept, so a passed Activity is not retained.
		this.appKey = HmtLogger.getContextInfo(context, 1);
		this.defaultActivity = HmtLogger.getContextInfo(context, 0);
		this.context = context.getApplicationContext();

		this.listener = listener;
	}

	/*
	 * js调用原生代码通报行为事件
	 */
	@JavascriptInterface
	public void hmtAction(String info) {
		HmtLogger.log(TAG, "js call hmtAction");

		if (TextUtils.isEmpty(info)) {
			HmtLogger.log(TAG, "the input json can't be empty");
			return;
		}

		JSONObject umeng = null;
		String actionName = "", activity = "";
		// Defaults to 1 when act_count is absent; a present but non-numeric act_count yields 0
		// from optInt.
		int actionCount = 1;
		HParams params = null;

		// 添加来源
		try {
			umeng = new JSONObject("{\"source\": \"h5\"}");

			// Invalid JSON throws here and leaves actionName empty, so the check below drops the
			// call.
			JSONObject jsonObject = new JSONObject(info);
			actionName = jsonObject.optString("act_name");
			if (jsonObject.has("act_count"))
				actionCount = jsonObject.optInt("act_count");
			activity = jsonObject.optString("activity");
			activity = TextUtils.isEmpty(activity) ? defaultActivity : activity;

			params = parseParams(jsonObject);
		} catch (JSONException e) {
			HmtLogger.log(TAG, "Collected:" + e.getMessage());
		}

		if (!TextUtils.isEmpty(actionName)) {
			HMTAgent.onAction(context, actionName, actionCount, params, null, activity, umeng);
		} else {
			HmtLogger.log(TAG, "the actionName can't be Null");
		}
	}

	/*
	 * 从Json对象中解析出额外行为参数
	 */
	private HParams parseParams(JSONObject jsonObject) {
		// Copies every key except act_name, act_count, activity and UACT as a string param. For
		// {"act_name":"buy","price":9} the result holds only price="9".
		HParams params = new HParams();
		Iterator<String> iterator = jsonObject.keys();
		while (iterator.hasNext()) {
			String key = iterator.next();
			String value = jsonObject.optString(key);

			if (key.equals("act_name") ||
					key.equals("act_count") ||
					key.equals("activity") ||
					key.equals("UACT"))
				continue;

			params.setParams(key, value);
		}

		return params;
	}

	/*
	 * js调用原生代码通报行为事件开始
	 */
	@JavascriptInterface
	public void hmtActionStart(String info) {
		HmtLogger.log(TAG, "js call hmtActionStart");

		if (TextUtils.isEmpty(info)) {
			HmtLogger.log(TAG, "the input json can't be empty");
			return;
		}

		String actionName = "", actionUuid = "";
		try {
			JSONObject jsonObject = new JSONObject(info);
			actionName = jsonObject.optString("act_name");
			actionUuid = jsonObject.optString("UACT");

		} catch (JSONException e) {
			HmtLogger.log(TAG, "Collected:" + e.getMessage());
		}

		// optString returns "" for an absent key, so a missing field fails this check just as an
		// empty one does.
		if (!TextUtils.isEmpty(actionUuid) && !TextUtils.isEmpty(actionName))
			HMTAgent.onActionStart(context, actionName, actionUuid);
		else
			HmtLogger.log(TAG, "UACT or ActionName can't be NULL");
	}

	/*
	 * js调用原生代码通报行为事件结束
	 */
	@JavascriptInterface
	public void hmtActionEnd(String info) {
		HmtLogger.log(TAG, "js call hmtActionEnd");

		if (TextUtils.isEmpty(info)) {
			HmtLogger.log(TAG, "the input json can't be empty");
			return;
		}

		JSONObject umeng = null;
		String actionName = "", activity = "", uact = "";
		HParams params = null;
		// 添加来源
		try {
			umeng = new JSONObject("{\"source\": \"h5\"}");
			JSONObject jsonObject = new JSONObject(info);
			actionName = jsonObject.optString("act_name");
			activity = jsonObject.optString("activity");
			uact = jsonObject.optString("UACT");

			activity = TextUtils.isEmpty(activity) ? defaultActivity : activity;
			params = parseParams(jsonObject);
		} catch (JSONException e) {
			HmtLogger.log(TAG, "Collected:" + e.getMessage());
		}

		// Same requirement as the start call. The end also carries the activity, the remaining
		// JSON fields as params, and the source tag.
		if (!TextUtils.isEmpty(uact) && !TextUtils.isEmpty(actionName)) {
			HMTAgent.onActionEnd(context, actionName, activity, params, uact, umeng);
		} else {
			HmtLogger.log(TAG, "UACT or ActionName can't be NULL");
		}
	}

	@JavascriptInterface
	public void hmtBindAccountID(String info) {
		HmtLogger.log(TAG, "js call hmtBindAccountId");

		if (TextUtils.isEmpty(info)) {
			HmtLogger.log(TAG, "the input json can't be empty");
			return;
		}

		try {
			JSONObject jsonObject = new JSONObject(info);
			// A missing accountID becomes "" and is still passed on; only empty or unparsable
			// input is rejected.
			String account = jsonObject.optString("accountID");

			HMTAgent.bindAccountID(context, account);
		} catch (JSONException e) {
			HmtLogger.log(TAG, "Collected:" + e.getMessage());
		}
	}
	
	/*js调用原生代码页面进入通报*/
	@JavascriptInterface
	public void hmtActivityStart(final String info) {
		HmtLogger.log(TAG, "js call hmtActivityStart");

		if (TextUtils.isEmpty(info)) {
			HmtLogger.log(TAG, "the input json can't be empty");
			return;
		}

		try {
			JSONObject jsonObject = new JSONObject(info);
			String activity = jsonObject.optString("activity");
			if (TextUtils.isEmpty(activity)){
				HmtLogger.log(TAG, "js's calls page name is empty");
				return;
			}

			// The page name's hashCode is passed as an id, and hmtActivityEnd derives the same
			// value from the same name. The raw JSON is stored as page data only after the start
			// is reported.
			listener.onPageStart(context, 1, activity, defaultActivity, activity.hashCode(), null);
			
			listener.setPageName(activity);

			listener.setPageData(info);

		}catch (JSONException e){
			HmtLogger.log(TAG, "Collected:" + e.getMessage());
		}
	}

	/*js调用原生代码页面退出通报*/
	@JavascriptInterface
	public void hmtActivityEnd(String info) {
		HmtLogger.log(TAG, "js call hmtActivityEnd");

		if (TextUtils.isEmpty(info)) {
			HmtLogger.log(TAG, "the input json can't be empty");
			return;
		}

		try {
			JSONObject jsonObject = new JSONObject(info);
			String activity = jsonObject.optString("activity");
			if (TextUtils.isEmpty(activity)){
				HmtLogger.log(TAG, "js's calls page name is empty");
				return;
			}

			HParams params = parseParams(jsonObject);

			JSONObject umeng = new JSONObject("{\"source\": \"h5\"}");
			// Extra JSON fields become params of the exit report. The page name and data stored at
			// start are cleared only after onPageEnd runs.
			listener.onPageEnd(context, params, 1, null, activity.hashCode(), null, umeng);
					
			listener.clearPageName();

			listener.clearPageData();

		}catch (JSONException e){
			HmtLogger.log(TAG, "Collected:" + e.getMessage());
		}
	}
}
