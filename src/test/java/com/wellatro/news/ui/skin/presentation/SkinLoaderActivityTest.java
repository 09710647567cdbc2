package com.wellatro.news.ui.skin.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.ui.skin.SkinLoaderManager;
import com.wellatro.news.ui.skin.SkinLoaderUIUtil;
import com.wellatro.news.ui.skin.indicator.SkinLoadIndicatorView;
import com.wellatro.news.util.DensityUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/**
 * The skin picker, opened by its route: it starts on the applied skin; paging to another skin and
 * tapping the button applies that skin and marks it applied.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinLoaderActivityTest {

    @Test
    public void pagingToAnotherSkinAndTappingAppliesIt() {
        SkinLoaderActivity picker = Robolectric.buildActivity(SkinLoaderActivity.class).setup().get();
        String applied = SkinLoaderManager.getInstance().getCurrentSkinTypeId();
        ViewPager pages = (ViewPager) picker.findViewById(R.id.skin_choice);
        assertEquals(SkinLoaderUIUtil.getPositionOfSkin(applied), pages.getCurrentItem());
        assertEquals(View.VISIBLE, picker.findViewById(R.id.skin_checked_text).getVisibility());

        int other = (pages.getCurrentItem() + 1) % pages.getAdapter().getCount();
        pages.setCurrentItem(other);
        assertEquals(View.VISIBLE, picker.findViewById(R.id.skin_check_text).getVisibility());
        // The button lets a click through only half a second after the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        picker.findViewById(R.id.skin_check).performClick();

        String chosen = SkinLoaderUIUtil.getSkinTypeIdByPositon(other);
        assertNotEquals(applied, chosen);
        assertEquals(chosen, SkinLoaderManager.getInstance().getCurrentSkinTypeId());
        assertEquals(View.VISIBLE, picker.findViewById(R.id.skin_checked_text).getVisibility());
        assertEquals(picker.getString(R.string.change_skin_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPagerSetAfterLayoutGetsOneDotPerPage() {
        SkinLoaderActivity picker = Robolectric.buildActivity(SkinLoaderActivity.class).setup().get();
        SkinLoadIndicatorView dots = (SkinLoadIndicatorView) picker.findViewById(R.id.skin_choice_indicator);
        ViewPager pager = new ViewPager(picker);
        pager.setAdapter(new SkinScaleAdapter(Arrays.asList("red", "blue", "green")));
        dots.setUpWithViewPager(pager);
        shadowOf(Looper.getMainLooper()).idle();
        // Three dots 6 dp wide with a 14 dp gap between each two.
        assertEquals(DensityUtil.dp2px(3f) * 2 * 3 + DensityUtil.dp2px(14f) * 2, dots.getMeasuredWidth());
    }
}
