/*
 * Starts one idle background task with onExecute after installing a ResumeTaskCallback to clean up
 * its map entries.
 */
package valvivio;

class ResumeTaskRunnable implements Runnable {
	ResumeTaskRunnable(ReadOrderManager manager, ValviVioTask task) {
		this.manager = manager;
		this.task = task;
	}

	public void run() {
		this.task.setFinishCallback(new ResumeTaskCallback(this));
		this.task.onExecute();
	}

	final ReadOrderManager manager;
	final ValviVioTask task;
}
