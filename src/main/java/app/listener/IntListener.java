/*
 * Callback pair passing an int value when work starts and when it finishes.
 */
package app.listener;

public interface IntListener {

	public void onStart(int value);

	public void onFinish(int value);
}
