/*
 * Finish callback for a task started by ResumeTaskRunnable. It casts the finished task, releases
 * it and drops its key from both maps, with no identity check.
 */
package valvivio;

import task.Task;
import task.TaskCallback;

class ResumeTaskCallback implements TaskCallback {
	ResumeTaskCallback(ResumeTaskRunnable parent) {
		this.parent = parent;
	}

	public void onTaskFinished(Task task, boolean result, Object resultObject) {
		ValviVioTask readOrderTask = (ValviVioTask)task;
		readOrderTask.release();
		parent.manager.runningTasks.remove(readOrderTask.getTaskKey());
		parent.manager.backgroundTasks.remove(readOrderTask.getTaskKey());
	}

	final ResumeTaskRunnable parent;
}
