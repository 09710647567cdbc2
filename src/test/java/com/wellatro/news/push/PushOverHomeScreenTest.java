package com.wellatro.news.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.wellatro.news.HipuService;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.push.popup.NaviBottomNewsPopupView;
import com.wellatro.news.ui.guide.UserGuideActivityTest;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;

/**
 * Pushes and the home screen: a tapped common-card push opens the home screen, which runs the
 * card's action once it is up (a "doc" action opens the article it names); a push that arrives
 * while the home screen is up pops its title up at the bottom, and a tap on it opens the article.
 */
@RunWith(RobolectricTestRunner.class)
public class PushOverHomeScreenTest {
    private static NewsApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInGuest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInGuest.stopServer(server);
    }

    @Before
    public void resetNetwork() {
        StandInGuest.reset();
    }

    /** The push as the Xiaomi SDK hands it to the app's receiver, tapped or passed through. */
    private static void push(Application app, String content, boolean clicked) {
        ContextUtil.init(app);
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, new MiPushMessage(content))
                .putExtra(PushMessageReceiver.EXTRA_CLICKED, clicked));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void docActionOpensItsArticleOverTheHomeScreen() throws Exception {
        StandInGuest.signIn();
        Application app = RuntimeEnvironment.getApplication();
        push(app, "{\"rid\":\"a1\",\"rtype\":\"action\",\"desc\":\"Read this\","
                + "\"extra\":\"{\\\"action\\\":\\\"doc\\\",\\\"actionParams\\\":{\\\"docid\\\":\\\"d103\\\"}}\"}", true);
        Intent tapped = shadowOf(app).getNextStartedActivity();
        assertEquals(NavibarHomeActivity.class.getName(), tapped.getComponent().getClassName());

        ActivityController<NavibarHomeActivity> home = Robolectric.buildActivity(NavibarHomeActivity.class, tapped).setup();
        Intent article = null;
        for (int i = 0; i < 100 && article == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            for (Intent next; article == null && (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (NewsActivity.class.getName().equals(next.getComponent().getClassName())) {
                    article = next;
                }
            }
        }
        assertNotNull("the card action opened no article", article);
        assertEquals("d103", ((Card) article.getSerializableExtra("newsData")).id);
        home.pause().stop().destroy();
    }

    @Test
    public void pushArrivingOverTheHomeScreenPopsUpAndOpensOnATap() throws Exception {
        NavibarHomeActivity home = UserGuideActivityTest.openHome();
        Application app = RuntimeEnvironment.getApplication();
        push(app, "{\"rid\":\"d102\",\"rtype\":\"news\",\"rstype\":\"normal\",\"title\":\"Trains run late\","
                + "\"desc\":\"The winter timetable starts\"}", false);
        Intent show = null;
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            if (HipuService.class.getName().equals(next.getComponent().getClassName())) {
                show = next;
            }
        }
        assertNotNull("the push reached no push service", show);
        ReflectionHelpers.callInstanceMethod(Robolectric.buildService(HipuService.class, show).create().get(),
                "onHandleIntent", ClassParameter.from(Intent.class, show));
        shadowOf(Looper.getMainLooper()).idle();

        View popUp = StandInGuest.findText(home.getWindow().getDecorView(), "Trains run late");
        assertNotNull("no pop-up over the home screen", popUp);
        while (!(popUp instanceof NaviBottomNewsPopupView)) {
            popUp = (View) popUp.getParent();
        }
        popUp.performClick();
        Intent article = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("d102", article.getStringExtra("docid"));
        assertNull(StandInGuest.findText(home.getWindow().getDecorView(), "Trains run late"));
    }
}
