package com.wellatro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The ip page is read for the first line holding both the ip and the place.
 */
@RunWith(RobolectricTestRunner.class)
public class ObtainRealIpTaskTest {

    private static String[] parse(String page) {
        return ObtainRealIpTask.parseIpAndLocation(new ByteArrayInputStream(page.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void ipAndPlaceComeFromTheFirstLineWithBoth() {
        assertArrayEquals(new String[]{"198.51.100.7", "Hangzhou"}, parse("<html>\n"
                + "<p>only <code>one</code> here</p>\n"
                + "<p>IP: <code>198.51.100.7</code> from: <code>Hangzhou</code> end</p>\n"
                + "<p>IP: <code>203.0.113.9</code> from: <code>Beijing</code> end</p>\n"));
        assertEquals(0, parse("<html><body>nothing</body></html>").length);
    }
}
