package com.torbedor.iReader.cartoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A chapter head read into its pages: tall strips are cut into numbered slices. */
@RunWith(RobolectricTestRunner.class)
public class CartoonBookUtilTest {

    static final String HEAD = "{\"bookID\":\"12\",\"bookName\":\"B\",\"chapID\":3,\"chapName\":\"C3\",\"pageList\":["
            + "{\"index\":1,\"type\":\"jpg\",\"url\":\"u1\",\"width\":800,\"height\":600},"
            + "{\"index\":2,\"type\":\"jpg\",\"url\":\"u2\",\"width\":800,\"height\":2500}]}";

    @Test
    public void tallPageIsCutIntoSlicesOfItsSourceImage() {
        CartoonPageModel model = CartoonBookUtil.parseCartoonHeader(HEAD);

        assertEquals("12", model.bookId);
        assertEquals(3, model.chapterId);
        assertEquals(4, model.getPageCount());
        assertTrue(model.isRegionMode());
        CartoonPageModel.CartoonPage last = model.getPage(4);
        assertEquals(2, last.sourceIndex);
        assertEquals(2000, last.startOffset);
        assertEquals(2500, last.endOffset);
        assertEquals("u2", last.url);
        assertFalse(model.getPage(1).isTall());
        assertNull(model.getPage(5));
    }

    @Test
    public void headWithoutPagesOrBrokenIsRefused() {
        assertNull(CartoonBookUtil.parseCartoonHeader("{\"bookID\":\"12\"}"));
        assertNull(CartoonBookUtil.parseCartoonHeader(""));
    }
}
