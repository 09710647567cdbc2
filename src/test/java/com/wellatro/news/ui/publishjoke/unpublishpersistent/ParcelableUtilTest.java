package com.wellatro.news.ui.publishjoke.unpublishpersistent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A draft keeps its pictures' uris as bytes in its table and gets the same uris back; no bytes
 * give no uri.
 */
@RunWith(RobolectricTestRunner.class)
public class ParcelableUtilTest {

    @Test
    public void uriSurvivesTheBlobColumn() {
        Uri uri = Uri.parse("content://media/external/images/media/42");
        byte[] bytes = ParcelableUtil.marshall(uri);
        assertEquals(uri, ParcelableUtil.unmarshall(bytes, Uri.CREATOR));
        assertNull(ParcelableUtil.unmarshall(new byte[0], Uri.CREATOR));
    }
}
