/*
 * Base fragment that copies the current group ids from CommonBusinessModule on every resume, and
 * that drives its stay-time element and BottomTabTimeUtil when its visibility to the user changes.
 * getTagCompat converts the bottom tab tag into the name used for it elsewhere.
 */
package com.wellatro.news.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.report.BottomTabTimeUtil;
import com.wellatro.news.report.StayReportElement;

public class HipuBaseFragment extends BaseFragment {
    protected StayReportElement stayElement;
    protected String pageName = "undefined";

    public String currentGroupId;
    public String currentGroupFromId;

    public String bottomTabTag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Copied on each resume rather than once in onCreate, so a fragment that returns to the
        // foreground picks up any group change made in the meantime.
        currentGroupId = CommonBusinessModule.getInstance().currentGroupId;
        currentGroupFromId = CommonBusinessModule.getInstance().currentGroupFromId;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        if (stayElement != null) {
            stayElement.onPageVisible();
        }
        BottomTabTimeUtil.getInstance().onResume(this);
    }

    @Override
    protected void onInVisibleToUser() {
        super.onInVisibleToUser();
        if (stayElement != null) {
            stayElement.onPageInVisible();
        }
        BottomTabTimeUtil.getInstance().onPause(this);
    }

    public String getTagCompat() {
        String tag;
        // A null or empty bottomTabTag gives an empty string.
        if (TextUtils.isEmpty(bottomTabTag)) {
            tag = "";
        } else {
            // Known tab keys are renamed, for example "shipin" becomes "Video" and "diantai"
            // becomes "fm"; some keys map to themselves, and any unknown key is returned
            // unchanged.
            switch (bottomTabTag) {
                case "shouye":
                    tag = "main";
                    break;
                case "shipin":
                    tag = "Video";
                    break;
                case "guanzhu":
                    tag = "NavibarWemedia";
                    break;
                case "wode":
                    tag = "profile";
                    break;
                case "zhuti":
                    tag = "Discovery";
                    break;
                case "xiaoshipin":
                    tag = "shortVideo";
                    break;
                case "youliao":
                    tag = "youliao";
                    break;
                case "reboot":
                    tag = "reboot";
                    break;
                case "diantai":
                    tag = "fm";
                    break;
                case "novel":
                    tag = "novel";
                    break;
                default:
                    tag = bottomTabTag;
                    break;
            }
        }
        return tag;
    }
}
