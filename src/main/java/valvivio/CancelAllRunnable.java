/*
 * Cancels every queued background task whose type equals the given type. Matches are gathered
 * first; then each one is released, canceled and removed from both of the manager's maps.
 */
package valvivio;

import com.torbedor.iReader.tools.LOG;

import java.util.ArrayList;
import java.util.Iterator;

class CancelAllRunnable implements Runnable {
	final ReadOrderManager manager;
	final int type;

	CancelAllRunnable(ReadOrderManager manager, int type) {
		this.manager = manager;
		this.type = type;
	}

	public void run() {
		if ((this.manager.backgroundTasks == null) || (this.manager.backgroundTasks.size() <= 0))
			return;
		// Stays null until the first match, so a run with no task of this type allocates nothing.
		ArrayList<ValviVioTask> matched = null;

		for (Iterator<ValviVioTask> iterator = this.manager.backgroundTasks.values().iterator(); iterator.hasNext();)
		{
			ValviVioTask readOrderTask = iterator.next();
			if (readOrderTask.getTaskType() != this.type)
				continue;
			if (matched == null)
				matched = new ArrayList<ValviVioTask>();
			matched.add(readOrderTask);
		}
		// Removal waits until after the walk so that backgroundTasks is not changed while its
		// values are being iterated.
		if (matched != null){
		  for(int index = 0;index < matched.size();index++){
			ValviVioTask task = (ValviVioTask)matched.get(index);
			LOG.D("VALVIVIO", "cancelAllBackgroundTask CANCELED::" + task.getTaskKey());
			task.release();
			task.onCancel();
			this.manager.runningTasks.remove(task.getTaskKey());
			this.manager.backgroundTasks.remove(task.getTaskKey());
		  }
		}
	}
}
