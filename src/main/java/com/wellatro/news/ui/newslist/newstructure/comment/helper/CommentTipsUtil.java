/*
 * Turns server error codes into user-facing strings from the app's resources, and supplies fixed
 * tips for success and for no network. getCommentFailedTips handles a few comment-specific codes
 * and hands every other code to getCommonFailureTips.
 */
package com.wellatro.news.ui.newslist.newstructure.comment.helper;

import com.wellatro.news.R;
import com.wellatro.news.util.ResourceUtil;

public class CommentTipsUtil {

    public static String getCommentFailedTips(int errCode) {
        int tipsId;
        if (errCode == 161) {
            tipsId = R.string.comment_failed_by_content;
        } else if (errCode == 164) {
            tipsId = R.string.comment_duplicate;
        } else if (errCode == 25) {
            // Code 25 gets no text at all; callers receive an empty string, not a resource.
            return "";
        } else if (errCode == 33) {
            tipsId = R.string.relogin;
        } else if (errCode == 168) {
            tipsId = R.string.comment_not_allowed;
        } else {
            return getCommonFailureTips(errCode);
        }
        return ResourceUtil.getString(tipsId);
    }

    /**
     * Codes 700 to 704 each have their own string; any other code, for example 500, falls to
     * server_error.
     */
    public static String getCommonFailureTips(int errCode) {
        int tipsId;

        switch (errCode) {
            case 700:
                tipsId = R.string.server_failed;
                break;
            case 701:
                tipsId = R.string.network_timeout;
                break;
            case 702:
                tipsId = R.string.webservice_issue;
                break;
            case 703:
                tipsId = R.string.empty_response;
                break;
            case 704:
                tipsId = R.string.network_error_retry;
                break;
            default:
                tipsId = R.string.server_error;
        }
        return ResourceUtil.getString(tipsId);
    }

    public static String getNetworkNotAvaliableTips() {
        return ResourceUtil.getString(R.string.network_disconnected);
    }

    public static String getCommentSuccessTips() {
        return ResourceUtil.getString(R.string.comment_success);
    }
}
