package com.wellatro.news.ui.comment.emotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.view.KeyEvent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Emotions of the comment box: read from the app's assets, shown as pictures in texts, typed in
 * and deleted as a whole.
 */
@RunWith(RobolectricTestRunner.class)
public class EmotionHelperTest {

    @Test
    public void pickedEmotionShowsAsPictureAndDeleteKeyTakesItWhole() {
        EmotionEditText edit = new EmotionEditText(RuntimeEnvironment.getApplication());
        edit.setText("好");
        edit.setSelection(1);

        Emotion emotion = EmotionHelper.getEmotion("[可爱]");
        assertNotNull(emotion);
        EmotionHelper.appendEmotion(edit, emotion);
        assertEquals("好[可爱]", edit.getText().toString());
        assertEquals(1, edit.getText().getSpans(0, edit.length(), CenterAlignImageSpan.class).length);

        edit.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals("好", edit.getText().toString());
        edit.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals("", edit.getText().toString());
    }

    @Test
    public void commentTextShowsOnlyKnownEmotionsAsPictures() {
        CharSequence text = EmotionHelper.getEmotionText("[可爱]看[不存在][大笑]", 30f);
        CenterAlignImageSpan[] spans = ((Spanned) text).getSpans(0, text.length(), CenterAlignImageSpan.class);
        assertEquals(2, spans.length);
        assertEquals(0, ((Spanned) text).getSpanStart(spans[0]));

        String plain = "没有表情";
        assertSame(plain, EmotionHelper.getEmotionText(plain, 30f));
    }

    @Test
    public void panelPagesEndWithDeleteKeyAndLastPageIsFilledUp() {
        List<EmotionPanelPresenter.EmotionGroupWrapper> groups = new EmotionPanelPresenter().getData();
        assertEquals(1, groups.size());
        EmotionGroup group = groups.get(0).emotionGroup;
        assertTrue(groups.get(0).selected);
        int perPage = group.getCountPerPage();
        List<Emotion> cells = group.getEmotions();
        int emotions = group.getRawEmotions().size();
        assertEquals((emotions + perPage - 2) / (perPage - 1), group.getPageCount());
        assertEquals(group.getPageCount() * perPage, cells.size());
        for (int page = 0; page < group.getPageCount(); page++) {
            assertSame(Emotion.DEL, cells.get(page * perPage + perPage - 1));
        }
        assertSame(Emotion.NULL, cells.get(cells.size() - 2));
    }
}
