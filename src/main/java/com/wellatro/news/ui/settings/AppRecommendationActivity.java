package com.wellatro.news.ui.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatro.news.api.misc.AppRecommendationApi;
import com.wellatro.news.data.RecommendedApp;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.report.ReportProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Recommended apps, opened from the settings: the list the server recommends (AppRecommendationApi),
 * each with its name and description; a tap opens the app's install link.
 */
public class AppRecommendationActivity extends HipuBaseAppCompatActivity {

    private final List<RecommendedApp> mApps = new ArrayList<>();
    private ArrayAdapter<RecommendedApp> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        mAdapter = new ArrayAdapter<RecommendedApp>(this, android.R.layout.simple_list_item_2, android.R.id.text1, mApps) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                RecommendedApp app = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(app.name);
                ((TextView) view.findViewById(android.R.id.text2)).setText(app.description);
                return view;
            }
        };
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openApp(mApps.get(position));
            }
        });
        setContentView(list);
        AppRecommendationApi api = new AppRecommendationApi(new BaseTaskListener() {
            @Override
            public void onAllFinish(BaseTask task) {
                showApps(((AppRecommendationApi) task).getResults());
            }

            @Override
            public void onCancel() {
            }
        });
        addTaskToList(api);
        api.dispatch();
    }

    private void showApps(RecommendedApp[] apps) {
        mApps.clear();
        for (RecommendedApp app : apps) {
            if (app != null && app.name != null) {
                mApps.add(app);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void openApp(RecommendedApp app) {
        if (app.link == null) {
            return;
        }
        ReportProxy.logEvent(this, "clickAppRecommendation", app.name);
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.link)));
    }
}
