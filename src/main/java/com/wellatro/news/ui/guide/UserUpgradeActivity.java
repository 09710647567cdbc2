/*
 * Shows the new-user guide once the app is upgraded. launchActivity starts it for a result, and
 * onCreate puts a Miui9GuideFragment into the layout's container and submits the page-view
 * reports. A back press submits a back report and returns RESULT_OK to the caller.
 */
package com.wellatro.news.ui.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.wellatro.news.R;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.guide.newuser.Miui9GuideFragment;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.Log;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

public class UserUpgradeActivity extends HipuBaseAppCompatActivity {
    private static final String TAG = UserUpgradeActivity.class.getSimpleName();

    public static void launchActivity(Activity activity) {
        Intent i = new Intent(activity, UserUpgradeActivity.class);
        // Started for result with request code 10001, so the caller's onActivityResult can tell
        // this screen apart.
        activity.startActivityForResult(i, 10001);
    }

    @Override
    protected boolean allowSwipeBack() {
        // With swipe back off, a back press is the route out that reports and sets the result.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_layout);
        // commitNowAllowingStateLoss applies the fragment at once even after state is saved. An
        // IllegalStateException is only logged, so the screen still opens with an empty container
        // and the reports below still run.
        try {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container1, new Miui9GuideFragment())
                    .commitNowAllowingStateLoss();
        } catch (IllegalStateException e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
        }
        new Report.Builder(3158).submit();
        ReportProxy.logEvent(ContextUtil.getApplicationContext(), "A_WelcomePageView");
    }

    @Override
    public int getPageEnumId() {
        return 0;
    }

    @Override
    public void onBackPressed() {
        new Report.Builder(1906).page(130).extraParams("back_type", "system_back").submit();
        // The caller gets RESULT_OK even when the user leaves with back.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public boolean implementTranslucentBarBaseOnBaseActivity() {
        return false;
    }
}
