/*
 * Static helpers for image-related choices. They map a user type to a verification badge drawable,
 * an empty-state key to its illustration and a template icon code to a drawable. They also decide
 * whether images should download under the current loading mode and produce icons tinted with the
 * skin's secondary colour. Each selector is a plain switch with a fallback, so callers get a 0
 * resource id or a null drawable for unknown inputs.
 */
package com.wellatro.news.util;

import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.support.annotation.DrawableRes;

import com.wellatro.news.R;
import com.wellatro.news.helper.ImageFormat;
import com.wellatro.news.helper.util.FullImageUrlHelper;
import com.wellatro.news.ui.skin.SkinLoaderProvider;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Save related parameters of image.
 */
public class ImageUtil {
    /**
     * Keys accepted by getEmptyImage.
     */
    public static final int NETWORK_ERROR = 1;
    public static final int MESSAGE_EMPTY = 2;
    public static final int NEWS_LOAD_FALI = 3;
    public static final int ACCOUNT_DELETED = 4;
    public static final int COMMENT_EMPTY = 5;
    /**
     * Mutable loading mode read by shouldDownloadImage: 0 and 1 allow downloads, 3 allows them
     * only on Wi-Fi, and 2 or any other value blocks them.
     */
    public static int loadingImage = 1;
    public static String HIPU_IMAGE_SERVER = "http://i3.cdn.example/image.php?";

    /**
     * User types 1 to 4 map to the blue, orange, red and yellow large badge. Any other type
     * returns 0, meaning no resource.
     */
    @DrawableRes
    public static int selectBigVIcon(int userType) {
        switch (userType) {
            case 1:
                return R.drawable.v_blue_big;
            case 2:
                return R.drawable.v_orange_big;
            case 3:
                return R.drawable.v_red_big;
            case 4:
                return R.drawable.v_yellow_big;
        }
        return 0;
    }

    /**
     * Same type-to-colour mapping as selectBigVIcon, small variant; 0 for unknown types.
     */
    @DrawableRes
    public static int selectSmallVIcon(int userType) {
        switch (userType) {
            case 1:
                return R.drawable.v_blue_small;
            case 2:
                return R.drawable.v_orange_small;
            case 3:
                return R.drawable.v_red_small;
            case 4:
                return R.drawable.v_yellow_small;
        }
        return 0;
    }

    /**
     * Same mapping, large round variant; 0 for unknown types.
     */
    @DrawableRes
    public static int selectBigRoundVIcon(int userType) {
        switch (userType) {
            case 1:
                return R.drawable.v_blue_round_big;
            case 2:
                return R.drawable.v_orange_round_big;
            case 3:
                return R.drawable.v_red_round_big;
            case 4:
                return R.drawable.v_yellow_round_big;
        }
        return 0;
    }


    /**
     * Same mapping, author-card variant; 0 for unknown types.
     */
    @DrawableRes
    public static int selectRoundVIconForAuthorCard(int userType) {
        switch (userType) {
            case 1:
                return R.drawable.v_bule_for_author_card;
            case 2:
                return R.drawable.v_orange_for_author_card;
            case 3:
                return R.drawable.v_red_for_author_card;
            case 4:
                return R.drawable.v_yellow_for_author_card;
        }
        return 0;
    }

    /**
     * Same mapping, small round variant; 0 for unknown types.
     */
    @DrawableRes
    public static int selectSmallRoundVIcon(int userType) {
        switch (userType) {
            case 1:
                return R.drawable.v_blue_round_small;
            case 2:
                return R.drawable.v_orange_round_small;
            case 3:
                return R.drawable.v_red_round_small;
            case 4:
                return R.drawable.v_yellow_round_small;
        }
        return 0;
    }

    /**
     * isStaticUrl uses matches() rather than find(), so the whole string must fit this pattern for
     * one of the numbered static image hosts.
     */
    private static final Pattern PATTERN_URL = Pattern.compile("http://si[0-9]\\.cdn\\.example/.*");

    /**
     * Returns false for null.
     */
    public static boolean isStaticUrl(String url) {
        if (url == null) {
            return false;
        }
        Matcher m = PATTERN_URL.matcher(url);
        return m.matches();
    }

    /**
     * Forwards all arguments unchanged to FullImageUrlHelper.getStaticUrl.
     */
    @Deprecated
    public static String getStaticUrl(final String fullImageUrl, boolean isThumbnail, ImageFormat format, int quality, String... mode) {
        return FullImageUrlHelper.getStaticUrl(fullImageUrl, isThumbnail, format, quality, mode);
    }

    public static boolean shouldDownloadImage() {
        switch (loadingImage) {
            case 0:
                return true;
            case 1:
                return true;
            case 3:
                // Compares against the active network type, so a mobile connection, or none,
                // yields false.
                return NetworkUtil.getActiveNetworkType() == ConnectivityManager.TYPE_WIFI;
            case 2:
            default:
                return false;
        }
    }

    /**
     * Each tint helper rereads the secondary colour from the current skin on every call, so the
     * result follows skin changes.
     */
    public static Drawable getIconSelectDrawable() {
        return ColorUtil.tintDrawable(R.drawable.circular_background_selected_icon_red, SkinLoaderProvider.getInstance().getSecondaryColor());
    }


    public static Drawable getExploreSearchIcon() {
        return ColorUtil.tintDrawable(R.drawable.explore_search_icon_red, SkinLoaderProvider.getInstance().getSecondaryColor());
    }

    public static Drawable getHistorySearchIcon() {
        return ColorUtil.tintDrawable(R.drawable.history_search_red, SkinLoaderProvider.getInstance().getSecondaryColor());
    }

    public static Drawable getCreateInterestFolder() {
        return ColorUtil.tintDrawable(R.drawable.create_interest_folder_red, SkinLoaderProvider.getInstance().getSecondaryColor());
    }

    public static Drawable getButtonRankingBg() {
        return ColorUtil.tintDrawable(R.drawable.ch_button_ranking_red, SkinLoaderProvider.getInstance().getSecondaryColor());
    }

    /**
     * Unknown keys fall through to the empty-message image, the same as MESSAGE_EMPTY.
     */
    @DrawableRes
    public static int getEmptyImage(int isImage) {
        switch (isImage) {
            case NETWORK_ERROR:
                return R.drawable.guide_internet;
            case MESSAGE_EMPTY:
            default:
                return R.drawable.empty_message;
            case NEWS_LOAD_FALI:
                return R.drawable.news_load_fail;
            case ACCOUNT_DELETED:
                return R.drawable.account_deleted;
            case COMMENT_EMPTY:
                return R.drawable.empty_comment;
        }
    }

    /**
     * Code 1 gives the video icon and 6 the audio icon; every other code returns null.
     */
    public static Drawable getTemplateCtypeIconRes(int icon) {
        switch (icon){
            case 1: return ResourceUtil.getDrawable(R.drawable.template_ctype_icon_video);
            case 6: return ResourceUtil.getDrawable(R.drawable.template_ctype_icon_audio);
            default: return null;
        }
    }
}
