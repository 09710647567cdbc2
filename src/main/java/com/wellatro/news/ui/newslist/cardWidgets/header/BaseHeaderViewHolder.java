/*
 * Base for header holders in the holder-based list, the counterpart of BaseHeaderView. The
 * constructor inflates the given layout through the superclass, makes the whole item clickable and
 * reads the night-mode flag. Each onBindViewHolder passes the related data to the owned
 * FunctionCardViewHelper, unwraps the CommonHeaderCard to its related card and calls showItemData.
 * Clicks and impressions then use that related card.
 */
package com.wellatro.news.ui.newslist.cardWidgets.header;

import android.content.ContentValues;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.CommonHeaderCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.FunctionCardViewHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IActionHelper;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.report.ReportProxy;

/**
 * Base class for all header view holder.
 */
public abstract class BaseHeaderViewHolder extends BaseItemViewHolderWithExtraData<CommonHeaderCard, IActionHelper<CommonHeaderCard>> implements View.OnClickListener {
    protected Card mCardData;
    /**
     * Created with the holder and never replaced, so onClick needs no null check; its related data
     * is refreshed on every bind.
     */
    private final FunctionCardViewHelper<Card> actionHelper = new FunctionCardViewHelper<>();
    boolean mbNightMode;

    protected abstract void showItemData();

    public BaseHeaderViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
        super(parent, layoutId, null);
        itemView.setOnClickListener(this);
        mbNightMode = NightModeConfig.getInstance().getNightMode();
    }

    @Override
    public void onBindViewHolder(CommonHeaderCard card, @Nullable ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(card, relatedData);
        actionHelper.updateRelatedData(relatedData);
        // Subclasses render the wrapped card, not the CommonHeaderCard. This field is null until
        // the first bind and can be null afterwards, which is why showItemData checks it.
        mCardData = card.relatedCard;
        showItemData();
    }

    private ContentValues getParams() {
        ContentValues contentValues = null;
        if ("newslist".equals(mCardData.cType) || "governAffair_newslist".equals(mCardData.cType)) {
            contentValues = new ContentValues();
            contentValues.put("itemid", this.mCardData.id);
        }
        return contentValues;
    }

    @Override
    public void onClick(View v) {
        // Only clicks on the item view are handled; the current related card is passed on as it
        // is.
        if (v == itemView) {
            actionHelper.handleCommonHeader(mCardData);
        }
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // Runs on each attach while a card is bound, so a holder that is attached again reports
        // again.
        if (mCardData != null) {
            ContentValues cv = new ContentValues();
            if (!TextUtils.isEmpty(mCardData.log_meta)) {
                cv.put("logmeta", mCardData.log_meta);
            }
            if (!TextUtils.isEmpty(mCardData.impId)) {
                cv.put("impid", mCardData.impId);
            }
            cv.put("itemid", mCardData.id);
            cv.put("cardName", mCardData.mDisplayInfo.name);

            YdReportHelper.reportSimpleActionWithCardData(3014, null, mCardData);
            ReportProxy.logEvent(ContextUtil.getApplicationContext(), "showCard");
        }
    }


}
