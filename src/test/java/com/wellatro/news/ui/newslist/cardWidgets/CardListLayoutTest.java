package com.wellatro.news.ui.newslist.cardWidgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.CardItemAnimator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** How the news lists lay out and animate their cards. */
@RunWith(RobolectricTestRunner.class)
public class CardListLayoutTest {
    private Activity activity;
    private RecyclerView list;

    /** A card's view that remembers how faint it has been drawn. */
    private static class CardView extends View {
        float faintest = 1f;

        CardView(Context context) {
            super(context);
        }

        @Override
        public void setAlpha(float alpha) {
            faintest = Math.min(faintest, alpha);
            super.setAlpha(alpha);
        }
    }

    /** Cards of the given heights, 100 px wide each (or as wide as their column). */
    private static class Cards extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<Integer> heights = new ArrayList<>();
        int width = 100;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new CardView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(width, heights.get(position)));
        }

        @Override
        public int getItemCount() {
            return heights.size();
        }
    }

    private Cards cards(Integer... heights) {
        Cards cards = new Cards();
        for (Integer h : heights) {
            cards.heights.add(h);
        }
        return cards;
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
    }

    private void show(int width, int height) {
        FrameLayout root = new FrameLayout(activity);
        root.addView(list, new FrameLayout.LayoutParams(width, height));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void horizontalRowInCardIsAsTallAsItsFirstItem() {
        list.setPadding(0, 5, 0, 5);
        list.setLayoutManager(new HeightDetectedLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        Cards cards = cards();
        list.setAdapter(cards);
        show(1000, ViewGroup.LayoutParams.WRAP_CONTENT);
        assertEquals(10, list.getHeight());

        cards.heights.add(120);
        cards.heights.add(300);
        cards.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(130, list.getHeight());
    }

    @Test
    public void twoColumnGridKeepsTheGapBetweenColumnsOnly() {
        list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        list.addItemDecoration(new StaggerGridMiddleSpaceItemDecoration(20));
        Cards cards = cards(200, 200);
        cards.width = ViewGroup.LayoutParams.MATCH_PARENT;
        list.setAdapter(cards);
        show(1000, 1000);

        View left = list.getLayoutManager().findViewByPosition(0);
        View right = list.getLayoutManager().findViewByPosition(1);
        assertEquals(0, left.getLeft());
        assertEquals(490, left.getRight());
        assertEquals(510, right.getLeft());
        assertEquals(1000, right.getRight());
    }

    @Test
    public void removedCardFadesOutAndANewOneFadesIn() {
        CardItemAnimator animator = new CardItemAnimator();
        list.setItemAnimator(animator);
        list.setLayoutManager(new LinearLayoutManager(activity));
        Cards cards = cards(100, 100, 100);
        list.setAdapter(cards);
        show(1000, 1000);
        final CardView removed = (CardView) list.getLayoutManager().findViewByPosition(1);
        removed.animate().setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                removed.faintest = Math.min(removed.faintest, removed.getAlpha());
            }
        });

        cards.heights.remove(1);
        cards.notifyItemRemoved(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(animator.isRunning());
        assertEquals(0f, removed.faintest, 0f);
        assertEquals(1f, removed.getAlpha(), 0f);
        assertEquals(2, list.getChildCount());
        assertEquals(100, list.getLayoutManager().findViewByPosition(1).getTop());

        cards.heights.add(0, 100);
        cards.notifyItemInserted(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        CardView added = (CardView) list.getLayoutManager().findViewByPosition(0);
        assertFalse(animator.isRunning());
        assertEquals(0f, added.faintest, 0f);
        assertEquals(1f, added.getAlpha(), 0f);
        assertEquals(3, list.getChildCount());
    }
}
