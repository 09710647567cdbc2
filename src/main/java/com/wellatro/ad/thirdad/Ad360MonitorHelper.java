/*
 * Fills 360 click-monitor URLs by swapping each Util.PATTERN match that equals one of the four
 * ClickReplaceMacro names for the matching ClickData value. Quick checks return the input
 * unchanged before any regex work: an empty URL, null data, or a URL containing none of the four
 * macros. Matches that equal none of the macros are kept verbatim, because appendReplacement is
 * skipped for them and their text is copied later with the surrounding text.
 */
package com.wellatro.ad.thirdad;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.util.Util;

import java.util.regex.Matcher;

/**
 * 360广告监测地址替换类.
 */
public class Ad360MonitorHelper extends ThirdAdMonitorHelper {

    public Ad360MonitorHelper(AdvertisementCard adCard) {
        super(adCard);
    }

    @Override
    public String updateThirdPartyClickUrl(String beforeUrl, ThirdAdData data) {
        if (TextUtils.isEmpty(beforeUrl)) {
            return beforeUrl;
        }
        if (data == null) {
            return beforeUrl;
        }
        // The cast expects an Ad360Data; any other ThirdAdData subtype throws ClassCastException
        // here.
        Ad360Data ad360MonitorData = (Ad360Data) data;
        Ad360Data.ClickData clickParamData = ad360MonitorData.getClickData();
        return generalParameterReplacement(beforeUrl, clickParamData);
    }

    /**
     * A cheap contains check, so URLs without any known macro skip the regex pass entirely.
     */
    private boolean hasMacroToReplace(@NonNull String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.contains(ClickReplaceMacro.START_TIME)
                || url.contains(ClickReplaceMacro.END_TIME)
                || url.contains(ClickReplaceMacro.OFFSET_X)
                || url.contains(ClickReplaceMacro.OFFSET_Y);
    }

    private String generalParameterReplacement(@NonNull String before, Ad360Data.ClickData clickParamData) {
        if (TextUtils.isEmpty(before)) {
            return before;
        }
        if (!hasMacroToReplace(before)) {
            return before;
        }
        if (clickParamData == null) {
            return before;
        }
        // StringBuffer is used because that is the buffer type Matcher.appendReplacement and
        // appendTail accept.
        StringBuffer bf = new StringBuffer();
        Matcher matcher = Util.PATTERN.matcher(before);

        // For example, if Util.PATTERN matches these tokens,
        // "t=__EVENT_TIME_START__&x=__OFFSET_X__" with startTime 1000 and offsetX 12 becomes
        // "t=1000&x=12".
        while (matcher.find()) {
            String group = matcher.group();
            if (ClickReplaceMacro.START_TIME.equals(group)) {
                // Replacements are plain decimal numbers, possibly negative, with no $ or \, so
                // they need no quoting for appendReplacement.
                matcher.appendReplacement(bf, String.valueOf(clickParamData.getStartTime()));
            } else if (ClickReplaceMacro.END_TIME.equals(group)) {
                matcher.appendReplacement(bf, String.valueOf(clickParamData.getEndTime()));
            } else if (ClickReplaceMacro.OFFSET_X.equals(group)) {
                matcher.appendReplacement(bf, String.valueOf(clickParamData.getOffsetX()));
            } else if (ClickReplaceMacro.OFFSET_Y.equals(group)) {
                matcher.appendReplacement(bf, String.valueOf(clickParamData.getOffsetY()));
            }
        }
        // Copies everything after the last replaced match, including any skipped non-macro
        // matches, so no text is lost.
        matcher.appendTail(bf);
        return bf.toString();
    }

    /**
     * The values are the literal placeholders in the URL; equals compares them exactly, so the
     * case and the underscores must match.
     */
    interface ClickReplaceMacro {
        /**
         * 点击广告素材坐标相对于广告素材的偏移
         */
        String OFFSET_X = "__OFFSET_X__";//用户点击时的横坐标距离投放广告的view左边界的位移
        String OFFSET_Y = "__OFFSET_Y__";//用户点击时的纵坐标距离投放广告的view上边界的位移

        /**
         * 点击事件时间戳(毫秒)
         */
        String START_TIME = "__EVENT_TIME_START__";//用户按下时的客户端时间戳（毫秒）
        String END_TIME = "__EVENT_TIME_END__";//用户放开时的客户端时间戳（毫秒）
    }


}
