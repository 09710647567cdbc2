package com.wellatro.news.ui.interestsplash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

import com.wellatro.customwidgets.layout.FlowLayoutWithGravity;
import com.wellatro.news.R;
import com.wellatro.news.ui.interestsplash.fragment.CoinInterestFragment;
import com.wellatro.standin.StandInGuest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The coin interest screen hosts its interest page: a chip area and a confirm button, with the
 * page's own progress hidden until an answer is sent; its bar's close button closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinInterestActivityTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void hostsTheInterestPageWithItsConfirmButton() {
        CoinInterestActivity activity = Robolectric.buildActivity(CoinInterestActivity.class).setup().get();
        CoinInterestFragment page = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CoinInterestFragment) page = (CoinInterestFragment) f;
        }
        assertNotNull(page);
        View root = page.getView();
        assertTrue(root.findViewById(R.id.flowLayout) instanceof FlowLayoutWithGravity);
        assertTrue(root.findViewById(R.id.tvConfirm).hasOnClickListeners());
        assertEquals(View.INVISIBLE, root.findViewById(R.id.progressBar_layout).getVisibility());

        // The bar's 关闭 shows once and closes the screen.
        assertEquals(1, StandInGuest.shownCount(activity.getWindow().getDecorView(), "关闭"));
        StandInGuest.tap(activity.findViewById(R.id.imageClose));
        assertTrue(activity.isFinishing());
    }
}
