/*
 * Base for header cards built as standalone RelativeLayout views. Each constructor reads the
 * night-mode flag and asks FeedUiController to inflate the layout into this view. setItemData then
 * stores the card, lets the subclass find and fill its widgets, and registers the view as its own
 * click listener. Clicks are passed to an optional FunctionCardViewHelper, and attaching to a
 * window while a card is set reports an impression.
 */
package com.wellatro.news.ui.newslist.cardWidgets.header;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.newstructure.card.helper.FunctionCardViewHelper;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.report.ReportProxy;

/**
 * Base class for all header.
 */
public abstract class BaseHeaderView extends RelativeLayout implements View.OnClickListener, FeedUiController.ISupportPaddingAdjustment {
    @SuppressWarnings({"CanBeFinal", "FieldCanBeLocal"})
    private int mPosition;
    protected Card mCardData;
    protected FunctionCardViewHelper mActionHelper;

    /**
     * Read only at construction, so subclasses that choose night or day drawables from it keep the
     * mode that was active when the view was built.
     */
    boolean mbNightMode;


    public BaseHeaderView(Context context) {
        this(context, null);
        init(context);

    }

    public BaseHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public BaseHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mbNightMode = NightModeConfig.getInstance().getNightMode();
        FeedUiController.getInstance().inflateLayout(this);

    }

    protected abstract void showItemData();

    protected abstract void initWidgets();

    /**
     * initWidgets must run before showItemData, because subclasses fill the widgets that
     * initWidgets looks up.
     */
    public void setItemData(Card card, int position) {
        mCardData = card;
        mPosition = position;
        initWidgets();
        showItemData();
        setOnClickListener(this);
    }

    private ContentValues getParams() {
        ContentValues contentValues = null;
        if ("newslist".equals(mCardData.cType) || "governAffair_newslist".equals(mCardData.cType)) {
            contentValues = new ContentValues();
            contentValues.put("itemid", this.mCardData.id);
        }
        return contentValues;
    }


    public void setActionHelper(FunctionCardViewHelper helepr) {
        mActionHelper = helepr;
    }

    @Override
    public void onClick(View v) {
        // Only clicks on the header itself are handled, and nothing happens until setActionHelper
        // has supplied a helper.
        if (v == this) {
            if (mActionHelper != null) {
                mActionHelper.handleCommonHeader(mCardData);
            }

        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reports only while a card is bound; the card itself is passed to the report helper, and
        // a separate "showCard" event is logged.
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
