/*
 * The holder version of the Olympic news-list header. It is bound with a CommonHeaderCard whose
 * relatedCard carries the display info and the values used for navigation and reporting. The
 * constructor wires the title-line click and finds the three image views. onBindViewHolder shows
 * or hides each image by its URL, onClick may open a channel, and onAttach reports an impression.
 * All three work from the olympicCard stored at bind time.
 */
package com.wellatro.news.ui.newslist.cardWidgets.olympic;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.data.CommonHeaderCard;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;
import com.wellatro.terra.BaseViewHolder;

public class OlympicNewsListHeaderViewHolder extends BaseViewHolder<CommonHeaderCard> implements View.OnClickListener {
    /**
     * Read in a field initializer, which runs after the super constructor, so itemView is already
     * set.
     */
    private final Context context = itemView.getContext();
    private final View arrow;
    private YdNetworkImageView adImage;
    private YdNetworkImageView headerImage;
    private YdNetworkImageView headerBgImage;
    private Card olympicCard;
    /**
     * Initialized before the constructor body runs, so the listener can be attached to it there.
     */
    private View viewHeadLine = findViewById(R.id.headerTitleLine);

    public OlympicNewsListHeaderViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_olympic_newslist_header);
        viewHeadLine.setOnClickListener(this);
        adImage = (YdNetworkImageView) findViewById(R.id.adImage);
        headerImage = (YdNetworkImageView) findViewById(R.id.headerImage);
        headerBgImage = (YdNetworkImageView) findViewById(R.id.headerBgImage);
        arrow = findViewById(R.id.arrows);
    }

    @Override
    public void onBindViewHolder(CommonHeaderCard card) {
        // Stored before the null checks, so after binding a header with no relatedCard, clicks and
        // attaches see null and return early.
        olympicCard = card.relatedCard;
        if (olympicCard == null) {
            return;
        }
        if (olympicCard.mDisplayInfo == null)
            return;

        // Adjusts padding on the inner container, as the view version does.
        FeedUiController.getInstance().adjustCardViewPadding(findViewById(R.id.olympic_list_header));

        // An empty URL hides the image. Otherwise the image is shown again, since the holder may
        // have hidden it for an earlier card.
        if (TextUtils.isEmpty(olympicCard.mDisplayInfo.adImage)) {
            adImage.setVisibility(View.GONE);
        } else {
            adImage.setVisibility(View.VISIBLE);
            adImage.setImageUrl(olympicCard.mDisplayInfo.adImage, 4, true);
        }

        if (TextUtils.isEmpty(olympicCard.mDisplayInfo.headerImage)) {
            headerImage.setVisibility(View.GONE);
        } else {
            headerImage.setVisibility(View.VISIBLE);
            headerImage.setImageUrl(olympicCard.mDisplayInfo.headerImage, 4, true);
        }

        if (TextUtils.isEmpty(olympicCard.mDisplayInfo.headerBgImage)) {
            headerBgImage.setVisibility(View.GONE);
        } else {
            headerBgImage.setVisibility(View.VISIBLE);
            headerBgImage.setImageUrl(olympicCard.mDisplayInfo.headerBgImage, 4, true);
        }
    }

    private void displayMoreInformation() {
        if (!(context instanceof Activity))
            return;
        if (olympicCard == null)
            return;
        if (olympicCard.mDisplayInfo == null)
            return;
        // Proceeds when action is non-empty or cType matches "olympic_newslist" ignoring case, and
        // returns otherwise.
        if (TextUtils.isEmpty(olympicCard.mDisplayInfo.action) && !"olympic_newslist".equalsIgnoreCase(olympicCard.cType)) {
            return;
        }

        // Only these two exact action types lead to a channel launch and a click report.
        if ("channel".equals(olympicCard.mDisplayInfo.actionType)
                || "channelId".equals(olympicCard.mDisplayInfo.actionType)) {
            Channel c = new Channel();
            c.id = olympicCard.mDisplayInfo.action;
            c.fromId = c.id;
            c.name = olympicCard.mDisplayInfo.targetName;
            c.image = olympicCard.mDisplayInfo.targetImageUrl;
            if (context instanceof Activity) {
                ChannelRouter.launchNormalChannel((Activity) context, c, "");
            }
            // The holder's context must implement ReportPage for this cast to succeed.
            YdReportHelper.reportClickChannel(((ReportPage) context).getPageEnumId(), 501, olympicCard.pageId,
                    c, CommonBusinessModule.getInstance().currentGroupId,
                    CommonBusinessModule.getInstance().currentGroupFromId);
        }
    }

    @Override
    public void onAttach() {
        super.onAttach();
        if (olympicCard == null) {
            return;
        }
        if (olympicCard.mDisplayInfo == null) {
            return;
        }
        ContentValues cv = new ContentValues();
        // These two keys are added only when their values are non-empty.
        if (!TextUtils.isEmpty(olympicCard.log_meta)) {
            cv.put("logmeta", olympicCard.log_meta);
        }
        if (!TextUtils.isEmpty(olympicCard.impId)) {
            cv.put("impid", olympicCard.impId);
        }
        cv.put("itemid", olympicCard.id);
        cv.put("cardName", olympicCard.mDisplayInfo.name);
        YdReportHelper.reportSimpleActionWithCardData(3014, null, olympicCard);
        ReportProxy.logEvent(ContextUtil.getApplicationContext(), "showCard");
    }

    @Override
    public void onClick(View view) {
        displayMoreInformation();
    }
}
