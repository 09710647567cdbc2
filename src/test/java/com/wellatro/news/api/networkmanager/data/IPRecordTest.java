package com.wellatro.news.api.networkmanager.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;

/**
 * A DNS mapping rewrites a request URL: the record read from the URL matches the mapping's source,
 * and the target record puts its own host, port and scheme into the URL.
 */
@RunWith(RobolectricTestRunner.class)
public class IPRecordTest {

    @Test
    public void mappedUrlKeepsPathAndQuery() throws Exception {
        URL url = new URL("http://a1.news.example/Website/channel/news-list?cstart=0&cend=30#top");
        IPMap map = new IPMap(new IPRecord("A1.news.example", 80, Protocol.HTTP_1_1),
                new IPRecord("127.0.0.1", 8080, Protocol.HTTP_1_1), Long.MAX_VALUE, false, IPMap.P_GSLB);

        IPRecord fromUrl = IPRecord.extractFromURL(url);
        assertTrue(map.from.isSame(fromUrl));
        assertEquals("http://127.0.0.1:8080/Website/channel/news-list?cstart=0&cend=30#top",
                map.to.translate(url).toString());
    }

    @Test
    public void portsAndSchemesTellRecordsApart() throws Exception {
        IPRecord https = IPRecord.extractFromURL(new URL("https://a1.news.example/x"));
        assertEquals(443, https.port);
        assertEquals(Protocol.HTTP_S, https.protocol);
        assertFalse(new IPRecord("a1.news.example", 80, Protocol.HTTP_1_1).isSame(https));
        // The default port of the target's scheme is left out of the URL.
        assertEquals("https://10.0.0.2/x", new IPRecord("10.0.0.2", 443, Protocol.HTTP_S)
                .translate(new URL("http://a1.news.example/x")).toString());
    }

    @Test
    public void urlsThatCannotBeMappedAreLeftAlone() throws Exception {
        assertNull(IPRecord.extractFromURL(new URL("ftp://a1.news.example/file")));
        assertNull(IPRecord.extractFromURL(null));
        URL url = new URL("http://a1.news.example/x");
        // http2 is no URL scheme, so such a target cannot rewrite the URL.
        assertEquals(url, new IPRecord("10.0.0.2", 80, Protocol.HTTP_2).translate(url));
    }
}
