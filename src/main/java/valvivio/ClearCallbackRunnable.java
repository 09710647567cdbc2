/*
 * Posted by ReadOrderManager.startFront; runs startFrontTaskInternal with the caller's callback,
 * which may be null.
 */
package valvivio;

import task.TaskCallback;

class ClearCallbackRunnable implements Runnable {
	ClearCallbackRunnable(ReadOrderManager manager, TaskCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	public void run() {
		manager.startFrontTaskInternal(callback);
	}

	final ReadOrderManager manager;
	final TaskCallback callback;
}
