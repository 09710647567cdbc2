/*
 * Lets the user pick a city from a searchable list backed by the city database, either to return
 * it to the caller or to switch the user's local channel to it. The list, its adapter and the
 * search watcher are rebuilt on each resume from the current search text. A click on a city row
 * either sends the city back as a local channel in the result, or, when that channel is not
 * already booked, asks the server to switch location and then opens the home screen before
 * finishing.
 */
package com.wellatro.news.ui.settings.city;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;

import com.wellatro.apidatasource.api.BaseBean;
import com.wellatro.apidatasource.api.channel.ChannelApi;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.listener.ApiListenerWrapper;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.City;
import com.wellatro.news.db.CityDbUtil;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.local.LocalChannelPresenter;
import com.wellatro.news.ui.widgets.dialog.SimpleLoadingDialog;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.YdUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

import java.util.List;

@Deprecated
public class ResetCityActivity extends HipuBaseAppCompatActivity {
    /**
     * Request code used with startActivityForResult when only a city is wanted back.
     */
    public static final int REQUEST_CODE_CITY = 0x01;
    public static final String EXTRA_REQUEST_CITY_ONLY = "requestCityOnly";

    /**
     * The city being replaced, taken from the launch intent. The name builds the title and is the
     * fallback for finding the cid.
     */
    private String currentCityName;
    private String currentCityCid;

    private EditLocationCityAdapter cityCursorAdapter;
    private ListView lsvCity;

    private ImageView imvClearInput;
    private EditText editTextInput;
    private TextWatcher cityTextWatcher;

    /**
     * When true, a picked city is returned through setResult instead of switching location.
     */
    private boolean requestCityOnly;

    public static void launch(Activity activity, String currentCity, String cityCid) {
        launch(activity, currentCity, cityCid, false);
    }

    /**
     * Does nothing for a missing or finishing activity or an empty city name. In request-only mode
     * the caller gets the pick back in onActivityResult under REQUEST_CODE_CITY, as a Channel in
     * the "channel" extra.
     */
    public static void launch(Activity activity, String currentCity, String cityCid, boolean requestCityOnly) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(currentCity)) {
            return;
        }
        Intent intent = new Intent(activity, ResetCityActivity.class);
        intent.putExtra("current_city", currentCity);
        intent.putExtra("current_cid", cityCid);
        intent.putExtra(EXTRA_REQUEST_CITY_ONLY, requestCityOnly);
        if (requestCityOnly) {
            activity.startActivityForResult(intent, REQUEST_CODE_CITY);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Refreshes the adapter once an asynchronous filter run ends. It reads the field each time, so
     * it follows the adapter made on the latest resume.
     */
    private final Filter.FilterListener mFilterFinishListener = new Filter.FilterListener() {

        @Override
        public void onFilterComplete(int count) {
            if (cityCursorAdapter != null) {
                cityCursorAdapter.notifyDataSetChanged();
            }
        }
    };

    private SimpleLoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_city);
        Intent intent = getIntent();
        currentCityName = intent.getStringExtra("current_city");
        currentCityCid = intent.getStringExtra("current_cid");
        requestCityOnly = intent.getBooleanExtra(EXTRA_REQUEST_CITY_ONLY, false);
        String title;
        // An intent without a city name gets the generic choose-city title.
        if (TextUtils.isEmpty(currentCityName)) {
            title = getString(R.string.choose_city);
        } else {
            title = getString(R.string.reset_city_title) + " " + currentCityName;
        }
        setToolbarTitleText(title);
        lsvCity = (ListView) findViewById(R.id.lsv_city);
        imvClearInput = (ImageView) findViewById(R.id.imv_clear_input);
        // Clearing the text fires the watcher, which refilters with the empty text.
        imvClearInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editTextInput.setText(null);
                imvClearInput.setVisibility(View.GONE);
            }
        });
        editTextInput = (EditText) findViewById(R.id.edt_search);
    }

    /**
     * Scans only the rows now in the adapter, which are those matching the search text, for a name
     * equal to the given one ignoring case, and returns its cid. With no adapter or no match it
     * returns an empty string.
     */
    private String getCityCid(String currentCityName) {
        if (cityCursorAdapter != null) {
            int count = cityCursorAdapter.getCount();
            for (int i = 0; i < count; i++) {
                Cursor cursor = (Cursor) cityCursorAdapter.getItem(i);
                City city = CityDbUtil.readCityFromCursor(cursor);
                if (city.cityName.equalsIgnoreCase(currentCityName)) {
                    return city.cityCid;
                }
            }
        }
        return "";
    }

    @Override
    public void onBack(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super.onBackPressed so the finishing activity slides out to the right with no
        // enter animation for the screen below.
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The last adapter's cursor is closed here; earlier ones are closed in initListView.
        closeCursor();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on every resume requeries the database with whatever search text is still in
        // the field.
        initListView();
    }

    private void initListView() {
        String input = editTextInput.getText().toString();
        // The old cursor is closed before the new adapter replaces it, so each resume leaves one
        // open cursor.
        closeCursor();
        final Cursor cursor = CityDbUtil.queryByName(input);
        cityCursorAdapter = new EditLocationCityAdapter(this, cursor);
        lsvCity.setAdapter(cityCursorAdapter);
        // Removing the previous watcher means a text change runs the filter once, not once for
        // every resume so far.
        if (cityTextWatcher != null) {
            editTextInput.removeTextChangedListener(cityTextWatcher);
        }
        cityTextWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Filter filter = cityCursorAdapter.getFilter();
                filter.filter(s, mFilterFinishListener);
                imvClearInput.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        editTextInput.addTextChangedListener(cityTextWatcher);
        lsvCity.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any drag or fling hides the keyboard so it does not cover the list.
                if (scrollState != SCROLL_STATE_IDLE) {
                    hideKeyBoard();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        lsvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (cityCursorAdapter != null) {
                    Cursor cursor = (Cursor) cityCursorAdapter.getItem(position);
                    City city = CityDbUtil.readCityFromCursor(cursor);
                    // Header rows and rows without a name are ignored.
                    if (city == null || null == city.cityName || city.isTag()) {
                        return;
                    }
                    Channel channel = new Channel();
                    channel.name = city.cityName;
                    channel.fromId = city.cityCid;
                    channel.type = "local";
                    // Request-only mode hands the city back as a local channel and stops here
                    // without calling the server.
                    if (requestCityOnly) {
                        Intent intent = new Intent();
                        intent.putExtra("channel", channel);
                        setResult(RESULT_OK, intent);
                        finish();
                        return;
                    }
                    // A city whose local channel is already booked is not switched again; its row
                    // is made unclickable instead.
                    if (!GroupDataManager.getInstance().isChannelBooked(channel)) {
                        switchCity(city);
                    } else {
                        view.setClickable(false);
                    }
                }
            }
        });
    }

    /**
     * The previous city's cid comes from the intent, or, when the intent had none, from a name
     * lookup in the list, and may end up empty. The switch is recorded in CacheUtil before the
     * request is sent, so it stays recorded even when the request fails.
     */
    private void switchCity(City city) {
        String fromCid = currentCityCid;
        if (TextUtils.isEmpty(fromCid)) {
            fromCid = getCityCid(currentCityName);
        }
        CacheUtil.setLocationSwitched(true);
        CacheUtil.setLastLocationSwitchedChannel(fromCid);
        CacheUtil.setLastLocationSwitchedTime(System.currentTimeMillis());
        // The dialog stays up until onFinish of the request listener closes it.
        showLoadingDialog();
        ApiGenerator.createApi(ChannelApi.class).swithLocation(fromCid, city.cityCid, city.cityName, "")
                .compose(ApiDispatcher.applyObserveOnMainThreadWithDefaultRetry(this))
                .subscribe(new ApiListenerWrapper<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean response) {
                        // When the group's channel list holds a channel whose id is the previous
                        // city's cid, the local channel is flagged as changed and checkUserData is
                        // called with true. The loop stops at the first match.
                        List<Channel> groupChannelList = GroupDataManager.getInstance().getGroupChannelList(currentGroupId);
                        if (groupChannelList != null) {
                            for (int i = 0; i < groupChannelList.size(); i++) {
                                Channel channel = groupChannelList.get(i);
                                if (channel.id.equals(currentCityCid)) {
                                    LocalChannelPresenter.isCityChanged = true;
                                    GroupDataManager.getInstance().checkUserData(true);
                                    break;
                                }
                            }
                        }
                        ReportProxy.logEvent(ContextUtil.getApplicationContext(), "resetCitySuccess");
                        new Report.Builder(3075).submit();
                        //launch home activity on the channel with the current city cid
                        NavibarHomeActivity.launchToChannel(ResetCityActivity.this, currentCityCid, true);
                        finish();
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        // On failure the activity stays open so the user can pick again.
                        ReportProxy.logEvent(ContextUtil.getApplicationContext(), "resetCityFailed");
                        CustomizedToastUtil.showPrompt(getString(R.string.network_error), false);
                    }

                    @Override
                    public void onFinish() {
                        closeLoadingDialog();
                    }
                });
    }

    private void closeCursor() {
        if (cityCursorAdapter != null && cityCursorAdapter.getCursor() != null) {
            cityCursorAdapter.getCursor().close();
        }
    }

    private void hideKeyBoard() {
        YdUtil.hideKeyboard(editTextInput);
    }

    /**
     * Any dialog still showing is dismissed first, so the field tracks only one dialog.
     */
    private void showLoadingDialog() {
        closeLoadingDialog();
        loadingDialog = new SimpleLoadingDialog(this, R.style.SimpleDialog);
        loadingDialog.show();
    }

    /**
     * Clearing the field makes later calls do nothing until a new dialog is shown.
     */
    private void closeLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
