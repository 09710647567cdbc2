package com.wellatro.news.ui.content.web;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.api.JsonObservableAPI;
import com.wellatro.news.favorite.perspectives.addTagsInContent.AddTagsFragment;
import com.wellatro.news.ui.comment.HipuBasedCommentActivity;
import com.wellatro.news.ui.content.NewsContentView;
import com.wellatro.news.ui.content.contextMenuFavourite.ContextMenuFavourite;
import com.wellatro.news.ui.content.contextMenuFavourite.ContextMenuPosition;
import com.wellatro.news.ui.content.contextMenuFavourite.FavouriteImplementation;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.report.Report;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "container" bridge of pages: besides what JsInterface offers, the page tells its content
 * height, its load timings and a text picked for the favourites, and asks to share a page.
 */
public class EnhancedJsInterface extends JsInterface {

    public EnhancedJsInterface(@NonNull WebViewContext context) {
        super(context);
        TAG = EnhancedJsInterface.class.getSimpleName();
    }

    /** The height (css pixels) of the article's main part: the web view grows to hold it. */
    @JavascriptInterface
    public void getContentHeight(final int contentHeight) {
        if (!checkAccessRight("getContentHeight") || !mWebViewContext.allowDynamicChangeHeight()) {
            return;
        }
        final NewsContentView contentView = mWebViewContext.getNewsContentView();
        final int height = (int) (contentHeight * DensityUtil.getDensity());
        if (contentView == null || height <= 0) {
            return;
        }
        mWebViewContext.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                contentView.changeSizeForWebViewContainerByDynamic(contentView.getHeight(), height);
            }
        });
    }

    @JavascriptInterface
    public void _saveLoadPageTime(int dns, int connect, int ttfb, int basePage, int frontEnd) {
        if (mWebViewContext.profiler != null) {
            mWebViewContext.profiler.saveLoadPageTime(mWebViewContext.webView.getURL(), dns, connect, ttfb,
                    basePage, frontEnd);
        }
    }

    /** How many pictures of a gallery page were seen, sent when the page is left. */
    @JavascriptInterface
    public void _reportPictureViewEvent(int viewedNum, String impId, String pageId, String meta, String docId,
                                        int sourceType, String actionSrc, long readTime) {
        new Report.Builder(801)
                .actionId(actionSrc)
                .docId(docId)
                .impressionId(impId)
                .meta(meta)
                .srcType(sourceType)
                .extraParams("page_id", pageId)
                .extraParams("viewed_num", viewedNum)
                .extraParams("read_time", readTime)
                .submit();
    }

    /** The text picked in the article, with where it starts and ends, goes to the favourites. */
    @JavascriptInterface
    public void contextMenuFavourite(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        ContextMenuFavourite favourite = new ContextMenuFavourite();
        try {
            JSONObject selection = new JSONObject(json);
            favourite.selectedText = selection.optString("text");
            favourite.startPos = position(selection.optJSONArray("startContainer"), selection.optInt("startOffset"));
            favourite.endPos = position(selection.optJSONArray("endContainer"), selection.optInt("endOffset"));
        } catch (JSONException e) {
            LogUtils.printStackTrace(e);
            return;
        }
        favourite.json = json;
        favourite.docId = mWebViewContext.card != null ? mWebViewContext.card.id : null;
        new FavouriteImplementation(mWebViewContext.activity, new FavouriteImplementation.AddTagsForFavorite() {
            @Override
            public void addTagsAsync(String docId, JsonObservableAPI caller) {
                // Once the text is in the favourites, the user may tag it.
                if (mWebViewContext.activity instanceof FragmentActivity) {
                    AddTagsFragment.newInstance(docId, caller).show(
                            ((FragmentActivity) mWebViewContext.activity).getSupportFragmentManager(), null);
                }
            }
        }).favourite(favourite);
    }

    private static ContextMenuPosition position(JSONArray path, int offset) {
        ContextMenuPosition position = new ContextMenuPosition();
        int length = path == null ? 0 : path.length();
        position.posArray = new int[length];
        for (int i = 0; i < length; i++) {
            position.posArray[i] = path.optInt(i);
        }
        position.offset = offset;
        return position;
    }

    /** Shares a page: its title, text, address and picture. */
    public void shareWithContentWithUrl(String title, String content, String url, String imageUrl) {
        if (!(mWebViewContext.activity instanceof HipuBasedCommentActivity)) {
            return;
        }
        final ContentCard card = new ContentCard();
        card.title = title;
        card.summary = content;
        card.url = url;
        card.image = imageUrl;
        final HipuBasedCommentActivity activity = (HipuBasedCommentActivity) mWebViewContext.activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.onShareClicked(mWebViewContext.webView, card);
            }
        });
    }
}
