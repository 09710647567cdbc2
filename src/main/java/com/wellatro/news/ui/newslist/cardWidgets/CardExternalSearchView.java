/*
 * Renders a feed card that shows up to three results scraped from an external search page and
 * reports clicks and resolved links. Binding a card through setItemData sets up the widgets once
 * per view. It then either redraws cached results or starts a background fetch. That fetch
 * downloads the page, parses result titles and links from its data-tools attributes, and posts the
 * first three back to the UI thread. The full page is then handed to SendLinkToServerTask, which
 * parses every result, follows each link without redirecting, and reports the Location targets it
 * finds.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.ListViewItemData;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.data.CardExternalSearch;
import com.wellatro.news.ui.search.SearchChannelActivity;
import com.wellatro.news.util.ColorUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.nightmode.widget.YdLinearLayout;
import com.wellatro.report.ReportProxy;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CardExternalSearchView extends YdLinearLayout implements FeedUiController.ISupportPaddingAdjustment {
    private View title;
    private YdNetworkImageView headerIcon;
    private View item1;
    private View item2;
    private View item3;

    private View mTitleLine;

    private TextView mtxtTitle;
    /**
     * Item data; nothing in the shown code reads or writes it.
     */
    ListViewItemData mItemData;
    private CardExternalSearch mCardData;
    /**
     * Guards initWidgets so view lookups, the header click listener and the impression report run
     * only once per view instance.
     */
    protected boolean mbViewInited;
    /**
     * Set during the first initWidgets from the hosting context: "fromSearch" inside
     * SearchChannelActivity, otherwise "fromChannel"; copied into every click and link report.
     */
    private String mActionSrc = "";
    public int cardLogId = 26;
    //以下用于获取illu页面中的查询结果
    private List<Pair<String, String>> mListParsedData;

    //获取频道illu页面的data，并分析结果
    private final Runnable mGetExternalSearchData = new Runnable() {
        @Override
        public void run() {
            // Snapshot of the bound card taken on the worker thread, compared on the UI thread
            // below to detect a view rebound to another card meanwhile.
            final CardExternalSearch card = mCardData;
            final List<Pair<String, String>> parsedData = new ArrayList<>();
            final String content = getSearchPage();
            if (!TextUtils.isEmpty(content)) {
                // Only the first three results are parsed for display, matching the three item
                // rows.
                parseSearchPage(content, parsedData, 3);
                // 需要将所有的链接值上传到服务器
            }
            // View.post moves the UI updates to the main thread, since this runnable runs on a
            // ThreadUtils worker.
            post(new Runnable() {
                @Override
                public void run() {
                    // Results from a stale fetch are discarded when the view now holds a different
                    // card, so they never overwrite the newer card's rows.
                    if (card == mCardData) {
                        mListParsedData = parsedData;
                        fillSearchedData(mListParsedData);
                    }
                    // Runs even when the results are discarded, and gets the raw page and the
                    // snapshot card. The task itself returns early when the page is null or empty.
                    new SendLinkToServerTask(card, mActionSrc, content).execute();
                }
            });
        }
    };

    public CardExternalSearchView(Context context) {
        // Delegates to the two-argument constructor, which inflates the layout named by
        // getLayoutResId.
        this(context, null);
    }

    public CardExternalSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        FeedUiController.getInstance().inflateLayout(this);
    }

    public CardExternalSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FeedUiController.getInstance().inflateLayout(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.card_external_search;
    }

    @Override
    public void adjustCardViewPadding() {
        FeedUiController.getInstance().adjustCardViewPadding(this);
    }

    /**
     * Entry point for binding. The cast requires a CardExternalSearch, and the order matters:
     * initWidgets must find the views before fillData writes into them.
     */
    public void setItemData(Card card) {
        if (mCardData != card) {
            mListParsedData = null;
        }
        mCardData = (CardExternalSearch) card;
        initWidgets();
        fillData();
    }


    /**
     * Runs once per view. The item rows start hidden and are only revealed by fillSearchedData
     * once results exist, so an empty or failed fetch leaves just the header.
     */
    private void initWidgets() {
        if (mbViewInited) {
            return;
        }
        mTitleLine = findViewById(R.id.title_line);

        title = findViewById(R.id.external_title);
        mtxtTitle = (TextView) findViewById(R.id.title);
        mtxtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontUtil.getAdjustFixedFontSize(FontUtil.getListTextSize() - 3.0f));
        headerIcon = (YdNetworkImageView) findViewById(R.id.imv_search_icon);
        item1 = findViewById(R.id.external_1);
        item1.setVisibility(GONE);
        item2 = findViewById(R.id.external_2);
        item2.setVisibility(GONE);
        item3 = findViewById(R.id.external_3);
        item3.setVisibility(GONE);

        // Logging values built once here and shared by the header click listener and the
        // impression report below; impid and logmeta are added only when non-empty.
        final ContentValues cv = new ContentValues();
        if (!TextUtils.isEmpty(mCardData.log_meta)) {
            cv.put("logmeta", mCardData.log_meta);
        }
        if (!TextUtils.isEmpty(mCardData.impId)) {
            cv.put("impid", mCardData.impId);
        }
        cv.put("itemid", mCardData.id);
        title.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header click opens the card's own url in the in-app web view, read from
                // mCardData at click time.
                Intent intent = new Intent(getContext(), HipuWebViewActivity.class);
                intent.putExtra("url", mCardData.url);
                intent.putExtra("impid", mCardData.impId);
                intent.putExtra("logmeta", mCardData.log_meta);
                getContext().startActivity(intent);
                cv.put("actionSrc", mActionSrc);
                ReportProxy.logEvent(getContext(), "externalSearchToWeb");
                YdReportHelper.reportActionWithMultiParams(3035, cv);
            }
        });
        mActionSrc = getContext() instanceof SearchChannelActivity ? "fromSearch" : "fromChannel";
        cv.put("actionSrc", mActionSrc);
        // Impression report sent once per view, after actionSrc has been resolved.
        YdReportHelper.reportSimpleActionWithContentValues(3098, cv);
        mbViewInited = true;
    }

    /**
     * Header name, color and icon are applied only when non-empty, so empty fields keep the layout
     * defaults. Results come from the cache if present, otherwise a background fetch is started.
     */
    private void fillData() {
        if (!TextUtils.isEmpty(mCardData.mDisplayInfo.headerName)) {
            mtxtTitle.setText(mCardData.mDisplayInfo.headerName);
        }
        if (!TextUtils.isEmpty(mCardData.mDisplayInfo.headerNameColor)) {
            // Falls back to white when the color string cannot be converted.
            int color = ColorUtil.getIntColor(mCardData.mDisplayInfo.headerNameColor, Color.WHITE);
            mtxtTitle.setTextColor(color);
        }
        if (!TextUtils.isEmpty(mCardData.mDisplayInfo.headerIcon)) {
            // A value not starting with "http" is treated as a relative path and prefixed with a
            // fixed base URL. The prefixed form is written back into the card, so a rebind skips
            // this step.
            if (!mCardData.mDisplayInfo.headerIcon.startsWith("http")) {
                mCardData.mDisplayInfo.headerIcon = "http://static.example/c/" + mCardData.mDisplayInfo.headerIcon;
            }
            headerIcon.setDefaultImageResId(R.drawable.card_search);
            headerIcon.setImageUrl(mCardData.mDisplayInfo.headerIcon, 0, true);

        }
        if (mListParsedData != null) {
            fillSearchedData(mListParsedData);
        } else {
            ThreadUtils.exec(mGetExternalSearchData);
        }
    }

    /**
     * Shows one row per result, up to three. Row n is made visible only when the list has more
     * than n-1 entries. Rows are never hidden again here, but initWidgets hides them all on first
     * init.
     */
    private void fillSearchedData(List<Pair<String, String>> listParsedData) {
        if (listParsedData == null)
            return;
        // Fresh logging values per call, shared by the three row click listeners created below.
        final ContentValues cv = new ContentValues();
        if (!TextUtils.isEmpty(mCardData.log_meta)) {
            cv.put("logmeta", mCardData.log_meta);
        }
        if (!TextUtils.isEmpty(mCardData.impId)) {
            cv.put("impid", mCardData.impId);
        }
        cv.put("itemid", mCardData.id);

        if (!listParsedData.isEmpty()) {
            item1.setVisibility(VISIBLE);
            final Pair<String, String> item1 = listParsedData.get(0);
            TextView tvxItem1 = (TextView) this.item1.findViewById(R.id.title_1);
            tvxItem1.setText(item1.first);
            tvxItem1.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontUtil.getListTextSize());
            this.item1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), HipuWebViewActivity.class);
                    intent.putExtra("url", item1.second);
                    intent.putExtra("logmeta", mCardData.log_meta);
                    intent.putExtra("impid", mCardData.impId);
                    getContext().startActivity(intent);
                    cv.put("actionSrc", mActionSrc);
                    YdReportHelper.reportSimpleActionWithContentValues(3035, cv);
                    ReportProxy.logEvent(getContext(), "externalSearchClickDoc");
                }
            });
            // The line under the title appears only when at least one result exists. For example,
            // an empty list hides it and reveals no rows.
            mTitleLine.setVisibility(VISIBLE);
        } else {
            mTitleLine.setVisibility(GONE);
        }

        if (listParsedData.size() > 1) {
            item2.setVisibility(VISIBLE);
            final Pair<String, String> item2 = listParsedData.get(1);
            TextView tvxItem2 = (TextView) this.item2.findViewById(R.id.title_2);
            tvxItem2.setText(item2.first);
            tvxItem2.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontUtil.getListTextSize());
            this.item2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), HipuWebViewActivity.class);
                    intent.putExtra("url", item2.second);
                    intent.putExtra("logmeta", mCardData.log_meta);
                    intent.putExtra("impid", mCardData.impId);
                    getContext().startActivity(intent);
                    cv.put("actionSrc", mActionSrc);
                    YdReportHelper.reportSimpleActionWithContentValues(3035, cv);
                    ReportProxy.logEvent(getContext(), "externalSearchClickDoc");
                }
            });
            (item1.findViewById(R.id.line_1)).setVisibility(VISIBLE);
        } else {
            (item1.findViewById(R.id.line_1)).setVisibility(GONE);
        }

        if (listParsedData.size() > 2) {
            item3.setVisibility(VISIBLE);
            final Pair<String, String> item3 = listParsedData.get(2);
            TextView tvxItem3 = (TextView) this.item3.findViewById(R.id.title_3);
            tvxItem3.setText(item3.first);
            tvxItem3.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontUtil.getListTextSize());
            this.item3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), HipuWebViewActivity.class);
                    intent.putExtra("url", item3.second);
                    intent.putExtra("impid", mCardData.impId);
                    intent.putExtra("logmeta", mCardData.log_meta);
                    getContext().startActivity(intent);
                    cv.put("actionSrc", mActionSrc);
                    YdReportHelper.reportSimpleActionWithContentValues(3035, cv);
                    ReportProxy.logEvent(getContext(), "externalSearchClickDoc", mActionSrc);
                }
            });
            (item2.findViewById(R.id.line_2)).setVisibility(VISIBLE);
        } else {
            (item2.findViewById(R.id.line_2)).setVisibility(GONE);
        }
    }

    /**
     * Holds the card, action source and page content captured when the fetch finished, so the
     * report does not depend on whatever the view is bound to when it runs.
     */
    private static class SendLinkToServerTask {
        private final CardExternalSearch mCardData;
        private final String mActionSrc;
        private final String content;

        SendLinkToServerTask(CardExternalSearch card, String actionSrc, String content) {
            this.mCardData = card;
            mActionSrc = actionSrc;
            this.content = content;
        }

        void execute() {
            ThreadUtils.exec(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    List<Pair<String, String>> parsedData = new ArrayList<>();
                    // Here every result is parsed, not just three, because each link is resolved
                    // and reported.
                    parseSearchPage(content, parsedData, Integer.MAX_VALUE);
                    ContentValues cv = new ContentValues();
                    int count = 0;
                    try {
                        for (int i = 0; i < parsedData.size(); i++) {
                            try {
                                URL url = new URL(parsedData.get(i).second);
                                HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();
                                httpConnection.addRequestProperty("Accept-Encoding", "utf-8");
                                // With redirects disabled, reading the Location header returns the
                                // redirect target of the link itself rather than following it.
                                // getHeaderField triggers the request.
                                httpConnection.setInstanceFollowRedirects(false);
                                String realUrl = httpConnection.getHeaderField("Location");
                                httpConnection.disconnect();
                                if (!TextUtils.isEmpty(realUrl)) {
                                    // Keys are numbered by successful resolutions only. For
                                    // example, three links where the second gives no Location
                                    // produce item_0 and item_1.
                                    cv.put("item_" + count, realUrl);
                                    count++;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        cv.put("actionSrc", mActionSrc);
                        if (mCardData != null && !TextUtils.isEmpty(mCardData.impId))
                            cv.put("impid", mCardData.impId);
                        YdReportHelper.reportSimpleActionWithContentValues(3031, cv);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    //解析获取到的illu页面的data，获取出搜索结果标题和链接
    static void parseSearchPage(String content, List<Pair<String, String>> resultList, int maxSearchResult) {
        int pos = 0;
        int prefixLen = "data-tools=".length();

        for (; ; ) {
            int tmpPos = content.indexOf("data-tools=", pos);
            if (tmpPos < 0) {
                break;
            } else {
                pos = tmpPos;
            }

            // Both braces are searched from just after the marker. If there is no '{', start is
            // -1, substring throws, and the catch below skips that marker.
            int start = content.indexOf('{', pos + prefixLen);
            int end = content.indexOf('}', pos + prefixLen);
            // no closing brace left: the scan cannot advance any further
            if (end < 0) {
                break;
            }
            try {
                String tmpDataTools = content.substring(start, end + 1);
                JSONObject dataTools = new JSONObject(tmpDataTools);

                String title = dataTools.optString("title");
                String href = dataTools.optString("url");
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(href)) {
                    resultList.add(new Pair<>(title, href));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Resuming from the closing brace guarantees progress: the next marker search starts
            // past the current one, so the loop cannot revisit the same marker.
            pos = end;
            // Checked after each marker, so the list never grows past maxSearchResult.
            // Integer.MAX_VALUE effectively means parse the whole page.
            if (resultList.size() >= maxSearchResult) {
                break;
            }
        }
    }

    /**
     * Downloads the card's url on the calling thread and returns the body decoded as UTF-8, or
     * null on any exception. It must run off the main thread, as the fetch runnable does.
     */
    private String getSearchPage() {
        InputStream in = null;
        try {
            URL url = new URL(mCardData.url);
            HttpURLConnection httpConnection = (HttpURLConnection) url
                    .openConnection();
            httpConnection.addRequestProperty("Accept-Encoding", "utf-8");
            httpConnection
                    .setRequestProperty(
                            "User-Agent",
                            "Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10.4; en-US; rv:1.9.2.2) Gecko/20100316 Firefox/3.6.2");

            in = new BufferedInputStream(httpConnection.getInputStream());

            StringBuilder builder = new StringBuilder();
            // The reader is not closed separately; closing the underlying stream in the finally
            // block releases the connection's input.
            Reader reader = new InputStreamReader(in, "UTF-8");
            final char[] buffer = new char[2048];
            int len;
            // read returns -1 at end of stream. Each pass appends only the len chars actually read
            // into the 2048-char buffer.
            while ((len = reader.read(buffer)) > -1) {
                builder.append(buffer, 0, len);
            }
            return builder.toString();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
