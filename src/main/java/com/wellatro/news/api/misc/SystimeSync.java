/*
 * Asks "config/systime-sync" for the server time and records how far the device clock is from it.
 * On every non-null response, parseResponseContent submits one user-action report the first time
 * only, then reads "systime". A positive value is passed to TimeUtil.calculateTimeOffset and the
 * result is stored in GlobalDataCache. getSysTime returns the last value read, 0 if none.
 */
package com.wellatro.news.api.misc;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.report.OnlineReport;

import org.json.JSONObject;

import wellatro.data.rawlog.online.nano.OnlineUserActionReport;

public class SystimeSync extends BaseAPITask {
    public static final String SYSTIMESYNC_NAME = "systime-sync";

    /**
     * Keys for GlobalConfig's sent flags; only READ is used in this class.
     */
    public static final String SEND = "send";
    public static final String READ = "read";

    private long mSysTime;
	public SystimeSync(BaseTaskListener listener) {
		super(listener);
		mApiRequest = new APIRequest("config/systime-sync");
        mApiName = SYSTIMESYNC_NAME;
	}

	@Override
	protected void parseResponseContent(JSONObject jsonObject) {
		if(jsonObject == null)
			return;

		// Report the first successful sync only once
		if(!GlobalConfig.getInstance().isSystemTimeSyncLogHasSend(READ)){
			OnlineUserActionReport userActionReport = new OnlineReport.UserActionReportBuilder().action(
					23).apiName(
					SystimeSync.SYSTIMESYNC_NAME).build();
			new OnlineReport.Builder(17).OnlineUserActionReport(userActionReport).submit();
			GlobalConfig.getInstance().setSystemTimeSyncLogHasSend(READ);
		}

		// optLong gives 0 when "systime" is missing, and the check below then leaves the stored
		// offset unchanged.
		mSysTime = jsonObject.optLong("systime",0);

		if (mSysTime > 0) {
			long diffTime = TimeUtil.calculateTimeOffset(mSysTime);
			GlobalDataCache.saveServerDiffTime(diffTime);
		}
	}
	
	public long getSysTime() {
		return mSysTime;
	}
}
