/*
 * Posted wrapper that cancels the task with one key through ReadOrderManager.cancelTaskInternal.
 */
package valvivio;

class CancelTaskRunnable implements Runnable {
	final ReadOrderManager manager;
	final String key;

	CancelTaskRunnable(ReadOrderManager manager, String key) {
		this.manager = manager;
		this.key = key;
	}

	public void run() {
		this.manager.cancelTaskInternal(this.key);
	}
}
