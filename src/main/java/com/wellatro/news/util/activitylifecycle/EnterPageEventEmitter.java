/*
 * Submits an offline report with event code 3001 each time an activity is created, tagged with the
 * activity's page enum id.
 */
package com.wellatro.news.util.activitylifecycle;

import android.app.Activity;
import android.os.Bundle;

import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;

public class EnterPageEventEmitter extends SimpleLifeCycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Activities that do not implement ReportPage are reported with page 0.
        int page = 0;
        if (activity instanceof ReportPage) {
            page = ((ReportPage) activity).getPageEnumId();
        }
        new Report.Builder(3001)
                .page(page)
                .submit();
    }
}
