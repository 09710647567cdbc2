package com.wellatro.news.ui.newslist.cardWidgets.viewholder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.customwidgets.textview.ExpandableTextView;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.CardParseHelper;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.guide.UserGuideActivityTest;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newslist.cardWidgets.BeautyCardViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.joke.JokeCardViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.joke.JokePictureCardViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.news.MultiImageNewsViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.picturegallery.PictureGallery2PicturesViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.picturegallery.PictureGallery4PicturesViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.zhihu.WenDaCardViewHolder;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.ui.newslist.newstructure.channelpage.VerticalPageActivity;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.themechannel.ThemeChannelNoImageViewHolder;
import com.wellatro.news.ui.newslist.themechannel.ThemeChannelPictureGalleryBigPictureViewHolder;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.terra.BaseViewHolderWithExtraData;
import com.wellatro.terra.DummyViewHolder;
import com.wellatro.standin.StandInGuest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.json.JSONObject;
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

/**
 * The news lists draw each kind of card with its own holder: the Sports channel's three-picture
 * story, picture gallery and picture (a tap opens its page) on the home screen, a Q&A vertical's
 * questions, jokes and pictures, and the holder a card's class, scope and display type pick.
 */
@RunWith(RobolectricTestRunner.class)
public class AllCardViewHolderGenerateHelperTest {
    private static NewsApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The shipped data set lists its picture in no channel: this class's stand-in lists it in Sports.
        File data = File.createTempFile("picture-dataset", ".json");
        data.deleteOnExit();
        Files.write(data.toPath(), new String(Files.readAllBytes(Paths.get(NewsApiServer.DATA_SET)), StandardCharsets.UTF_8)
                .replace("\"docid\": \"ar34\", \"channel\": \"c_rows\"", "\"docid\": \"ar34\", \"channel\": \"c3\"")
                .getBytes(StandardCharsets.UTF_8));
        System.setProperty("wellatro.standin.newsapi.data", data.getPath());
        try {
            server = NewsApiServer.start(0);
        } finally {
            System.clearProperty("wellatro.standin.newsapi.data");
        }
        System.setProperty("wellatro.api.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("wellatro.api.server");
        server.stop();
    }

    @Before
    public void forgetDeletedDocs() {
        StandInGuest.reset();
        // A reader who has taken no story off the lists yet (an earlier test's report may have).
        GlobalDataCache.getInstance().mDeletedDocList.clear();
    }

    @Test
    public void sportsChannelDrawsItsPictureCardsWithTheirHolders() throws Exception {
        NavibarHomeActivity home = UserGuideActivityTest.openHome();
        ViewGroup tabRow = (ViewGroup) ((ViewGroup) home.findViewById(R.id.navi_tabs)).getChildAt(0);

        tabRow.getChildAt(2).performClick();
        View gallery = null;
        View story = null;
        for (int i = 0; i < 200 && (gallery == null || story == null); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            gallery = cardTitled(home.findViewById(R.id.navi_pager), "Ski jumpers take off in the first snow");
            story = cardTitled(home.findViewById(R.id.navi_pager), "Home side wins the derby two to one");
        }
        assertNotNull(story);
        assertNotNull(gallery);
        RecyclerView list = (RecyclerView) story.getParent();
        // The story's three pictures, each from the stand-in.
        assertEquals(MultiImageNewsViewHolder.class, list.getChildViewHolder(story).getClass());
        assertEquals(server.baseUrl() + "image/d301_3.png",
                ((YdNetworkImageView) story.findViewById(R.id.news_img3)).getImageUrl());
        // The gallery's two pictures side by side.
        assertEquals(PictureGallery2PicturesViewHolder.class, list.getChildViewHolder(gallery).getClass());
        YdNetworkImageView second = (YdNetworkImageView) gallery.findViewById(R.id.image_two);
        assertEquals(View.VISIBLE, second.getVisibility());
        assertEquals(server.baseUrl() + "image/d302_2.png", second.getImageUrl());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void sportsPictureCardOpensItsPage() throws Exception {
        NavibarHomeActivity home = UserGuideActivityTest.openHome();
        ((ViewGroup) ((ViewGroup) home.findViewById(R.id.navi_tabs)).getChildAt(0)).getChildAt(2).performClick();
        View title = null;
        for (int i = 0; i < 200 && title == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            title = StandInGuest.findText(home.findViewById(R.id.navi_pager), "Frost on the window");
        }
        View picture = title;
        while (!(picture.getParent() instanceof RecyclerView)) {
            picture = (View) picture.getParent();
        }
        assertEquals(BeautyCardViewHolder.class, ((RecyclerView) picture.getParent()).getChildViewHolder(picture).getClass());

        picture.performClick();

        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("ar34", ((Card) page.getSerializableExtra("newsData")).id);
    }

    @Test
    public void galleryHolderFollowsScopeThenDisplayType() throws Exception {
        AllCardViewHolderGenerateHelper helper = AllCardViewHolderGenerateHelper.getInstance();
        String gallery = "{'ctype':'picture_gallery','docid':'g1','title':'Snow','image_urls':['a','b','c','d'],"
                + "'gallery_items':[{'img':'a'},{'img':'b'},{'img':'c'},{'img':'d'}],";

        assertEquals(PictureGallery4PicturesViewHolder.class, holder(helper, gallery + "'dtype':52}").getClass());
        // A theme channel's gallery keeps its own holder, whatever the plain gallery would take.
        assertEquals(ThemeChannelPictureGalleryBigPictureViewHolder.class,
                holder(helper, gallery + "'dtype':49,'display_scope':'theme_channel'}").getClass());
        // A display type no gallery holder knows draws nothing.
        assertEquals(DummyViewHolder.class, holder(helper, gallery + "'dtype':99}").getClass());
    }

    @Test
    public void themeChannelsNewsGetsTheThemeHolderNotThePlainNewsOne() throws Exception {
        AllCardViewHolderGenerateHelper helper = AllCardViewHolderGenerateHelper.getInstance();

        BaseViewHolderWithExtraData holder = holder(helper,
                "{'ctype':'news','docid':'n1','title':'Snow','dtype':96,'display_scope':'theme_channel'}");

        assertEquals(ThemeChannelNoImageViewHolder.class, holder.getClass());
        assertEquals("Snow", ((TextView) holder.itemView.findViewById(R.id.news_title)).getText().toString());
    }

    @Test
    public void qaVerticalShowsEachQuestionWithItsAnswer() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelRouter.launchVerticalChannel(caller, "wenda", "qa1", "Gardening Q&A");
        ActivityController<VerticalPageActivity> page = Robolectric.buildActivity(VerticalPageActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        View question = null;
        for (int i = 0; i < 200 && question == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            question = cardTitled(page.get().getWindow().getDecorView(), "When should tulip bulbs go in the ground?");
        }
        assertNotNull(question);
        // A Q&A card is a news card too, but draws with its own holder, answer included.
        assertEquals(WenDaCardViewHolder.class, ((RecyclerView) question.getParent()).getChildViewHolder(question).getClass());
        assertEquals("Plant them in autumn, six weeks before the first frost.",
                ((TextView) question.findViewById(R.id.news_summary)).getText().toString());
        page.pause().stop().destroy();
    }

    @Test
    public void pictureJokeShowsItsTextAndItsPicture() throws Exception {
        AllCardViewHolderGenerateHelper helper = AllCardViewHolderGenerateHelper.getInstance();

        BaseViewHolderWithExtraData holder = holder(helper, "{'ctype':'joke','dtype':11,'docid':'j801',"
                + "'summary':'My cat learned to open the fridge.','image_urls':['http://127.0.0.1:1/cat.png'],"
                + "'img_scores':{'http://127.0.0.1:1/cat.png':{'w':600,'h':400,'format':'JPG'}}}");

        assertEquals(JokePictureCardViewHolder.class, holder.getClass());
        assertEquals("My cat learned to open the fridge.",
                ((ExpandableTextView) holder.itemView.findViewById(R.id.summary)).getText().toString());
        assertEquals("http://127.0.0.1:1/cat.png",
                ((YdNetworkImageView) holder.itemView.findViewById(R.id.joke_img_view)).getImageUrl());
    }

    @Test
    public void pictureCardShowsItsPictureAtItsOwnRatio() throws Exception {
        BaseViewHolderWithExtraData holder = holder(AllCardViewHolderGenerateHelper.getInstance(),
                "{'ctype':'picture','dtype':6,'docid':'p801','title':'Harbour at dawn',"
                        + "'image':'http://127.0.0.1:1/harbour.png','width':600,'height':400}");

        assertEquals(BeautyCardViewHolder.class, holder.getClass());
        YdNetworkImageView picture = (YdNetworkImageView) holder.itemView.findViewById(R.id.imageView);
        assertEquals("http://127.0.0.1:1/harbour.png", picture.getImageUrl());
        assertEquals(picture.getLayoutParams().width * 400 / 600, picture.getLayoutParams().height);
    }

    @Test
    public void pictureWithoutItsSizeStillShowsItsPicture() throws Exception {
        BaseViewHolderWithExtraData holder = holder(AllCardViewHolderGenerateHelper.getInstance(),
                "{'ctype':'picture','dtype':6,'docid':'p802','title':'Harbour at noon','image':'http://127.0.0.1:1/noon.png'}");

        assertEquals(BeautyCardViewHolder.class, holder.getClass());
        assertEquals("http://127.0.0.1:1/noon.png", ((YdNetworkImageView) holder.itemView.findViewById(R.id.imageView)).getImageUrl());
    }

    @Test
    public void healthCardWhoseVideoTabIsOffShowsItsTextTab() throws Exception {
        AllCardViewHolderGenerateHelper helper = AllCardViewHolderGenerateHelper.getInstance();
        Card card = CardParseHelper.createFrom(new JSONObject(("{'ctype':'baikemy','docid':'b801','title':'Flu','contents':["
                + "{'name':'Videos','type':'video','video_info':[{'title':'About flu','murl':'http://127.0.0.1:1/v'}]},"
                + "{'name':'Signs','type':'text','content_list':[{'title':'Fever','content':'A high temperature.'}]}]}").replace('\'', '"')));
        // The tabs take their colours from the screen's theme.
        RecyclerView list = new RecyclerView(Robolectric.buildActivity(Activity.class).setup().get());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        BaseViewHolderWithExtraData holder = helper.createViewHolder(list, helper.getItemType(card));
        holder.onBindViewHolder(card, null);

        ViewGroup tabs = holder.itemView.findViewById(R.id.tab_container);
        assertEquals(1, tabs.getChildCount());
        assertEquals("Signs", ((TextView) tabs.getChildAt(0).findViewById(R.id.tab_name)).getText().toString());
        assertEquals("Fever: A high temperature.", ((TextView) holder.itemView.findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void encyclopediaHolderShowsEveryTabOfTheNextCardItDraws() throws Exception {
        AllCardViewHolderGenerateHelper helper = AllCardViewHolderGenerateHelper.getInstance();
        String card = "{'ctype':'baike','docid':'b802','title':'Tide','summary':'The sea rises and falls.',"
                + "'image':'http://127.0.0.1:1/tide.png','url':'http://127.0.0.1:1/tide','links':[";
        BaseViewHolderWithExtraData holder = holder(helper, card + "{'text':'Moon','url':'http://127.0.0.1:1/moon'}]}");
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.baikeTabs).getVisibility());

        holder.onBindViewHolder(CardParseHelper.createFrom(new JSONObject((card + "{'text':'Moon','url':'http://127.0.0.1:1/moon'},"
                + "{'text':'Sun','url':'http://127.0.0.1:1/sun'},{'text':'Wind','url':'http://127.0.0.1:1/wind'},"
                + "{'text':'Coast','url':'http://127.0.0.1:1/coast'}]}").replace('\'', '"'))), null);

        for (int id : new int[] {R.id.baikeTabs, R.id.baikeTab3, R.id.baikeTab4}) {
            assertFalse(hidden(holder.itemView.findViewById(id), holder.itemView));
        }
    }

    @Test
    public void jokeWhosePictureHasNoSizeDrawsAsATextJoke() throws Exception {
        BaseViewHolderWithExtraData holder = holder(AllCardViewHolderGenerateHelper.getInstance(),
                "{'ctype':'joke','dtype':11,'docid':'j802','summary':'Two fish in a tank.',"
                        + "'image_urls':['http://127.0.0.1:1/fish.png']}");

        assertEquals(JokeCardViewHolder.class, holder.getClass());
        assertEquals("Two fish in a tank.", ((ExpandableTextView) holder.itemView.findViewById(R.id.summary)).getText().toString());
    }

    @Test
    public void threePictureStoryWithFewerPicturesHidesItsPictureRow() throws Exception {
        BaseViewHolderWithExtraData holder = holder(AllCardViewHolderGenerateHelper.getInstance(),
                "{'ctype':'news','dtype':3,'docid':'n803','title':'Two of three','image_urls':['http://127.0.0.1:1/a.png','http://127.0.0.1:1/b.png']}");

        assertEquals(MultiImageNewsViewHolder.class, holder.getClass());
        assertTrue(hidden(holder.itemView.findViewById(R.id.news_img1), holder.itemView));
        assertFalse(hidden(holder.itemView.findViewById(R.id.news_title), holder.itemView));
    }

    @Test
    public void storyTheServerKeepsFromFeedbackHasNoCross() throws Exception {
        AllCardViewHolderGenerateHelper helper = AllCardViewHolderGenerateHelper.getInstance();
        String story = "{'ctype':'news','dtype':0,'docid':'n804','title':'Notice','source':'Town Hall'";

        assertEquals(View.VISIBLE, holder(helper, story + "}").itemView.findViewById(R.id.btnToggle).getVisibility());
        assertEquals(View.GONE, holder(helper, story + ",'feedback_forbidden':true}")
                .itemView.findViewById(R.id.btnToggle).getVisibility());
    }

    @Test
    public void medalTableOfFourCountriesShowsTheFirstThree() throws Exception {
        StringBuilder countries = new StringBuilder();
        for (String name : new String[] {"Norway", "Sweden", "Finland", "Denmark"}) {
            countries.append(countries.length() == 0 ? "" : ",").append("{'countryName':'").append(name)
                    .append("','nationFlag':'http://127.0.0.1:1/flag.png','gold':1}");
        }
        BaseViewHolderWithExtraData holder = holder(AllCardViewHolderGenerateHelper.getInstance(),
                "{'ctype':'olympic_tally','docid':'o801','countries':[" + countries + "],'headerImage':'http://127.0.0.1:1/h.png',"
                        + "'headerBgImage':'http://127.0.0.1:1/bg.png','landingUrl':'http://127.0.0.1:1/medals'}");

        assertEquals("Finland", ((TextView) holder.itemView.findViewById(R.id.item3).findViewById(R.id.country)).getText().toString());
    }

    @Test
    public void pictureStoryDrawnAfterOneWithoutItsPictureHasItsPanelBesideThePicture() throws Exception {
        String story = "{'ctype':'news','dtype':1,'docid':'n805','title':'Gulls'";
        String pictured = story + ",'image':'http://127.0.0.1:1/gulls.png'}";
        BaseViewHolderWithExtraData holder = holder(AllCardViewHolderGenerateHelper.getInstance(), pictured);

        holder.onBindViewHolder(CardParseHelper.createFrom(new JSONObject((story + "}").replace('\'', '"'))), null);
        holder.onBindViewHolder(CardParseHelper.createFrom(new JSONObject(pictured.replace('\'', '"'))), null);

        assertEquals(View.GONE, holder.itemView.findViewById(R.id.outer_bottom_panel).getVisibility());
        assertFalse(hidden(holder.itemView.findViewById(R.id.btnToggle), holder.itemView));
    }

    /** Whether v or a view between it and the card's root is gone. */
    private static boolean hidden(View v, View root) {
        for (; v != root; v = (View) v.getParent()) {
            if (v.getVisibility() == View.GONE) {
                return true;
            }
        }
        return false;
    }

    private static BaseViewHolderWithExtraData holder(AllCardViewHolderGenerateHelper helper, String json) throws Exception {
        Card card = CardParseHelper.createFrom(new JSONObject(json.replace('\'', '"')));
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        BaseViewHolderWithExtraData holder = helper.createViewHolder(list, helper.getItemType(card));
        // The list's shared data, as a channel's list hands it to its holders.
        Channel channel = new Channel();
        channel.id = "c9";
        channel.fromId = "t9";
        channel.name = "Fun";
        holder.onBindViewHolder(card, new ActionHelperRelatedData(
                RefreshData.fromChannelData(ChannelData.newBuilder().channel(channel).build()), list.getContext()));
        return holder;
    }

    /** The list item showing a card with the given title, if a list of the pager shows it. */
    private static View cardTitled(View v, String title) {
        if (v instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) v;
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView t = (TextView) list.getChildAt(i).findViewById(R.id.news_title);
                if (t != null && title.contentEquals(t.getText())) {
                    return list.getChildAt(i);
                }
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = cardTitled(((ViewGroup) v).getChildAt(i), title);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
