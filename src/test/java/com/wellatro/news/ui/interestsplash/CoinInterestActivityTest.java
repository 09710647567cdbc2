package com.wellatro.news.ui.interestsplash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

import com.wellatro.customwidgets.layout.FlowLayoutWithGravity;
import com.wellatro.news.R;
import com.wellatro.news.ui.interestsplash.fragment.CoinInterestFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The coin interest screen hosts its interest page: a chip area and a confirm button, with the
 * page's own progress hidden until an answer is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinInterestActivityTest {

    @Test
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
    }
}
