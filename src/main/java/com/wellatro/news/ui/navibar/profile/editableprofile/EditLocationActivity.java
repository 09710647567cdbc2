/*
 * Lets the active account pick a new location from a searchable city list and sends the change to
 * the server. onCreate reads the account's current location into mOldLocation. Each onResume
 * rebuilds the cursor-backed list from CityDbUtil, filtered by whatever text is already in the
 * search box. Tapping a row sets mCurrentLocation and calls processInfo. If the city is unchanged,
 * processInfo closes the screen at once. Otherwise it dispatches a UserInfoApi update, and the
 * update's listener saves the account, posts an AccountInformationChangeEvent and closes the
 * screen. mProcessing is set on a tap and makes further taps return at once until
 * closeLoadingDialog or success clears it.
 */
package com.wellatro.news.ui.navibar.profile.editableprofile;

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

import com.wellatro.news.R;
import com.wellatro.news.data.City;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.db.CityDbUtil;
import com.wellatro.news.event.ui.AccountInformationChangeEvent;
import com.wellatro.news.profile.data.api.UserInfoApi;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.settings.city.EditLocationCityAdapter;
import com.wellatro.news.ui.widgets.dialog.SimpleLoadingDialog;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.YdUtil;

import org.greenrobot.eventbus.EventBus;

public class EditLocationActivity extends HipuBaseAppCompatActivity {
    private ImageView imvClearInput;
    private HipuAccount account;
    /**
     * Location the account had when the screen opened. The picked city is compared with it,
     * ignoring case, to decide whether a request is needed at all.
     */
    private String mOldLocation = "";
    /**
     * City picked by the user. After a successful update it is overwritten by the location the
     * server returns.
     */
    private String mCurrentLocation = "";

    private EditLocationCityAdapter cityCursorAdapter;
    private EditText editTextInput;

    private ListView lsvCity;
    private SimpleLoadingDialog loadingDialog;
    private boolean mProcessing;

    /**
     * Carries no extras, because the screen reads everything it needs from GlobalDataCache.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, EditLocationActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_city);
        // The active account is dereferenced on the next line, so it must not be null when this
        // screen opens.
        account = GlobalDataCache.getInstance().getActiveAccount();
        mOldLocation = account.location;
        String title = "";
        // With an old location of, say, "Paris", the title becomes the reset_city_title string
        // plus " Paris". With no stored location the toolbar title is left as an empty string.
        if (!TextUtils.isEmpty(mOldLocation)) {
            title = getString(R.string.reset_city_title) + " " + mOldLocation;
        }

        setToolbarTitleText(title);

        lsvCity = (ListView) findViewById(R.id.lsv_city);
        imvClearInput = (ImageView) findViewById(R.id.imv_clear_input);
        imvClearInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text also fires the text watcher that onResume attaches, which
                // re-filters the list back to every city.
                editTextInput.setText(null);
                imvClearInput.setVisibility(View.GONE);
            }
        });
        // The clear button's listener reads editTextInput only when clicked, and clicks come after
        // onCreate, so assigning the field here still works.
        editTextInput = (EditText) findViewById(R.id.edt_search);
    }

    @Override
    public void onBack(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the closing screen slides out to the right with no enter
        // animation.
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the cursor held by the last adapter built in initListView.
        closeCursor();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first one, so the list is rebuilt from the current
        // search text each time the screen returns to the front.
        initListView();
    }


    private void initListView() {
        String inputName = editTextInput.getText().toString();
        // A new adapter and cursor are made on each call, so the previous adapter's cursor is
        // closed before it is replaced.
        closeCursor();
        Cursor cursor = CityDbUtil.queryByName(inputName);
        cityCursorAdapter = new EditLocationCityAdapter(this, cursor);
        lsvCity.setAdapter(cityCursorAdapter);

        editTextInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                Filter filter = cityCursorAdapter.getFilter();
                // Filtering runs through the adapter's Filter. mFilterFinishListener refreshes the
                // list once results are ready.
                filter.filter(charSequence, mFilterFinishListener);
                // The clear button is shown only while the box holds at least one character.
                if (charSequence.length() > 0) {
                    imvClearInput.setVisibility(View.VISIBLE);
                } else {
                    imvClearInput.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        lsvCity.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Any state other than idle, such as touch scrolling or a fling, hides the soft
                // keyboard so it does not cover the list.
                if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    YdUtil.hideKeyboard(editTextInput);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        lsvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                // While a tap is being handled, further row taps are ignored.
                if (mProcessing) {
                    return;
                }
                mProcessing = true;
                if (cityCursorAdapter != null) {
                    // The adapter's item is a Cursor positioned on the tapped row, and
                    // readCityFromCursor builds a City from that row.
                    Cursor cur = (Cursor) cityCursorAdapter.getItem(index);
                    City city = CityDbUtil.readCityFromCursor(cur);
                    // The request only goes ahead when the row yields a city with a non-empty
                    // name.
                    if (city != null && !TextUtils.isEmpty(city.cityName)) {
                        mCurrentLocation = city.cityName;
                        processInfo();
                    }
                }
            }
        });
    }


    /**
     * Closes the screen through onBack, which leads to onBackPressed and its slide-out animation,
     * then clears the tap guard.
     */
    private void success(boolean showToast) {
        if (showToast) {
            CustomizedToastUtil.showPrompt("所在地更新成功", true);
        }
        onBack(null);
        mProcessing = false;
    }

    /**
     * Uses the location the server returned rather than the picked row. The account is saved and
     * the event posted only when that location is non-empty and differs from mOldLocation,
     * ignoring case. The event carries coinflag and coinNum to subscribers. When coinflag is true,
     * the plain success prompt is skipped.
     */
    private void notifyDataChange(UserInfoApi task) {
        mCurrentLocation = task.location;
        boolean coinflag = task.coinItem.coinflag;
        if (account != null) {
            if (!TextUtils.isEmpty(mCurrentLocation)) {
                if (!mCurrentLocation.equalsIgnoreCase(mOldLocation)) {
                    account.location = mCurrentLocation;
                    account.saveAccount();
                    AccountInformationChangeEvent event = new AccountInformationChangeEvent(coinflag, task.coinItem.coinNum);
                    EventBus.getDefault().post(event);
                }
            }
        }
        success(!coinflag);
    }

    /**
     * If the user picks "beijing" while the old location is "Beijing", the screen simply closes,
     * with no request and no toast. Otherwise a loading dialog is shown and the "location" field
     * is sent.
     */
    private void processInfo() {
        if (mCurrentLocation.equalsIgnoreCase(mOldLocation)) {
            success(false);
            return;
        }
        showLoadingDialog();
        UserInfoApi api = new UserInfoApi(mApiListener);
        api.setUpdateParams("location", mCurrentLocation);
        api.dispatch();
    }


    /**
     * The adapter is null if onResume never ran, and its cursor may be null, so both are checked
     * before closing.
     */
    private void closeCursor() {
        if (cityCursorAdapter != null && cityCursorAdapter.getCursor() != null) {
            cityCursorAdapter.getCursor().close();
        }
    }

    /**
     * Any earlier dialog is dismissed first, so at most one loading dialog is referenced at a
     * time.
     */
    private void showLoadingDialog() {
        closeLoadingDialog();
        loadingDialog = new SimpleLoadingDialog(this, R.style.SimpleDialog);
        loadingDialog.show();
    }

    private void closeLoadingDialog() {
        // Clears the tap guard whenever a dialog is closed, including the call made from
        // showLoadingDialog.
        mProcessing = false;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Every outcome closes the loading dialog first. notifyDataChange runs only when both the task
     * result and the API result succeed. An API-level failure toasts the server's error string. A
     * failed task result only closes the dialog, so the screen stays open for another pick.
     */
    private final BaseTaskListener mApiListener = new BaseTaskListener() {
        @Override
        public void onAllFinish(BaseTask task) {
            closeLoadingDialog();

            UserInfoApi taskC = (UserInfoApi) task;

            if (taskC.getResult().isSuccessful()) {
                if (taskC.getAPIResult().isSuccessful()) {
                    notifyDataChange(taskC);
                } else {
                    String message = taskC.getAPIResult().getErrorString();
                    CustomizedToastUtil.showEditInfoErrorToast(message);
                }
            }
        }

        @Override
        public void onCancel() {
            // A cancelled request shows a retry prompt and leaves the screen open.
            closeLoadingDialog();
            CustomizedToastUtil.showPrompt(R.string.operation_fail_retry, false);
        }
    };


    private final Filter.FilterListener mFilterFinishListener = new Filter.FilterListener() {
        @Override
        public void onFilterComplete(int count) {
            if (cityCursorAdapter != null) {
                // Redraws the list with the filtered cursor once filtering has finished.
                cityCursorAdapter.notifyDataSetChanged();
            }
        }
    };
}
