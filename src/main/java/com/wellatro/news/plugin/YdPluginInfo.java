/*
 * Holds one plugin's metadata, filled from a JSON object by parse.
 */
package com.wellatro.news.plugin;

import org.json.JSONObject;

public class YdPluginInfo {
    public String name;            // 独立APP名字
    public String packageName;     // 包名
    public int version;            // 版本
    public String downloadPath;    // 下载路径
    public String md5;             // 下载下来文件的md5值
    public boolean preload;        // 是否是预安装的
    public String sign;           // 签名
    public int load_time;         // 加载时间

    /**
     * Returns false only for a null object; missing keys give "" or 0. version comes as a string:
     * "12" gives 12, while a missing or non-numeric value throws in Integer.valueOf, is caught,
     * and leaves version unchanged. preload is true only for exactly 1.
     */
    public boolean parse(JSONObject jsonObj) {
        if (jsonObj != null) {
            name = jsonObj.optString("name");
            packageName = jsonObj.optString("package_name");
            try{
                version = Integer.valueOf(jsonObj.optString("version"));
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
            downloadPath = jsonObj.optString("url");
            md5 = jsonObj.optString("md5");
            preload = jsonObj.optInt("preload", 0) == 1;
            sign = jsonObj.optString("sign");
            load_time = jsonObj.optInt("load_time");
            return true;
        } else {
            return false;
        }
    }
}
