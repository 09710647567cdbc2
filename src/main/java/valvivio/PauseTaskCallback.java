package valvivio;

import task.Task;
import task.TaskCallback;

class PauseTaskCallback implements TaskCallback {
	PauseTaskCallback(PauseTaskRunnable parent) {
		this.parent = parent;
	}

	/**
	 * Assumes a ValviVioTask and has no identity check. It releases the task and removes its
	 * key from both maps.
	 */
	public void onTaskFinished(Task task, boolean result, Object resultObject) {
		ValviVioTask readOrderTask = (ValviVioTask)task;
		readOrderTask.release();
		parent.manager.runningTasks.remove(readOrderTask.getTaskKey());
		parent.manager.backgroundTasks.remove(readOrderTask.getTaskKey());
	}

	final PauseTaskRunnable parent;
}
