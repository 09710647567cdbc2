/*
 * Shows the app's About screen: a version label, a hidden UID line revealed by long-pressing the
 * version, and rows that open either an in-app detail page or a web page. Clicks and long clicks
 * come back to this activity's own listener methods, which switch on the view id. Each new row
 * therefore needs both a listener registration in onCreate and a case in onClick. Every forward
 * navigation slides the new page in from the right, and leaving slides this page out to the right.
 */
package com.wellatro.news.ui.settings.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.NetworkUtil;

public class AboutActivity extends HipuBaseAppCompatActivity implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Bound once in onCreate. It stays hidden until the first long press on the version label
     * fills and shows it.
     */
    private TextView uidInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_layout);
        setToolbarTitleText(getString(R.string.about));
        uidInfo = (TextView) findViewById(R.id.uid_info);
        // Only the version label takes long clicks; onLongClick matches its id to reveal the UID
        // line.
        findViewById(R.id.app_version).setOnLongClickListener(this);

        findViewById(R.id.focus_us).setOnClickListener(this);
        findViewById(R.id.contact_us).setOnClickListener(this);
        findViewById(R.id.usage_license).setOnClickListener(this);
        findViewById(R.id.privacy_declare).setOnClickListener(this);
        findViewById(R.id.comment_promise).setOnClickListener(this);
        TextView version = (TextView) findViewById(R.id.app_version);

        // The version number is a fixed string inserted into the version format resource, not read
        // from the package.
        version.setText(getString(R.string.version, "5.5.6.0"));

        getCoverContainer().setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.usage_license:
                openUsageLicensePage();
                break;
            case R.id.privacy_declare:
                openPrivacyDeclarePage();
                break;
            case R.id.comment_promise:
                openCommentPromisePage();
                break;
            case R.id.focus_us:
                openFocusUsPage();
                break;
            case R.id.contact_us:
                openContactUsPage();
                break;
            default:
                break;
        }
    }

    private void openFocusUsPage() {
        AboutDetailActivity.launch(this, AboutDetailActivity.FOCUS_US);
    }

    private void openContactUsPage() {
        AboutDetailActivity.launch(this, AboutDetailActivity.CONTACT_US);
    }

    private void openUsageLicensePage() {
        Intent i = new Intent(this, HipuWebViewActivity.class);
        if (!NetworkUtil.isNetworkAvailable()) {

        }
        //跳转至网站
        i.putExtra("url", "http://www.app-site.example/landing_agreement");
        // The web page opens with the URL extra; slide_in_right paired with stay keeps this screen
        // still underneath while the new one slides over it.
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
    }

    private void openPrivacyDeclarePage() {
        Intent i = new Intent(this, HipuWebViewActivity.class);
        if (!NetworkUtil.isNetworkAvailable()) {

        }
        //跳转至网站
        i.putExtra("url", "http://www.app-site.example/landing_privacy");
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
    }

    private void openCommentPromisePage() {
        Intent i = new Intent(this, HipuWebViewActivity.class);
        // Unlike the other two web pages, this one stops with a toast when the network is down and
        // never starts the web view.
        if (!NetworkUtil.isNetworkAvailable()) {
            CustomizedToastUtil.showPrompt(R.string.about_no_network, false);
            return;
        } else {
            i.putExtra("url", "http://m.app-site.example/client/docs/comment_criterion");
        }
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.app_version:
                return showUidInfo();
        }
        return false;
    }

    private boolean showUidInfo() {
        // The guard makes repeated long presses do nothing. True is still returned so the press
        // counts as handled.
        if (uidInfo.getVisibility() != View.VISIBLE) {
            uidInfo.setVisibility(View.VISIBLE);
            HipuAccount acc = GlobalDataCache.getInstance().getActiveAccount();
            uidInfo.setText(" UID:" + acc.userid + " Git:DEBUG\nwellatro DEBUG");
        }
        return true;
    }

    @Override
    public int getPageEnumId() {
        return 12;
    }

    @Override
    protected void onBack(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the exit animation replaces the default one. Toolbar back goes
        // through onBack to here, giving both paths the same slide-out.
        overridePendingTransition(0, R.anim.slide_out_right);
    }
}
