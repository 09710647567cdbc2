/*
 * Base for the interest-selection splash screens: it reports page entry itself in onCreate with
 * the subclass's page name, with the automatic enter report turned off, and it measures how long
 * the user has stayed since the last resume.
 */
package com.wellatro.news.ui.interestsplash;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;

import com.wellatro.news.data.InterestBean;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.report.ReportProxy;

import java.util.List;

public abstract class BaseInterestActivity extends HipuBaseAppCompatActivity
        implements IWaitTime, InterestContract.IView {

    protected long mPageStartTime;

    @Override
    protected boolean allowSwipeBack() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContentValues contentValues = new ContentValues();
        contentValues.put("pagename", getPageName());
        YdReportHelper.reportEnterPage(getPageEnumId(), contentValues);
        ReportProxy.reportEnterSplashInterest(this, getPageName());
    }

    public abstract String pageName();

    @Override
    protected boolean autoReportEnter() {
        return false;
    }

    @Override
    public int getPageEnumId() {
        return 72;
    }

    @Override
    protected boolean implementTranslucentBarBaseOnBaseActivity() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPageStartTime = System.currentTimeMillis();
    }

    @Override
    public long getWaitTime() {
        // Returns whole seconds since the last onResume or the previous call, then restarts the
        // clock; for example, resumed at 10,000 ms and called at 12,900 ms gives 2, and the next
        // call counts from 12,900.
        long now = System.currentTimeMillis();
        long waitTime = (now - mPageStartTime) / 1000;
        mPageStartTime = now;
        return waitTime;
    }

    @Override
    public void updateItemSelected(View view, boolean selected) {}

    @Override
    public void setData(List<InterestBean> beans) {}

}
