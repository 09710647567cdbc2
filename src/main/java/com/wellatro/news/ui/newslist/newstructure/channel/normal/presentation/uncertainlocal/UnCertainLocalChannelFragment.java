/*
 * Fragment that shows the uncertain-local-city screen. newInstance stores an
 * UnCertainLocalChannelData in the arguments. onCreateView injects the presenter, wires the views,
 * gives the presenter that data and itself, then triggers the city fetch; the fetch's success or
 * failure callback reconfigures the confirm button, city label and hint. Clicks on confirm and
 * manual-select go to the presenter's switchCity and selectCity, and the presenter is destroyed
 * along with the view.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.uncertainlocal;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.HipuBaseFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.uncertainlocal.DaggerUnCertainLocalChannelComponent;
import com.wellatro.news.ui.widgets.dialog.SimpleLoadingDialog;

import javax.inject.Inject;

public class UnCertainLocalChannelFragment extends HipuBaseFragment implements
        IUnCertainLocalChannelPresenter.IUnCertainLocalChannelView, View.OnClickListener {

    @Inject
    public UnCertainLocalChannelPresenter mPresenter;

    private TextView mConfirmSelect;
    private TextView mCityName;
    private TextView mSelectHint;

    private SimpleLoadingDialog loadingDialog;

    /**
     * The arguments bundle survives fragment recreation, so getDataFromArgs can read the data back
     * under the same key.
     */
    public static UnCertainLocalChannelFragment newInstance(UnCertainLocalChannelData data) {
        UnCertainLocalChannelFragment fragment = new UnCertainLocalChannelFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(UnCertainLocalChannelData.UNCERTAIN_LOCAL_DATA, data);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Injection must come before any use of mPresenter below, or the field is still null.
        DaggerUnCertainLocalChannelComponent.create().inject(this);

        View rootView = inflateView(inflater, container, R.layout.news_list_uncetain_city);
        LinearLayout mEmptyView = rootView.findViewById(R.id.empty_view);
        TextView mManualSelect = rootView.findViewById(R.id.select_manual);
        mConfirmSelect = rootView.findViewById(R.id.confirm);
        mCityName = rootView.findViewById(R.id.city);
        mSelectHint = rootView.findViewById(R.id.hint);

        mManualSelect.setOnClickListener(this);
        mEmptyView.setOnClickListener(this);

        // setData and setView must run before fetchCurrentCity, which reads data.currentCityName
        // and calls back into this view right away.
        mPresenter.setData(getDataFromArgs());
        mPresenter.setView(this);

        mPresenter.fetchCurrentCity();
        mPresenter.create();

        return rootView;
    }

    @Override
    public void onClick(View view) {
        // The confirm case sends the city text currently on screen, which
        // onCurrentCityNameFetchSuccess set.
        switch (view.getId()) {
            case R.id.confirm:
                mPresenter.switchCity(mCityName.getText().toString());
                break;
            case R.id.select_manual:
                mPresenter.selectCity();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCurrentCityNameFetchSuccess(String cityName) {
        // The confirm button gets its click listener only here, so it does nothing when the fetch
        // fails.
        mConfirmSelect.setOnClickListener(this);
        mCityName.setVisibility(View.VISIBLE);
        mCityName.setText(cityName);
        mSelectHint.setText(context().getString(R.string.current_location));
    }

    @Override
    public void onDestroyView() {
        // Destroying the presenter disposes its switch-location use case before the view is torn
        // down.
        mPresenter.destroy();
        super.onDestroyView();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        closeLoadingDialog();
    }

    @Override
    public void onCurrentCityNameFetchFailed() {
        // Hides the confirm button and city label, leaving only the hint and manual selection.
        mConfirmSelect.setVisibility(View.GONE);
        mCityName.setVisibility(View.GONE);
        mSelectHint.setText(getString(R.string.has_no_ip_location));
    }

    @Override
    public Context context() {
        return getActivity();
    }

    /**
     * Closing any open dialog first means repeated showLoading calls leave only one dialog shown
     * and referenced.
     */
    private void showLoadingDialog() {
        closeLoadingDialog();
        loadingDialog = new SimpleLoadingDialog(getContext(), R.style.SimpleDialog);
        loadingDialog.show();
    }

    private void closeLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Returns the data that newInstance stored under UNCERTAIN_LOCAL_DATA.
     */
    protected UnCertainLocalChannelData getDataFromArgs() {
        return (UnCertainLocalChannelData) getArguments().getSerializable(UnCertainLocalChannelData.UNCERTAIN_LOCAL_DATA);
    }
}
