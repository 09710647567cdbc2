/*
 * Holds one calendar entry (book, texts, image, color, type, share data and month) and builds it
 * from a server response.
 */
package com.torbedor.iReader.sign;

import com.alibaba.fastjson.JSON;
import com.torbedor.iReader.tools.StringUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class CalendarBean implements Serializable {

    public Book book;

    public String desc;

    public String calendar;

    public String day;

    public String image;

    public String textColor;

    public String type;

    public String title;

    public ShareInfo shareData;

    public String yearMonth;

    public boolean isLoadError;

    /**
     * The response is read in two steps, since body holds JSON text that is parsed again. Only
     * code 0 with a non-empty data string is mapped by fastjson; any exception, including a
     * missing body, yields null.
     */
    public static CalendarBean parseCalendarBean(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            int code = jsonObject.optInt("code");
            jsonObject = new JSONObject(jsonObject.optString("body"));
            if (code == 0) {
                String data = jsonObject.optString("data");
                if (StringUtil.isEmpty(data)) return null;
               return JSON.parseObject(data, CalendarBean.class);
            }
        } catch (Exception e) {}
        return null;
    }

}
