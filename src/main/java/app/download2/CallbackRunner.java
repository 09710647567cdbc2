/*
 * Runnable that runs the wrapped callback if it is not null, and otherwise does nothing.
 */
package app.download2;

class CallbackRunner implements Runnable {
	final OrderHandler owner;
	final Runnable callback;

	CallbackRunner(OrderHandler owner, Runnable callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void run() {
		if (null != callback) {
			callback.run();
		}
	}
}
