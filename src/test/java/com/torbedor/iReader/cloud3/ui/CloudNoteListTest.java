package com.torbedor.iReader.cloud3.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.Entrance.CloudEntrance;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.AppConfig;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.idea.IdeaUploader;
import com.torbedor.iReader.online.ui.ActivityOnline;
import com.torbedor.iReader.read.Book.BookItem;
import com.wellatro.standin.BookStoreServer;
import com.wellatro.standin.StandInGuest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The cloud note list: the books whose notes the reader synced to the store list there, and a
 * finger on a book's row opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudNoteListTest {
    private BookStoreServer server;

    @Before
    public void setUp() throws Exception {
        StandInGuest.reset();
        server = BookStoreServer.start(0);
        IreaderApplication.getInstance().getSharedPreferences(AppConfig.SP_NAME, Context.MODE_PRIVATE).edit()
                .putString("com.torbedor.iReader.custom_host", server.baseUrl()).commit();
        AppConfig.reload();
        Account.getInstance().setAccountInfo(null, "reader1", "phone", "Reader", "token-1", "13800000000");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(boolean[] flag) throws InterruptedException {
        for (int i = 0; i < 250 && !flag[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void syncedNoteShowsItsBookInTheCloudNoteListAndAFingerOnItOpensTheBook() throws Exception {
        BookItem book = new BookItem(PATH.getBookDir() + "flood.ebk3");
        book.mBookID = 11001;
        book.mName = "The Flood";
        BookHighLight light = new BookHighLight();
        light.positionS = "1";
        light.positionE = "9";
        light.summary = "the water rose";
        light.remark = "a good line";
        light.style = System.currentTimeMillis();
        final boolean[] sent = {false};
        new IdeaUploader(book).uploadIdea(light, new IdeaUploader.UploadCallback() {
            @Override
            public void onSuccess() {
                sent[0] = true;
            }

            @Override
            public void onFailure() {
            }
        });
        waitFor(sent);
        assertTrue(sent[0]);

        // the store page's "cloudnote" command opens it through CloudEntrance
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        CloudEntrance.openCloudNotes(page);
        Intent open = shadowOf(page).getNextStartedActivity();
        ActivityMyCloudNoteList notes = Robolectric.buildActivity(ActivityMyCloudNoteList.class, open).setup().get();
        ListView list = findList((ViewGroup) notes.findViewById(android.R.id.content));
        boolean[] listed = {false};
        for (int i = 0; i < 250 && !listed[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            listed[0] = list.getAdapter().getCount() > 0;
            Thread.sleep(20);
        }
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("The Flood", ((TextView) row.findViewById(R.id.cloudNoteName)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.cloudNoteBookNum)).getText().toString());

        // a finger on the shown row's book name: the book's page at the store (not on this device)
        shadowOf(Looper.getMainLooper()).idle();
        StandInGuest.tap(list.getChildAt(0).findViewById(R.id.cloudNoteName));
        Intent opened = shadowOf(notes).getNextStartedActivity();
        assertEquals(ActivityOnline.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getStringExtra("url"), opened.getStringExtra("url").endsWith("11001"));
    }

    private static ListView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ListView) {
                return (ListView) child;
            }
            if (child instanceof ViewGroup) {
                ListView found = findList((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
