/*
 * Bundle keys shared by host and plugin login and share flows.
 */
package com.wellatro.news.replugin.export;

public class PLoginConstants {

    public static final String BUNDLE_MODULE = "module"; //插件登陆的模块

    public static final String BUNDLE_SHARE_RESULT = "share_result";//分享结果

}
