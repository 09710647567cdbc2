package com.wellatro.news.ui.search;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.search.widget.HotSearchView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The channel search screen's hot-search block: titled, hidden while it has nothing, and listing
 * the hot channels once they arrive.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchChannelActivityTest {

    @Test
    public void hotSearchBlockListsTheHotChannels() {
        SearchChannelActivity activity = Robolectric.buildActivity(SearchChannelActivity.class).setup().get();
        HotSearchView hot = (HotSearchView) activity.findViewById(R.id.hot_search_view);

        hot.setTitle("Hot");
        hot.setData(new ArrayList<Channel>());
        assertEquals(View.GONE, hot.getVisibility());

        List<Channel> channels = new ArrayList<>();
        for (String name : new String[]{"One", "Two", "Three"}) {
            Channel c = new Channel();
            c.name = name;
            channels.add(c);
        }
        hot.setData(channels, 3);
        assertEquals(View.VISIBLE, hot.getVisibility());
        assertEquals("Hot", ((TextView) hot.findViewById(R.id.hot_search_title)).getText().toString());
        // an odd cap rounds down to the even number below it
        assertEquals(2, ((RecyclerView) hot.findViewById(R.id.hot_search_list)).getAdapter().getItemCount());
    }
}
