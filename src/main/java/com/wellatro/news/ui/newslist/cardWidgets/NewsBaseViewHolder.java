/*
 * Base list holder for news cards. It sets itself as the item click listener and computes a
 * small-image size. On bind it tags News items with businesssType 1, prefixes relative tag icon
 * paths and calls the showItemData hook that subclasses fill in. While attached it listens for
 * night-mode broadcasts and passes the card's read state to onNightModeChanged; onAttach registers
 * that receiver and onDetach unregisters it, so the two calls must pair up. A click passes a
 * fast-click check and then asks the action helper to open and report the document.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.News;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.newstructure.card.helper.NewsBaseCardViewHelper;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.util.NMAssistBroadcastUtil;

public abstract class NewsBaseViewHolder<GenericCard extends Card, ActionHelper extends NewsBaseCardViewHelper<GenericCard>>
        extends BaseItemViewHolderWithExtraData<GenericCard, ActionHelper> implements View.OnClickListener {
    /**
     * Created in onAttach and handed to the unregister call in onDetach.
     */
    private BroadcastReceiver mNightmodeReceiver;

    protected int mSingleRightPicHeight;
    protected int mSingleRightPicWidth;

    public NewsBaseViewHolder(ViewGroup viewGroup, @LayoutRes int layoutId, ActionHelper actionHelper) {
        super(viewGroup, layoutId, actionHelper);
        init();
    }

    public NewsBaseViewHolder(View itemView, ActionHelper actionHelper) {
        super(itemView, actionHelper);
        this.actionHelper = actionHelper;
        init();
    }

    private void init() {
        itemView.setOnClickListener(this);
        mSingleRightPicWidth = (int) ResourceUtil.getDimension(
                R.dimen.news_list_small_img_width_ns);
        // Height keeps a 0.67 ratio to the width, truncated to int: a 150px width gives 100.5,
        // stored as 100.
        mSingleRightPicHeight = (int) (mSingleRightPicWidth * 0.67f);
    }

    @Override
    public void onAttach() {
        mNightmodeReceiver = NMAssistBroadcastUtil.registerNMAssistBroadcast(getContext(), new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts are ignored while no card with an id is bound.
                if (card == null || TextUtils.isEmpty(card.id)) {
                    return;
                }
                // Sticky cards look up read state by their stickied doc id rather than by the card
                // id.
                onNightModeChanged(GlobalDataCache.getInstance().isDocAlreadyRead(card.isSticky() ? card.getStickiedDocId() : card.id));
            }
        });

        // Redraws on attach, so a reattached holder shows the bound card again.
        showItemData();
    }

    /**
     * Subclass hook; the default does nothing with the read flag.
     */
    protected void onNightModeChanged(boolean read) {
    }

    @Override
    public void onDetach() {
        NMAssistBroadcastUtil.unregisterNMAssistBroadcast(getContext(), mNightmodeReceiver);
    }

    @Override
    public void onBindViewHolder(GenericCard card, ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(card, relatedData);
        // Only News cards with businesssType 1 store themselves as the ad_advertiorial_report tag.
        // Other cards clear that tag.
        if (card instanceof News && ((News)card).businesssType == 1){
            itemView.setTag(R.id.ad_advertiorial_report,card);
        } else {
            itemView.setTag(R.id.ad_advertiorial_report, null);
        }
        // Tag icon values not starting with "http" get a fixed host prefix; "https" values also
        // start with "http" and stay unchanged. The card object itself is modified, and a second
        // bind sees the already prefixed value and leaves it alone.
        if (!TextUtils.isEmpty(card.tag_icon) && !card.tag_icon.startsWith("http")) {
            card.tag_icon = "http://s.go2yd.com/c/" + card.tag_icon;
        }
        showItemData();
    }

    /**
     * Empty here; subclasses override it to draw the card, and it runs on every bind and attach.
     */
    protected void showItemData() {

    }

    @Override
    public void onClick(View view) {
        clickDoc();
    }

    public void clickDoc() {
        // Clicks that TimeUtil.isFastClick(500) flags are dropped before any open or report.
        if (TimeUtil.isFastClick(500))
            return;

        // Without an action helper the click has no effect.
        if (actionHelper != null) {
            actionHelper.openDoc(card);
            actionHelper.reportOpenDoc(card);
        }
    }

    protected boolean getNightMode() {
        return NightModeConfig.getInstance().getNightMode();
    }
}
