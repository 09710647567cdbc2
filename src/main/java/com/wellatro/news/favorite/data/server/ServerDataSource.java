/*
 * Implements the favorites DataSource against the remote API by forwarding each operation to a
 * static APIExecutor call and turning its JSON reply into Favorite or Tag lists for the caller's
 * callback. Status 0 means success. Other statuses and failures pass an error code on, usually
 * with a null or empty list. Instances come from a single lazily created instance. Its shared
 * field mTagListFromAPI is rebuilt from "usertags" on every load reply, and that same reply then
 * uses it to give titles to each favorite's tags. resetUser and createFavorites do nothing, and
 * getTags always throws.
 */
package com.wellatro.news.favorite.data.server;

import android.text.TextUtils;

import com.wellatro.news.api.account.APIExecutor;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.favorite.content.Favorite;
import com.wellatro.news.favorite.content.FavoriteFactory;
import com.wellatro.news.favorite.content.Tag;
import com.wellatro.news.favorite.data.DataSource;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调用API，获取数据
 */

public class ServerDataSource implements DataSource {

    /**
     * Created on the first getInstance call and returned unchanged afterwards.
     */
    private static ServerDataSource INSTANCE;
    /**
     * Holds the user's tags from the most recent load reply with a non-null JSON body. It is
     * cleared and refilled before that reply's favorites are matched against it.
     */
    public List<Tag> mTagListFromAPI = new ArrayList<>();

    public static ServerDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ServerDataSource();
        }
        return INSTANCE;
    }

    @Override
    public void resetUser(long newUserID) {

    }

    @Override
    public void updateFavorite(final Favorite favorite, final List<Tag> addTags, final List<Tag> removeTags, final TagOperationCallback callback) {
        // Tags are sent to the API by title, and the single favorite's id goes in a one-element
        // list.
        List<String> addTagsTitle = new ArrayList<>();
        List<String> removeTagsTitle = new ArrayList<>();
        for (Tag tag : addTags) {
            addTagsTitle.add(tag.mTitle);
        }
        for (Tag tag : removeTags) {
            removeTagsTitle.add(tag.mTitle);
        }
        List<String> favoritesIDList = new ArrayList<>();
        favoritesIDList.add(favorite.mFavoriteId);
        APIExecutor.Favorite_Update_Tags(favoritesIDList, addTagsTitle, removeTagsTitle, new APIExecutor.CallbackWithJson() {
            @Override
            public void onSuccess(int status, JSONObject json) {
                // With no callback the reply is ignored entirely.
                if (callback == null) return;
                if (status != 0) {
                    callback.onTagResult(status, null);
                    return;
                }
                List<Tag> buildTagsList = new ArrayList<>();
                try {
                    JSONArray allResults = json.getJSONArray("usertags");
                    // An empty "usertags" array is reported as success with a null list rather
                    // than an empty one.
                    if (allResults == null || allResults.length() == 0) {
                        callback.onTagResult(0, null);
                        return;
                    }
                    // The userid of the first "result" entry is applied to every tag built from
                    // this reply.
                    long userId = json.getJSONArray("result").getJSONObject(0).getLong("userid");
                    for (int i = 0; i < allResults.length(); ++i) {
                        JSONObject oneTagJS = allResults.getJSONObject(i);
                        if (oneTagJS == null) continue;
                        Tag tag = new Tag(oneTagJS.getString("tagname"));
                        tag.mUserId = userId;
                        tag.mID = oneTagJS.getString("uid");
                        buildTagsList.add(tag);
                    }
                } catch (JSONException e) {
                }
                // If a JSONException stops parsing partway, the tags built before it are still
                // delivered with the success status.
                if (callback != null) {
                    callback.onTagResult(status, buildTagsList);
                }

            }

            @Override
            public void onFailure(int errorCode, String desp) {
                if (callback != null) {
                    callback.onTagResult(errorCode, null);
                }
            }
        });
    }

    @Override
    public void deleteFavorites(final List<Favorite> favoriteList, final FavoritesOperationCallback callback) {
        List<String> deleteFavoritesIdList = new ArrayList<>();
        for (Favorite favorite : favoriteList) {
            deleteFavoritesIdList.add(favorite.mFavoriteId);
        }
        APIExecutor.Favorites_Cancel(deleteFavoritesIdList, new APIExecutor.CallbackWithJson() {
            @Override
            public void onSuccess(int status, JSONObject json) {
                // The reply's status is not checked, so any onSuccess reports the whole list as
                // deleted with code 0. onFailure reports the whole list as not deleted with code
                // 1.
                callback.onResult(0, favoriteList, null);
            }

            @Override
            public void onFailure(int errorCode, String desp) {
                callback.onResult(1, null, favoriteList);
            }

        });
    }

    @Override
    public void createFavorites(List<Favorite> favoriteList, FavoritesOperationCallback callback) {
        // Favorites are not created through this source; the callback is never invoked.
        return;
    }

    @Override
    public void getFavorites(int start, int count, String scope, final FavoritesLoadCallback callback) {
        APIExecutor.CallbackWithJson cb = null;

        // Both branches build the same callback, so scope only changes the request sent to the
        // API.
        if (TextUtils.isEmpty(scope)) {
            cb = callbackWithJsonFromFavoritesLoadCallback(callback);
        } else {
            cb = callbackWithJsonFromFavoritesLoadCallback(callback);
        }
        APIExecutor.Get_Favorites_Content(start, count, scope, cb);
    }

    @Override
    public void getFavoritesLaterThan(long time, final FavoritesLoadCallback callback) {
        APIExecutor.CallbackWithJson cb = callbackWithJsonFromFavoritesLoadCallback(callback);
        APIExecutor.Get_Favorites_Content_LaterThan(time, cb);
    }

    @Override
    public void getTags(TagsReadCallback callback) {
        // Tags are read from the "usertags" part of favorites load replies, so this method must
        // not be called.
        throw new RuntimeException("never call me");
    }

    @Override
    public void addTagsForFavorites(List<Favorite> favoriteList, List<Tag> tagsList, final TagOperationCallback callback) {
        List<String> favoriteIdList = new ArrayList<>();
        for (Favorite f : favoriteList) {
            favoriteIdList.add(f.mFavoriteId);
        }
        List<String> tagTitleList = new ArrayList<>();
        for (Tag g : tagsList) {
            tagTitleList.add(g.mTitle);
        }
        // Null is passed for removals, so this call only adds titles to every listed favorite.
        APIExecutor.Favorite_Update_Tags(favoriteIdList, tagTitleList, null, new APIExecutor.CallbackWithJson() {
            @Override
            public void onSuccess(int status, JSONObject json) {
                if (status != 0) {
                    if (callback != null) {
                        callback.onTagResult(status, null);
                    }
                    return;
                }
                List<Tag> buildTagsList = new ArrayList<>();
                try {
                    JSONArray allResults = json.getJSONArray("usertags");
                    // Unlike updateFavorite, an empty "usertags" array yields an empty list rather
                    // than null.
                    if (allResults == null || allResults.length() == 0) {
                        callback.onTagResult(0, buildTagsList);
                        return;
                    }

                    long userId = json.getJSONArray("result").getJSONObject(0).getLong("userid");
                    for (int i = 0; i < allResults.length(); ++i) {
                        JSONObject oneTagJS = allResults.getJSONObject(i);
                        if (oneTagJS == null) continue;
                        Tag tag = new Tag(oneTagJS.getString("tagname"));
                        tag.mUserId = userId;
                        tag.mID = oneTagJS.getString("uid");
                        buildTagsList.add(tag);
                    }
                } catch (JSONException e) {
                }
                // Reached only after a zero status, so 0 is passed directly.
                callback.onTagResult(0, buildTagsList);
            }

            @Override
            public void onFailure(int errorCode, String desp) {
                callback.onTagResult(errorCode, null);
            }
        });
    }

    @Override
    public void clearTag(List<Favorite> favoriteList, Tag tag, final TagOperationCallback cb) {
        List<String> favoriteIDList = new ArrayList<>();
        // A null or empty list succeeds at once with code 0, and no API request is made.
        if (favoriteList == null || favoriteList.isEmpty()) {
            if (cb != null) {
                cb.onTagResult(0, null);
            }
            return;
        }
        for (Favorite f : favoriteList) {
            favoriteIDList.add(f.mFavoriteId);
        }
        List<String> removedTags = new ArrayList<>();
        removedTags.add(tag.mTitle);

        APIExecutor.Favorite_Update_Tags(favoriteIDList, null, removedTags, new APIExecutor.CallbackWithJson() {
            @Override
            public void onSuccess(int status, JSONObject json) {
                // A nonzero status in a successful reply never invokes the callback.
                if (status == 0) {
                    if (cb != null) {
                        cb.onTagResult(0, null);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String desp) {
                if (cb != null) {
                    // Every transport failure is reported as -1, whatever errorCode was.
                    cb.onTagResult(-1, null);
                }
            }
        });
    }

    @Override
    public Single<Integer> getCount() {
        // Wraps the count request in a Single that always emits a value and never signals an
        // error. Nonzero status or null JSON gives -2, a transport failure or a missing "total"
        // gives -1, and otherwise "total" is emitted, for example 12 for {"total":12}.
        return Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(final SingleEmitter<Integer> e) throws Exception {
                APIExecutor.Get_Favorites_Count(new APIExecutor.CallbackWithJson() {
                    @Override
                    public void onSuccess(int status, JSONObject json) {
                        if (status != 0 || json == null) {
                            e.onSuccess(-2);
                            return;
                        }
                        int count = -1;
                        try {
                            count = json.getInt("total");
                        } catch (JSONException e) {
                        }
                        e.onSuccess(count);
                    }

                    @Override
                    public void onFailure(int errorCode, String desp) {
                        e.onSuccess(-1);
                    }
                });

            }
        });
    }

    // 读取收藏数据并转换为List<Favorite>，也转换 tag 信息
    private APIExecutor.CallbackWithJson callbackWithJsonFromFavoritesLoadCallback(final FavoritesLoadCallback callback) {
        // Builds the load callback shared by getFavorites and getFavoritesLaterThan. The user's
        // tags are parsed first so that the favorites parsed afterwards in the same reply can
        // resolve their tag titles.
        APIExecutor.CallbackWithJson cb;
        cb = new APIExecutor.CallbackWithJson() {
            @Override
            public void onSuccess(int status, final JSONObject json) {
                List<Favorite> favoriteList = new ArrayList<>();
                // The active account's id serves as the owner of the parsed tags and as the
                // fallback owner of favorites that carry no user id.
                HipuAccount acc = GlobalDataCache.getInstance().getActiveAccount();
                long currentUserId = acc.userid;
                if (json != null) {
                    mTagListFromAPI.clear();
                    JSONArray tagsArray = json.optJSONArray("usertags");
                    if (tagsArray != null && tagsArray.length() != 0) {
                        for (int i = 0; i < tagsArray.length(); i++) {
                            JSONObject tagJson = tagsArray.optJSONObject(i);
                            if (tagJson == null) {
                                continue;
                            }
                            String tagName = tagJson.optString("tagname");
                            String tagId = tagJson.optString("uid");
                            // Tags missing a name or a uid are skipped, so every stored tag can be
                            // matched by id and has a title.
                            if (TextUtils.isEmpty(tagName) || TextUtils.isEmpty(tagId)) {
                                continue;
                            }
                            Tag tag = new Tag(tagName);
                            tag.mID = tagId;
                            tag.mUserId = currentUserId;
                            mTagListFromAPI.add(tag);
                        }
                    }

                    JSONArray allResults = json.optJSONArray("result");
                    // No "result" entries means an empty list under the reply's status, even
                    // though the tag list was already refreshed.
                    if (allResults == null || allResults.length() == 0) {
                        callback.onFavoritesLoaded(status, new ArrayList<Favorite>());
                        return;
                    }

                    for (int i = 0; i < allResults.length(); ++i) {
                        JSONObject oneFavorite = allResults.optJSONObject(i);
                        if (oneFavorite == null) continue;
                        Favorite favorite = FavoriteFactory.fromJson(oneFavorite);
                        if (favorite != null) {
                            // 补全标签标题，去掉不在用户标签列表中的标签
                            if (favorite.mTagsList != null && !favorite.mTagsList.isEmpty()) {
                                // Each tag on the favorite is matched by id, ignoring case,
                                // against the user's tag list. A match copies its title and a
                                // non-match is removed. For example, favorite tag ids [a1, b2]
                                // with user tags [A1 "Sports"] leave one tag, a1 titled "Sports".
                                Iterator<Tag> iter = favorite.mTagsList.listIterator();
                                while (iter.hasNext()) {
                                    Tag tagUnFinished = iter.next();
                                    boolean tagTitleExist = false;
                                    for (Tag tagInUsersTag : mTagListFromAPI) {
                                        if (tagUnFinished.mID.equalsIgnoreCase(tagInUsersTag.mID)) {
                                            tagUnFinished.mTitle = tagInUsersTag.mTitle;
                                            tagTitleExist = true;
                                            break;
                                        }
                                    }
                                    if (!tagTitleExist) {
                                        iter.remove();
                                    }
                                }
                            }
                            // A user id of 0 is treated as unset and replaced by the active
                            // account's id.
                            if (favorite.mUserId == 0) {
                                favorite.mUserId = currentUserId;
                            }
                            // Favorites without an id are dropped, since delete and tag calls
                            // identify favorites by mFavoriteId.
                            if (!TextUtils.isEmpty(favorite.mFavoriteId)) {
                                favoriteList.add(favorite);
                            }
                        }
                    }
                }
                // The reply's status is passed through unchanged, even when nonzero, and a null
                // JSON body yields an empty list.
                callback.onFavoritesLoaded(status, favoriteList);
            }

            @Override
            public void onFailure(int errorCode, String desp) {
                // Failures deliver the error code with an empty list rather than null.
                callback.onFavoritesLoaded(errorCode, new ArrayList<Favorite>());
            }
        };
        return cb;
    }
}
