package com.torbedor.iReader.ui.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonParser;
import com.torbedor.iReader.app.AppConfig;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.online.ui.CustomWebView;
import com.wellatro.news.ui.guide.UserGuideActivityTest;
import com.wellatro.news.ui.message.UpdateFlagsUtil;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.navibar.homebottom.BottomTabDataProvider;
import com.wellatro.news.ui.navibar.homebottom.BottomTabType;
import com.wellatro.news.ui.navibar.homebottom.view.BaseBottomTabView;
import com.wellatro.standin.BookStoreServer;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * Test support: the home screen's Novels tab, as a user reaches it. The news API stand-in's
 * app-open log gives the home screen a bottom bar with the Novels tab (shown from the next start),
 * the reader's store is the book store stand-in, and a tap on the tab shows the reader's main
 * screen (its shelf, store and Me tabs).
 */
public final class NovelsTab {
    private NovelsTab() {
    }

    /** Opens the home screen, taps its Novels tab and returns the reader's main screen. */
    public static MainTabFragment open(NewsApiServer news, BookStoreServer store) throws Exception {
        IreaderApplication.getInstance().getSharedPreferences(AppConfig.SP_NAME, Context.MODE_PRIVATE).edit()
                .putString("com.torbedor.iReader.custom_host", store.baseUrl()).commit();
        AppConfig.reload();
        news.setBottomBar(new JsonParser().parse("["
                + "{\"id\": \"shouye\", \"name\": \"Home\", \"type\": \"group\", \"groupId\": \"g181\"},"
                + "{\"id\": \"novel\", \"name\": \"Novels\", \"type\": \"group\", \"groupId\": \"g246\"},"
                + "{\"id\": \"wode\", \"name\": \"Me\", \"type\": \"mine\", \"groupId\": \"g401\"}]").getAsJsonArray());
        UserGuideActivityTest.openHome();
        StandInGuest.waitFor(() -> UpdateFlagsUtil.getInstance().getBottomList().size() == 3);
        return open(UserGuideActivityTest.openHome());
    }

    /** Taps the home screen's Novels tab and returns the reader's main screen. */
    public static MainTabFragment open(NavibarHomeActivity home) throws Exception {
        // The bar drops a tap within 500 ms of its own first selection (by the wall clock).
        Thread.sleep(600);
        bottomTab(home.getWindow().getDecorView(), BottomTabType.NOVEL).performClick();
        MainTabFragment[] main = new MainTabFragment[1];
        StandInGuest.waitFor(() -> (main[0] = find(home.getSupportFragmentManager())) != null
                && main[0].getCurrentFragment() != null && main[0].getCurrentFragment().getView() != null);
        shadowOf(Looper.getMainLooper()).idle();
        return main[0];
    }

    /** Takes the Novels tab off the bottom bar again, so later home screens have the usual one. */
    public static void close(NewsApiServer news) {
        news.setBottomBar(null);
        UpdateFlagsUtil.getInstance().setBottomJsonString(null, null);
        BottomTabDataProvider.getInstance().updateBottomTabInfo(BottomTabType.HOME_PAGE);
    }

    /** Taps the reader's top bar tab or action with that id and returns the page then in front. */
    public static View tap(MainTabFragment main, int id) {
        main.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getCurrentFragment().getView();
    }

    /** The text of a store page, as the page's web view loads it. */
    public static String read(String url) throws Exception {
        try (InputStream in = new java.net.URL(url).openStream()) {
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    /** Taps the store page's button with that text: its script hands its command to the page's client. */
    public static void tapButton(CustomWebView web, String text) throws Exception {
        String html = read(shadowOf(web).getLastLoadedUrl());
        String before = html.substring(0, html.indexOf("\">" + text + "</button>"));
        String script = Html.fromHtml(before.substring(before.lastIndexOf("<button onclick=\"") + 17)).toString();
        web.getJavascriptAction().do_command(script.substring("ZYJS.do_command(JSON.stringify(".length(), script.length() - 2));
    }

    /** The address of the page's link with that text. */
    public static String link(String html, String text) {
        String before = html.substring(0, html.indexOf("\">" + text + "</a>"));
        return Html.fromHtml(before.substring(before.lastIndexOf("<a href=\"") + 9)).toString();
    }

    /** The store's web view under v (the store tab's page). */
    public static CustomWebView webView(View v) {
        if (v instanceof CustomWebView) {
            return (CustomWebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            CustomWebView found = webView(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static MainTabFragment find(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            if (f instanceof MainTabFragment && f.getView() != null && f.getView().isShown()) {
                return (MainTabFragment) f;
            }
            MainTabFragment inner = f.isAdded() ? find(f.getChildFragmentManager()) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private static BaseBottomTabView bottomTab(View v, BottomTabType type) {
        if (v instanceof BaseBottomTabView && ((BaseBottomTabView) v).getBottomTabData() != null
                && ((BaseBottomTabView) v).getBottomTabData().id == type) {
            return (BaseBottomTabView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            BaseBottomTabView found = bottomTab(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
