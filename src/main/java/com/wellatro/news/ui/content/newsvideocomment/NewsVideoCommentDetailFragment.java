/*
 * Shows comment details for a video news item in a fragment slid into a container view of the host
 * activity, and removes it again. load makes the container visible, packs the comment, reply
 * target, card and list type into the arguments, and replaces the container's content. While the
 * fragment is shown, the host's own swipe-back is turned off and the fragment's swipe-back layout
 * takes the gesture. onBack, reached from the close button, a swipe or the parent's exit listener,
 * removes the fragment, turns the host's swipe-back back on and hides the container after 300 ms.
 */
package com.wellatro.news.ui.content.newsvideocomment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.commoncomponent.SwipeBackLayout;
import com.wellatro.news.R;
import com.wellatro.news.data.Comment;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.commoncomponent.BaseActivity;
import com.wellatro.news.ui.comment.fragment.CommentDetailFragment;
import com.wellatro.news.ui.newsmain.NewsActivity;

public class NewsVideoCommentDetailFragment extends CommentDetailFragment implements View.OnClickListener,
        SwipeBackLayout.OnSwipeBackListener {

    private SwipeBackLayout vSwipeBack;
    /**
     * Set in onViewCreated; onBack uses it to restore the host's swipe-back and to find the
     * container.
     */
    private Activity activity;

    public static void load(FragmentActivity activity, int containerViewId, String tag,
                            Comment comment, Comment replyToComment,
                            Card newsData, int commentListType) {
        // The container is made visible here and is hidden again only by onBack.
        activity.findViewById(containerViewId).setVisibility(View.VISIBLE);
        Bundle bundle = new Bundle();
        // Only a reply target sets the flag that opens the input box; without one the flag is left
        // out.
        if (replyToComment != null) {
            bundle.putSerializable("coment_reply_to_comment", replyToComment);
            bundle.putBoolean("comment_detail_launch_input_box", true);
        }
        bundle.putInt("coment_source_type", commentListType);
        bundle.putSerializable("newsData", newsData);
        bundle.putSerializable("comment", comment);
        NewsVideoCommentDetailFragment fragment = new NewsVideoCommentDetailFragment();
        fragment.setArguments(bundle);

        // commitAllowingStateLoss lets load run even after the activity has saved its state, but
        // then the transaction is not kept if the activity is restored.
        activity.getSupportFragmentManager()
                .beginTransaction().setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right)
                .replace(containerViewId, fragment, tag)
                .commitAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The parent's view is built first and then nested inside this fragment's layout, which
        // supplies the title, the close button and the swipe-back view that onViewCreated looks
        // up.
        View parentView = super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_news_video_comment, container, false);
        ViewGroup layoutCommentContainer = rootView.findViewById(R.id.comment_container);
        layoutCommentContainer.addView(parentView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();

        view.findViewById(R.id.comment_close).setOnClickListener(this);

        ((TextView) view.findViewById(R.id.title)).setText(R.string.comment_detail);
        // The fragment's swipe-back layout takes the gesture but must not finish the activity. The
        // host's own swipe-back is turned off while the fragment is shown, and onBack turns it
        // back on.
        vSwipeBack = view.findViewById(R.id.swipe_back_view);
        vSwipeBack.setOnSwipeBackListener(this);
        vSwipeBack.setEnableFinishActivity(false);
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setSwipeBackEnable(false);
        }

        if (activity instanceof NewsActivity) {
            ((NewsActivity) activity).setSwipeBackGestureEnable(false);
        }

        // An exit request from the parent fragment closes with animation, just as the close button
        // does.
        setExitListener(new onExitListener() {
            @Override
            public void onExit() {
                onBack(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view are ignored.
        if (v.getId() != R.id.comment_close) return;
        onBack(true);

    }

    public void onBack(boolean hasAnim) {
        // getActivity must still return non-null here. Swipe-back is restored and the container
        // hidden only after the remove has been committed.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager()
                .beginTransaction();
        // The close button and the exit listener animate the removal; a swipe-back removes the
        // fragment without animation.
        if (hasAnim) {
            transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
        }
        transaction.remove(this)
                .commitAllowingStateLoss();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setSwipeBackEnable(true);
        }

        if (activity instanceof NewsActivity) {
            ((NewsActivity) activity).setSwipeBackGestureEnable(true);
        }

        // getId gives the container id the fragment was added to, so the same container that load
        // showed is the one hidden.
        int containerViewId = getId();
        final View containerView = activity.findViewById(containerViewId);
        if (containerView != null) {
            // Hiding is delayed 300 ms after the remove, so the container stays visible while the
            // fragment leaves; if the container is not found, it is left as it is.
            ThreadUtils.postDelayed2UI(new Runnable() {
                @Override
                public void run() {
                    containerView.setVisibility(View.GONE);
                }
            }, 300);
        }
    }

    @Override
    public void onSwipeBack() {
        onBack(false);
    }

    /**
     * Swipe-back is allowed from any point, and no area blocks it.
     */
    @Override
    public boolean allowSwipeBackAtPosition(float lastX, float lastY) {
        return true;
    }

    @Override
    public boolean hasDisableSwipeBackArea() {
        return false;
    }
}
