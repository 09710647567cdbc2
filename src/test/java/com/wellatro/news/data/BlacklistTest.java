package com.wellatro.news.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.wellatro.news.data.blacklist.Blacklist;
import com.wellatro.news.data.payfm.CreateOrderDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Users from the server's blacklist are clean, a user blocked on the device is dirty until the
 * list is fetched again; order lines go to the server as one JSON array.
 */
@RunWith(RobolectricTestRunner.class)
public class BlacklistTest {

    @Test
    public void locallyBlockedUsersAreDirty() {
        Blacklist list = new Gson().fromJson(
                "{\"blocklist\":[{\"utk\":\"u1\",\"nickname\":\"Ann\",\"profile\":\"http://p/1.jpg\"}]}", Blacklist.class);
        assertEquals("Ann", list.getUsers().get(0).getNickname());
        assertFalse(list.hasDirtyUsers());

        list.addDirtyUser("u2");
        list.addDirtyUser("u1");

        assertEquals(2, list.getUsers().size());
        assertTrue(list.hasDirtyUsers());
        list.removeUser("u2");
        assertFalse(list.hasDirtyUsers());
    }

    @Test
    public void orderLinesAreSentAsOneArray() {
        assertEquals("[{\"rid\":\"album12\",\"count\":1},{\"rid\":\"track12-7\",\"count\":1}]",
                CreateOrderDetail.toJsonArray(Arrays.asList(new CreateOrderDetail("album12", 1),
                        new CreateOrderDetail("track12-7", 1))));
    }
}
