/*
 * Holds one push notification's title, image URL, timestamp and type string, and turns them into
 * type checks and display dates. The constructor takes the timestamp in seconds and stores it in
 * milliseconds, so both date methods can pass it straight to Date. Each type check compares the
 * stored type to one of four fixed keys without regard to case, so a null type matches none of
 * them.
 */
package com.wellatro.news.ui.lists.push;

import com.wellatro.news.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * push 通知的内容
 */
public class PushType {
    private static final String ZAOBAO = "zaobao";
    private static final String WUBAO =  "wubao";
    private static final String JINGXUAN = "jingxuan";
    private static final String LIEBIAO = "liebiao";

    private final String title;
    private final String imageUrl;
    private final long ts;
    private final String type;

    public PushType(String title, String imageUrl, long ts, String type) {
        this.title = title;
        this.imageUrl = imageUrl;
        // Seconds to milliseconds, e.g. 1,600,000,000 becomes 1,600,000,000,000, the unit Date
        // expects.
        this.ts = ts * 1000;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isZAOBAO() {
        return ZAOBAO.equalsIgnoreCase(type);
    }

    public boolean isWUBAO() {
        return WUBAO.equalsIgnoreCase(type);
    }

    public boolean isJINGXUAN() {
        return JINGXUAN.equalsIgnoreCase(type);
    }
    public boolean isLIEBIAO() {
        return LIEBIAO.equalsIgnoreCase(type);
    }

    public String getDateInfo() {
        // Uses the default locale and time zone; "M/d" prints month and day without leading zeros.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/M/d");
        String dateString = formatter.format(new Date(ts));
        return dateString;
    }

    public String getDayInfo() {
        Date d = new Date(ts);
        // A Calendar in the default time zone is set to the push instant, and
        // TimeUtil.getDayOfWeek produces the weekday text from it.
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return TimeUtil.getDayOfWeek(c);
    }
}
