/*
 * Finish callback for a background task started by ReadOrderManager. When that exact task ends, it
 * releases the task and removes its key from both task maps.
 */
package valvivio;

import task.Task;
import task.TaskCallback;

class BackgroundTaskCallback implements TaskCallback {
	BackgroundTaskCallback(ReadOrderManager manager, ValviVioTask task, String key) {
		this.manager = manager;
		this.task = task;
		this.key = key;
	}

	@Override
  public void onTaskFinished(Task task, boolean success, Object resultObject){
		// A finish report from any other task object is ignored, even one under the same key.
		if ((this.task == null) || (this.task != task))
			return;
		this.task.release();
		this.manager.runningTasks.remove(this.key);
		this.manager.backgroundTasks.remove(this.key);
	}

	final ReadOrderManager manager;
	final ValviVioTask task;
	final String key;
}
