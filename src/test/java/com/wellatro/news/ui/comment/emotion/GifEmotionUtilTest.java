package com.wellatro.news.ui.comment.emotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A comment sent with a gif emotion carries it as "#GIF#name#GIF#" after its text; the lists read
 * the name and the text apart again.
 */
@RunWith(RobolectricTestRunner.class)
public class GifEmotionUtilTest {

    @Test
    public void gifMarkerOfASentCommentSplitsIntoTextAndGifName() {
        String sent = "好看" + "#GIF#" + "Dance" + "#GIF#";
        assertEquals("dance", GifEmotionUtil.getGifContent(sent));
        assertEquals("好看", GifEmotionUtil.getTextWithoutGif(sent));

        // each pair goes, wherever it stands in the text
        assertEquals("a  b ", GifEmotionUtil.getTextWithoutGif("a #GIF#Dance#GIF# b #gif#smile#gif#"));

        assertNull(GifEmotionUtil.getGifContent("no gif here"));
        assertEquals("no gif here", GifEmotionUtil.getTextWithoutGif("no gif here"));
    }
}
