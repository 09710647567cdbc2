/*
 * Shows a comment list in a bottom sheet and can slide a single comment's detail page over that
 * list. The host calls init with a card and a helper, and the view setup then adds a list fragment
 * into an inner container. show and hide toggle this fragment and its children through the
 * activity's fragment manager. A drag down, the close button, an outside tap or back all hide the
 * sheet, and that path runs hide and then the close callback. Visible time is measured from resume
 * or show to pause or hide and passed to the page-duration listener in seconds. A layout listener
 * keeps the sheet's drag handling tied to whichever page is in front.
 */
package com.wellatro.news.ui.content.video.vine.comment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.NestedScrollingChild;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.customwidgets.utils.ClickUtil;
import com.wellatro.news.R;
import com.wellatro.news.data.Comment;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.HipuBaseFragment;
import com.wellatro.news.ui.comment.fragment.CommentDetailFragment;
import com.wellatro.news.ui.comment.fragment.CommentFragment;
import com.wellatro.news.ui.comment.fragment.OnCardUpdateListener;
import com.wellatro.news.ui.comment.utils.CommentDetailHelper;
import com.wellatro.news.ui.comment.utils.CommentHelper;
import com.wellatro.news.ui.comment.utils.OnReportExpandReplyListener;
import com.wellatro.news.util.ColorUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.ReflectUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.preference.NightModeConfig;

import java.lang.ref.WeakReference;

public class FloatCommentFragment extends HipuBaseFragment implements View.OnClickListener {

    private final String TAG = "FloatCommentFragment";

    private ViewGroup vRoot;
    private BottomSheetBehavior<ViewGroup> behavior;
    private CommentFragment commentFragment;
    private TextView vTitle;
    private View vBack;

    private OnCloseListener onCloseListener;
    private boolean isFromPush;
    private Card card;
    private CommentHelper commentHelper;
    private CommentDetailFragment commentDetailFragment;
    private CommentDetailHelper commentDetailHelper;
    private OnReportExpandReplyListener onReportExpandReplyListener;
    private int backgroundResourceId;
    private OnWriteCommentListener onWriteCommentListener;
    private OnPageDurationListener onPageDurationListener;
    /**
     * Must be set before the view is created, because onViewCreated reads it once for the sheet
     * height and text color.
     */
    private boolean isFullScreen;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_float_comment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Registered before anything else so the scrolling-child lookup runs on every layout pass;
        // it is removed in onDestroyView.
        view.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);

        vRoot = (ViewGroup) view.findViewById(R.id.root);
        if (!isFullScreen) {
            // Outside full-screen mode the sheet takes three quarters of the screen height, e.g. a
            // 1920 px screen gives 1440 px.
            vRoot.getLayoutParams().height = (int) (DensityUtil.getScreenHeight() * 0.75);
            vRoot.requestLayout();
        }

        if (backgroundResourceId == 0) {
            TypedValue typedValue = new TypedValue();
            Activity activity = getActivity();
            if (activity != null) {
                // Without an activity the TypedValue keeps resource id 0, and
                // setBackgroundResourceId then ignores it.
                activity.getTheme().resolveAttribute(R.attr.vine_comment_bg, typedValue, true);
            }
            setBackgroundResourceId(typedValue.resourceId);
        }

        behavior = BottomSheetBehavior.from(vRoot);
        behavior.setHideable(true);
        // Hideable with collapsing skipped, so dismissing the sheet goes straight from expanded to
        // hidden.
        behavior.setSkipCollapsed(true);
        behavior.setBottomSheetCallback(new MyBottomSheetCallback());

        // Posted so the sheet expands after view creation has finished rather than while it is
        // still in progress.
        view.post(new Runnable() {
            @Override
            public void run() {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        view.findViewById(R.id.touch_outside).setOnClickListener(this);

        vTitle = (TextView) view.findViewById(R.id.comment_title);
        vBack = view.findViewById(R.id.comment_back);
        vBack.setOnClickListener(this);
        view.findViewById(R.id.comment_close).setOnClickListener(this);

        ImageView vImage = (ImageView) view.findViewById(R.id.comment_emoji);
        TextView vText = (TextView) view.findViewById(R.id.write_comment);
        if (isFullScreen) {
            vText.setTextColor(ResourceUtil.getColor(NightModeConfig.getInstance().getNightMode() ?
                R.color.summary_text_nt : R.color.summary_text));
        }
        // The emoji icon and the write field's drawables are tinted with the text color, so they
        // follow the full-screen or night color chosen above.
        vImage.setImageDrawable(ColorUtil.tintDrawable(vImage.getDrawable(), vText.getTextColors()));
        ColorUtil.tintDrawables(vText, vText.getCurrentTextColor());

        ClickUtil.setClickListener(vImage, this);
        ClickUtil.setClickListener(view.findViewById(R.id.writeCommentPart), this);
        // Builds the list page only if init has already supplied a card; the title then shows the
        // comment count.
        initCommentFragment();
        updateTitleBar(false);
    }

    public void setFullScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
    }

    /**
     * Start of the current visible span in milliseconds from the monotonic nanoTime clock; 0 means
     * no span is running.
     */
    private long mStartTime = 0;

    /**
     * Returns whole seconds since mStartTime and restarts the span at now. For example, a start of
     * 10000 ms and a now of 25500 ms give 15, because integer division drops the half second.
     */
    private long getPageDuration() {
        if (mStartTime == 0) {
            return 0;
        }
        long now = System.nanoTime() / 1000000;
        long duration = (now - mStartTime) / 1000;
        mStartTime = now;
        return duration;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.v(TAG, "onVisibleToUser=---isHiden=" + isHidden());
        if (!isHidden()) {
            // A hidden fragment starts no span, so time behind hide is never counted.
            mStartTime = System.nanoTime() / 1000000;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (onPageDurationListener != null && mStartTime != 0) {
            LogUtils.v(TAG, "onPageDuration");
            onPageDurationListener.onPageDuration(getPageDuration(), card);
            // Reset so a second pause without a resume reports nothing.
            mStartTime = 0;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide and show transactions are treated as pause and resume, so sheet dismissals close
        // the duration span as well.
        if (hidden) {
            onPause();
        } else {
            onResume();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        View view = getView();
        if (view != null) {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(onGlobalLayoutListener);
        }
    }

    /**
     * Stored so that detail pages opened later receive it, and also forwarded to the current one.
     */
    public void setCommentDetailHelper(CommentDetailHelper commentDetailHelper) {
        this.commentDetailHelper = commentDetailHelper;
        if (commentDetailFragment != null) {
            commentDetailFragment.setCommentDetailHelper(commentDetailHelper);
        }
    }

    public void setCommentHelper(CommentHelper commentHelper) {

        this.commentHelper = commentHelper;
        if (commentFragment != null) {
            commentFragment.setCommentHelper(commentHelper);
        }
    }

    public void setBackgroundResourceId(int resourceId) {
        if (resourceId == 0) {
            return;
        }
        backgroundResourceId = resourceId;
        if (vRoot != null) {
            vRoot.setBackgroundResource(backgroundResourceId);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.comment_back:
                backToComment();
                break;
            case R.id.comment_close:
                // Close and an outside tap only move the sheet to hidden; MyBottomSheetCallback
                // then does the fragment hiding and the close notification.
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                break;
            case R.id.touch_outside:
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                break;
            case R.id.comment_emoji:
                if (onWriteCommentListener != null) {
                    // The emoji button asks for the input with the emoji panel (true), while the
                    // text field asks without it (false).
                    onWriteCommentListener.onWriteComment(true);
                }
                break;
            case R.id.writeCommentPart:
                if (onWriteCommentListener != null) {
                    onWriteCommentListener.onWriteComment(false);
                }
                break;
        }
    }

    public void init(AppCompatActivity activity, Card card, boolean isFromPush, CommentHelper commentHelper) {

        // The same card object is a no-op, so reopening for the same item keeps the loaded list.
        if (this.card == card) {
            return;
        }
        this.card = card;
        this.isFromPush = isFromPush;
        this.commentHelper = commentHelper;
        // The card and helper must be non-null here. The helper's detail opener is pointed at this
        // sheet so replies open inside it.
        commentHelper.setCommentWriteListener(null);
        commentHelper.setOpenCommentDetailListener(new CommentHelper
            .OpenCommentDetailListener() {
            @Override
            public void onOpenCommentDetail(Comment comment, Comment replyToComment, Card addReplyToCardData, int sourceType) {
                openDetailComment(comment, replyToComment, addReplyToCardData,sourceType);
            }
        });
        commentHelper.setDocId(card.id);
        commentHelper.setCard(card);
        // The old card's list page is removed so the next show or view creation builds one for the
        // new card.
        if (commentFragment != null) {
            detachCommentFragment();
            commentFragment = null;
        }
    }

    /**
     * Needs the view to exist, because behavior is set in onViewCreated; the controller only calls
     * this once the fragment is added.
     */
    public void show(FragmentActivity activity) {
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        FragmentManager manager = activity.getSupportFragmentManager();
        manager.beginTransaction().show(this).commitAllowingStateLoss();
        if (commentFragment != null) {
            activity.getSupportFragmentManager().beginTransaction().show(commentFragment)
                    .commitAllowingStateLoss();
        } else {
            // Rebuilt here when init dropped the list page for a new card.
            initCommentFragment();
        }
        // 还原至评论列表页面
        updateTitleBar(false);
    }

    public void hide() {
        getActivity().getSupportFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
        // The detail page is removed rather than hidden, so the next show always starts on the
        // list.
        if (isCommentDetailFragmentAdded()) {
            getActivity().getSupportFragmentManager().beginTransaction().remove(commentDetailFragment).
                    commitAllowingStateLoss();
        }
        // The list page is only hidden, so reopening shows it without rebuilding it.
        if (commentFragment != null && commentFragment.isAdded()) {
            getActivity().getSupportFragmentManager().beginTransaction().hide(commentFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Checked in this order: an open detail page goes back to the list, a visible sheet starts to
     * hide, and otherwise false lets the host handle back.
     */
    public boolean onBackPressed() {
        if (isCommentDetailFragmentShowing()) {
            backToComment();
        } else if (isVisible()){
            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            return false;
        }
        return true;
    }

    public void writeReply(boolean addEmoji) {
        // A reply goes to the open detail page; otherwise the helper writes a top-level comment,
        // and with no helper nothing happens.
        if (isCommentDetailFragmentShowing()) {
            commentDetailFragment.writeReply(addEmoji);
        } else if (commentHelper != null){
            commentHelper.onWriteComment(addEmoji);
        }
    }

    public void setWriteCommentCompleteListener(CommentHelper.WriteCommentCompleteListener writeListener) {
        if (commentHelper != null) {
            commentHelper.setWriteCommentCompleteListener(writeListener);
        }
    }

    public interface OnCloseListener {
        void onClose();
    }

    public interface OnWriteCommentListener {
        void onWriteComment(boolean addEmoji);
    }

    public interface OnPageDurationListener {
        void onPageDuration(long duration, Card card);
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    public void setOnWriteCommentListener(OnWriteCommentListener onWriteCommentListener) {
        this.onWriteCommentListener = onWriteCommentListener;
    }

    public void setOnPageDuration(OnPageDurationListener onPageDurationListener) {
        this.onPageDurationListener = onPageDurationListener;
    }

    private void initCommentFragment() {
        if (card == null) {
            return;
        }
        Bundle params = getArguments();
        // The source defaults to 1 when the fragment has no arguments or no "source" key.
        int source = 1;
        if (params != null) {
            source = getArguments().getInt("source", 1);
        }
        commentFragment = new CommentFragment();
        Bundle mbundle = new Bundle();
        mbundle.putSerializable("card", card);
        mbundle.putString("channelid", card.channelFromId);
        mbundle.putBoolean("is_from_push", isFromPush);
        mbundle.putInt("source", source);
        commentFragment.setArguments(mbundle);
        commentFragment.setCommentHelper(commentHelper);
        commentFragment.setCardUpdateListener(new OnCardUpdateListener() {
            @Override
            public void onCardUpdate(Card card) {
                // The list reports card changes such as a new comment count; the title is updated
                // only while the list is the page in front.
                FloatCommentFragment.this.card = card;
                if(!isCommentDetailFragmentShowing()) {
                    updateCommentCountTitle();
                }
            }
        });
        // Re-applies the stored background to the root view once it may exist.
        setBackgroundResourceId(backgroundResourceId);
        getActivity().getSupportFragmentManager().beginTransaction().add(
            R.id.comment_container, commentFragment).commitAllowingStateLoss();
    }

    private void detachCommentFragment() {
        if (commentFragment != null) {
            if (commentFragment.isAdded()) {
                getActivity().getSupportFragmentManager().beginTransaction().remove(
                    commentFragment).commitAllowingStateLoss();
            }
            commentFragment = null;
        }
    }

    private void openDetailComment(Comment comment, final Comment replyToComment,Card addReplyToCardData, int sourceType) {
        // Only one detail page is kept: any earlier one is removed before the new one is added.
        if (commentDetailFragment != null && commentDetailFragment.isAdded()) {
            getActivity().getSupportFragmentManager().beginTransaction().remove(commentDetailFragment).commitAllowingStateLoss();
        }
        commentDetailFragment = new CommentDetailFragment();
        commentDetailFragment.setCommentDetailHelper(commentDetailHelper);
        commentDetailFragment.setOnReportExpandReplayListener(onReportExpandReplyListener);
        setBackgroundResourceId(backgroundResourceId);

        Bundle params = new Bundle();

        // A reply target also asks the detail page to open its input box at once.
        if (replyToComment != null) {
            params.putSerializable("coment_reply_to_comment", replyToComment);
            params.putBoolean("comment_detail_launch_input_box", true);
        }
        params.putInt("coment_source_type",sourceType);
        params.putSerializable("newsData",addReplyToCardData);
        params.putSerializable("comment", comment);
        commentDetailFragment.setArguments(params);

        commentDetailFragment.setExitListener(new CommentDetailFragment.onExitListener() {
            @Override
            public void onExit() {
                backToComment();
            }
        });
        // The detail page slides in over the list, which is hidden but not removed, so going back
        // keeps its scroll state.
        getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(
            R.anim.slide_in_right, R.anim.slide_out_left).add(
            R.id.comment_container, commentDetailFragment).hide(commentFragment).commitAllowingStateLoss();
        updateTitleBar(true);
    }

    /**
     * Requires both pages to exist; this reverses the slide, removes the detail page and shows the
     * list again.
     */
    private void backToComment() {
        updateTitleBar(false);
        getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(
            R.anim.slide_in_left, R.anim.slide_out_right).remove(
            commentDetailFragment).show(commentFragment).commitAllowingStateLoss();
    }

    private void updateTitleBar(boolean isDetail) {
        if (isDetail) {
            vBack.setVisibility(View.VISIBLE);
            vTitle.setText(R.string.comment_detail);
        } else {
            // INVISIBLE rather than GONE keeps the title in the same place on both pages.
            vBack.setVisibility(View.INVISIBLE);
            updateCommentCountTitle();
        }
    }

    private void updateCommentCountTitle() {
        // A missing card or a count of zero or less shows the plain title; otherwise the count is
        // followed by a fixed suffix, e.g. 12 gives "12条评论".
        if (card == null || card.commentCount <= 0) {
            vTitle.setText(getResources().getString(R.string.comment));
        } else {
            vTitle.setText(card.commentCount + "条评论");
        }
    }

    private boolean isCommentDetailFragmentShowing() {
        // isVisible needs the page to be added, not hidden and holding a view.
        return commentDetailFragment != null && commentDetailFragment.isVisible();
    }

    private boolean isCommentDetailFragmentAdded() {
        // Used by hide, which must remove the detail page even when it is not currently visible.
        return commentDetailFragment != null && commentDetailFragment.isAdded();
    }

    public void setOnReportExpandReplyListener(OnReportExpandReplyListener onReportExpandReplyListener) {
        this.onReportExpandReplyListener = onReportExpandReplyListener;
        if (commentDetailFragment != null) {
            commentDetailFragment.setOnReportExpandReplayListener(onReportExpandReplyListener);
        }
    }

    private class MyBottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // Every dismissal path ends here: the fragments are hidden first, then the host is
            // notified.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                hide();
                if (onCloseListener != null) {
                    onCloseListener.onClose();
                }
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    }

    private final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener
        = new MyOnGlobalLayoutListener();

    /**
     * After each layout pass it stores the first nested-scrolling view of the page in front in the
     * behavior's private scrolling-child reference. Swapping pages would otherwise leave the
     * behavior tied to the old list. A reflection failure is logged and the old reference stays.
     */
    private class MyOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {
            updateBehavior();
        }

        private void updateBehavior() {
            View list = null;
            if (commentFragment != null && commentFragment.isVisible()) {
                View view = commentFragment.getView();
                list = findScrollingChild(view);
            } else if (isCommentDetailFragmentShowing()){
                View view = commentDetailFragment.getView();
                list = findScrollingChild(view);
            }
            if (list != null) {
                try {
                    ReflectUtil.setFieldValue(behavior, "mNestedScrollingChildRef",
                        new WeakReference<>(list));
                } catch (Exception e) {
                    LogUtils.printStackTrace(e);
                }
            }
        }

        /**
         * A depth-first, pre-order search that returns the first NestedScrollingChild found, or
         * null when there is none or the view is null.
         */
        private View findScrollingChild(View view) {
            if (view instanceof NestedScrollingChild) {
                return view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                int count = group.getChildCount();
                View child;
                for (int i = 0; i < count; i++) {
                    if ((child = findScrollingChild(group.getChildAt(i))) != null) {
                        return child;
                    }
                }
            }
            return null;
        }
    }
}
