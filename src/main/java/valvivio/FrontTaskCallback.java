/*
 * Finish callback installed on each new front task. When the current front task ends, it releases
 * the task, empties the front slot and posts a resume of all background tasks.
 */
package valvivio;

import task.Task;
import task.TaskCallback;

class FrontTaskCallback implements TaskCallback {

	FrontTaskCallback(ReadOrderManager manager) {
		this.manager = manager;
	}

	public void onTaskFinished(Task task, boolean result, Object resultObject) {
		// Reports from a task that is no longer the front task are ignored, so a replaced front
		// task cannot clear its successor.
		if ((this.manager.frontTask == null) || (this.manager.frontTask != task))
			return;
		this.manager.frontTask.release();
		this.manager.frontTask = null;
		this.manager.resumeAllBackgroundTasks();
	}

	final ReadOrderManager manager;
}
