/*
 * Shows a stock-market card as a recycled view holder whose content is a WebView page, with the
 * same URL choice and JavaScript bridge as the custom view. The root's padding and height are
 * captured once at construction and restored at the start of every bind. This keeps the zero
 * padding and fixed height applied for "individualstock2" cards from carrying over to a later card
 * bound into the same holder. The top separator is hidden only at adapter position 0.
 */
package com.wellatro.news.ui.newslist.cardWidgets.stock;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.data.StockMarketCard;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.terra.BaseViewHolder;

public class StockMarketCardViewHolder extends BaseViewHolder<StockMarketCard> {

    private StockMarketCard mCard;
    private WebView mWebview;
    private LinearLayout mRootView;
    private int mOrigPaddingLeft;
    private int mOrigPaddingTop;
    private int mOrigPaddingRight;
    private int mOrigPaddingBottom;
    private int mOrigHeight;
    public int cardLogId = 30;

    public StockMarketCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_stock_realtime);
        initWidgets();
    }

    private void initWidgets() {
        mWebview = (WebView) findViewById(R.id.webview);
        mRootView = (LinearLayout) findViewById(R.id.root_view);
        // These originals come from the inflated layout before any bind has changed them, so they
        // are the baseline every bind returns to.
        mOrigPaddingLeft = mRootView.getPaddingLeft();
        mOrigPaddingTop = mRootView.getPaddingTop();
        mOrigPaddingRight = mRootView.getPaddingRight();
        mOrigPaddingBottom = mRootView.getPaddingBottom();
        mOrigHeight = mRootView.getLayoutParams().height;
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.addJavascriptInterface(new JsInterface(), "android");
        mWebview.setHorizontalScrollBarEnabled(false);
        mWebview.setVerticalScrollBarEnabled(false);
    }

    @Override
    public void onBindViewHolder(StockMarketCard card) {
        mCard = card;

        // Must come before the type-specific branch, which may override padding and height again
        // for this card.
        mRootView.setPadding(mOrigPaddingLeft, mOrigPaddingTop, mOrigPaddingRight, mOrigPaddingBottom);
        ViewGroup.LayoutParams rootParams = mRootView.getLayoutParams();
        rootParams.height = mOrigHeight;
        mRootView.setLayoutParams(rootParams);

        String url =  null;

        if ("individualstock".equals(mCard.cType))
        {
            String htmlFile;

            if(NightModeConfig.getInstance().getNightMode())
            {
                htmlFile = "stock_night.html";
            }
            else{
                htmlFile = "stock.html";
            }

            url  = "file:///android_asset/"+htmlFile+"?stockCode=" + mCard.market + "_" +
                    mCard.id;
        }
        else if("individualstock2".equals(mCard.cType))
        {
            url = mCard.url;
            mRootView.setPadding(0,0,0,0);

            // A height of 0 keeps the restored original height. Otherwise dp becomes px, for
            // example 150 at density 2.0 gives 300.
            if(mCard.height!=0)
            {
                ViewGroup.LayoutParams params =  mRootView.getLayoutParams();
                params.height = (int)(mCard.height * DensityUtil.getDensity());
                mRootView.setLayoutParams(params);
            }
        }

        // The tag stores the last URL loaded into this WebView, so a rebind with an identical URL
        // skips the reload. A card type other than the two handled leaves the previous page in
        // place.
        String previousUrl = (String) mWebview.getTag(R.id.stock_url);

        if(url!=null) {
            if (false == url.equals(previousUrl)) {
                mWebview.loadUrl(url);
                mWebview.setTag(R.id.stock_url, url);
            }
        }
        // Only the holder at adapter position 0 hides the separator; every other position shows
        // it.
        findViewById(R.id.topLine).setVisibility(
                getAdapterPosition() == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Page scripts reach this through the name "android". It reads mCard at call time, so it
     * follows the latest bind, and it opens the page only when the card URL is non-empty.
     */
    public class JsInterface {
        @JavascriptInterface
        public void openStockPage() {

            if(mCard != null) {
                if (!TextUtils.isEmpty(mCard.url)) {
                    Intent i = new Intent(getContext(), HipuWebViewActivity.class);
                    i.putExtra("url", mCard.url);
                    i.putExtra("impid", mCard.impId);
                    i.putExtra("logmeta", mCard.log_meta);
                    getContext().startActivity(i);

                    if(mWebview != null)
                    {
                        Context context = mWebview.getContext();

                        if(context!=null && context instanceof HipuBaseAppCompatActivity) {
                            HipuBaseAppCompatActivity frag = (HipuBaseAppCompatActivity) context;

                            YdReportHelper.reportClickOmniUrl(frag.getPageEnumId(), cardLogId, mCard,
                                    CommonBusinessModule.getInstance().currentGroupId,
                                    CommonBusinessModule.getInstance().currentGroupFromId,
                                    "");
                        }
                    }
                }
            }
        }
    }

}
