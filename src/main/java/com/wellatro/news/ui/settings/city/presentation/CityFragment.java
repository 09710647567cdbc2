/*
 * Shows a searchable city list with a side index bar and lets the user pick a city. The fragment
 * reads the current city and a request-only flag from its arguments and builds a CityModule from
 * them. It injects the presenter, adapter and list view, then hands them to BaseRefreshFragment
 * through the create* overrides. Each change in the search box goes to the presenter's filter. The
 * side bar scrolls the adapter to a section, and the adapter sends its section keys back to the
 * bar after each data update. Scrolling the list hides the keyboard, and paging and
 * pull-to-refresh are turned off.
 */
package com.wellatro.news.ui.settings.city.presentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.wellatro.news.R;
import com.wellatro.news.data.City;
import com.wellatro.news.ui.newslist.newstructure.common.inject.RefreshComponentManager;
import com.wellatro.news.ui.settings.city.inject.CityModule;
import com.wellatro.news.ui.settings.city.ui.SideIndexBar;
import com.wellatro.news.ui.widgets.dialog.SimpleLoadingDialog;
import com.wellatro.news.util.YdUtil;
import com.wellatro.refreshcomponent.base.BaseRefreshFragment;
import com.wellatro.refreshcomponent.base.EmptyRefreshView;
import com.wellatro.thor.presentation.IRefreshAdapter;
import com.wellatro.thor.presentation.IRefreshEmptyViewPresenter;
import com.wellatro.thor.presentation.IRefreshList;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import java.util.List;

import javax.inject.Inject;

public class CityFragment extends BaseRefreshFragment<City> {
    private EditText editTextInput;
    private ImageView imvClearInput;
    private SimpleLoadingDialog loadingDialog;
    private SideIndexBar sideIndexBar;
    private boolean requestCityOnly;

    /**
     * The injected fields are package-private so CityFragment_MembersInjector can assign them
     * directly; they stay null until onCreateView runs the injection.
     */
    @Inject
    CityPresenter presenter;
    @Inject
    CityAdapter adapter;
    @Inject
    CityRefreshView refreshView;
    /**
     * This one is not injected; createEmptyView builds a new one each time it is called.
     */
    EmptyRefreshView emptyView;

    public static final int REQUEST_CODE_CITY = 1;
    public final static String EXTRA_REQUEST_CITY_ONLY = "requestCityOnly";

    /**
     * The three argument keys written here must match the keys parseData reads back. The flag
     * travels through CityModule into CityPresenter, where it decides whether a picked city is
     * returned as an activity result.
     */
    public static CityFragment newInstance(String cityName, String cityId,
            boolean requestCityOnly) {
        Bundle bundle = new Bundle();
        bundle.putString("current_city", cityName);
        bundle.putString("current_cid", cityId);
        bundle.putBoolean(EXTRA_REQUEST_CITY_ONLY, requestCityOnly);
        CityFragment cityFragment = new CityFragment();
        cityFragment.setArguments(bundle);
        return cityFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        CityModule cityModule = parseData();
        // Injection has to come before super.onCreateView and every later line, since the create*
        // overrides and the listeners below return or use the injected fields, which are null
        // until this call.
        RefreshComponentManager.getInstance().plusCityComponent(cityModule).inject(this);
        ViewGroup rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        initSearchView(rootView);
        sideIndexBar = (SideIndexBar) rootView.findViewById(R.id.sideIndexBar);
        sideIndexBar.setOnIndexChangedListener(new SideIndexBar.OnIndexTouchedChangedListener() {
            @Override
            public void onIndexChanged(String key, int position) {
                adapter.scrollToSection(key);
            }
        });
        // Gives the adapter the same layout manager instance that CityRefreshView's constructor
        // installed on the list.
        adapter.setLayoutManager(refreshView.getLayoutManager());
        adapter.setDataUpdateCallBack(new CityAdapter.DataUpdateCallBack() {
            @Override
            public void onDataUpdate(List<String> indexList) {
                // Each time the adapter's data changes, the section keys it reports replace the
                // side bar's labels.
                sideIndexBar.setData(indexList);
            }
        });
        return rootView;
    }

    private CityModule parseData() {
        // Assumes the fragment was made by newInstance; without arguments getArguments() returns
        // null and the next line throws NullPointerException.
        Bundle bundle = getArguments();
        String currentName = bundle.getString("current_city");
        String currentCid = bundle.getString("current_cid");
        boolean requestCityOnly = bundle.getBoolean(EXTRA_REQUEST_CITY_ONLY);
        City city = new City();
        city.cityName = currentName;
        city.cityCid = currentCid;
        // The cast requires the hosting activity to be an AppCompatActivity, otherwise it throws
        // ClassCastException.
        return new CityModule((AppCompatActivity) getActivity(), city, requestCityOnly);
    }

    private void initSearchView(ViewGroup rootView) {
        editTextInput = (EditText) rootView.findViewById(R.id.edt_search);
        imvClearInput = (ImageView) rootView.findViewById(R.id.imv_clear_input);
        imvClearInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with an empty string, which calls
                // presenter.filter(""), the same request initialize sends.
                editTextInput.setText(null);
                imvClearInput.setVisibility(View.GONE);
            }
        });

        editTextInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs on every character change with no delay, so typing "ab" sends two
                // requests, one for "a" and then one for "ab".
                presenter.filter(s.toString());
                imvClearInput.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public IRefreshPagePresenter<City> createRefreshPagePresenter() {
        // The presenter needs this reference before its first refresh succeeds, because
        // onRefreshSuccess calls back into the view.
        presenter.setView(this);
        return presenter;
    }

    @Override
    public IRefreshList createRefreshList() {
        refreshView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any drag or fling, meaning any non-idle state, hides the soft keyboard opened
                // for the search box.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    hideKeyBoard();
                }
            }
        });
        return refreshView;
    }

    @Override
    public IRefreshAdapter<City> createRefreshAdapter() {
        return adapter;
    }

    @Override
    public IRefreshEmptyViewPresenter.IRefreshEmptyView createEmptyView() {
        emptyView = new EmptyRefreshView(getContext());
        emptyView.setErrorImg(R.drawable.empty_message);
        emptyView.setErrorStr("没有城市记录");
        // Retry is off and onEmptyViewClick is empty, so tapping the empty state does nothing.
        emptyView.setCanRetry(false);
        return emptyView;
    }

    @Override
    protected void onEmptyViewClick() {

    }

    /**
     * Paging and pull-to-refresh are both disabled, so list data comes from the presenter's
     * requests rather than from list gestures.
     */
    @Override
    public boolean allowLoadMore() {
        return false;
    }

    @Override
    public boolean allowPullToRefresh() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.city_fragment_layout;
    }

    private void hideKeyBoard() {
        YdUtil.hideKeyboard(editTextInput);
    }

    public void showLoadingDialog() {
        // Any dialog still open is dismissed first, so at most one dialog is ever referenced and a
        // second call leaves none orphaned on screen.
        closeLoadingDialog();
        loadingDialog = new SimpleLoadingDialog(getActivity(), R.style.SimpleDialog);
        loadingDialog.show();
    }

    public void closeLoadingDialog() {
        // Does nothing when no dialog is open; the field is cleared so a repeated call is a no-op.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void filterGetResult(){
    }
}
