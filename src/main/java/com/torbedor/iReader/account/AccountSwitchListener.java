/*
 * Callback that receives the old and new user names when the account switches.
 */
package com.torbedor.iReader.account;

public interface AccountSwitchListener
{

	void onAccountSwitch(String oldName,String newName);
}
