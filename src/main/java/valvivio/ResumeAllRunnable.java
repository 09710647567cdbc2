/*
 * Posted wrapper that runs ReadOrderManager.resumeAllBackgroundTasksInternal.
 */
package valvivio;

class ResumeAllRunnable implements Runnable {
	final ReadOrderManager manager;

	ResumeAllRunnable(ReadOrderManager manager) {
		this.manager = manager;
	}

	public void run() {
		this.manager.resumeAllBackgroundTasksInternal();
	}
}
