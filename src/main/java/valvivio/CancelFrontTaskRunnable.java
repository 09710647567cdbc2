/*
 * Posted wrapper that runs ReadOrderManager.cancelFrontTaskInternal on the manager it was built
 * with.
 */
package valvivio;

class CancelFrontTaskRunnable implements Runnable {
	CancelFrontTaskRunnable(ReadOrderManager manager) {
		this.manager = manager;
	}

	public void run() {
		this.manager.cancelFrontTaskInternal();
	}

	final ReadOrderManager manager;
}
