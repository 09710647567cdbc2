/*
 * Base for function cards in the news list. setItemData accepts only list items whose data is a
 * FunctionCard, finds the image and title views once, shows the title and image, and then runs the
 * subclass hooks _initWidgets and _showItemData. The card's action string drives both cardLogId
 * and what a tap does: explore, group and browser each open a screen and log a matching event,
 * after a click report is dispatched. Subclasses may replace showImage, as the banner card does to
 * skip the download-setting check. Attaching a card whose action is grouplist logs a separate
 * event.
 */
package com.wellatro.news.ui.newslist.cardWidgets.function;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.ListViewItemData;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.navibar.GroupCreateActivity;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseCardView;
import com.wellatro.news.ui.newslist.data.FunctionCard;
import com.wellatro.news.ui.search.CategoryChannelListActivity;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.report.ReportProxy;

public abstract class FunctionBaseCardView extends NewsBaseCardView {

    /**
     * Starts at 21 and is set from the card action in setItemData: 21 for explore, 22 for group,
     * 23 for browser.
     */
    public int cardLogId = 21;

    /**
     * Guard for initWidgets; once true, the view lookups are not repeated for later cards bound to
     * this view.
     */
    public boolean mbViewInited;

    protected YdNetworkImageView ivImage;

    protected TextView tvTitle;

    protected FunctionCard mCardData;

    public FunctionBaseCardView(Context context) {
        this(context, null);
    }

    public FunctionBaseCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FunctionBaseCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Other data types are ignored. initWidgets must run before showItemData so that ivImage and
     * tvTitle are set. An empty or unknown action leaves cardLogId at its earlier value; for
     * example, a view that last showed a group card keeps 22.
     */
    public void setItemData(ListViewItemData itemData) {
        if (!(itemData.data instanceof FunctionCard)) {
            return;
        }

        mItemData = itemData;
        mCardData = (FunctionCard) mItemData.data;

        initWidgets();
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

    protected void initWidgets() {
        if (mbViewInited) {
            return;
        }

        // Views are looked up once per instance. The hook runs after ivImage and tvTitle exist, so
        // subclasses can use them there.
        mbViewInited = true;
        ivImage = (YdNetworkImageView) this.findViewById(R.id.image);
        tvTitle = (TextView) this.findViewById(R.id.title);
       _initWidgets();
        // The view is its own click listener, so taps reach onClick.
        setOnClickListener(this);
    }

    protected void showItemData() {
        // Nothing is shown until setItemData has stored a card.
        if (mCardData == null) {
            return;
        }

        // Layouts without a title view are allowed, and then tvTitle is null.
        if (tvTitle != null) {
            // Read state is looked up by card id and only affects the title color.
            boolean hasRead = GlobalDataCache.getInstance().isDocAlreadyRead(mCardData.id);
            if (TextUtils.isEmpty(mCardData.title)) {
                tvTitle.setVisibility(GONE);
            } else {
                // The size in sp follows the list text size as adjusted by FontUtil.
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontUtil.getAdjustFixedFontSize(FontUtil.getListTextSize()));
                tvTitle.setVisibility(VISIBLE);
                tvTitle.setText(mCardData.title);
                setTitleColor(tvTitle, hasRead);
            }
        }
        // showImage runs before the subclass hook, so a hook sees the image state it set.
        showImage();
        _showItemData();
    }
    public abstract void _initWidgets();
    public abstract void _showItemData();
    /**
     * Picks one of four colors from read state and night mode: read cards get the readed colors,
     * unread cards the content colors, each with an _nt variant at night.
     */
    protected void setTitleColor(TextView textView, boolean hasRead) {
        boolean nightMode = NightModeConfig.getInstance().getNightMode();

        if (hasRead) {
            if (nightMode) {
                textView.setTextColor(getResources().getColor(R.color.content_text_readed_nt));
            } else {
                textView.setTextColor(getResources().getColor(R.color.content_text_readed));
            }
        } else {
            if (nightMode) {
                textView.setTextColor(getResources().getColor(R.color.content_text_nt));
            } else {
                textView.setTextColor(getResources().getColor(R.color.content_text));
            }
        }
    }

    /**
     * Hides the image when ImageUtil.shouldDownloadImage returns false or the URL is empty. Only
     * URLs starting with "http:" get true as the third argument; "https:" does not match.
     */
    protected void showImage() {
        if (!ImageUtil.shouldDownloadImage()) {
            ivImage.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(mCardData.image)) {
                ivImage.setVisibility(View.VISIBLE);
                if (mCardData.image.startsWith("http:")) {
                    ivImage.setImageUrl(mCardData.image, 1, true);
                } else {
                    ivImage.setImageUrl(mCardData.image, 1, false);
                }
            } else {
                ivImage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A card without an action does nothing on tap, not even the click report.
        if (TextUtils.isEmpty(mCardData.action)) {
            return;
        }
        ContentValues cv = new ContentValues();
        if (!TextUtils.isEmpty(mCardData.log_meta)) {
            cv.put("logMeta", mCardData.log_meta);
        }
        if (!TextUtils.isEmpty(mCardData.impId)) {
            cv.put("impid", mCardData.impId);
        }
        cv.put("itemid", mCardData.id);
        // The click report is dispatched before the action is matched, so an unknown action is
        // still reported.
        ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
        readDocReportApi.reportCardClick(mCardData.id, mCardData.cType,mCardData.impId,mCardData.pageId);
        readDocReportApi.dispatch();

        String logEvent;
        if ("explore".equals(mCardData.action)) {
            Intent newsListIntent = new Intent(getContext(), CategoryChannelListActivity.class);
            getContext().startActivity(newsListIntent);
            logEvent = "cardToExplore";
        } else if ("group".equals(mCardData.action)) {
            // The context must be an Activity here, or the cast throws.
            GroupCreateActivity.launchForCreate((Activity) getContext(), null, 0);
            logEvent = "cardToGroup";
        } else if ("browser".equals(mCardData.action)) {
            // An empty actionParam opens nothing but still logs cardToBrowser. The web view
            // receives the URL, log meta and impression id as extras.
            if (!TextUtils.isEmpty(mCardData.actionParam)) {
                Context context = getContext();
                Intent i = new Intent(context, HipuWebViewActivity.class);
                i.putExtra("url", mCardData.actionParam);
                i.putExtra("logmeta", mCardData.log_meta);
                i.putExtra("impid", mCardData.impId);
                context.startActivity(i);
            }
            logEvent = "cardToBrowser";
        } else {
            // Unknown actions return here, after the click report but before any event is logged.
            return;
        }

        // Only explore, group or browser reach this line, each with its own event name.
        ReportProxy.logEvent(ContextUtil.getApplicationContext(), logEvent);
    }

    @Override
    protected void onAttachedToWindow() {
        String logEvent = null;
        // Only a grouplist action, in any letter case, produces an attach event; other cards log
        // nothing here.
        if (mCardData != null && "grouplist".equalsIgnoreCase(mCardData.action)) {
            logEvent = "celebrityAttached";
        }
        if (!TextUtils.isEmpty(logEvent)) {
            ContentValues cv = new ContentValues();
            if (!TextUtils.isEmpty(mCardData.log_meta)) {
                cv.put("logMeta", mCardData.log_meta);
            }
            if (!TextUtils.isEmpty(mCardData.impId)) {
                cv.put("impid", mCardData.impId);
            }
            cv.put("itemid", mCardData.id);
            ReportProxy.logEvent(ContextUtil.getApplicationContext(), logEvent);
        }

        // super runs last, whether or not an event was logged.
        super.onAttachedToWindow();
    }
}
