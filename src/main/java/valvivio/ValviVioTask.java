/*
 * Base class for this package's tasks. Subclasses supply a task key and type, and each overridden
 * lifecycle hook first runs the base Task behaviour, then logs under the "VALVIVIO" tag with the
 * key. reportFailure turns a preparation failure into a failed finish that carries a JSON reason.
 */
package valvivio;

import com.torbedor.iReader.tools.LOG;

import org.json.JSONException;
import org.json.JSONObject;

import task.Task;

public abstract class ValviVioTask extends Task {

	protected abstract String getTaskKey();

	protected abstract int getTaskType();

	/**
	 * clone goes through copy, which casts the superclass clone to ValviVioTask, so a subclass
	 * that overrides copy also changes clone.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return copy();
	}

	/**
	 * Calls prepareFailure, then finishes unsuccessfully with a JSON object holding task, taskKey
	 * and reason. A JSONException is only logged, and the partly filled object is still passed to
	 * onFinish.
	 */
	protected void reportFailure(Object prepareFailureParam) {
		prepareFailure();
		JSONObject reason = new JSONObject();
		try {
			reason.put("task", toString());
			reason.put("taskKey", getTaskKey());
			reason.put("reason", prepareFailureParam);
		} catch (JSONException e) {
			LOG.e(e);
		}
		onFinish(false, reason);
	}

	@Override
	public void onFinish(boolean success, Object featchResult) {
		super.onFinish(success, featchResult);
		if (success) {
			LOG.D("VALVIVIO", "finish task " + toString() + " success ,taskKey=" + getTaskKey());
		} else {
			LOG.E("VALVIVIO", "finish task " + toString() + " fail ,taskKey=" + getTaskKey());
		}
	}

	@Override
	public void onExecute() {
		super.onExecute();
		LOG.D("VALVIVIO", "execute task " + toString() + ", taskKey=" + getTaskKey());
	}

	@Override
	public void onCancel() {
		super.onCancel();
		LOG.E("VALVIVIO", "cancel task " + toString() + ", taskKey=" + getTaskKey());
	}

	@Override
	public void onPause() {
		super.onPause();
		LOG.E("VALVIVIO", "pause task " + toString() + " ,taskKey=" + getTaskKey());
	}

	@Override
	public void onResume() {
		super.onResume();
		LOG.D("VALVIVIO", "resume task " + toString() + " ,taskKey=" + getTaskKey());
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + "@" + Integer.toHexString(this.hashCode());
	}

	public ValviVioTask copy() throws CloneNotSupportedException {
		return (ValviVioTask) super.clone();
	}

}
