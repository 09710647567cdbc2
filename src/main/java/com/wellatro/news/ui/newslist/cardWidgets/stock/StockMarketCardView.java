/*
 * Shows a stock-market card as a custom LinearLayout whose content is a WebView page. Construction
 * inflates the layout through FeedUiController and then sets up the WebView with JavaScript and a
 * bridge named "android". setItemData chooses a URL from the card type: a bundled day or night
 * asset page keyed by market and id, or the card's own URL with zero padding and an optional
 * density-scaled height. The last loaded URL is kept in a view tag, so a rebind with the same URL
 * does not reload. The bridge's openStockPage opens the card URL in HipuWebViewActivity and
 * reports the click.
 */
package com.wellatro.news.ui.newslist.cardWidgets.stock;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.data.StockMarketCard;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.report.ReportPage;

public class StockMarketCardView extends LinearLayout implements FeedUiController.ISupportPaddingAdjustment{

    public int cardLogId = 30;
    WebView mWebview;
    /**
     * Set only once the WebView is found, so setItemData repeats the lookup until it succeeds.
     */
    boolean inited;
    StockMarketCard mCard;
    LinearLayout mRootView;

    /**
     * Controls the top separator: it is hidden for the first item and shown otherwise.
     */
    boolean bFirstItem = true;

    public StockMarketCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        initWidgets();
    }

    /**
     * This constructor exists only for API 21 and later, matching the four-argument LinearLayout
     * constructor it calls.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public StockMarketCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
        initWidgets();
    }

    /**
     * The one- and two-argument constructors chain to the three-argument one, so every path
     * inflates and then sets up widgets.
     */
    public StockMarketCardView(Context context) {
        this(context, null);
    }

    public StockMarketCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context){
        // Inflation is delegated to the controller, with this view passed as its
        // ISupportPaddingAdjustment host.
        FeedUiController.getInstance().inflateLayout(this);
    }


    @Override
    public int getLayoutResId(){
        return R.layout.card_stock_realtime;
    }

    @Override
    public void adjustCardViewPadding() {
        //no need to adjust padding here
    }

    /**
     * Safe to call repeatedly: after a successful setup it returns immediately.
     */
    private void initWidgets() {
        if(inited)
        {
            return;
        }

        mWebview = (WebView) findViewById(R.id.webview);
        mRootView = (LinearLayout) findViewById(R.id.root_view);

        if(mWebview!=null)
        {
            inited = true;
            mWebview.getSettings().setJavaScriptEnabled(true);
            mWebview.addJavascriptInterface(new JsInterface(), "android");
            mWebview.setHorizontalScrollBarEnabled(false);
            mWebview.setVerticalScrollBarEnabled(false);
        }
    }

    public void setItemData(Card card, boolean bFirstItem) {
        this.bFirstItem = bFirstItem;

        initWidgets();

        if(mWebview!=null) {

            // The cast requires a StockMarketCard. A null card returns here, before the top line's
            // visibility is set.
            mCard = (StockMarketCard)card;

            if(mCard == null)
            {
                return;
            }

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

                url  = "file:///android_asset/"+htmlFile+"?stockCode=" + mCard.market + "_" + mCard.id;
            }
            else if("individualstock2".equals(mCard.cType))
            {
                url = mCard.url;
                mRootView.setPadding(0,0,0,0);

                // A height of 0 keeps the layout's current height. Otherwise dp becomes px: 200 at
                // density 3.0 gives 600, and the int cast truncates fractions.
                if(mCard.height!=0)
                {
                    LayoutParams params = (LayoutParams) mRootView.getLayoutParams();
                    params.height = (int)(mCard.height * DensityUtil.getDensity());
                    mRootView.setLayoutParams(params);
                }
            }

            // The tag holds the URL last loaded here. A night-mode switch changes the asset name
            // and so triggers a reload, while other card types leave url null and the page
            // untouched.
            String previousUrl = (String) mWebview.getTag(R.id.stock_url);

            if(url!=null)
            {
                if(!url.equals(previousUrl))
                {
                    mWebview.loadUrl(url);
                    mWebview.setTag(R.id.stock_url, url);
                }



            }

        }
        findViewById(R.id.topLine).setVisibility(
                false == bFirstItem ? VISIBLE : INVISIBLE);
    }


    public class JsInterface {
        @JavascriptInterface
        public void openStockPage() {

            // Reads mCard at call time, so it acts on the card from the most recent setItemData.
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

                        // The click report is sent only when the WebView sits in a
                        // HipuBaseAppCompatActivity; the page is opened either way.
                        if(context!=null && context instanceof HipuBaseAppCompatActivity) {
                            ReportPage frag = (ReportPage) context;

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
