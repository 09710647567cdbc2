package com.wellatro.news.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * A push message reads the same whichever channel brings it: Getui's JSON with a "payload"
 * object, Huawei's payload as text, Umeng's extra map, or the extras of the Intent that opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class PushDataTest {

    @Test
    public void getuiPayloadGivesTheNewsToOpen() throws Exception {
        JSONObject json = new JSONObject("{\"rtype\":\"news\",\"payload\":{\"rid\":\"0Kx1\",\"title\":\"T\","
                + "\"desc\":\"D\",\"title_sn\":2,\"template\":3,\"sound\":0,\"pass_through\":1,\"log\":\"m\"}}");

        PushData data = PushData.fromJson(json);

        assertEquals("news", data.rtype);
        assertEquals("0Kx1", data.rid);
        assertEquals("D", data.desc);
        assertEquals(2, data.titleSn);
        assertEquals(3, data.template);
        assertFalse(data.hasSound);
        assertTrue(data.pass_through);
        assertEquals("0Kx1", data.meta.rid);
        assertEquals("m", data.meta.log_meta);
    }

    @Test
    public void otherChannelsAndBrokenPayloads() throws Exception {
        PushData huawei = PushData.fromJson(new JSONObject("{\"rtype\":\"topic\",\"payload\":\"{\\\"rid\\\":\\\"t9\\\"}\"}"), "huawei");
        assertEquals("t9", huawei.rid);
        // Only Huawei's payload is text; elsewhere the fields are read from the object itself.
        PushData flat = PushData.fromJson(new JSONObject("{\"rtype\":\"url\",\"rid\":\"u1\",\"payload\":\"x\"}"));
        assertEquals("u1", flat.rid);
        assertTrue(flat.hasSound);

        Map<String, String> extra = new HashMap<>();
        extra.put("docid", "0Ky2");
        extra.put("rtype", "news");
        extra.put("template", "x");
        PushData umeng = PushData.fromExtra(extra, "text of the message");
        assertEquals("0Ky2", umeng.rid);
        assertEquals("text of the message", umeng.desc);
        assertEquals(0, umeng.template);

        Intent intent = new Intent();
        intent.putExtra("rtype", "channel");
        intent.putExtra("rid", "c3");
        intent.putExtra("channel_name", "Sport");
        PushData opened = PushData.fromIntent(intent);
        assertEquals("Sport", opened.channelName);
        assertEquals("c3", opened.meta.rid);
        // Launch extras without a push type are not a push.
        assertNull(PushData.fromBundle(new Bundle(), "umeng"));
    }
}
