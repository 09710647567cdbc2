/*
 * Posted wrapper that runs ReadOrderManager.pauseAllBackgroundTasksInternal.
 */
package valvivio;

class PauseAllRunnable implements Runnable {
	final ReadOrderManager manager;

	PauseAllRunnable(ReadOrderManager manager) {
		this.manager = manager;
	}

	public void run() {
		this.manager.pauseAllBackgroundTasksInternal();
	}
}
