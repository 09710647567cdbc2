/*
 * Shows a guide screen with two actions: one opens the system app-details settings page for this
 * app, the other skips. Both log a report event and then close the host activity with result code
 * -2. Creating the view also logs a report event, and all three events use page 130.
 */
package com.wellatro.news.ui.guide.newuser;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.report.Report;

public class Miui9GuideFragment extends Fragment implements View.OnClickListener {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_guide_miui9, null, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tvSetting).setOnClickListener(this);
        view.findViewById(R.id.tvJump).setOnClickListener(this);
        // Logged on every view creation, so a recreated fragment logs it again.
        new Report.Builder(1905)
                .page(130)
                .submit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSetting:
                new Report.Builder(1904)
                        .page(130)
                        .submit();
                // The package-scheme URI points settings at this app's own package, and NEW_TASK
                // with CLEAR_TASK starts settings in its own task, clearing any task already
                // holding it.
                Intent intent = new Intent()
                        .setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .setData(Uri.fromParts("package", getActivity().getPackageName(), null))
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
            case R.id.tvJump:
                new Report.Builder(1906)
                        .page(130)
                        .extraParams("back_type", "skip")
                        .submit();
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Both buttons end here, so the caller gets -2 whichever one is pressed; getActivity() must be
     * non-null, so the fragment must still be attached.
     */
    private void finish() {
        getActivity().setResult(-2);
        getActivity().finish();
    }
}
