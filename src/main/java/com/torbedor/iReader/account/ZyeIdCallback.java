/*
 * Callback for a zyeid fetch: a start notice, then success and an error number.
 */
package com.torbedor.iReader.account;

public interface ZyeIdCallback
{

	void onStart();

	void onResult(boolean success, int errorno);
}
