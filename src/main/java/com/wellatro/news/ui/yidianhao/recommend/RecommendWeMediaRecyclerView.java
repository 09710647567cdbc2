/*
 * A horizontal RecyclerView for recommended channel cards. It sets up its own layout manager, item
 * spacing and a scale-in/scale-out item animator. It also makes view holders leave the event bus
 * when they are recycled, and unRegisterEventBus covers the holders still attached.
 */
package com.wellatro.news.ui.yidianhao.recommend;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.BaseItemAnimator;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.widget.YdRecyclerView;

public class RecommendWeMediaRecyclerView extends YdRecyclerView {

    public RecommendWeMediaRecyclerView(Context context) {
        super(context);
        init();
    }

    public RecommendWeMediaRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecommendWeMediaRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        // Recycling children when the view is detached from its window makes the RecyclerListener
        // below run for them, so they leave the event bus then as well.
        layoutManager.setRecycleChildrenOnDetach(true);
        setLayoutManager(layoutManager);
        addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every item gets a 6 dp gap on its right, and the first adapter position also
                // gets 15 dp on its left. A view with no adapter position reports -1, so it never
                // gets the left margin.
                outRect.right = DensityUtil.dp2px(6);

                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = DensityUtil.dp2px(15);
                }
            }
        });
        ScaleInAnimator animator = new ScaleInAnimator();
        animator.setAddDuration(300);
        // A zero remove duration makes removals finish at once; only additions animate, over 300
        // ms.
        animator.setRemoveDuration(0);
        setItemAnimator(animator);
        // A holder put in the recycle pool leaves the event bus; it registers again when bound.
        setRecyclerListener(new RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                if (holder instanceof WeMediaItemViewHolder) {
                    ((WeMediaItemViewHolder) holder).unRegisterEventBus();
                }
            }
        });
    }

    public void bindAdapter(RecyclerView.Adapter<WeMediaItemViewHolder> adapter){
        setAdapter(adapter);
    }

    /**
     * Reaches only holders currently attached as children; those in the recycle pool left the bus
     * as they were recycled (init). Relies on init having set a layout manager.
     */
    public void unRegisterEventBus(){
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        // Only views the layout manager currently holds as children are visited. Each one is
        // checked with instanceof before the cast.
        if (layoutManager.getChildCount() >0) {
            for (int i = 0; i < layoutManager.getChildCount(); i++) {
                if(getChildViewHolder(layoutManager.getChildAt(i)) instanceof WeMediaItemViewHolder){
                    WeMediaItemViewHolder
                            holder = (WeMediaItemViewHolder) getChildViewHolder(layoutManager.getChildAt(i));
                    holder.unRegisterEventBus();
                }
            }
        }
    }

    /**
     * Added items grow from scale 0 to 1 and removed items shrink to 0, using the timing and
     * interpolator that BaseItemAnimator provides.
     */
    private static class ScaleInAnimator extends BaseItemAnimator {
        @Override
        public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromLeft, int fromTop, int toLeft, int toTop) {
            // When the old and new holders are the same object, as can happen after a
            // notifyItemChanged, the change is animated as a plain move. Different holders use the
            // base change animation.
            if (oldHolder == newHolder) {
                return animateMove(oldHolder, fromLeft, fromTop, toLeft, toTop);
            } else {
                return super.animateChange(oldHolder, newHolder, fromLeft, fromTop, toLeft, toTop);
            }
        }

        @Override
        protected void animateRemoveImpl(RecyclerView.ViewHolder holder) {
            ViewCompat.animate(holder.itemView)
                    .scaleX(0)
                    .scaleY(0)
                    .setDuration(getRemoveDuration())
                    .setInterpolator(mInterpolator)
                    .setListener(new DefaultRemoveVpaListener(holder))
                    .start();
        }

        @Override
        protected void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
            // Starting at scale 0 keeps an added item from showing at full size before
            // animateAddImpl scales it up.
            holder.itemView.setScaleX(0);
            holder.itemView.setScaleY(0);
        }

        @Override
        protected void animateAddImpl(RecyclerView.ViewHolder holder) {
            ViewCompat.animate(holder.itemView)
                    .scaleX(1)
                    .scaleY(1)
                    .setDuration(getAddDuration())
                    .setInterpolator(mInterpolator)
                    .setListener(new DefaultAddVpaListener(holder))
                    .start();
        }
    }
}
