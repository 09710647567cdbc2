/*
 * Builder for the Intent that opens VineActivity. Each setter writes an extra or a field and
 * returns this for chaining, and navigate or navigateForResult starts the activity, but only from
 * an Activity context. The cover list, full list and refresh data are not placed in the Intent.
 * tryPutRelatedData keeps them in a VineDataCache.Data entry, puts only that entry's key under
 * "vine_related_data", and refreshes the same entry on every later call. When setImageView's
 * transition call returns true, navigation uses no window animation instead of the slide-in.
 */
package com.wellatro.news.ui.content.video.vine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.Animate.ShareTransitionManager;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.thor.util.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class VineNavigator {
    private final Intent mIntent;
    /**
     * Result of ShareTransitionManager.putImageView; it chooses which transition navigate uses.
     */
    private boolean mElementsTrans;
    /**
     * Key of this navigator's VineDataCache entry. It is -1 until tryPutRelatedData first runs and
     * is then fixed.
     */
    private int index = -1;
    private RefreshData refreshData;
    private List<Card> coverList;
    private List<Card> fullList;

    /**
     * @param sourceType vine类型
     */
    public VineNavigator(Context context, int sourceType) {
        mIntent = new Intent(context, VineActivity.class);
        mIntent.putExtra("vine_type", sourceType);
    }

    public VineNavigator setChannelFromId(String channelFromId) {
        mIntent.putExtra("vine_from_id", channelFromId);
        return this;
    }

    /**
     * @param refreshData     频道的refreshData，数据来源点{@link com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData}
     * @return this
     */
    public VineNavigator setRefreshData(RefreshData refreshData) {
        this.refreshData = refreshData;
        tryPutRelatedData();
        return this;
    }

    /**
     * 直接打开评论
     * @param showComment true 打开评论
     * @return this
     */
    public VineNavigator showComment(boolean showComment) {
        mIntent.putExtra("vine_show_comment", showComment);
        return this;
    }

    /**
     * 需要播放的card id
     * @param docId docId/
     * @return this
     */
    public VineNavigator setPlayCardId(String docId) {
        // A null or empty id adds no extra, so any value already stored under this key stays.
        if (TextUtils.isEmpty(docId)) {
            // no-op
        } else {
            mIntent.putExtra("vine_play_card_id", docId);
        }
        return this;
    }
    /**
     * 需要播放的card impId
     * @param ImpId ImpId/
     * @return this
     */
    public VineNavigator setPlayCardImpId(String ImpId) {
        if (TextUtils.isEmpty(ImpId)) {
            // no-op
        } else {
            mIntent.putExtra("vine_play_card_imp_id", ImpId);
        }
        return this;
    }

    public VineNavigator setCollectionId(String collectionId) {
        if (TextUtils.isEmpty(collectionId)) {
            // no-op
        } else {
            mIntent.putExtra("collection_id", collectionId);
        }
        return this;
    }

    public VineNavigator setImageView(ImageView trans) {
        mElementsTrans = ShareTransitionManager.getInstance().putImageView(mIntent, trans);
        return this;
    }

    public VineNavigator setCoverList(ArrayList<Card> coverList) {
        this.coverList = coverList;
        tryPutRelatedData();
        return this;
    }

    /**
     * A null card changes nothing. Otherwise the card's id, impId and channel fromId are written
     * to the Intent, and the card becomes a one-item cover list. setChannelFromId writes even an
     * empty fromId, unlike the two play-card setters.
     */
    public VineNavigator setSingleCard(Card card){
        if (card == null) {
            return this;
        }
        setPlayCardId(card.id);
        setPlayCardImpId(card.impId);
        setChannelFromId(card.channelFromId);

        ArrayList<Card> cardList = new ArrayList<>(1);
        cardList.add(card);
        setCoverList(cardList);

        return this;
    }

    public VineNavigator setFullList(ArrayList<Card> fullList) {
        this.fullList = fullList;
        tryPutRelatedData();
        return this;
    }

    /**
     * Every from* method writes the same "vine_from_source" extra, so only the last one called
     * takes effect.
     */
    public VineNavigator fromDiscover() {
        mIntent.putExtra("vine_from_source", VineConsts.SOURCE_DISCOVER);
        return this;
    }

    public VineNavigator fromProfile() {
        mIntent.putExtra("vine_from_source", VineConsts.SOURCE_PROFILE);
        return this;
    }

    public VineNavigator fromTheme() {
        mIntent.putExtra("vine_from_source", VineConsts.SOURCE_THEME);
        return this;
    }

    public VineNavigator fromTab() {
        mIntent.putExtra("vine_from_source", VineConsts.SOURCE_TAB);
        return this;
    }


    public VineNavigator fromHotTracking() {
        mIntent.putExtra("vine_from_source", VineConsts.SOURCE_HOT_TRACKING_CARD);
        return this;
    }

    public VineNavigator fromFeedFlow() {
        mIntent.putExtra("vine_from_source", VineConsts.SOURCE_FEED_FLOW);
        return this;
    }


    public VineNavigator setProfileUtk(String profileUtk) {
        mIntent.putExtra("profile_utk", profileUtk);
        return this;
    }

    public VineNavigator setSourType(int sourType){
        mIntent.putExtra("source_type", sourType);
        return this;
    }

    // 是否scroll到comment部分
    public VineNavigator setScrollComment(boolean scrollToCommentPart){
        mIntent.putExtra("scroll_to_comment", scrollToCommentPart);
        return this;
    }

    public VineNavigator setActionDocid(String docid){
        mIntent.putExtra("vine_action_docid", docid);
        return this;
    }

    public VineNavigator setActionAllowLoadRelated(boolean isAllowLoadRelated){
        mIntent.putExtra("vine_action_allow_load_related", isAllowLoadRelated);
        return this;
    }

    public Intent getIntent() {
        return mIntent;
    }

    public void navigate(Context context) {
        // A context that is not an Activity starts nothing.
        if (!(context instanceof Activity)) {
            return;
        }
        // Called here so the cache entry exists and its key is in the Intent even if no list
        // setter ran.
        tryPutRelatedData();
        final Activity activity = ((Activity) context);
        if (!mElementsTrans) {
            activity.startActivity(mIntent);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
        } else {
            activity.startActivity(mIntent);
            activity.overridePendingTransition(0, 0);
        }
    }

    /**
     * Same as navigate, except that result is the request code passed to startActivityForResult.
     */
    public void navigateForResult(Context context, int result) {
        if (!(context instanceof Activity)) {
            return;
        }
        tryPutRelatedData();
        final Activity activity = ((Activity) context);
        if (!mElementsTrans) {
            activity.startActivityForResult(mIntent, result);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
        } else {
            activity.startActivityForResult(mIntent, result);
            activity.overridePendingTransition(0, 0);
        }
    }

    // Lists are too large for the intent, so they go through VineDataCache and only the key is passed.
    private void tryPutRelatedData() {
        VineDataCache.Data value;
        // The first call creates the entry and records its key; later calls fetch the same entry
        // by the stored key.
        if (index == -1) {
            value = new VineDataCache.Data();
            // VineDataCache never reuses a key, so each navigator gets its own entry.
            index = VineDataCache.getInstance().put(value);
            mIntent.putExtra("vine_related_data", index);
        } else {
            value = VineDataCache.getInstance().get(index);
        }
        // All three fields are overwritten on every call, so any value not yet set is written as
        // null.
        value.coverList = coverList;
        value.fullList = fullList;
        value.refreshData = refreshData;
    }
}
