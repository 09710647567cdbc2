package com.wellatro.news.ui.newslist.newstructure.comic.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.data.comic.ComicChapter;
import com.wellatro.news.ui.newslist.newstructure.comic.content.ComicWebReaderActivity;
import com.wellatro.news.util.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A chapter picked in the news side's comic channel opens in the channel's comic reader at the chapter's page. */
@RunWith(RobolectricTestRunner.class)
public class ComicChapterReaderTest {

    @Test
    public void chapterOpensInTheComicReader() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get(); // the comic page the chapter is picked on
        ComicAlbum album = new ComicAlbum();
        album.docid = "c1";
        album.title = "T";
        ComicChapter chapter = new ComicChapter();
        chapter.docId = "c1";
        chapter.albumId = "a1";
        chapter.url = "https://comic.example/a1/1";

        new ComicChapterActionHelper(caller, album).launchChapter(chapter);
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(ComicWebReaderActivity.class.getName(), started.getComponent().getClassName());

        ComicWebReaderActivity reader = Robolectric.buildActivity(ComicWebReaderActivity.class, started).setup().get();
        assertFalse(reader.isFinishing());
        assertEquals(chapter.url, reader.chapterUrl);
        // the page loads with the reader's font size appended
        assertTrue(shadowOf(findWebView(reader.getWindow().getDecorView())).getLastLoadedUrl().startsWith(chapter.url + "?"));
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
