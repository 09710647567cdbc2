/*
 * Receives a boolean outcome together with a first-time flag.
 */
package com.torbedor.iReader.account;

public interface BooleanResultCallback
{

	void onResult(boolean ret, boolean firstTime);
}
