/*
 * Receives the outcome of an account bind. On success it logs both IDs and stores the uid under
 * the preference key KEY_UID, and on failure it only logs the code and message.
 */
package com.torbedor.iReader.account;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.module.driver.account.AccountBinder;
import com.torbedor.iReader.tools.LOG;

class AccountBindCallback implements AccountBinder.BindListener {

	final Account account;

	AccountBindCallback(Account account) {
		this.account = account;
	}

	@Override
	public void onBindSuccess(String uid, String ireaderId) {
		LOG.e("onBindSuccess uid " + uid + "ireaderId" + ireaderId);
		SPHelper.getInstance().setString("KEY_UID", uid);
	}

	@Override
	public void onBindFailed(int code, String msg) {
		LOG.e("onBindFailed code " + code + "msg" + msg);
	}
}
