package com.wellatro.refreshlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.wellatro.refreshlayout.content.RefreshDiffRecyclerViewAdapter;
import com.wellatro.refreshlayout.content.RefreshWithFooterRecyclerView;
import com.wellatro.refreshlayout.listener.OnRefreshListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Pull-to-refresh of RefreshLayout driven by touches, as a finger would. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1080dp-h1920dp")
public class RefreshLayoutTest {
    private Activity activity;
    private RefreshLayout layout;
    private TestRefreshHeader header;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new RefreshLayout(activity);
        layout.setRefreshContent(new ScrollView(activity));
        header = new TestRefreshHeader(activity);
        layout.setRefreshHeader(header);
        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                calls.add("refresh");
            }

            @Override
            public void onManualRefresh() {
                calls.add("manual");
            }
        });
        activity.setContentView(layout);
        idle(0);
    }

    /** Moves a finger down from y 100 by the given distance in 20 px steps, then lifts it. */
    private void drag(int distance) {
        long t = SystemClock.uptimeMillis();
        touch(t, MotionEvent.ACTION_DOWN, 100);
        for (int y = 120; y <= 100 + distance; y += 20) {
            touch(t, MotionEvent.ACTION_MOVE, y);
        }
        touch(t, MotionEvent.ACTION_UP, 100 + distance);
    }

    private void touch(long downTime, int action, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 500, y, 0);
        layout.dispatchTouchEvent(event);
        event.recycle();
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void pullPastTriggerRefreshesAndCompleteRestores() {
        drag(1200);
        assertTrue(header.lastPullingDown >= header.getRefreshTriggerPosition());
        idle(500);
        assertEquals(RefreshState.REFRESHING, header.states.get(header.states.size() - 1));
        assertEquals("[refresh]", calls.toString());
        assertTrue(layout.isHeaderShown());
        assertEquals(TestRefreshHeader.HEIGHT, (int) header.getTranslationY());

        layout.refreshComplete();
        assertEquals(RefreshState.REFRESH_FINISH, header.states.get(header.states.size() - 1));
        idle(2000);
        assertEquals(RefreshState.NONE, header.states.get(header.states.size() - 1));
        assertTrue(header.states.contains(RefreshState.REFRESH_COMPLETE_RESTORING));
        assertFalse(layout.isHeaderShown());
    }

    @Test
    public void shortPullIsCancelledAndRefreshesNothing() {
        drag(200);
        idle(500);
        assertEquals("[PULLING_TO_REFRESH, PULL_TO_REFRESH_CANCEL, REFRESH_CANCEL_RESTORING, NONE]",
                header.states.toString());
        assertTrue(calls.isEmpty());
        assertFalse(layout.isHeaderShown());
        // refreshComplete outside a refresh changes nothing.
        layout.refreshComplete();
        assertEquals(RefreshState.NONE, header.states.get(header.states.size() - 1));
    }

    @Test
    public void pullIsRefusedWhenDisallowedByCallerOrBehavior() {
        layout.setAllowPullToRefresh(false);
        drag(1200);
        layout.setAllowPullToRefresh(true);
        layout.setAllowPullToRefreshFromBehavior(false);
        drag(1200);
        idle(500);
        assertTrue(layout.allowPullToRefresh());
        assertTrue(header.states.isEmpty());
        assertTrue(calls.isEmpty());
    }

    @Test
    public void manualRefreshReportsManualAndOnlyOnce() {
        layout.manualRefresh();
        layout.manualRefresh();
        idle(1000);
        assertEquals("[manual]", calls.toString());
        assertEquals("[PULLING_TO_REFRESH, RELEASING_TO_REFRESH, REFRESHING]", header.states.toString());
    }

    /** Takes the layout off the window and puts it back, as a pager swapping pages does. */
    private void leaveAndComeBack() {
        activity.setContentView(new View(activity));
        activity.setContentView(layout);
    }

    @Test
    public void leavingTheWindowMidRefreshStillEndsIt() {
        drag(1200);
        idle(500);
        layout.refreshComplete();
        leaveAndComeBack();
        idle(2000);
        assertEquals(RefreshState.NONE, header.states.get(header.states.size() - 1));
        assertFalse(layout.isHeaderShown());
        // Left while the header slides down to refresh.
        layout.manualRefresh();
        leaveAndComeBack();
        idle(1000);
        assertEquals("[refresh, manual]", calls.toString());
        assertEquals(RefreshState.REFRESHING, header.states.get(header.states.size() - 1));
    }

    @Test
    public void rowsBelowAnInContentHeaderKeepTheirOwnViewTypes() {
        RefreshWithFooterRecyclerView list = new RefreshWithFooterRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        RefreshDiffRecyclerViewAdapter<Integer> adapter = new RefreshDiffRecyclerViewAdapter<Integer>() {
            @Override
            public int getUserItemViewType(int position) {
                return dataList.get(position);
            }

            @Override
            public RecyclerView.ViewHolder onCreateUserViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
            }

            @Override
            public void onBindUserViewHolder(RecyclerView.ViewHolder holder, int position) { }
        };
        adapter.updateData(Arrays.asList(7, 8), null);
        list.setAdapter(adapter);
        layout.setRefreshContent(list);
        layout.setRefreshHeader(new TestRefreshHeader(activity) {
            @Override
            public HeaderType getHeaderType() {
                return HeaderType.IN_CONTENT;
            }
        });
        idle(0);
        assertEquals(3, list.getChildCount());
        assertEquals(7, list.getChildViewHolder(list.getChildAt(1)).getItemViewType());
        assertEquals(8, list.getChildViewHolder(list.getChildAt(2)).getItemViewType());
    }
}
