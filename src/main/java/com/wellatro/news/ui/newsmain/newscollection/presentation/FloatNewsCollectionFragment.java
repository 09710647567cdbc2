/*
 * Shows a video collection as a bottom sheet over the activity. The root view gets a
 * BottomSheetBehavior that is expanded after layout, and a child NewsCollectionFragment holding
 * the list is added into collection_container. Dragging down on the list area shrinks the sheet,
 * and releasing below 75% of screen height hides it; reaching STATE_HIDDEN hides both fragments
 * and fires OnCloseListener. Visible time is measured from onResume to onPause, and across hide
 * and show, then handed to OnPageDurationListener. The card from init is read when the child is
 * built and each time the title bar refreshes.
 */
package com.wellatro.news.ui.newsmain.newscollection.presentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.HipuBaseFragment;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newsmain.newscollection.domain.NewsCollectionResponse;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.LogUtils;

import java.util.List;

public class FloatNewsCollectionFragment extends HipuBaseFragment implements View.OnClickListener {

    private static final int TITLE_MAX_LENGTH = 12;
    private final String TAG = "FloatNewsCollectionFragment";
    private ViewGroup vRoot;
    private View collectionContainerTag;
    private View titleContainer;

    private TextView vTitle;
    private TextView collectionCount;
    private VideoLiveCard card;
    private String collectionTitle;
    private boolean isFromPush;
    /**
     * Start of the current visible stretch in milliseconds, taken from System.nanoTime; 0 means
     * nothing is being timed.
     */
    private long mStartTime;
    private int backgroundResourceId;
    private NewsCollectionFragment newsCollectionFragment;
    private OnCloseListener onCloseListener;
    private OnPageDurationListener onPageDurationListener;
    private BottomSheetBehavior<ViewGroup> behavior;
    private boolean isFullScreen;
    /**
     * While true, the container touch listener returns false so the list gets the touch; while
     * false, the touch is consumed to resize the sheet.
     */
    private boolean canScrollVertically = true;

    private int y = (int) (DensityUtil.getScreenHeight() * 0.75);
    /**
     * Last finger y inside collectionContainerTag, used to turn each move event into a delta.
     */
    private int preY = 0;
    /**
     * Set on the title bar: any drag there makes the sheet hideable so it can be swiped away, and
     * every event is consumed.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    behavior.setHideable(true);
                    break;
            }
            return true;
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_float_collection, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        vRoot = view.findViewById(R.id.root);
        // Unless full screen, the sheet is 75% of screen height, and that same figure is the
        // threshold for a drag-to-close.
        if (!isFullScreen) {
            vRoot.getLayoutParams().height = (int) (DensityUtil.getScreenHeight() * 0.75);
            vRoot.requestLayout();
        }
        // Passing null makes the child transaction use getActivity()'s fragment manager.
        initCollectionFragment(null);
        // With no background from the host, the theme attribute vine_comment_bg is used; if it
        // doesn't resolve, resourceId stays 0 and the setter ignores it.
        if (backgroundResourceId == 0) {
            TypedValue typedValue = new TypedValue();
            Activity activity = getActivity();
            if (activity != null) {
                activity.getTheme().resolveAttribute(R.attr.vine_comment_bg, typedValue, true);
            }
            setBackgroundResourceId(typedValue.resourceId);
        }
        behavior = BottomSheetBehavior.from(vRoot);
        behavior.setHideable(true);
        behavior.setSkipCollapsed(true);
        behavior.setBottomSheetCallback(new MyBottomSheetCallback());
        // Expanding is posted so it runs after the view is laid out; a failure is only logged.
        view.post(new Runnable() {
            @Override
            public void run() {
                try {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } catch (Exception e) {
                    LogUtils.printStackTrace(e);
                }
            }
        });
        view.findViewById(R.id.touch_outside).setOnClickListener(this);
        titleContainer = view.findViewById(R.id.title_container);
        vTitle = view.findViewById(R.id.collection_title);
        collectionCount = view.findViewById(R.id.collection_count);
        collectionContainerTag = view.findViewById(R.id.collection_container_tag);
        // The list area is the 75% sheet height minus 70dp; on a 1920px screen at density 3 that
        // is 1440 - 210 = 1230px.
        collectionContainerTag.getLayoutParams().height = (int) ((0.75) * DensityUtil.getScreenHeight()) - DensityUtil.dp2px(70);
        collectionContainerTag.requestLayout();
        view.findViewById(R.id.collection_close).setOnClickListener(this);
        updateTitleBar(false);
        // The scroll listener is attached 100 ms later, so the child's transaction, which
        // commitAllowingStateLoss runs asynchronously, has had a chance to create its list.
        collectionContainerTag.postDelayed(new Runnable() {
            @Override
            public void run() {
                addOnScrollListener();
            }
        }, 100);
    }

    /**
     * When true, neither onViewCreated nor hideFloatFragment forces the 75% height.
     */
    public void setFullScreen(boolean full) {
        this.isFullScreen = full;
    }

    /**
     * Returns whole seconds since mStartTime and restarts the stretch at now, so repeated calls
     * never count the same time twice. For example, a start of 10000 ms and a now of 13700 ms
     * gives 3.
     */
    private long getPageDuration() {
        if (mStartTime == 0) {
            return 0;
        }
        long mEndTime = System.nanoTime() / 1000000;
        long pageDurationInSecond = (mEndTime - mStartTime) / 1000;
        mStartTime = mEndTime;
        return pageDurationInSecond;
    }

    @Override
    public void onResume() {
        // behavior is assigned in onViewCreated, which runs before onResume; while resumed, the
        // sheet is not hideable until a drag or a scroll to the top makes it so.
        behavior.setHideable(false);
        super.onResume();
        LogUtils.v(TAG, "onVisibleToUser=---isHiden=" + isHidden());
        // Time counts only while shown; a hidden fragment starts timing when
        // onHiddenChanged(false) calls onResume.
        if (!isHidden()) {
            mStartTime = System.nanoTime() / 1000000;
        }
    }

    @Override
    public void onPause() {
        behavior.setHideable(true);
        super.onPause();
        // mStartTime is reset to 0, so a second pause, such as onHiddenChanged(true) followed by a
        // real onPause, reports nothing.
        if (onPageDurationListener != null && mStartTime != 0) {
            LogUtils.v(TAG, "onPageDuration");
            onPageDurationListener.onPageDuration(getPageDuration(), card);
            mStartTime = 0;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding or showing through a transaction doesn't pause or resume a fragment, so this
        // routes it through the same timing and hideable logic.
        if (hidden) {
            onPause();
        } else {
            onResume();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Before the view exists, the id is only stored; initCollectionFragment applies it from
     * onViewCreated.
     */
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
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping outside only hides the sheet, while the close button goes through
            // hiddenFloatFragment, which also calls onClose when the sheet was already hidden.
            case R.id.touch_outside:
                hideFloatFragment();
                break;
            case R.id.collection_close:
                hiddenFloatFragment();
                break;
        }
    }

    public void hiddenFloatFragment() {
        // Sampled before hiding: a real change to STATE_HIDDEN fires onClose through
        // MyBottomSheetCallback, so onClose is called here only when no change happens, and each
        // path calls it once.
        boolean alreadyHidden = behavior != null && behavior.getState() == BottomSheetBehavior.STATE_HIDDEN;
        hideFloatFragment();
        if (alreadyHidden && onCloseListener != null) {
            onCloseListener.onClose();
        }
        behavior.setHideable(false);
    }

    /**
     * The same instance returns early; a new card must be a VideoLiveCard or the cast throws. Only
     * the title bar is refreshed, and the child keeps the card it was built with.
     */
    public void init(AppCompatActivity activity, Card card, boolean mIsFromPush) {
        if (this.card == card) {
            return;
        }
        this.card = (VideoLiveCard) card;
        this.isFromPush = mIsFromPush;
        updateTitleBar(false);
    }

    /**
     * Expands the sheet first, then makes this fragment visible and restores or builds the child.
     */
    public void show(FragmentActivity activity) {
        try {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }
        activity.getSupportFragmentManager().beginTransaction()
                .show(this)
                .commitAllowingStateLoss();
        showFloat(activity);
    }

    private void showFloat(FragmentActivity activity) {
        if (newsCollectionFragment != null) {
            activity.getSupportFragmentManager().beginTransaction()
                    .show(newsCollectionFragment)
                    .commitAllowingStateLoss();
        } else {
            // A child that was never built is created and added through the given activity's
            // manager.
            initCollectionFragment(activity);
        }
        updateTitleBar(false);
        addOnScrollListener();
        // Sampled so the first touch on the list knows whether it is already scrolled to the top.
        RecyclerView recyclerView = (RecyclerView) newsCollectionFragment.createRefreshList();
        if (recyclerView != null) {
            canScrollVertically = recyclerView.canScrollVertically(-1);
        }
    }

    private void addOnScrollListener() {
        RecyclerView recyclerView = (RecyclerView) newsCollectionFragment.createRefreshList();
        if (recyclerView != null) {
            // Removing before adding keeps the listener from being registered twice when show runs
            // again.
            recyclerView.removeOnScrollListener(onScrollListener);
            recyclerView.addOnScrollListener(onScrollListener);
            setCollectionContainerOnTouchListener();
        }
    }

    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // While the list is scrolled down, the sheet can't hide, so a downward swipe scrolls
            // the list; at the top it becomes hideable and the resize touch listener is set again.
            canScrollVertically = recyclerView.canScrollVertically(-1);
            behavior.setHideable(!canScrollVertically);
            if (!recyclerView.canScrollVertically(-1)) {
                setCollectionContainerOnTouchListener();
            }
        }
    };

    private void setCollectionContainerOnTouchListener() {
        titleContainer.setOnTouchListener(onTouchListener);
        // Only the downward part of each move shrinks the sheet: a move from y 500 to 540 gives y
        // = 40 and takes 40px off the height. An upward move gives a negative y, leaves the height
        // alone and sets canScrollVertically so the list scrolls.
        collectionContainerTag.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int y = 0;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        preY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // On release, any height below 75% of the screen counts as a
                        // drag-to-close, and hiding is posted 20 ms later instead of running
                        // inside the touch event.
                        if (vRoot.getLayoutParams().height < (int) (DensityUtil.getScreenHeight() * 0.75)) {
                            behavior.setHideable(true);
                            collectionContainerTag.postDelayed(() -> hiddenFloatFragment(), 20);
                        }
                        canScrollVertically = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        y = (int) (event.getY() - preY);
                        canScrollVertically = y < 0;
                        preY = (int) event.getY();
                        vRoot.getLayoutParams().height = vRoot.getLayoutParams().height - Math.max(y, 0);
                        vRoot.requestLayout();
                        break;
                }
                return !canScrollVertically;
            }
        });
    }

    /**
     * Runs when the sheet reaches STATE_HIDDEN: it hides this fragment and its child by
     * transaction, which leads to onHiddenChanged(true) and the duration report.
     */
    public void hide() {
        hideFloatFragment();
        getActivity().getSupportFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
        if (newsCollectionFragment != null && newsCollectionFragment.isAdded()) {
            getActivity().getSupportFragmentManager().beginTransaction().hide(newsCollectionFragment).commitAllowingStateLoss();
        }

    }

    public boolean onBackPressed() {
        // Back is consumed only while visible, by hiding the sheet; the STATE_HIDDEN callback then
        // hides the fragments.
        if (isVisible()) {
            hideFloatFragment();
            return true;
        }
        return false;
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    public void setOnPageDuration(OnPageDurationListener onPageDurationListener) {
        this.onPageDurationListener = onPageDurationListener;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Builds the child from the card, the push flag and the source taken from this fragment's
     * arguments. With neither an activity nor getActivity() available, the child is created but
     * never added.
     */
    private void initCollectionFragment(FragmentActivity activity) {
        setBackgroundResourceId(backgroundResourceId);
        int source = 1;
        if (getArguments() != null) {
            source = getArguments().getInt("source", 1);
        }
        Bundle args = new Bundle();
        args.putSerializable("card", card);
        args.putBoolean("is_from_push", isFromPush);
        args.putInt("source", source);
        args.putInt("orientation", 1);
        args.putString("from", "vine");
        args.putString("channelid", card == null ? "" : card.channelFromId);
        newsCollectionFragment = NewsCollectionFragment.newInstance(args);
        newsCollectionFragment.setAutoPrefetchList(false);
        FragmentManager fragmentManager;
        if (activity != null) {
            fragmentManager = activity.getSupportFragmentManager();
        } else {
            if (getActivity() == null) {
                return;
            }
            fragmentManager = getActivity().getSupportFragmentManager();
        }
        fragmentManager.beginTransaction()
                .add(R.id.collection_container, newsCollectionFragment).commitAllowingStateLoss();
    }

    private void detachCommentFragment() {
        if (newsCollectionFragment != null) {
            if (newsCollectionFragment.isAdded()) {
                getActivity().getSupportFragmentManager().beginTransaction().remove(newsCollectionFragment).commitAllowingStateLoss();
            }
            newsCollectionFragment = null;
        }
    }

    private void updateTitleBar(boolean b) {
        updateCollectionTitle();
    }

    private void updateCollectionTitle() {
        // A non-empty title from setTitle takes precedence over the card's own collection title;
        // the title width is capped at screen width minus 180dp.
        if (card == null || vTitle == null) {
            return;
        }
        vTitle.setSelected(true);
        vTitle.setMaxWidth(DensityUtil.getScreenWidth() - DensityUtil.dp2px(180));
        vTitle.setText(TextUtils.isEmpty(collectionTitle) ? card.getVideoCollectionTitle() : collectionTitle);
        collectionCount.setText(getString(R.string.video_collection_title_with_count, String.valueOf(card.getVideoCollectionCount())));
    }

    public void notifyDataSetChanged(Card card) {
        // Assumes the child exists, which holds once onViewCreated or showFloat has built it.
        newsCollectionFragment.notifyDataSetChanged(card);
    }

    public Pair<Card, Integer> getNextData() {
        return newsCollectionFragment.getNextData();
    }

    public void setTitle(String title) {
        // Only stored; the text appears at the next title update.
        this.collectionTitle = title;
    }


    /**
     * Only STATE_HIDDEN is handled, whether it is reached by drag or by setState.
     */
    private class MyBottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                FloatNewsCollectionFragment.this.hide();
                if (FloatNewsCollectionFragment.this.onCloseListener != null) {
                    FloatNewsCollectionFragment.this.onCloseListener.onClose();
                }
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    }

    public interface OnCloseListener {
        void onClose();
    }

    /**
     * Hides the sheet and resets the drag state and, unless full screen, the 75% height, so the
     * next show starts at full size. Exceptions are logged, including the one thrown before
     * behavior exists.
     */
    private void hideFloatFragment() {
        try {
            behavior.setHideable(true);
            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            canScrollVertically = true;
            preY = 0;
            if (!isFullScreen) {
                vRoot.getLayoutParams().height = (int) (DensityUtil.getScreenHeight() * 0.75);
                vRoot.requestLayout();
            }
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }
    }

    public interface OnPageDurationListener {
        void onPageDuration(long pageDuration, Card data);
    }

    public void setCardList(Card card, NewsCollectionResponse tagResponse, List<Card> newsCollectionRecommendRequest) {
        // hasMore counts as false when tagResponse is null; the title is stored but the title bar
        // is not refreshed here.
        if (tagResponse != null) {
            setTitle(tagResponse.title);
        }
        if (newsCollectionFragment != null) {
            newsCollectionFragment.setCardList(card, newsCollectionRecommendRequest, tagResponse != null && tagResponse.hasMore);
        }
    }
}
