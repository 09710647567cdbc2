/*
 * Carries one task into ReadOrderManager.addBackgroundTaskInternal, so the task is queued only
 * when this posted runnable runs.
 */
package valvivio;

class AddBackgroundTaskRunnable implements Runnable {
	final ReadOrderManager manager;
	final ValviVioTask task;

	AddBackgroundTaskRunnable(ReadOrderManager manager, ValviVioTask task) {
		this.manager = manager;
		this.task = task;
	}

	public void run() {
		this.manager.addBackgroundTaskInternal(this.task);
	}
}
