/*
 * Posted wrapper that starts the background task with one key through
 * ReadOrderManager.startBackgroundTaskInternal.
 */
package valvivio;

class StartBackgroundTaskRunnable implements Runnable {
	final ReadOrderManager manager;
	final String key;

	StartBackgroundTaskRunnable(ReadOrderManager manager, String key) {
		this.manager = manager;
		this.key = key;
	}

	public void run() {
		this.manager.startBackgroundTaskInternal(this.key);
	}
}
