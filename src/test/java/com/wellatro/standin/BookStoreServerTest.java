package com.wellatro.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.torbedor.iReader.app.AppConfig;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.cloud3.vo.BookListCallback;
import com.torbedor.iReader.cloud3.vo.CloudBook;
import com.torbedor.iReader.cloud3.vo.CloudNoteBook;
import com.torbedor.iReader.cloud3.vo.CloudResultListener;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.CipherUtil;
import com.torbedor.iReader.voice.entity.ChapterBean;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import cloud.CloudBookListThread;
import cloud.IdeaSyncManager;
import pricing.VoiceLoader;

/**
 * The book store stand-in, reached through the reader's own HTTP layer (HttpRequest, with the
 * custom host setting pointing at it), its cloud book list parser, the notes sync and the
 * listen-book loader.
 */
@RunWith(RobolectricTestRunner.class)
public class BookStoreServerTest {
    private static final String APP = "/zybook3/app/app.php?ca=";
    private BookStoreServer server;

    @Before
    public void setUp() throws Exception {
        StandInGuest.reset();
        server = BookStoreServer.start(0);
        IreaderApplication.getInstance().getSharedPreferences(AppConfig.SP_NAME, Context.MODE_PRIVATE).edit()
                .putString("com.torbedor.iReader.custom_host", server.baseUrl()).commit();
        AppConfig.reload();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The request's last event: the answer's text, or the error's. */
    private static Object call(String url, byte[] body) throws Exception {
        final Object[] last = new Object[2];
        final CountDownLatch done = new CountDownLatch(1);
        HttpRequest request = new HttpRequest();
        request.setListener(new HttpEventListener() {
            @Override
            public void onHttpEvent(HttpEvent event, int type, Object data) {
                if (type == HttpEvent.EVENT_ON_ERROR || type == HttpEvent.EVENT_ON_FINISH) {
                    last[0] = type;
                    last[1] = data;
                    done.countDown();
                }
            }
        });
        if (body == null) {
            request.load(url);
        } else {
            request.post(url, body);
        }
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return last[0].equals(HttpEvent.EVENT_ON_ERROR) ? "error " + last[1] : last[1];
    }

    private static List<CloudBook> cloudBooks(String usr) throws Exception {
        final List<CloudBook> loaded = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        new CloudBookListThread(new BookListCallback<CloudBook>() {
            @Override
            public void onLoaded(int page, List<CloudBook> books, int totalPages, int totalBooks) {
                loaded.addAll(books);
                done.countDown();
            }

            @Override
            public void onFailed(String errorMsg) {
                done.countDown();
            }
        }, 1, usr, "", APP + "CloudBookList&page=1&usr=" + usr).markActive();
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return loaded;
    }

    @Test
    public void storePagesListTheDataSetsBooksAndLinkTheirDetails() throws Exception {
        String home = (String) call(APP + "OnlineHomepage&usr=r1", null);
        assertTrue(home, home.contains("The River Town") && home.contains("North by Sail"));
        assertTrue(home.contains("/zybook3/app/app.php?ca=BookOnlineDetail&amp;bid=11001&amp;usr=r1"));
        String category = (String) call(APP + "OnlineCategory&cid=2", null);
        assertTrue(category.contains("North by Sail") && !category.contains("The River Town"));
        String detail = (String) call(APP + "BookOnlineDetail&bid=11001", null);
        assertTrue(detail, detail.contains("Chapter 2 The Flood") && detail.contains("/zybk/api/read/book?bid=11001"));
    }

    @Test
    public void freeChapterIsOrderedAndReadAndItsBookJoinsTheCloudShelf() throws Exception {
        JSONObject order = new JSONObject((String) call(APP + "ChapFee&bid=11002&cp=2&usr=r2", null)).getJSONObject("Data");
        assertEquals("-1", order.getJSONObject("Charging").getString("FeeType"));
        String text = (String) call(order.getJSONObject("DownloadInfo").getString("DownloadUrl"), null);
        assertTrue(text, text.startsWith("Chapter 2 Fog\nFor two days"));

        List<CloudBook> books = cloudBooks("r2");
        assertEquals(1, books.size());
        assertEquals(11002, books.get(0).bookId);
        assertEquals(0, cloudBooks("someone-else").size());

        JSONObject deleted = new JSONObject((String) call(APP + "CloudDel&usr=r2", "ids=11002&tokens=t&positions=0".getBytes("UTF-8")));
        assertEquals(0, deleted.getInt("code"));
        assertEquals(0, cloudBooks("r2").size());
    }

    @Test
    public void chargedChapterAsksForPaymentAndStaysUnread() throws Exception {
        JSONObject order = new JSONObject((String) call(APP + "ChapFee&bid=11001&cp=3&usr=r3", null)).getJSONObject("Data");
        assertEquals("1", order.getJSONObject("Charging").getString("FeeType"));
        assertEquals("error HTTP 402", call(order.getJSONObject("DownloadInfo").getString("DownloadUrl"), null));
        assertEquals(0, cloudBooks("r3").size());
    }

    private static List<CloudNoteBook> noteBooks() throws Exception {
        final List<CloudNoteBook> loaded = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        IdeaSyncManager.getInstance().loadNoteBooks(new CloudResultListener() {
            @Override
            public void onListLoaded(ArrayList list) {
                loaded.addAll(list);
                done.countDown();
            }

            @Override
            public void onError(int code) {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return loaded;
    }

    @Test
    public void notesAreBackedUpListedAndDeleted() throws Exception {
        String backup = "{\"books\":[{\"bookId\":\"11003\",\"bookName\":\"Letters from the Hill\",\"notes\":[{\"unique\":\"n1\",\"remark\":\"nice\"}]}]}";
        call(URL.appendURLParam(URL.URL_BACKUP), CipherUtil.encrypt(backup.getBytes("UTF-8")));
        List<CloudNoteBook> books = noteBooks();
        assertEquals(1, books.size());
        assertEquals("Letters from the Hill", books.get(0).bookName);

        IdeaSyncManager.getInstance().deleteByUniques(2, "11003", new ArrayList<>(Collections.singletonList("n1")));
        for (int i = 0; i < 50 && !books.isEmpty(); i++) {
            Thread.sleep(100);
            books = noteBooks();
        }
        assertEquals(0, books.size());
    }

    @Test
    public void shelfBackupComesBackOnlyAfterAnUpload() throws Exception {
        assertEquals(BookStoreServer.ERROR_RESTORE_EMPTY,
                new JSONObject((String) call(APP + "BookshelfDownload&usr=r5", null)).getInt("code"));
        okhttp3.RequestBody file = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/octet-stream"), "shelf".getBytes("UTF-8"));
        okhttp3.Request upload = new okhttp3.Request.Builder().url(server.baseUrl() + APP + "BookshelfUpload&usr=r5")
                .post(new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                        .addFormDataPart("file", "a.gzip", file).addFormDataPart("usr", "r5").build()).build();
        assertEquals(0, new JSONObject(new okhttp3.OkHttpClient().newCall(upload).execute().body().string()).getInt("code"));
        JSONObject restore = new JSONObject((String) call(APP + "BookshelfDownload&usr=r5", null));
        assertEquals("shelf", call(restore.getString("body"), null));
    }

    @Test
    public void listenBookProgrammesAreListedForThePlayer() throws Exception {
        final List<ChapterBean> programmes = new ArrayList<>();
        final boolean[] done = new boolean[1];
        VoiceLoader.loadChapterList(26, 12001, -1, 0, new PluginRely.OnChapterLoadListener() {
            @Override
            public void onFinish(int albumId, int reqType, String content, List beans) {
                programmes.addAll(beans);
                done[0] = true;
            }

            @Override
            public void onError(Exception e) {
                done[0] = true;
            }
        }, HttpRequest.RequestCacheMode.NET_ONLY.getValue());
        for (int i = 0; i < 100 && !done[0]; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, programmes.size());
        assertEquals("Part 2 The Flood", programmes.get(1).mChapterName);
        assertEquals(2, programmes.get(1).mChapterId);
        assertEquals(12001, programmes.get(1).mBookId);
    }
}
