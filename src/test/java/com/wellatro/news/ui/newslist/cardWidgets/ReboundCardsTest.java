package com.wellatro.news.ui.newslist.cardWidgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.ListViewItemData;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newslist.cardWidgets.apprecommend.AppRecommendCheckCardView;
import com.wellatro.news.ui.newslist.cardWidgets.channel.ChannelRecommendViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.navi.FullContentNaviRecommendedChannelWithImageCardViewHolder;
import com.wellatro.news.ui.newslist.data.AppRecommendCheckCard;
import com.wellatro.news.ui.newslist.data.ChannelRecommendCard;
import com.wellatro.news.ui.newslist.data.FullContentNaviCard;
import com.wellatro.news.ui.newslist.data.LiveSportsCard;
import com.wellatro.news.ui.newslist.data.LiveSportsTwoCard;
import com.wellatro.news.ui.newslist.data.Local58Card;
import com.wellatro.news.ui.newslist.newstructure.card.helper.AppCardViewActionHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Cards bound from the server's answers as the list binds them: a reused match row, channel
 * promotion or games navigation shows the card bound last, a local services card with fewer than
 * four columns takes a tap on its empty tile, and a tapped app check card opens its app.
 */
@RunWith(RobolectricTestRunner.class)
public class ReboundCardsTest {

    @Test
    public void aMatchRowBoundAgainShowsTheFinishedMatchsScoreWithoutVs() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // a planned match's score reads "-"; the finished one is bound next to the same row
        LiveSportsCard card = LiveSportsCard.fromJSON(new JSONObject("{\"ctype\": \"sports_matchlist\", \"matches\": ["
                + match("m1", 0, "-", "-") + ", " + match("m2", 2, "2", "1") + "]}"));
        assertEquals(2, card.getChildren().size());
        LiveSportsViewHolder row = new LiveSportsViewHolder(new FrameLayout(host));
        row.onBindViewHolder(card.getChildren().get(0));
        row.onBindViewHolder(card.getChildren().get(1));

        assertEquals(View.GONE, row.itemView.findViewById(R.id.vs).getVisibility());
        TextView score = (TextView) row.itemView.findViewById(R.id.score);
        assertEquals(View.VISIBLE, score.getVisibility());
        assertEquals("2 : 1", score.getText().toString());
    }

    @Test
    public void aTwoMatchCardBoundAgainShowsTheFinishedScoreOutOfThePlannedBlue() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LiveSportsTwoCardViewHolder row = new LiveSportsTwoCardViewHolder(new FrameLayout(host));
        row.onBindViewHolder(LiveSportsTwoCard.fromJSON(new JSONObject("{\"matches\": ["
                + match("m1", 0, "-", "-") + ", " + match("m2", 0, "-", "-") + "]}")));
        row.onBindViewHolder(LiveSportsTwoCard.fromJSON(new JSONObject("{\"matches\": ["
                + match("m3", 2, "2", "1") + ", " + match("m4", 2, "0", "0") + "]}")));

        TextView info = (TextView) row.itemView.findViewById(R.id.lst_match1).findViewById(R.id.lst_match_info);
        assertEquals("2-1", info.getText().toString());
        assertNotEquals(host.getResources().getColor(R.color.text_blue), info.getCurrentTextColor());
    }

    @Test
    public void aTapOnTheEmptyTileOfAThreeColumnLocalCardOpensNothing() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Local58Card card = Local58Card.fromJSON(new JSONObject("{\"ctype\": \"card58\", \"docid\": \"l1\", \"columns\": ["
                + "{\"name\": \"Plumbers\", \"url\": \"http://m.news.example/p\"},"
                + "{\"name\": \"Movers\", \"url\": \"http://m.news.example/m\"},"
                + "{\"name\": \"Cleaners\", \"url\": \"http://m.news.example/c\"}]}"));
        Local58CardViewHolder holder = new Local58CardViewHolder(new FrameLayout(host));
        holder.onBindViewHolder(card);

        holder.itemView.findViewById(R.id.item3).performClick();

        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void aChannelPromotionBoundAgainWithoutATitleShowsItsOwnCommentCount() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelRecommendViewHolder holder = new ChannelRecommendViewHolder(new FrameLayout(host));
        holder.onBindViewHolder(promotion(12, "Puffins nest on the cliffs"), null);
        holder.onBindViewHolder(promotion(30, ""), null);

        assertEquals("30评", ((TextView) holder.itemView.findViewById(R.id.txtCommentCount)).getText().toString());
    }

    @Test
    public void aGamesNavigationBoundAgainWithoutItsHeaderListsItsOwnChannels() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FullContentNaviRecommendedChannelWithImageCardViewHolder holder =
                new FullContentNaviRecommendedChannelWithImageCardViewHolder(new FrameLayout(host));
        holder.onBindViewHolder(games(", \"cardDisplayInfo\": {\"headerBgImage\": \"http://127.0.0.1:1/bg.png\"}", 5), null);
        holder.onBindViewHolder(games("", 6), null);

        assertEquals(6, ((RecyclerView) holder.itemView.findViewById(R.id.groupList)).getAdapter().getItemCount());
    }

    @Test
    public void aTapOnAnAppCheckCardOpensItsAppAfterItsAnimation() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppRecommendCheckCardView view = new AppRecommendCheckCardView(host);
        view.setItemData(new ListViewItemData(null, AppRecommendCheckCard.fromJson(new JSONObject(
                "{\"ctype\": \"appcard\", \"dtype\": 59, \"docid\": \"ca57\", \"id\": \"g_quay\", \"name\": \"Quay News\"}"))), 0);
        view.setAppCardViewActionHelper(new AppCardViewActionHelper(null, host, null));

        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(NavibarHomeActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    private static ChannelRecommendCard promotion(int comments, String title) throws Exception {
        return ChannelRecommendCard.fromJson(new JSONObject("{\"ctype\": \"channel_promotion\", \"docid\": \"ca15\", \"comment_count\": "
                + comments + ", \"docs\": [{\"title\": \"" + title + "\", \"image_urls\": [\"http://127.0.0.1:1/p.png\"]}],"
                + " \"channel\": {\"channel_id\": \"c9\", \"fromId\": \"t9\", \"name\": \"Birdwatching\", \"type\": \"category\"}}"));
    }

    private static FullContentNaviCard games(String displayInfo, int channels) throws Exception {
        StringBuilder columns = new StringBuilder();
        for (int i = 0; i < channels; i++) {
            columns.append(i == 0 ? "" : ", ").append("{\"template\": \"channel\", \"name\": \"Sport ").append(i)
                    .append("\", \"fromId\": \"t_sport").append(i).append("\", \"image\": \"http://127.0.0.1:1/s.png\"}");
        }
        return FullContentNaviCard.fromJson(new JSONObject("{\"ctype\": \"olympic_navigation\", \"docid\": \"cd73\","
                + " \"displayStyle\": \"button\"" + displayInfo + ", \"columns\": [" + columns + "]}"));
    }

    private static String match(String id, int status, String hostScore, String guestScore) {
        return "{\"id\": \"" + id + "\", \"status\": " + status + ", \"display_status\": \"s\", \"display_name\": \"Cup\","
                + " \"host_name\": \"Harbour FC\", \"host_logo\": \"h.png\", \"guest_name\": \"Quay United\","
                + " \"guest_logo\": \"g.png\", \"host_score\": \"" + hostScore + "\", \"guest_score\": \"" + guestScore + "\"}";
    }
}
