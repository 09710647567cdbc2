/*
 * Turns plain strings into styled display text. Segments wrapped in zero-width spaces get the
 * current skin's primary color, and a chosen leading range can be set bold.
 */
package com.wellatro.news.util;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.wellatro.news.ui.skin.SkinLoaderProvider;

public class SpanUtil {
    public static CharSequence getHighlightString(String string) {
        if(TextUtils.isEmpty(string)) return string;
        // 高亮部分以零宽空格 U+200B 包围
        int srcpos = string.indexOf("\u200B");
        if(srcpos < 0) return string;
        SpannableStringBuilder spannedString = new SpannableStringBuilder(string);
        int rlen = 0, elen = string.length();
        // 设置前景色为该 Skin 下的对应颜色
        int color = SkinLoaderProvider.getInstance().getPrimaryColor();
        while(rlen < elen) {
            // 查找起始点下标
            int startpos = string.indexOf("\u200B", rlen);
            if(startpos == -1) {
                break;
            }

            // 查找终点下标
            int endpos = string.indexOf("\u200B", startpos+1);
            if(endpos == -1) {
                break;
            }

            // 存储替换
            spannedString.setSpan(new ForegroundColorSpan(color), startpos, endpos+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 相对原始字符串的下标
            rlen = endpos + 1;
        }
        return spannedString;
    }

    public static CharSequence getBoldAndHighlightString(String string, int start, int end) {
        if(TextUtils.isEmpty(string) || end == 0) return string;
        // Requires 0 <= start <= end <= length. Characters before start are dropped, and end == 0
        // returns the raw string unstyled.
        SpannableStringBuilder spannedString = new SpannableStringBuilder(string.substring(start, end));
        // 加粗整个截取部分，其下标相对于截取后的字符串
        spannedString.setSpan(new StyleSpan(Typeface.BOLD), 0, end - start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannedString.append(getHighlightString(string.substring(end)));
        return spannedString;
    }
}
