/*
 * A frame layout that inflates the interaction row of a profile comment and creates one handler
 * for each of its three buttons: thumb-up with super-like enabled, comment detail, and share.
 * onBindData passes the same comment and related data to all three, and it must run before taps do
 * anything, since each handler ignores clicks while its commentWrapper is null. The set-listener
 * methods forward to the matching handler. The nested interfaces pair an intercept hook, which
 * stops the tap when it returns true, with follow-up or outcome hooks.
 */
package com.wellatro.news.profile.viewholder.userinteraction;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.wellatro.customwidgets.imagetextview.TextWithImageView;
import com.wellatro.customwidgets.imagetextview.TextWithLeftLottieImageView;
import com.wellatro.news.R;
import com.wellatro.news.profile.viewholder.ProfileCommentWrapper;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.nightmode.widget.YdFrameLayout;

public class ProfileCommentUserInteractionPanel extends YdFrameLayout {

    private ProfileCommentThumbUpInteraction thumbUpInteraction;
    private ShowProfileCommentDetailInteraction commentInteraction;
    private ProfileCommentShareInteraction shareInteraction;

    public ProfileCommentUserInteractionPanel(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ProfileCommentUserInteractionPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProfileCommentUserInteractionPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors end here; the inflated layout must hold views with these three ids.
     * The share and detail handlers attach their click listeners at construction, while thumb-up
     * attaches its listener on each bind.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_user_interaction_panel, this);
        TextWithLeftLottieImageView thumbUpArea = findViewById(R.id.thumb_up_area);
        TextWithImageView commentArea = findViewById(R.id.comment_area);
        TextWithImageView shareArea = findViewById(R.id.share_area);
        thumbUpInteraction = new ProfileCommentThumbUpInteraction(thumbUpArea, true);
        commentInteraction = new ShowProfileCommentDetailInteraction(commentArea);
        shareInteraction = new ProfileCommentShareInteraction(shareArea);
    }

    /**
     * Called for every bind of a recycled row, so each handler replaces the state it kept from the
     * previous comment.
     */
    public void onBindData(ProfileCommentWrapper comment, ActionHelperRelatedData relatedData) {
        thumbUpInteraction.onBindData(comment, relatedData);
        commentInteraction.onBindData(comment, relatedData);
        shareInteraction.onBindData(comment, relatedData);
    }

    public void setOnThumbUpClickListener(OnThumbUpClickListener onThumbUpClickListener) {
        thumbUpInteraction.setOnThumbUpClickListener(onThumbUpClickListener);
    }

    public void setOnThumbUpCompleteListener(OnThumbUpCompleteListener onThumbUpCompleteListener) {
    }

    public void setOnCommentClickListener(OnCommentClickListener onCommentClickListener) {
        commentInteraction.setOnCommentClickListener(onCommentClickListener);
    }

    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        shareInteraction.setOnShareClickListener(onShareClickListener);
    }

    /**
     * interceptBeforeThumbUp returning true drops the tap before any request is made;
     * afterThumbUpClick runs once a request has been started.
     */
    public interface OnThumbUpClickListener {

        boolean interceptBeforeThumbUp();

        void afterThumbUpClick();
    }

    public interface OnThumbUpCompleteListener {

        void onThumbUpSuccess();

        void onThumbUpFail();
    }

    /**
     * interceptBeforeCommentClick returning true stops the tap before any screen is opened.
     */
    public interface OnCommentClickListener {

        boolean interceptBeforeCommentClick();

        void afterCommentClick();
    }

    public interface OnShareClickListener {

        boolean interceptBeforeShareClick();

        void afterShareClick();
    }
}
