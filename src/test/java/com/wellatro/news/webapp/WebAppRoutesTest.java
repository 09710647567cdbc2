package com.wellatro.news.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.wellatro.news.webapp.data.LocationConvert;
import com.wellatro.news.webapp.util.MD5;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

/**
 * The web app serves its own pages from the downloaded archive by the routes of its config, and
 * checks the archive's files by their MD5.
 */
public class WebAppRoutesTest {

    @Test
    public void pageUrlsMapToLocalFilesByTheirRoute() throws Exception {
        JSONObject config = new JSONObject("{\"locations\":["
                + "{\"remote\":\"https://m.hybrid.example/hybrid/main/\",\"local\":\"main/\"},"
                + "{\"remote\":\"http://m.hybrid.example/hybrid/\",\"local\":\"all/\"},"
                + "{\"remote\":\"\",\"local\":\"skipped/\"}]}");
        List<LocationConvert> routes = LocationConvert.parseLocationProperties(config);

        assertEquals(2, routes.size());
        assertEquals("main/index.html?id=3",
                LocationConvert.getURL("http://m.hybrid.example/hybrid/main/index.html?id=3", routes));
        assertEquals("all/topic.html", LocationConvert.getURL("https://m.hybrid.example/hybrid/topic.html", routes));
        assertNull(LocationConvert.getURL("https://other.example/hybrid/main/a.html", routes));
        assertEquals(0, LocationConvert.parseLocationProperties(new JSONObject()).size());
    }

    @Test
    public void hashOfPiecesIsTheHashOfTheWhole() {
        MD5 md5 = new MD5();
        byte[] first = "hello ".getBytes();
        byte[] second = "world".getBytes();
        md5.write(first, first.length);
        md5.write(second, second.length);
        assertEquals("5eb63bbbe01eeed093cb22bb8f5acdc3", md5.calculateHash());
    }
}
