package com.wellatro.news.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatro.customwidgets.dialogframent.actionsheet.ActionSheetDialogFragment;
import com.wellatro.customwidgets.utils.ClickUtil;
import com.wellatro.news.R;
import com.wellatro.news.data.Comment;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.follow.presentation.ui.UserFriendActivity;
import com.wellatro.news.profile.data.ProfileComment;
import com.wellatro.news.profile.viewholder.ProfileCommentViewHolder;
import com.wellatro.news.profile.viewholder.ProfileCommentWrapper;
import com.wellatro.news.ui.comment.CommentDetailActivity;
import com.wellatro.news.ui.guide.UserGuideActivityTest;
import com.wellatro.news.ui.navibar.MyFollowedActivity;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.navibar.channelsedit.GroupChannelListEditActivityTest;
import com.wellatro.news.ui.navibar.profile.editableprofile.EditProfilePageActivity;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.cardWidgets.wemedia.WeMediaJokeCardViewHolder;
import com.wellatro.news.ui.newslist.newstructure.channel.SpecialHomeTabsTest;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.local.LocalChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.yidianhaofeed.WellatroHaoFeedFragment;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.Scanner;

/**
 * A user's profile page, opened with the user's utk as a comment's avatar opens it: the header
 * shows the user from the news API stand-in (following a user is tested in UserFriendActivityTest).
 * One's own page offers no follow button, and lists one's posts in its tab; the page of a user the server does not know shows the
 * error state. Another user's page offers, under its more button, to report the user (the reason
 * picked goes to the stand-in) and to block the user (who then is on the reader's block list).
 * A we-media account's page, opened over the home screen from a push of its channel, shows its
 * header and posts, and its follow button (关注, then 已关注) books its channel and brings home the
 * we-media tab. Opened from its card on a channel the editor offers, on a phone's screen, its header
 * lies above its posts: a touch on the fans count opens nothing, one on a post's row opens the post.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileFeedActivityV2Test {
    private static NewsApiServer server;
    private ActivityController<ProfileFeedActivityV2> page;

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

    @After
    public void closePage() {
        // An open page stays registered on the event bus for later tests
        if (page != null) {
            page.pause().stop().destroy();
        }
    }

    private ProfileFeedActivityV2 launch(String utk) {
        Activity comment = Robolectric.buildActivity(Activity.class).setup().get();
        ProfileFeedActivityV2.launchActivity(comment, utk);
        page = Robolectric.buildActivity(ProfileFeedActivityV2.class, shadowOf(comment).getNextStartedActivity()).setup();
        return page.get();
    }

    private ProfileFeedActivityV2 open(String utk) throws Exception {
        final ProfileFeedActivityV2 profile = launch(utk);
        // The user's header takes the place of the page's placeholder header when the stand-in
        // answers, which may be after the page is set up: its name is looked up anew.
        StandInGuest.waitFor(() -> ((TextView) profile.findViewById(R.id.profile_info_user_name_text_view))
                .getText().toString().startsWith("Guest "));
        return profile;
    }

    @Test
    public void ownPageOffersNoFollowButton() throws Exception {
        StandInGuest.signIn();
        ProfileFeedActivityV2 profile = open(GlobalDataCache.getInstance().getActiveAccount().utk);

        assertEquals(View.GONE, profile.findViewById(R.id.profile_info_follow_button).getVisibility());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.profile_info_manage_account_text_view).getVisibility());
    }

    @Test
    public void ownPageListsOnesPostsInItsTab() throws Exception {
        StandInGuest.signIn();
        final String joke = "Why was the snowman smiling? The carrots were fresh.";
        String token = new String(Base64.getUrlDecoder().decode(new JSONObject(ask("user/token")).getString("token")),
                StandardCharsets.UTF_8).split("__")[0];
        ask("ugc/publish-joke?token=" + token + "&content=" + URLEncoder.encode(joke, "UTF-8"));

        final ProfileFeedActivityV2 profile = open(GlobalDataCache.getInstance().getActiveAccount().utk);
        StandInGuest.waitFor(() -> findText(profile.getWindow().getDecorView(), joke) != null);
    }

    @Test
    public void headerOpensTheFollowsTheFansAndTheAccountEditor() throws Exception {
        StandInGuest.signIn();
        String utk = GlobalDataCache.getInstance().getActiveAccount().utk;
        ProfileFeedActivityV2 profile = open(utk);

        profile.findViewById(R.id.profile_info_number_of_following_linear_layout).performClick();
        assertEquals(MyFollowedActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        profile.findViewById(R.id.profile_info_number_of_fans_linear_layout).performClick();
        Intent fans = shadowOf(profile).getNextStartedActivity();
        assertEquals(UserFriendActivity.class.getName(), fans.getComponent().getClassName());
        profile.findViewById(R.id.profile_info_manage_account_text_view).performClick();
        assertEquals(EditProfilePageActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void weMediaPageFromAPushShowsItsPostsAndItsFollowBringsTheHomeScreenItsWeMediaTab() throws Exception {
        StandInGuest.signIn();
        NavibarHomeActivity home = UserGuideActivityTest.openHome();
        Application app = RuntimeEnvironment.getApplication();
        // A tapped push of the media's channel, as the Xiaomi SDK hands it to the app.
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, new MiPushMessage(
                        "{\"rid\":\"m5678\",\"rtype\":\"channel\",\"channel_name\":\"Harbour news\"}"))
                .putExtra(PushMessageReceiver.EXTRA_CLICKED, true));
        shadowOf(Looper.getMainLooper()).idle();
        page = Robolectric.buildActivity(ProfileFeedActivityV2.class, shadowOf(app).getNextStartedActivity()).setup();
        final ProfileFeedActivityV2 profile = page.get();
        StandInGuest.waitFor(() -> "Harbour Town Daily".equals(((TextView) profile
                .findViewById(R.id.profile_info_user_name_text_view)).getText().toString()));
        StandInGuest.waitFor(() -> findText(profile.getWindow().getDecorView(),
                "Fishing boats come home early before the storm") != null);

        final View follow = profile.findViewById(R.id.profile_info_follow_button);
        assertEquals("关注", ((TextView) follow.findViewById(R.id.textView)).getText().toString());
        ReflectionHelpers.setStaticField(ClickUtil.class, "mLastActionTime", 0L);
        StandInGuest.tap(follow);
        StandInGuest.waitFor(() -> ask("group/get-user-channels").contains("\"m5678\""));
        StandInGuest.waitFor(follow::isSelected);
        assertEquals("已关注", ((TextView) follow.findViewById(R.id.textView)).getText().toString());

        // Back home, a first follow has brought the we-media tab, which lists the followed account's
        // posts, its joke drawn as the account's own.
        ViewGroup tabRow = (ViewGroup) ((ViewGroup) home.findViewById(R.id.navi_tabs)).getChildAt(0);
        StandInGuest.waitFor(() -> findText(tabRow, "We-media") != null);
        View tab = findText(tabRow, "We-media");
        while (tab.getParent() != tabRow) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        StandInGuest.waitFor(() -> {
            View posts = SpecialHomeTabsTest.shownPage(home.getSupportFragmentManager(), WellatroHaoFeedFragment.class);
            return posts != null && findText(posts, "Fishing boats come home early before the storm") != null;
        });
        View joke = findText(SpecialHomeTabsTest.shownPage(home.getSupportFragmentManager(), WellatroHaoFeedFragment.class),
                "Why do seals never pay at the quay? They leave the bill.");
        while (!(joke.getParent() instanceof RecyclerView)) {
            joke = (View) joke.getParent();
        }
        assertEquals(WeMediaJokeCardViewHolder.class, ((RecyclerView) joke.getParent()).getChildViewHolder(joke).getClass());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void weMediaPageFromItsCardHasItsHeaderAboveItsPostsWhoseRowsOpenThem() throws Exception {
        StandInGuest.signIn();
        NavibarHomeActivity home = GroupChannelListEditActivityTest.bookOfferedByTaps(UserGuideActivityTest.openHome(), "Harbour Town");
        try {
            StandInGuest.waitFor(() -> {
                View town = SpecialHomeTabsTest.shownPage(home.getSupportFragmentManager(), LocalChannelFragment.class);
                return town != null && findText(town, "Harbour Town Daily") != null;
            });
            StandInGuest.tap(findText(SpecialHomeTabsTest.shownPage(home.getSupportFragmentManager(), LocalChannelFragment.class),
                    "Harbour Town Daily"));
        } finally {
            GroupChannelListEditActivityTest.unbook("Harbour Town");
        }
        page = Robolectric.buildActivity(ProfileFeedActivityV2.class, shadowOf(home).getNextStartedActivity()).setup();
        final ProfileFeedActivityV2 profile = page.get();
        StandInGuest.waitFor(() -> findText(profile.getWindow().getDecorView(),
                "Fishing boats come home early before the storm") != null);
        View post = findText(profile.getWindow().getDecorView(), "Fishing boats come home early before the storm");
        while (!(post.getParent() instanceof RecyclerView)) {
            post = (View) post.getParent();
        }
        View fans = profile.findViewById(R.id.profile_info_number_of_fans_linear_layout);
        assertTrue(fans.isShown());
        assertFalse(Rect.intersects(onScreen(fans), onScreen(post)));
        assertFalse(Rect.intersects(onScreen(profile.findViewById(R.id.profile_info_user_name_text_view)), onScreen(post)));

        // What the home screen started meanwhile (its permission request) is not the page's.
        shadowOf(profile).clearNextStartedActivities();
        StandInGuest.tap(fans);
        assertNull(shadowOf(profile).getNextStartedActivity());
        StandInGuest.tap(post);
        Intent opened = shadowOf(profile).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("w5678a", ((Card) opened.getSerializableExtra("newsData")).id);
    }

    private static Rect onScreen(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    @Test
    public void pageOfAUserTheServerDoesNotKnowShowsTheErrorState() throws Exception {
        StandInGuest.signIn();
        final ProfileFeedActivityV2 profile = launch("utk-nobody");
        final String error = profile.getString(R.string.network_error_not_commit);

        StandInGuest.waitFor(() -> findText(profile.getWindow().getDecorView(), error) != null);
    }

    /** Opens another guest's page as a newly signed-in guest, and picks an option of its more menu. */
    private ProfileFeedActivityV2 pickMoreOption(String otherUtk, int option) throws Exception {
        ProfileFeedActivityV2 profile = open(otherUtk);
        profile.findViewById(R.id.profile_info_more_image_view).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment f : profile.getSupportFragmentManager().getFragments()) {
            if (f instanceof ActionSheetDialogFragment) {
                ListView options = (ListView) f.getView().findViewById(R.id.widget_actionsheet_list);
                options.performItemClick(options.getAdapter().getView(option, null, options), option, option);
            }
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return profile;
    }

    private static String otherGuest() throws Exception {
        StandInGuest.signIn();
        String utk = GlobalDataCache.getInstance().getActiveAccount().utk;
        StandInGuest.signIn();
        return utk;
    }

    @Test
    public void reportingAUserSendsThePickedReason() throws Exception {
        String other = otherGuest();
        ProfileFeedActivityV2 profile = pickMoreOption(other, 1);

        ListView reasons = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview_dialog);
        reasons.performItemClick(reasons.getAdapter().getView(1, null, reasons), 1, 1);
        final String reason = profile.getString(R.string.accuse_dialog_reason_ad);
        StandInGuest.waitFor(() -> reason.equals(server.userReport(other)));
        StandInGuest.waitFor(() -> profile.getString(R.string.report_accuse_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void blockingAUserPutsThemOnTheBlockList() throws Exception {
        String other = otherGuest();
        ProfileFeedActivityV2 profile = pickMoreOption(other, 0);

        Dialog confirm = ShadowDialog.getLatestDialog();
        findText(confirm.getWindow().getDecorView(), profile.getString(R.string.ok)).performClick();
        StandInGuest.waitFor(() -> blockList().contains(other));
    }

    @Test
    public void commentWithoutItsArticleIsRead() throws Exception {
        ProfileComment comment = ProfileComment.fromJSON(new JSONObject("{\"comment_id\":\"c1\",\"comment\":\"Nice park\"}"));

        assertEquals("c1", comment.commentId);
        assertNull(comment.doc_info);
    }

    @Test
    public void tapOnARowsQuotedCommentOpensThatRowsComment() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LinearLayout list = new LinearLayout(host);
        list.setOrientation(LinearLayout.VERTICAL);
        host.setContentView(list);
        // A quote as wide as the row, so that a tap on its middle lands on its words.
        String quoted = String.join(" ", Collections.nCopies(20, "Nice park."));
        ProfileCommentViewHolder[] rows = new ProfileCommentViewHolder[2];
        for (int i = 0; i < rows.length; i++) {
            ProfileCommentWrapper card = new ProfileCommentWrapper();
            card.setProfileComment(ProfileComment.fromJSON(new JSONObject(("{'comment_id':'r" + i + "','comment':'Agreed',"
                    + "'root_comment_id':'c" + i + "','comment_info':{'comment_id':'c" + i + "','nickname':'Ann','comment':'" + quoted + "'},"
                    + "'reply_info':{'comment_id':'c" + i + "','nickname':'Ann','comment':'" + quoted + "'}}").replace('\'', '"'))));
            rows[i] = new ProfileCommentViewHolder(list);
            rows[i].onBindViewHolder(card, new ActionHelperRelatedData(RefreshData.fromTestData(), host));
            list.addView(rows[i].itemView);
        }
        shadowOf(Looper.getMainLooper()).idle();

        StandInGuest.tap(rows[0].itemView.findViewById(R.id.reply_content));
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(CommentDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("c0", ((Comment) opened.getSerializableExtra("comment")).id);
    }

    /** The signed-in reader's block list as the stand-in keeps it. */
    private static String blockList() throws Exception {
        return ask("user/block?op=blocklist");
    }

    /** The stand-in's answer to a request of the signed-in reader. */
    private static String ask(String request) throws Exception {
        HttpURLConnection get = (HttpURLConnection) new URL(server.baseUrl() + request).openConnection();
        get.setRequestProperty("Cookie", GlobalDataCache.getInstance().getCookie());
        try (Scanner in = new Scanner(get.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return in.hasNext() ? in.next() : "";
        } finally {
            get.disconnect();
        }
    }

    private static View findText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
