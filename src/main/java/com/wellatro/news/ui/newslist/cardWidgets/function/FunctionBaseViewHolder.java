/*
 * Binds a function card to a feed row, shows its title and image, and turns a tap into a click
 * report plus navigation chosen by the card's action string. The constructor finds the shared
 * title and image views, runs the subclass hook _initWidgets, then makes the whole row clickable.
 * Each bind stores the card and related data, redraws the title and image, and calls the subclass
 * hook _showItemData. onClick and onAttach read the stored card, so they rely on a prior bind.
 * onAttach also logs an event for grouplist cards.
 */
package com.wellatro.news.ui.newslist.cardWidgets.function;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.report.MediaReportElementHelper;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.navibar.GroupCreateActivity;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.navibar.homebottom.BottomTabType;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.FunctionCard;
import com.wellatro.news.ui.newslist.newstructure.talk.presentation.TalkFeedActivity;
import com.wellatro.news.ui.newslist.newstructure.xima.XimaRouterActivity;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.XimaPlayerHelper;
import com.wellatro.news.ui.search.CategoryChannelListActivity;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.report.ReportProxy;
import com.wellatro.terra.BaseViewHolderWithExtraData;

abstract public class FunctionBaseViewHolder extends BaseViewHolderWithExtraData<FunctionCard, ActionHelperRelatedData> implements View.OnClickListener {
    /**
     * Stays null until the first bind, which is why showItemData and onAttach check it before use.
     */
    protected FunctionCard mCardData;
    /**
     * Only the audio-album click path reads this, taking its refreshData to build the media report
     * element.
     */
    private ActionHelperRelatedData relatedData;
    protected YdNetworkImageView ivImage;
    protected TextView tvTitle;
    /**
     * Set on bind from the action: explore gives 21, group 22, browser 23. Any other action, or an
     * empty one, leaves the value as it was, so a recycled holder keeps the number from its
     * previous card.
     */
    public int cardLogId = 21;

    public FunctionBaseViewHolder(ViewGroup itemView, int layoutId) {
        super(itemView, layoutId);

        // _initWidgets runs inside this super constructor, before subclass field initializers run,
        // so a subclass field assigned there must have no initializer or it would be overwritten.
        initWidgets();
    }

    protected void initWidgets() {
        ivImage = (YdNetworkImageView) findViewById(R.id.image);
        tvTitle = (TextView) findViewById(R.id.title);

        // The hook runs after ivImage and tvTitle are looked up, so subclasses may use them.
        _initWidgets();

        itemView.setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(FunctionCard data, ActionHelperRelatedData relatedData) {
        mCardData = data;
        this.relatedData = relatedData;
        showItemData();
        if (TextUtils.isEmpty(mCardData.action)) {
            return;
        }
        if ("explore".equals(mCardData.action)) {
            cardLogId = 21;
        } else if ("group".equals(mCardData.action)) {
            cardLogId = 22;
        } else if ("browser".equals(mCardData.action)) {
            cardLogId = 23;
        }
    }


    protected void showItemData() {
        if (mCardData == null) return;

        if (tvTitle != null) {
            // The read state comes from the global cache by card id and only affects the title
            // colour.
            boolean alreadyRead = GlobalDataCache.getInstance().isDocAlreadyRead(mCardData.id);

            if (TextUtils.isEmpty(mCardData.title)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                // Text size is recomputed on every bind, so a changed font setting reaches
                // recycled rows too.
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontUtil.getAdjustFixedFontSize(FontUtil.getListTextSize()));
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(mCardData.title);
                setTitleColor(tvTitle, alreadyRead);
            }
        }

        showImage();

        // The subclass hook runs last, so it can override the visibility the base code has just
        // set.
        _showItemData();
    }

    protected void setTitleColor(TextView tvTitle, boolean checkRead) {
        boolean bNightTheme = NightModeConfig.getInstance().getNightMode();
        Resources resources = getResources();
        // Four colours: read or unread, each in a night or day variant.
        tvTitle.setTextColor(checkRead
                ? (bNightTheme ? resources.getColor(R.color.content_text_readed_nt) : resources.getColor(R.color.content_text_readed))
                : (bNightTheme ? resources.getColor(R.color.content_text_nt) : resources.getColor(R.color.content_text)));
    }

    protected void showImage() {
        // The image is shown only when image download is allowed and the card has an image string;
        // otherwise it is set to GONE so it takes no space.
        if (ImageUtil.shouldDownloadImage() && !TextUtils.isEmpty(mCardData.image)) {
            ivImage.setVisibility(View.VISIBLE);
            // An http: prefix passes true as the third argument, and any other string passes
            // false.
            if (mCardData.image.startsWith("http:")) {
                ivImage.setImageUrl(mCardData.image, 1, true);
            } else {
                ivImage.setImageUrl(mCardData.image, 1, false);
            }
        } else {
            ivImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // With no action, nothing is reported and nothing opens.
        if (TextUtils.isEmpty(mCardData.action)) {
            return;
        }

        ContentValues values = new ContentValues();
        String logMeta;
        if (!TextUtils.isEmpty(logMeta = mCardData.log_meta)) {
            values.put("logMeta", logMeta);
        }
        if (!TextUtils.isEmpty(mCardData.impId)) {
            values.put("impid", mCardData.impId);
        }
        values.put("itemid", mCardData.id);
        // The click report is sent before any navigation, for every non-empty action, even one no
        // branch below handles.
        ReadDocReportApi api = new ReadDocReportApi(null);
        api.reportCardClick(mCardData.id, mCardData.cType, mCardData.impId, mCardData.pageId);
        api.dispatch();

        if ("explore".equals(mCardData.action)) {
            Intent intent = new Intent(getContext(), CategoryChannelListActivity.class);
            getContext().startActivity(intent);
            ReportProxy.logEvent(ContextUtil.getApplicationContext(), "cardToExplore");
        } else if ("group".equals(mCardData.action)) {
            // The cast requires the row's context to be an Activity.
            GroupCreateActivity.launchForCreate((Activity) getContext(), null, 0);
            ReportProxy.logEvent(ContextUtil.getApplicationContext(), "cardToGroup");
        } else if ("browser".equals(mCardData.action)) {
            if (!TextUtils.isEmpty(mCardData.actionParam)) {
                Context ctx = getContext();
                Intent intent = new Intent(ctx, HipuWebViewActivity.class);
                intent.putExtra("url", mCardData.actionParam);
                intent.putExtra("logmeta", mCardData.log_meta);
                intent.putExtra("impid", mCardData.impId);
                ctx.startActivity(intent);
            }
            // The browser event is logged even when actionParam is empty and no page was opened.
            ReportProxy.logEvent(ContextUtil.getApplicationContext(), "cardToBrowser");
        } else if (TextUtils.equals("audio-album", mCardData.action)) {
            MediaReportElement mediaReportElement = MediaReportElementHelper.createFromAudio(mCardData, relatedData.refreshData);
            // If either id is zero the album detail page opens; for example albumid 0 with trackid
            // 5 goes to the detail page, while both ids set plays that track.
            if (mCardData.albumid == 0 || mCardData.trackid == 0) {
                XimaRouterActivity.launchToAlbumDetailPage(itemView.getContext(), mCardData.id, "album", mCardData, null, mediaReportElement);
                ReportProxy.logEvent(ContextUtil.getApplicationContext(), "cardToXimaAlbumDetail");
            } else {
                XimaPlayerHelper.getInstance().click_Nth_Track_In_Album((Activity) itemView.getContext(),
                        true,
                        mCardData.albumid,
                        mCardData.isPaid,
                        mCardData.trackid,
                        mCardData.orderNo, 0,
                        mCardData.id,
                        "album", null, mediaReportElement);
                ReportProxy.logEvent(ContextUtil.getApplicationContext(), "cardToXimaAudioDetail");
            }
        } else if ("bottom_tab".equals(mCardData.action)) {
            // navigate to bottom tab
            if (getContext() instanceof NavibarHomeActivity && !TextUtils.isEmpty(mCardData.tabId) && BottomTabType.fromString(mCardData.tabId) != BottomTabType.NONE) {
                ((NavibarHomeActivity) getContext()).switchToBottomTabWith(BottomTabType.fromString(mCardData.tabId));
                ReportProxy.reportFunctionCardToTab(mCardData.tabId);
            }
        } else if ("micro_talk".equals(mCardData.action)) {
            TalkFeedActivity.launch(ContextUtil.getApplicationContext(), mCardData.talkId);
        }
    }

    @Override
    public void onAttach() {
        super.onAttach();

        // the function card should report when it attached.
        String event = null;
        // equalsIgnoreCase means GroupList or GROUPLIST also triggers the event, and every other
        // action logs nothing here.
        if (mCardData != null && "grouplist".equalsIgnoreCase(mCardData.action)) {
            event = "celebrityAttached";
        }
        if (!TextUtils.isEmpty(event)) {
            ContentValues values = new ContentValues();
            String logMeta;
            if (!TextUtils.isEmpty(logMeta = mCardData.log_meta)) {
                values.put("logMeta", logMeta);
            }
            if (!TextUtils.isEmpty(mCardData.impId)) {
                values.put("impid", mCardData.impId);
            }
            values.put("itemid", mCardData.id);
            ReportProxy.logEvent(ContextUtil.getApplicationContext(), event);
        }
    }

    /**
     * Subclass hooks: _initWidgets is called once from construction, and _showItemData is called
     * on every bind after mCardData is set.
     */
    abstract public void _initWidgets();
    abstract public void _showItemData();
}
