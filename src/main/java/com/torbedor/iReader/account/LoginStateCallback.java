/*
 * Login callback with a start notice, a result with an error number, and a finish notice.
 */
package com.torbedor.iReader.account;

public interface LoginStateCallback
{

	void onStart();

	void onResult(boolean success, int errorno);

	void onFinish();
}
