/*
 * Hosts the add-app web page in a YdWebViewFragment, with its own toolbar, a slide-out exit
 * animation and a swipe gesture that goes back. When a PreviewGroupCreateEvent arrives on the
 * EventBus, its group is held until the next onResume. There, a JavaScript callback tells the page
 * the install succeeded, with the group's fromId, an index and the user's group count. The pending
 * group is then cleared, so each event is reported once.
 */
package com.wellatro.news.ui.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import com.wellatro.customwidgets.layout.SwipableVerticalLinearLayout;
import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.Group;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.event.channel.PreviewGroupCreateEvent;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.YdWebViewFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddAppActivity extends HipuBaseAppCompatActivity {

    private static final String TAG = AddAppActivity.class.getSimpleName();
    /**
     * Any result with this request code closes the screen, whatever the result code.
     */
    public static int REQUEST_CODE_CREATE_GROUP = 101;

    /**
     * Set by the event handler and used in onResume, which holds the JavaScript call until the
     * activity is back in the foreground.
     */
    private Group mNeedCallJSCallbackGroup;
    private YdWebViewFragment mYdWebViewFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.add_activity_layout);
        initToolbar();

        mYdWebViewFragment = (YdWebViewFragment) getSupportFragmentManager().findFragmentById(R.id.webFragment);
        mYdWebViewFragment.setActionSrc("addApp");
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        mYdWebViewFragment.setExternalProgress(progressBar);

        mYdWebViewFragment.loadUrl("http://m.app.example/hybrid/app/manage?rank=1");

        SwipableVerticalLinearLayout linearLayout = (SwipableVerticalLinearLayout) findViewById(R.id.container);
        // Swiping to the previous item acts as back; the other gestures are ignored.
        linearLayout.setOnSwipingListener(new SwipableVerticalLinearLayout.OnSwipingListener() {
            @Override
            public void showPreviousItem() {
                onBack();
            }

            @Override
            public void showNextItem() {
            }

            @Override
            public void onDoubleClicked() {
            }
        });
        // Registered here and unregistered in onDestroy, so events are also caught while paused,
        // for example while another screen creates the group.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getPageEnumId() {
        return 52;
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBack();
            }
        });

        findViewById(R.id.toolbar_container);
    }

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, AddAppActivity.class);
        context.startActivity(intent);
    }

    public void onBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the slide-out-right transition replaces the default exit
        // animation.
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    @Override
    protected int getCustomToolbarLayoutId() {
        return R.layout.add_app_toolbar_layout;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mNeedCallJSCallbackGroup != null) {
            notifyJSCreateGroup();
            // Cleared right after the call so a later resume doesn't repeat the callback.
            mNeedCallJSCallbackGroup = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseEvent event) {
        if (event instanceof PreviewGroupCreateEvent) {
            PreviewGroupCreateEvent create_event = (PreviewGroupCreateEvent) event;
            mNeedCallJSCallbackGroup = create_event.mGroup;
        }
    }

    private void notifyJSCreateGroup() {
        StringBuilder builder = new StringBuilder();
        // With 5 user groups this builds
        // javascript:window.appGroupInstallCallback({status:'success', id:'<fromId>', index:2,
        // count:5});void(0); and void(0) stops the URL's result from replacing the page.
        builder.append("javascript:window.appGroupInstallCallback({status:");
        builder.append("'success', id:'");
        builder.append(mNeedCallJSCallbackGroup.fromId);
        builder.append("', index:");
        int groupCount = GlobalDataCache.getInstance().getDefaultUserData().getUserGroupsCount();
        // The index is capped at 2: 1 group gives index 1, and 5 groups give index 2.
        int index = Math.min(groupCount, 2);
        builder.append(index);
        builder.append(", count:");
        builder.append(groupCount);
        builder.append("});void(0);");

        if (mYdWebViewFragment != null) {
            try {
                // Runs once the page has loaded; exceptions are only printed, so onResume carries
                // on.
                mYdWebViewFragment.runJavaScriptAfterPageLoaded(builder.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CREATE_GROUP) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
