package com.wellatro.customwidgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.customwidgets.button.YdSwitchButton;
import com.wellatro.customwidgets.container.HorizontalListView;
import com.wellatro.customwidgets.layout.FlowLayoutWithGravity;
import com.wellatro.customwidgets.layout.StateLayout;
import com.wellatro.customwidgets.textview.TextTagWithRoundedRectangleView;
import com.wellatro.customwidgets.view.CircleIndicator;
import com.wellatro.customwidgets.view.gallery.GalleryViewPager;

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
import java.util.TreeMap;

/** The shared widgets as the settings, interest and block-list screens use them. */
@RunWith(RobolectricTestRunner.class)
public class CustomWidgetsTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void switchButtonReportsEachRealChangeFromTapOrCode() {
        YdSwitchButton button = new YdSwitchButton(activity);
        final List<Boolean> changes = new ArrayList<>();
        button.setOnCheckedChangeListener(new YdSwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(YdSwitchButton view, boolean isChecked) {
                changes.add(isChecked);
            }
        });
        button.performClick();
        button.setChecked(true);
        button.setChecked(false);
        assertEquals("[true, false]", changes.toString());
        assertTrue(!button.isChecked());
    }

    @Test
    public void flowLayoutStartsANewRowWhenFullOrAtTheLineMaximum() {
        FlowLayoutWithGravity flow = new FlowLayoutWithGravity(activity);
        flow.setLineMaxCount(3);
        for (int i = 0; i < 5; i++) {
            View chip = new View(activity);
            flow.addView(chip, new FlowLayoutWithGravity.MarginLayoutParams(100, 40));
        }
        flow.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, 1000, flow.getMeasuredHeight());
        // Three per row although ten would fit; each row is centred.
        assertEquals(80, flow.getMeasuredHeight());
        assertEquals(350, flow.getChildAt(0).getLeft());
        assertEquals(0, flow.getChildAt(2).getTop());
        assertEquals(40, flow.getChildAt(3).getTop());
        assertEquals(400, flow.getChildAt(3).getLeft());

        flow.setLineMaxCount(0);
        flow.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Without a maximum, the width decides: two 100 px chips per 250 px row.
        assertEquals(120, flow.getMeasuredHeight());
    }

    @Test
    public void stateLayoutShowsOneStateAtATimeAndRetriesFromOffline() {
        StateLayout state = new StateLayout(activity);
        TextView content = new TextView(activity);
        state.addView(content);
        TextView empty = new TextView(activity);
        state.setEmptyView(empty);
        final List<Integer> clicks = new ArrayList<>();
        state.setOfflineClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks.add(v.getId());
            }
        });

        state.showEmpty();
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertTrue(content.getVisibility() != View.VISIBLE);

        state.showOffline();
        assertEquals(View.GONE, empty.getVisibility());
        View offline = state.findViewById(R.id.empty_bg);
        assertEquals(View.VISIBLE, offline.getVisibility());
        offline.performClick();
        assertEquals("[" + R.id.empty_bg + "]", clicks.toString());

        state.showContent();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, offline.getVisibility());
    }

    /**
     * A looping banner has one extra page on each side; the dots stand for the real pages only and
     * the selected dot wraps round from the extra pages.
     */
    @Test
    public void circleIndicatorCountsTheRealPagesOfALoopingPager() {
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 5;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        CircleIndicator indicator = new CircleIndicator(activity);
        indicator.setIndicatorBackground(0xFFD8D8D8);
        indicator.setIndicatorSelectedBackground(0xFF222222);
        indicator.setViewPager(pager, 3, 1);
        assertEquals(3, indicator.getChildCount());

        pager.setCurrentItem(1);
        assertSelectedDot(indicator, 0);
        pager.setCurrentItem(4);
        assertSelectedDot(indicator, 0);
        pager.setCurrentItem(3);
        assertSelectedDot(indicator, 2);
    }

    /** A looping pager follows its pages' adapter when that adapter's data changes. */
    @Test
    public void galleryPagerShowsTheNewPagesOfItsAdapter() {
        final List<String> names = new ArrayList<>(Arrays.asList("a", "b"));
        PagerAdapter pages = new PagerAdapter() {
            @Override
            public int getCount() {
                return names.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                page.setText(names.get(position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };
        GalleryViewPager pager = new GalleryViewPager(activity);
        pager.setAdapter(pages);
        activity.setContentView(pager);
        shadowOf(Looper.getMainLooper()).idle();

        names.clear();
        names.addAll(Arrays.asList("x", "y", "z"));
        pages.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        // The current page and its neighbours, left to right: the last page mirrored before the
        // first.
        TreeMap<Integer, CharSequence> shown = new TreeMap<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            shown.put(pager.getChildAt(i).getLeft(), ((TextView) pager.getChildAt(i)).getText());
        }
        assertEquals("[z, x, y]", shown.values().toString());
    }

    /**
     * Items given without layout params take their own width, and a long press names the item
     * under the finger.
     */
    @Test
    public void horizontalListSizesItemsByThemselvesAndReportsTheLongPressedOne() {
        HorizontalListView row = new HorizontalListView(activity, null);
        row.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return 5;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View item = new View(parent.getContext());
                item.setMinimumWidth(120);
                item.setMinimumHeight(40);
                return item;
            }
        });
        final List<Integer> pressed = new ArrayList<>();
        row.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                pressed.add(position);
                return true;
            }
        });
        activity.setContentView(row);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(120, row.getChildAt(0).getWidth());
        assertEquals(120, row.getChildAt(1).getLeft());

        int[] second = new int[2];
        row.getChildAt(1).getLocationOnScreen(second);
        long now = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                second[0] + 60, second[1] + 20, 0));
        shadowOf(Looper.getMainLooper())
                .idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        assertEquals("[1]", pressed.toString());
    }

    /** A spinner size given in dp in the layout is taken in pixels once. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void progressButtonSizesItsSpinnerFromTheLayout() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.progressSize, "20dp")
                .build();
        YdProgressButton button = new YdProgressButton(activity, attrs) {
            {
                // as inflation from a layout does
                onFinishInflate();
            }
        };
        assertEquals(40, button.findViewById(R.id.progress).getLayoutParams().width);
    }

    /** A button built in code shows its text, and its spinner while it works. */
    @Test
    public void progressButtonBuiltInCodeShowsItsTextAndSpinner() {
        YdProgressButton button = new YdProgressButton(activity);
        button.setText("Follow");
        button.start();
        assertEquals(View.VISIBLE, button.findViewById(R.id.progress).getVisibility());
        button.fail();
        TextView text = button.findViewById(R.id.textView);
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals("Follow", text.getText().toString());
    }

    @Test
    public void tagViewTakesItsTextColourAndSizeFromTheLayout() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ttwrrv_textColor, "#ff0000")
                .addAttribute(R.attr.ttwrrv_textSize, "14px")
                .build();
        TextTagWithRoundedRectangleView tag = new TextTagWithRoundedRectangleView(activity, attrs);
        assertEquals(0xFFFF0000, tag.getCurrentTextColor());
        assertEquals(14f, tag.getTextSize(), 0f);
    }

    private static void assertSelectedDot(CircleIndicator indicator, int selected) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            int expected = i == selected ? 0xFF222222 : 0xFFD8D8D8;
            assertEquals(expected, ((ColorDrawable) indicator.getChildAt(i).getBackground()).getColor());
        }
    }
}
