/*
 * Resumes one paused background task after giving it a PauseTaskCallback. That callback releases
 * the task and drops its key from both maps when it finishes.
 */
package valvivio;

class PauseTaskRunnable implements Runnable {
	final ReadOrderManager manager;
	final ValviVioTask task;

	PauseTaskRunnable(ReadOrderManager manager, ValviVioTask task) {
		this.manager = manager;
		this.task = task;
	}

	public void run() {
		this.task.setFinishCallback(new PauseTaskCallback(this));
		this.task.onResume();
	}
}
