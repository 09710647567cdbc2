/*
 * Lets a request mark itself as current and later ask whether it still is.
 */
package com.torbedor.iReader.account;

public interface SessionCheckable
{

	void markActive();

	boolean isActive();

}
