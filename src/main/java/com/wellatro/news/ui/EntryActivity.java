/*
 * A launcher activity that handles search shortcuts and the processing of selected text. For a
 * recognised shortcut action it launches search, logs the click and finishes at once. Otherwise it
 * first makes sure an account exists, creating a guest account if there is none. Once an account
 * exists, it searches for any text selected in another app and then finishes. If guest creation
 * fails, it simply finishes. It also acts as the guest-creation view and reports its entry
 * position and an open-from code of 7.
 */
package com.wellatro.news.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.LoginRequest;
import com.wellatro.news.data.LoginResponse;
import com.wellatro.news.ui.guide.GuestLoginPosition;
import com.wellatro.news.ui.guide.newuser.guestAccout.ICreateGuestPresenter;
import com.wellatro.news.ui.search.SearchChannelActivity;
import com.wellatro.news.util.activitylifecycle.activitycounter.IAppEntry;
import com.wellatro.report.ReportProxy;

public class EntryActivity extends AppCompatActivity implements
        ICreateGuestPresenter.ICreateGuestView, IAppEntry {

    /**
     * The intent is kept so the asynchronous guest-creation success callback can still reach the
     * launching intent.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry);
        intent = getIntent();
        String action = intent.getAction();
        if (!TextUtils.isEmpty(action)) {
            boolean quitInTheEnd = false;
            // Actions are compared case-insensitively. A non-empty action that matches neither
            // shortcut falls through to the account path.
            if ("wellatro.shortcut.action_search".equalsIgnoreCase(action)) {
                SearchChannelActivity.launchSearchActivity(this, null, "search", "unknownfromshort", null, false, 1, 1);
                quitInTheEnd = true;
                ReportProxy.logEvent(null, "shortcutClick", "search");
            } else if ("wellatro.shortcut.action.search.content".equalsIgnoreCase(action)) {
                // The search extra may be missing, in which case null is passed to the search
                // launcher.
                String search = intent.getStringExtra("search");
                SearchChannelActivity.launchSearchActivity(this, search, "search", "unknownfromshort", null, false, 1, 1);
                quitInTheEnd = true;
                ReportProxy.logEvent(null, "shortcutClick", "searchContent");

            }
            if (quitInTheEnd) {
                finish();
                return;
            }
        }

        // Without an account, the activity stays open until createGuest calls back
        // createGuestSuccessView or createGuestFailedView.
        if (!GlobalDataCache.getInstance().hasAccount()) {
            ApiServiceManager.get(AccountApiService.class).createGuest(new LoginRequest(true, "", 5, GuestLoginPosition.YD_SURPRISE.getPosition()), this, null);
        } else {
            handleWellatroSurprise(intent);
            finish();
        }
    }

    private void handleWellatroSurprise(Intent intent) {
        if (intent == null) {
            return;
        }
        // EXTRA_PROCESS_TEXT holds the text selected in another app when the activity is started
        // to process it. Missing, empty or whitespace-only text launches nothing.
        CharSequence result = getIntent().getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT);
        if (TextUtils.isEmpty(result)) {
            return;
        }
        String search = result.toString().trim();
        if (TextUtils.isEmpty(search)) {
            return;
        }
        ReportProxy.logEvent(null, "wellatroSurprise", "detected");
        SearchChannelActivity.launchSearchActivity(this, search, "search", "unknownfromsurprise", null, false, 1, 1);
    }

    @Override
    public void createGuestStartView() {

    }

    @Override
    public void createGuestFailedView(LoginResponse response) {
        // A failed guest creation closes the activity without launching any search.
        finish();
    }

    @Override
    public void createGuestSuccessView(LoginResponse response) {
        ReportProxy.logEvent(null, "wellatroSurprise", "create_guest");
        // The selected text is handled only after the guest account exists, and the activity then
        // closes.
        handleWellatroSurprise(intent);
        finish();
    }

    @Override
    public Context context() {
        return this;
    }

    @Override
    public String getEnterAppName() {
        return GuestLoginPosition.YD_SURPRISE.getPosition();
    }

    @Override
    public int getOnlineOpenFrom() {
        return 7;
    }
}
