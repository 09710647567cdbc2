/*
 * Builds the link row that follows a card title and maps taps on it back to a link.
 * hyperLinksConvertToString joins the link texts with a bar separator. getHyperLinksTitle appends
 * that string to the title and colours each link and bar. getClickedHyperLink rebuilds the same
 * layout from character counts to find which link a tapped offset falls in, so the two must agree
 * on spacing: cards whose cType is manual_special_topic get two spaces on each side of the bar,
 * others one. clickHyperLink opens the chosen link and sends a click report.
 */
package com.wellatro.news.util;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.wellatro.news.BuildConfig;
import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.HyperLink;
import com.wellatro.news.ui.newslist.data.template.SingleTemplate;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.TemplateHelper;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.report.Report;

import java.util.List;

public class HyperLinkUtil {

    private static final String VERTICAL_LINE = "|";
    private static final String SPACE = " ";

    /**
     * Returns a single space for a null or empty list. Each link after the first is preceded by "
     * | ", or "  |  " when twoSpaces, unless its text is null or starts with a newline, so a link
     * that begins a new line gets no separator. For texts A and B this gives "A | B", or "A  |  B"
     * with two spaces.
     */
    public static String hyperLinksConvertToString(final boolean twoSpaces, final List<HyperLink> hyperLinks) {
        if (hyperLinks == null || hyperLinks.size() == 0) return SPACE;
        StringBuilder sb = new StringBuilder(hyperLinks.get(0).text);
        for (int i = 1; i < hyperLinks.size(); i++) {
            String temp = hyperLinks.get(i).text;
            if(temp != null && !temp.startsWith("\n")) {
                if(twoSpaces) {
                    sb.append(SPACE);
                }
                sb.append(SPACE).append(VERTICAL_LINE).append(SPACE);
                if(twoSpaces) {
                    sb.append(SPACE);
                }
            }
            // Appended whether or not a separator was added, so newline-led texts keep their line
            // break.
            sb.append(hyperLinks.get(i).text);
        }
        return sb.toString();
    }

    /**
     * Returns null without a card or title, and the plain title when there are no links. Each
     * link's colour comes from its color string, falling back to content_text_hl; bars take
     * verticalLineColor at 0.9 relative size.
     */
    public static SpannableStringBuilder getHyperLinksTitle(final Card card, @ColorInt int verticalLineColor, final boolean needWrapForLast) {
        if (card == null || card.title == null) return null;
        List<HyperLink> hyperLinkList = card.getHyperLinks();
        if (hyperLinkList == null || hyperLinkList.size() == 0)
            return new SpannableStringBuilder(card.title);
        String linksInTitle = null;
        linksInTitle = hyperLinksConvertToString("manual_special_topic".equalsIgnoreCase(card.cType), hyperLinkList);

        // Moves the last two characters onto a new line: with a one-character final text, "A | B"
        // becomes "A |\n B". The joined string needs at least two characters here.
        if(needWrapForLast) {
            int length = linksInTitle.length();
            linksInTitle = linksInTitle.substring(0, length - 2) + "\n" + linksInTitle.substring(length - 2);
        }
        String titleAll = card.title + linksInTitle;
        // Link positions are searched within linksInTitle and then shifted by the title length so
        // they address titleAll.
        int linkPosOffset = card.title.length();
        //2. Set hyperLinks text color
        SpannableStringBuilder sb = new SpannableStringBuilder(titleAll);
        for (int i = 0; i < hyperLinkList.size(); i++) {
            HyperLink hyperLink = hyperLinkList.get(i);
            // indexOf gives the first occurrence of this text within the joined links.
            int startPos = linksInTitle.indexOf(hyperLink.text);
            int endPos = startPos + hyperLink.text.length();
            @ColorInt int color = ColorUtil.getIntColor(hyperLink.color, R.color.content_text_hl);
            ForegroundColorSpan fcs2 = new ForegroundColorSpan(color);
            sb.setSpan(fcs2, startPos + linkPosOffset, endPos + linkPosOffset, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        //3. Set vertical color of " | "
        {
            // Starts after the title, so bar characters inside the title itself keep their style.
            for (int i = linkPosOffset; i < titleAll.length(); i++) {
                if (VERTICAL_LINE.equalsIgnoreCase(titleAll.substring(i, i + 1))) {
                    ForegroundColorSpan fcs1 = new ForegroundColorSpan(verticalLineColor);
                    RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.9f);
                    sb.setSpan(fcs1, i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    sb.setSpan(sizeSpan, i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return sb;
    }

    /**
     * index is a character offset into the full title-plus-links text. Each link owns an inclusive
     * range: its text, plus the padding after it (two characters, three with two spaces) when the
     * next link does not start with a newline, plus the padding before it (one, or two) when it is
     * neither first nor newline-led.
     */
    public static HyperLink getClickedHyperLink(int index, final Card card, boolean wrapped) {
        if (index < 0 || card == null || card.title == null) return null;
        if (card.getHyperLinks() == null) return null;
        boolean twoSpaces = "manual_special_topic".equalsIgnoreCase(card.cType);//manual_special_topic专题为两个空格，其他卡片为一个空格
        int titleLength = card.title.length();
        index = index - titleLength;
        // Positions inside the title return null.
        if (index < 0) return null;
        List<HyperLink> hyperLinkList = card.getHyperLinks();
        if (hyperLinkList.size() == 0) return null;
        // end carries over, so each link's range starts where the previous one ended.
        int start; int end = 0;
        for (int i = 0; i < hyperLinkList.size(); i++) {
            start = end;
            HyperLink hyperLink = hyperLinkList.get(i);
            boolean prefixIsEnter = false;
            // Stays true for the last link, so it gets no trailing separator width.
            boolean suffixIsEnter = true;
            if(i == 0 || hyperLink.text.startsWith("\n")) {
                prefixIsEnter = true;
            }
            if (i < hyperLinkList.size() - 1) {
                HyperLink hyperLink2 = hyperLinkList.get(i+1);
                if(hyperLink2.text.startsWith("\n")) {
                    suffixIsEnter = true;
                }else {
                    suffixIsEnter = false;
                }
            }
            end = start + hyperLink.text.length(); //manual_special_topic专题为两个空格，其他卡片为一个空格
            if(!suffixIsEnter) {
                end +=twoSpaces?1:0;
                end += 1;
                end += 1;
            }
            if(!prefixIsEnter) {
                end += twoSpaces?1:0;
                end += 1;
            }

            // Neighbouring ranges share their boundary offset and the earlier link wins. For "A |
            // B" with one space, A covers 0..3 and B covers 3..5, so offset 2 (the bar) selects A
            // and offset 4 selects B.
            if (start <= index && index <= end) {
                return hyperLink;
            }
        }
        return null;
    }

    /**
     * Does nothing without a context or refreshData; card and hyperLink are read for the report.
     * In debug builds a toast shows the link text, or "null". The link is then opened through
     * TemplateHelper, and a click event is submitted with the card id and the link's action,
     * params and text.
     */
    public static void clickHyperLink(Context context, Card card, HyperLink hyperLink, String actionSrc, RefreshData refreshData) {
        if (context == null || refreshData == null) return;
        if (BuildConfig.DEBUG) {
            CustomizedToastUtil.showPrompt(hyperLink == null ? "null" : hyperLink.text, true);
        }
        new TemplateHelper<>(null, context, actionSrc, refreshData).openDoc(SingleTemplate.fromHyperLink(hyperLink));
        new Report.Builder(2502)
                .page(17)
                .card(1066)
                .extraParams("docid", card.id)
                .extraParams("action", hyperLink.action)
                .extraParams("actionParams", hyperLink.actionParams)
                .extraParams("text", hyperLink.text)
                .docId(card.id)
                .submit();
    }
}
