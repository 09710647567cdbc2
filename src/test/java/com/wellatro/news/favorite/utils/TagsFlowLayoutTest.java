package com.wellatro.news.favorite.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Favorite tags fill a row left to right; a tag that does not fit starts the next row, unless it
 * may not wrap (the one-line tag rows of the favorites list), in which case it is left out.
 */
@RunWith(RobolectricTestRunner.class)
public class TagsFlowLayoutTest {

    @Test
    public void tagsWrapOrAreLeftOut() {
        Context context = RuntimeEnvironment.getApplication();
        TagsFlowLayout layout = new TagsFlowLayout(context);
        View first = tag(context, 40);
        View second = tag(context, 40);
        View third = tag(context, 40);
        View fourth = tag(context, 60);
        layout.addView(first, new TagsFlowLayout.LayoutParams(10, 5, true));
        layout.addView(second, new TagsFlowLayout.LayoutParams(10, 5, true));
        layout.addView(third, new TagsFlowLayout.LayoutParams(10, 5, true));
        layout.addView(fourth, new TagsFlowLayout.LayoutParams(10, 5, false));

        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 100, layout.getMeasuredHeight());

        assertEquals(50, second.getLeft());
        assertEquals(0, second.getTop());
        assertEquals(0, third.getLeft());
        assertEquals(25, third.getTop());
        assertEquals(0, fourth.getWidth());
        assertEquals(50, layout.getMeasuredHeight());
    }

    private static View tag(Context context, final int width) {
        return new View(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                setMeasuredDimension(width, 20);
            }
        };
    }
}
