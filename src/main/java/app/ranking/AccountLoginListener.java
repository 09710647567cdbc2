/*
 * Handles the result of the user-info request that the ranking manager starts. When that request
 * fails with error number 6, it clears the account's login state.
 */
package app.ranking;

import android.os.Bundle;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.UserInfoCallback2;
import com.torbedor.iReader.tools.LOG;

class AccountLoginListener implements UserInfoCallback2 {
	final RankingManager owner;

	AccountLoginListener(RankingManager rankingManager) {
		owner = rankingManager;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResult(boolean succ, Bundle data) {
		try {
			// The error number is only read when the request fails. A missing "errno" defaults to
			// -1, which leaves the login state untouched.
			if (!succ && data.getInt("errno", -1) == 6) {
				Account.getInstance().clearLoginState();
			}
		} catch (Exception e) {
			LOG.e(e);
		}
	}
}
