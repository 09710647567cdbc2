/*
 * Handles HTTP events for the ranking request. On event code 5 with a non-empty body, it stores
 * "rankingTW.date" under the key experience_ranking_<user name>. refreshIfStale reads this value
 * to decide whether to request again the same day. All other event codes are ignored.
 */
package app.ranking;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.tools.DATE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

import org.json.JSONException;
import org.json.JSONObject;

class RankingResponseHandler implements HttpEventListener {
	final RankingManager owner;

	RankingResponseHandler(RankingManager rankingManager) {
		this.owner = rankingManager;
	}

	@Override
	public void onHttpEvent(HttpEvent mHttpEvent, int mEvent, Object mData) {
		switch (mEvent) {
		case 5:
			String response = (String)mData;
			if (!StringUtil.isEmpty(response)) {
				try {
					JSONObject object = new JSONObject(response);
					// optLong gives 0 when the field is missing. The value "0.<today>" is still
					// stored, which marks today as fetched.
					long rankingTW = object.optLong("rankingTW");

					String userName = Account.getInstance().getUserName();

					// 格式为 rankingTW.date
					SPHelper.getInstance().setString(RankingManager.EXPERIENCE_RANKING_KEY + "_" + userName, rankingTW + "." + DATE.getDateYMD());
				} catch (JSONException e) {
					LOG.e(e);
				}

			}
			break;
		case 0:
		default:
			break;
		}
	}
}
