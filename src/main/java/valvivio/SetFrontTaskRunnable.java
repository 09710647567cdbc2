/*
 * Posted wrapper through which ReadOrderManager.setFrontTask reaches setFrontTaskInternal for the
 * given task.
 */
package valvivio;

class SetFrontTaskRunnable implements Runnable {
	final ReadOrderManager manager;
	final ValviVioTask task;

	SetFrontTaskRunnable(ReadOrderManager manager, ValviVioTask task) {
		this.manager = manager;
		this.task = task;
	}

	public void run() {
		this.manager.setFrontTaskInternal(this.task);
	}
}
