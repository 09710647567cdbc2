/*
 * Callback for a login request: notified at start, then with success and an error number.
 */
package com.torbedor.iReader.account;

public interface LoginCallback
{

	public abstract void onStart();

	void onResult(boolean success, int errorno);
}
