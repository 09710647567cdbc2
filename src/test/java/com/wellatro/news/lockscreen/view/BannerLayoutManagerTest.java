package com.wellatro.news.lockscreen.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The lock screen feed's banner: the item in the middle is drawn at the centre scale, and an item
 * shrinks to normal size as it moves one item's width away from the middle.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerLayoutManagerTest {

    @Test
    public void middleItemIsScaledUpAndNeighboursShrinkWithDistance() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        BannerLayoutManager manager = new BannerLayoutManager(context, 0, false);
        manager.setInfinite(false);
        manager.setCenterScale(1.5f);
        list.setLayoutManager(manager);
        list.setAdapter(new FixedSizeAdapter());
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 100);

        assertEquals(1.0f, manager.findViewByPosition(0).getScaleX(), 0.001f);
        assertEquals(1.5f, manager.findViewByPosition(1).getScaleX(), 0.001f);
        assertEquals(1.0f, manager.findViewByPosition(2).getScaleX(), 0.001f);

        list.scrollBy(50, 0);
        assertEquals(1.25f, manager.findViewByPosition(1).getScaleX(), 0.001f);
        assertEquals(1.25f, manager.findViewByPosition(2).getScaleY(), 0.001f);
    }

    private static final class FixedSizeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = new View(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return 5;
        }
    }
}
