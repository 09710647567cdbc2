/*
 * Checks a context-menu selection and, if it passes, sends it as a favourite through the API
 * executor, together with a tag-adding hook supplied by the caller. The context is kept only so it
 * can be handed to the failure processor when the request fails; success needs no local handling.
 */
package com.wellatro.news.ui.content.contextMenuFavourite;

import android.content.Context;
import android.text.TextUtils;

import com.wellatro.news.api.JsonObservableAPI;
import com.wellatro.news.api.account.APIExecutor;
import com.wellatro.news.favorite.failedcases.FavoriteFailedProcessor;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.util.CustomizedToastUtil;

import org.json.JSONObject;

public class FavouriteImplementation implements FavouriteInterface {

    private final Context mContext;
    private final AddTagsForFavorite mAddTagsForFavorite;

    public FavouriteImplementation(Context context, AddTagsForFavorite addTagsForFavorite) {
        this.mContext = context;
        this.mAddTagsForFavorite = addTagsForFavorite;
    }

    @Override
    public void favourite(ContextMenuFavourite contextMenuFavourite) {
        // The report is sent before any check, so every attempt is counted, including the ones
        // rejected below.
        YdReportHelper.reportContextMenuFavorite();
        // Null or empty selections are refused with a failure prompt, and no request is made.
        if (TextUtils.isEmpty(contextMenuFavourite.selectedText)) {
            CustomizedToastUtil.showPrompt("收藏失败", true);
            return;
        }

        // Only selections longer than 300 characters are refused, so a selection of exactly 300
        // characters is still sent.
        if (contextMenuFavourite.selectedText.length() > 300) {
            CustomizedToastUtil.showPrompt("收藏失败, 字数太多了~", true);
            return;
        }

        // The tag hook is forwarded unchanged to the executor along with the favourite.
        APIExecutor.ContextMenuFavourite(contextMenuFavourite, mAddTagsForFavorite, new APIExecutor.CallbackWithJson() {
            @Override
            public void onSuccess(int code, JSONObject json) {

            }

            @Override
            public void onFailure(int code, String msg) {
                // The error code goes to the shared failure processor, with the context stored at
                // construction.
                FavoriteFailedProcessor.failed(mContext, code);
            }
        });
    }

    @Override
    public void jumpFavouritePos(ContextMenuFavourite contextMenuFavourite) {

    }

    /**
     * Hook supplied by the caller and passed on to the API executor with each favourite request.
     */
    public interface AddTagsForFavorite {
        public void addTagsAsync(String query, JsonObservableAPI caller);
    }
}
