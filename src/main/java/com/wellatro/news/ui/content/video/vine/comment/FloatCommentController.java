/*
 * Owns one FloatCommentFragment for an activity and puts it into the given container as a floating
 * comment sheet. The constructor builds the fragment at once, passes the comment source through
 * its arguments and wires its callbacks back here: write requests are forwarded to the fragment's
 * writeReply, and page durations are reported. Helpers, listeners and the card are handed in
 * through the setters before showComment. The first showComment adds the fragment, and later calls
 * re-expand it. Back presses reach the fragment only while it is visible.
 */
package com.wellatro.news.ui.content.video.vine.comment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.comment.utils.CommentDetailHelper;
import com.wellatro.news.ui.comment.utils.CommentHelper;
import com.wellatro.news.ui.comment.utils.OnReportExpandReplyListener;

public class FloatCommentController {
    private final AppCompatActivity activity;
    private final int containerId;
    /**
     * Assigned only in initFragment, which the constructor runs, so it is non-null for the whole
     * life of the controller.
     */
    private FloatCommentFragment floatCommentFragment;
    /**
     * Holds the last non-zero background id passed to setBackgroundResourceId.
     */
    private int backgroundResourceId;
    private final int commentSource;

    public FloatCommentController(AppCompatActivity activity, View vCommentLayout, int containerId,
                                  int source) {
        this.activity = activity;
        this.containerId = containerId;
        this.commentSource = source;
        // Built in the constructor so that every setter below finds a fragment to forward to.
        initFragment();
    }

    private void initFragment() {
        floatCommentFragment = new FloatCommentFragment();
        Bundle params = new Bundle();
        // The fragment reads this key when it builds its list page and falls back to 1 when it is
        // absent.
        params.putInt("source", commentSource);
        floatCommentFragment.setArguments(params);
        floatCommentFragment.setOnCloseListener(new FloatCommentFragment.OnCloseListener() {
            @Override
            public void onClose() {
                hideComment();
            }
        });
        floatCommentFragment.setOnWriteCommentListener(new FloatCommentFragment.OnWriteCommentListener() {
            @Override
            public void onWriteComment(boolean isAddEmoji) {
                writeComment(isAddEmoji);
            }
        });
        floatCommentFragment.setOnPageDuration(new FloatCommentFragment.OnPageDurationListener() {
            @Override
            public void onPageDuration(long duration, Card card) {
                reportCommentDuration(duration, card);
            }
        });
        setBackgroundResourceId(backgroundResourceId);
    }

    public void setCommentDetailHelper(CommentDetailHelper commentDetailHelper) {
        if (floatCommentFragment != null) {
            floatCommentFragment.setCommentDetailHelper(commentDetailHelper);
        }
    }

    public void setCommentHelper(CommentHelper commentHelper) {
        if (floatCommentFragment != null) {
            floatCommentFragment.setCommentHelper(commentHelper);
        }
    }

    public void setOnReportExpandReplyListener(OnReportExpandReplyListener onReportExpandReplyListener) {
        if (floatCommentFragment != null) {
            floatCommentFragment.setOnReportExpandReplyListener(onReportExpandReplyListener);
        }
    }

    /**
     * Must run before showComment with a non-null card and helper, because the fragment
     * dereferences both; passing the same card object again changes nothing.
     */
    public void setFragmentParams(Card card, boolean isFromPush, CommentHelper commentHelper) {
        floatCommentFragment.init(activity, card, isFromPush, commentHelper);
    }

    public void showComment() {
        // Not yet added: the fragment replaces whatever the container holds and expands itself
        // once its view is created, so show is skipped here. Already added, even if hidden: show
        // re-expands it and restores the list page.
        if (!floatCommentFragment.isAdded()) {
            activity.getSupportFragmentManager().beginTransaction().replace(
                    containerId, floatCommentFragment).commitAllowingStateLoss();
            return;
        }
        floatCommentFragment.show(activity);
    }

    /**
     * Returns true when the fragment consumed the press; false lets the activity handle it.
     */
    public boolean onBackPressed() {
        if (floatCommentFragment != null && floatCommentFragment.isVisible()) {
            return floatCommentFragment.onBackPressed();
        }
        return false;
    }

    public void setBackgroundResourceId(int resourceId) {
        // Zero is ignored, so an unset id never overwrites a stored one.
        if (resourceId == 0) {
            return;
        }
        backgroundResourceId = resourceId;
        if (floatCommentFragment != null) {
            floatCommentFragment.setBackgroundResourceId(resourceId);
        }
    }

    public void setFullSreen(boolean isFullSreen) {
        floatCommentFragment.setFullScreen(isFullSreen);
    }

    private boolean hideComment() {
        return false;
    }

    private void reportCommentDuration(long duration, Card card) {
        // The bounds keep the int cast lossless and drop empty sessions; for example, a 0.8 s
        // visit yields 0 seconds and is not reported.
        if (duration > 0 && duration < Integer.MAX_VALUE) {
            ReadDocReportApi api = new ReadDocReportApi(null);
            api.reportPageDuration((int) duration);
            api.setActionSrc("PageCommentZone");
            // A missing card is reported with an empty page id rather than failing.
            api.setPageId(card == null ? "" : card.id);
            api.dispatch();
        }
    }

    public void writeComment(boolean addEmoji) {
        floatCommentFragment.writeReply(addEmoji);
    }

    /**
     * The completion listener goes onto the helper the fragment currently holds, after the write
     * is started; without a helper it is silently not registered.
     */
    public void writeComment(boolean addEmoji, CommentHelper.WriteCommentCompleteListener writeListener) {
        floatCommentFragment.writeReply(addEmoji);
        floatCommentFragment.setWriteCommentCompleteListener(writeListener);
    }

}
