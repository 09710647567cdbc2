package com.wellatro.news.ui.newslist.cardWidgets;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.ui.newslist.newstructure.channelpage.SingleNormalChannelPageActivity;
import com.wellatro.standin.StandInGuest;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The stand-in's card channels (data set card_channels) as the card tests open and read them. */
public final class CardChannels {
    private CardChannels() {
    }

    /** Opens the channel's page from the caller as a link to a channel does (ChannelRouter.launchNormalChannel). */
    public static ActivityController<SingleNormalChannelPageActivity> open(Activity caller, String id, String fromId,
                                                                           String name) {
        Channel channel = new Channel();
        channel.id = id;
        channel.fromId = fromId;
        channel.name = name;
        ChannelRouter.launchNormalChannel(caller, channel, "");
        return Robolectric.buildActivity(SingleNormalChannelPageActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
    }

    /** Opens the card shelf (c_cards_b) from the caller, once its first card shows. */
    public static ActivityController<SingleNormalChannelPageActivity> openShelf(Activity caller) throws Exception {
        ActivityController<SingleNormalChannelPageActivity> screen = open(caller, "c_cards_b", "t_cards_b", "Card Shelf");
        final View page = screen.get().getWindow().getDecorView();
        StandInGuest.waitFor(() -> StandInGuest.findText(page, "Night trains return to the coast line") != null);
        return screen;
    }

    /** The holder of the first card of that holder class, scrolled into view. */
    public static RecyclerView.ViewHolder holderOf(final View page, String holderName) throws Exception {
        for (int i = 0; i < list(page).getAdapter().getItemCount(); i++) {
            list(page).scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list(page).findViewHolderForAdapterPosition(i);
            if (holder != null && holder.getClass().getSimpleName().equals(holderName)) {
                return holder;
            }
            if (i == list(page).getAdapter().getItemCount() - 1) {
                final int count = i + 1;
                StandInGuest.waitFor(() -> list(page).getAdapter().getItemCount() > count);
                i--; // the list's "loading" item stood there: its place holds the next page's card
            }
        }
        return null;
    }

    /** The first list under v, or null. */
    public static RecyclerView list(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Brings the card to the top of the page's list, wholly in the window. */
    public static void toTop(View page, View card) {
        list(page).scrollBy(0, card.getTop());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view under v (v itself included) that a tap acts on, or null. */
    public static View tappable(View v) {
        if (v.hasOnClickListeners()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = tappable(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts the shown views under v show, each in brackets. */
    public static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder texts = new StringBuilder();
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.append('[').append(((TextView) v).getText()).append(']');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return texts.toString();
    }
}
