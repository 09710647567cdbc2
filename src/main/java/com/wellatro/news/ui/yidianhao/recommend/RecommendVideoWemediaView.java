/*
 * A horizontal strip of recommended channels built from an inflated layout that holds a
 * RecommendWeMediaRecyclerView, an animated arrow and a "check more" mask. Tapping the mask opens
 * the discovery page and submits a report. bindData stores the docId and pageId used by that
 * report and installs a fresh adapter for the given channels. The arrow's slide animation is set
 * again each time the view is attached to a window.
 */
package com.wellatro.news.ui.yidianhao.recommend;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.nightmode.widget.YdLinearLayout;
import com.wellatro.report.Report;

import java.util.List;

public class RecommendVideoWemediaView extends YdLinearLayout {
    private RecommendWeMediaRecyclerView recycleView;
    private ImageView mArrowImage;
    private View videoRecommendPartView;
    private String docId;
    private int pageId;

    /**
     * The layout passed in must contain the ids video_recommend_part, arrow_right, list (a
     * RecommendWeMediaRecyclerView) and check_more_mask; otherwise init fails on a null lookup or
     * a bad cast.
     */
    public RecommendVideoWemediaView(Context context, int layoutResId) {
        super(context);
        init(context, layoutResId);
    }

    public RecommendVideoWemediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecommendVideoWemediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.init(context, R.layout.layout_video_recommend_wemedia);
    }

    private void init(final Context context, int layoutId) {
        // Passing this as the root attaches the inflated views to this layout, so the findViewById
        // calls below search them.
        View view = LayoutInflater.from(context).inflate(layoutId, this);
        videoRecommendPartView = findViewById(R.id.video_recommend_part);
        mArrowImage = (ImageView) findViewById(R.id.arrow_right);
        recycleView = (RecommendWeMediaRecyclerView) view.findViewById(R.id.list);
        findViewById(R.id.check_more_mask).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RecommendWeMediaConstants.launchWeMediaPlaze(context);
                // docId and pageId are read when the click happens, so the report carries values
                // from the latest bindData. Before any bindData they are null and 0.
                new Report.Builder(801)
                        .page(pageId)
                        .card(731)
                        .docId(docId)
                        .actionId("more")
                        .submit();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        initArrowAnimation();
        super.onAttachedToWindow();
    }

    //用于判断是否可以左右滑动
    public boolean canScrollToRight(){
        // Direction -1 checks scrolling toward the start, so this returns true once the list has
        // moved away from its first item.
        return recycleView.canScrollHorizontally(-1);
    }
    //初始化箭头动画
    public void initArrowAnimation() {
        if (mArrowImage != null) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_repeat);
            // The fixed 700 ms duration and linear interpolator override whatever the slide_repeat
            // resource sets.
            animation.setDuration(700);
            animation.setInterpolator(new LinearInterpolator());
            mArrowImage.setAnimation(animation);
        }
    }

    public void bindData(List<Channel> recommendWeMedias, IRecommendWeMediaItemActionHelper<Channel> helper, String docId, int pageId) {
        this.docId = docId;
        this.pageId = pageId;
        // Each call builds a new adapter. That adapter registers itself on the event bus in its
        // constructor.
        Adapter adapter = new Adapter(recommendWeMedias, helper);
        recycleView.bindAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public boolean canScrollRight(){
        // Performs the same check as canScrollToRight.
        return recycleView.canScrollHorizontally(-1);
    }

    public int getVideoRecommendPartViewHeight(){
        return videoRecommendPartView.getHeight();
    }

    /**
     * Matches items to ChannelBookedEvent by Channel.fromId. Each view holder receives the action
     * helper that was passed to bindData.
     */
    private static class Adapter extends BaseRecommendWeMediaAdapter<Channel>{
        private IRecommendWeMediaItemActionHelper<Channel> actionHelper;

        public Adapter(List<Channel> list, IRecommendWeMediaItemActionHelper<Channel> actionHelper) {
            super(list);
            this.actionHelper = actionHelper;
        }

        @NonNull
        @Override
        public WeMediaItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            return new WeMediaItemViewHolder(viewGroup, actionHelper);
        }

        @Override
        protected void onUserBindViewHolder(@NonNull WeMediaItemViewHolder weMediaItemViewHolder, int position) {

        }

        @Override
        protected boolean isSameChannel(Channel channel, String fromId) {
            // A null channel never matches. The base adapter only calls this with a non-empty
            // fromId.
            return null != channel && TextUtils.equals(channel.fromId, fromId);
        }
    }
}
