package com.wellatro.news.plugin.ugc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.ugcvideo.CommonUploadVideoTaskManager;
import com.wellatro.news.ugcvideo.event.UgcVideoPublishEvent;
import com.wellatro.news.ugcvideo.mediainfo.EditVideoInfo;
import com.wellatro.news.ugcvideo.mediainfo.PublishVideoInfo;
import com.wellatro.news.ugcvideo.mediainfo.VideoInfo;
import com.wellatro.news.ugcvideo.task.UploadLittleVideoTask;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.navibar.navigation.ChannelEnterManager;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The screen a short video comes back to from the capture plug-in (the home menu's "video" opens
 * it): a portrait video of a user with a bound mobile is published in the background and the
 * video channel opens; a capture cancelled closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonUgcReceiverActivityTest {
    private static NewsApiServer server;
    private ActivityController<CommonUgcReceiverActivity> screen;
    private List<UploadLittleVideoTask> tasksBefore;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInGuest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInGuest.stopServer(server);
    }

    @Before
    public void openFromTheHomeMenu() throws Exception {
        StandInGuest.reset();
        StandInGuest.signIn();
        tasksBefore = new ArrayList<>(uploads());
        // As UgcPlugin.Builder.start opens it once the plug-in is there
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        screen = Robolectric.buildActivity(CommonUgcReceiverActivity.class,
                new Intent(home, CommonUgcReceiverActivity.class)).setup();
    }

    @After
    public void leaveNoUploads() throws Exception {
        screen.pause().stop().destroy();
        // The upload goes on in the background: it ends (and shows its toast) within the test,
        // not while the next test's application is being made.
        StandInGuest.waitFor(() -> uploads().stream().filter(t -> !tasksBefore.contains(t)).noneMatch(UploadLittleVideoTask::isProcessing));
        uploads().retainAll(tasksBefore);
        ReflectionHelpers.<Map<String, ?>>getField(ChannelEnterManager.getInstance(), "implMap").remove("g184");
    }

    private static List<UploadLittleVideoTask> uploads() {
        return ReflectionHelpers.getField(CommonUploadVideoTaskManager.getInstance(), "mUploadVideoTasks");
    }

    @Test
    public void portraitVideoIsPublishedAndTheVideoChannelOpens() {
        HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();
        account.accountType = HipuAccount.WELLATRO_ACCOUNT;
        account.isbindmobile = true;
        VideoInfo clip = new VideoInfo("/sdcard/DCIM/clip.mp4", "clip.mp4", 1024, 720, 1280, 15000);
        PublishVideoInfo video = new PublishVideoInfo(new EditVideoInfo(clip, null, null, "/sdcard/DCIM/clip.jpg"),
                "Snow on the river");

        // The capture plug-in hands the finished video back through the event bus
        EventBus.getDefault().post(new UgcVideoPublishEvent(video, null, false));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(tasksBefore.size() + 1, uploads().size());
        assertEquals("Snow on the river", uploads().get(uploads().size() - 1).getPublishVideoInfo().getTitle());
        Intent opened = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(NavibarHomeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("g184", opened.getStringExtra("group_id"));
        assertEquals("v33616", opened.getStringExtra("channelid"));
    }

    @Test
    public void cancelledCaptureClosesTheScreen() {
        assertFalse(screen.get().isFinishing());
        // The capture plug-in (not in this app) answers its request 0xe001 with "cancelled"
        ReflectionHelpers.callInstanceMethod(screen.get(), "onActivityResult",
                ReflectionHelpers.ClassParameter.from(int.class, 0xe001),
                ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_CANCELED),
                ReflectionHelpers.ClassParameter.from(Intent.class, null));

        assertTrue(screen.get().isFinishing());
    }
}
