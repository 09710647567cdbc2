/*
 * Supplies the weekly reading minutes shown by ReadTimeLayout, capped at 10080, the minutes in one
 * week. Online, it takes the server's activity data, clamps it to 0..10080 and caches it with the
 * current time. Offline, it adds local reading time to the cached value when the cache is from the
 * current week, and otherwise clears it. It also checks digest end times against the current time
 * and resets the cache.
 */
package com.torbedor.iReader.sign;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.tools.Util;

import java.util.Calendar;
import java.util.Date;

public class ReadTimeHelper {

	// 一周的分钟数
	private static final int WHOLE_WEEK_MINUTES = 10080;

	/**
	 * Weeks start on Monday, and only the WEEK_OF_YEAR of now and of the date are compared.
	 */
	public static boolean isSameWeek(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
		if (date == null) {
			return false;
		}
		Calendar sysDate = Calendar.getInstance();
		Calendar paramDate = Calendar.getInstance();
		sysDate.setFirstDayOfWeek(Calendar.MONDAY);
		paramDate.setFirstDayOfWeek(Calendar.MONDAY);
		sysDate.setTime(new Date());
		paramDate.setTime(date);
		return sysDate.get(Calendar.WEEK_OF_YEAR) == paramDate
				.get(Calendar.WEEK_OF_YEAR);
	}
	
	public static void updateReadTime(ReadTimeLayout layout){
		if (layout == null) {
			return;
		}
		if (Device.getNetType() == -1) {
			int readTime = SPHelperTemp.getInstance().getInt("shelfReadTime", 0);
			int totalTime = SPHelperTemp.getInstance().getInt("shelfTotalTime", -1);
			// With no stored date the current time is used, so the cached value counts as this
			// week's.
			long date = SPHelperTemp.getInstance().getLong("shelfReadDate", System.currentTimeMillis());
			long localMinutes = Util.getLocalAllReadingTime() / 60;
			// The local total is divided by 60 and replaced by a full week if it reaches
			// Integer.MAX_VALUE, which keeps the int cast in range.
			int localReadTime = (int) (localMinutes >= Integer.MAX_VALUE ? WHOLE_WEEK_MINUTES : localMinutes);
			if (isSameWeek(Util.transferLongToDate("MM/dd/yyyy", date))) {
				int value = readTime + localReadTime;
				// Example: cached 9000 plus local 2000 is 11000, shown as 10080.
				layout.setReadTime(value > WHOLE_WEEK_MINUTES ? WHOLE_WEEK_MINUTES : value);
			} else {
				layout.clearReadTime();
				SPHelperTemp.getInstance().setInt("shelfReadTime", 0);
			}
		} else {
			SignActivityData activityData = SignController.getInstance().getActivityData();
			if (activityData == null) {
				// With no activity data, 0 is shown and the cache is left as it was.
				layout.setReadTime(0);
				return;
			}
			
			int readTime = (activityData.readingTime >= 0) ? activityData.readingTime : 0;
			readTime = readTime > WHOLE_WEEK_MINUTES ? WHOLE_WEEK_MINUTES : readTime;
			layout.setReadTime(readTime);
			
			// A non-positive total falls back to a full week before being cached.
			int totalTime = activityData.totalTime > 0 ? activityData.totalTime : WHOLE_WEEK_MINUTES;
			SPHelperTemp.getInstance().setLong("shelfReadDate", System.currentTimeMillis());
			SPHelperTemp.getInstance().setInt("shelfReadTime", readTime);
			SPHelperTemp.getInstance().setInt("shelfTotalTime", totalTime);
		}
	}
	
	static boolean isExpired(String endTime) {
		Date endDate = Util.stringToDate(endTime, "yyyy-MM-dd HH:mm:ss");
		return endDate != null
				&& endDate.getTime() < Util.getServerTimeOrPhoneTime();
	}
	
	static void resetReadTime(){
		// Stores date 0, read time 0 and total -1; the total matches the default used when
		// reading.
		SPHelperTemp.getInstance().setLong("shelfReadDate", 0);
		SPHelperTemp.getInstance().setInt("shelfReadTime", 0);
		SPHelperTemp.getInstance().setInt("shelfTotalTime",-1);
	}
}
