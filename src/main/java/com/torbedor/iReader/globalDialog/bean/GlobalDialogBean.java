package com.torbedor.iReader.globalDialog.bean;

/**
 * One server-configured global dialog (pop) or float entry, parsed from JSON with fastjson.
 * startTime and endTime are in seconds; pageLocation lists the pages it shows on, comma separated;
 * showType 1 shows it again on another day; internetType 1 any network, 2 Wi-Fi only, 3 mobile
 * only.
 */
public class GlobalDialogBean {
    public int id;
    public String actId;
    public String picUrl;
    public String jumpUrl;
    public String pageLocation;
    public long startTime;
    public long endTime;
    public int showType;
    public int internetType;
    public String reportUrl;
    public String miaozhenExposeUrl;
    public String miaozhenClickUrl;
}
