package com.wellatro.news.ui.profile.data;

import com.wellatro.news.ui.newslist.data.IReviewState;
import com.wellatro.news.ui.newslist.data.ReviewStateDelegate;
import com.wellatro.news.ui.newslist.data.UgcInfo;

import org.json.JSONObject;

/**
 * Data description of card profile info.
 */
public class ProfileInfo extends UgcInfo implements IReviewState {

    /**
     * Compared case-insensitively in requireMoreOption.
     */
    public static final String SCOPE_UGC = "ugc";

    /**
     * the id of feed.
     */
    public String feedId;

    /**
     * Kept when the JSON has no "state".
     */
    protected int state = ReviewStateDelegate.getDefaultState();
    protected String scope;

    /**
     * Fixed at construction and cannot change afterwards.
     */
    private final boolean hasFollow;

    public ProfileInfo(boolean hasFollow) {
        this.hasFollow = hasFollow;
    }


    private static final long serialVersionUID = 1L;

    /**
     * Returns null only for null input.
     */
    public static ProfileInfo fromJSON(JSONObject object) {
        if (object == null) {
            return null;
        }
        // The older format keeps the author fields at the top level instead of in "author_info".
        if (object.optJSONObject("author_info") != null) {
            return _fromJSON(object);
        } else {
            return _fromPreBcUnionJSON(object);
        }
    }

    /**
     * The author fields come from author_info, but state, scope and area are read from the top
     * level.
     */
    private static ProfileInfo _fromJSON(JSONObject object) {
        JSONObject authorInfo = object.optJSONObject("author_info");
        // Any non-zero "following" counts as followed, and a missing value counts as 0.
        ProfileInfo item = new ProfileInfo(authorInfo.optInt("following", 0) != 0);
        item.profile = authorInfo.optString("profile");
        item.nikeName = authorInfo.optString("nickname");
        item.utk = authorInfo.optString("utk");
        item.state = object.optInt("state", ReviewStateDelegate.getDefaultState());
        item.scope = object.optString("profile_scope");
        item.area = object.optString("area");
        return item;
    }

    /**
     * The older format sets no scope, so requireMoreOption is false for it.
     */
    private static ProfileInfo _fromPreBcUnionJSON(JSONObject object) {
        ProfileInfo item = new ProfileInfo(object.optInt("following", 0) != 0);
        item.profile = object.optString("profile");
        item.nikeName = object.optString("nickname");
        item.utk = object.optString("utk");
        item.state = object.optInt("state", ReviewStateDelegate.getDefaultState());
        item.area = object.optString("area");
        return item;
    }

    public String getProfile() {
        return profile;
    }

    public String getName() {
        return nikeName;
    }

    /**
     * Base profiles report 0. WemediaProfileInfo overrides this.
     */
    public int getVPlus() {
        return 0;
    }

    public boolean hasFollowed() {
        return hasFollow;
    }

    public boolean isWemedia() {
        return false;
    }

    /**
     * A null scope gives false.
     */
    public boolean requireMoreOption() {
        return SCOPE_UGC.equalsIgnoreCase(scope);
    }

    public boolean requireFollowState() {
        return true;
    }


    @Override
    public boolean isUnderReview() {
        // The delegate is built from the current state on every call.
        final ReviewStateDelegate delegate = new ReviewStateDelegate(state);
        return delegate.isUnderReview();
    }

    @Override
    public boolean isPassReview() {
        final ReviewStateDelegate delegate = new ReviewStateDelegate(state);
        return delegate.isPassReview();
    }

    @Override
    public boolean isReviewFailed() {
        final ReviewStateDelegate delegate = new ReviewStateDelegate(state);
        return delegate.isReviewFailed();
    }

    /**
     * Whether current feed can be shared or not.
     *
     * @return true - can be shared<br/>
     *          false - can NOT be shared<br/>
     */
    public boolean isShareAllowed() {
        // Sharing, favouriting and reading history all depend only on passing review.
        return isPassReview();
    }

    /**
     * Whether current feed can be favorited or not.
     *
     * @return true - can be favorite<br/>
     *          false - can NOT be favorite<br/>
     */
    public boolean isFavoriteAllowed() {
        return isPassReview();
    }

    /**
     * Whether current feed can be added to reading history or not.
     *
     * @return true - can be put into <br/>
     *          false - can NOT be put into <br/>
     */
    public boolean isReadingHistoryAllowed() {
        return isPassReview();
    }

}
