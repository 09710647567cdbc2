/*
 * Drives the city picker: it loads and filters the city list through CityRefreshPresenter and acts
 * on the city the user picks. It is built with the current city and the request-only flag and
 * registers itself for refresh results. It must be given its fragment through setView before the
 * first load finishes. initialize loads with an empty filter and filter reloads with the typed
 * text; each success may fill in the current city's id by name. A picked city is returned to the
 * calling activity, ignored as already booked, or sent to the server as a location switch before
 * the home screen opens.
 */
package com.wellatro.news.ui.settings.city.presentation;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.wellatro.apidatasource.api.BaseBean;
import com.wellatro.apidatasource.api.channel.ChannelApi;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.listener.ApiListenerWrapper;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.City;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.local.LocalChannelPresenter;
import com.wellatro.news.ui.settings.city.domain.CityRequest;
import com.wellatro.news.ui.settings.city.domain.CityResponse;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshPagePresenter;
import com.wellatro.thor.presentation.RefreshPresenter;
import com.wellatro.thor.presentation.RefreshView;

import java.util.List;

import javax.inject.Inject;

@RefreshScope
public class CityPresenter implements IRefreshPagePresenter<City>, RefreshPresenter.OnRefreshCompleteListener<City, CityResponse> {
    private AppCompatActivity context;
    private RefreshView<City> refreshView;
    /**
     * The current city's id may start out empty, in which case onRefreshSuccess looks it up by
     * name.
     */
    private String currentCityName;
    private String currentCityCid;
    private CityFragment view;
    private CityRefreshPresenter refreshPresenter;
    private boolean requestCityOnly;

    @Inject
    public CityPresenter(CityRefreshPresenter refreshPresenter, AppCompatActivity context, City currentCity, boolean requestCityOnly) {
        this.refreshPresenter = refreshPresenter;
        // Registers this presenter as the refresh-complete listener, which is how onRefreshSuccess
        // and onRefreshFail receive results.
        this.refreshPresenter.addOnRefreshCompleteListener(this);
        this.context = context;
        this.requestCityOnly = requestCityOnly;
        this.currentCityCid = currentCity.cityCid;
        this.currentCityName = currentCity.cityName;
    }

    public void setView(CityFragment view) {
        this.view = view;
    }

    @Override
    public void bindRefreshViewToPresenter(RefreshView<City> refreshView) {
        refreshPresenter.setView(refreshView);
        this.refreshView = refreshView;
    }

    @Override
    public void updateData() {

    }

    @Override
    public void clickRefresh() {

    }

    @Override
    public void initialize() {
        // Starts with an empty filter string, the same request filter sends when the search box is
        // cleared.
        refreshPresenter.refreshDataWithRequest(new CityRequest(""));
    }

    @Override
    public void create() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return context;
    }

    @Override
    public void onRefreshSuccess(CityResponse cityResponse) {
        // Null or empty results stop here without touching the view, so filterGetResult is not
        // called for them.
        if(cityResponse == null || null == cityResponse.itemList){
            return;
        }
        if(cityResponse.itemList.isEmpty()){
            return;
        }
        // The lookup runs only while the id is unknown and a name is known. For a current name "B"
        // and a list [A(1), B(2)], the id becomes 2. The loop has no break, so with duplicate
        // names the last match wins, and once the id is set it is never looked up again.
        if(TextUtils.isEmpty(currentCityCid) && !TextUtils.isEmpty(currentCityName))
        {
            for (int i = 0; i < cityResponse.itemList.size(); i++){
                City city = cityResponse.itemList.get(i);
				if(TextUtils.equals(currentCityName, city.cityName))
                {
                    currentCityCid = city.cityCid;
                }
            }
        }
        // view is set by CityFragment.createRefreshPagePresenter; a success arriving before
        // setView would throw NullPointerException.
        view.filterGetResult();
    }

    @Override
    public void onRefreshFail(Throwable throwable) {

    }

    public void filter(String filterText) {
        // Every call sends a new request without the pull-to-refresh animation; the search box
        // calls this on each text change.
        refreshPresenter.refreshWithoutPullAnimation(new CityRequest(filterText));
    }

    public void switchCity(City city) {
        // A null city or one without a name is ignored, but an empty id is let through.
        if (null == city || TextUtils.isEmpty(city.cityName)) {
            return;
        }

        // The picked city is wrapped as a channel of type "local" whose fromId is the city id.
        // That channel is used both for the result extras and for the booking check.
        Channel channel = new Channel();
        channel.name = city.cityName;
        channel.fromId = city.cityCid;
        channel.type = "local";

        // In request-only mode nothing is sent to the server or cached. The channel and city go
        // back to the caller as RESULT_OK extras "channel" and "new_city", and the activity
        // closes.
        if (requestCityOnly) {
            Intent intent = new Intent();
            intent.putExtra("channel", channel);
            intent.putExtra("new_city", city);
            context.setResult(Activity.RESULT_OK, intent);
            context.finish();
            return;
        }

        if (GroupDataManager.getInstance().isChannelBooked(channel)) {//绑定城市重复
            context.finish();
        } else {
            _switchCity(city);
        }
    }

    private void _switchCity(City city) {
        // The old id is read before anything changes, so the cache and the server both receive the
        // city being left.
        String oldCityCid = currentCityCid;
        // These cache writes happen before the request is sent, so they are in place whether or
        // not it succeeds.
        CacheUtil.setLocationSwitched(true);
        CacheUtil.setLastLocationSwitchedChannel(oldCityCid); // channelId
        CacheUtil.setLastLocationSwitchedTime(System.currentTimeMillis());
        ApiGenerator.createApi(ChannelApi.class).swithLocation(oldCityCid, city.cityCid, city.cityName, "")
                .compose(ApiDispatcher.applyObserveOnMainThreadWithDefaultRetry(context))
                .subscribe(new ApiListenerWrapper<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        // Scans the current group's channels for one whose id equals
                        // currentCityCid. A match sets the local-channel changed flag, calls
                        // checkUserData(true) and stops the loop; a null list skips the scan.
                        List<Channel> channels = GroupDataManager.getInstance().getGroupChannelList(CommonBusinessModule.getInstance().currentGroupId);
                        if (null != channels) {
                            for (int i = 0; i < channels.size(); i++) {
                                Channel channel = channels.get(i);
                                if (channel.id.equals(currentCityCid)) {
                                    LocalChannelPresenter.isCityChanged = true;
                                    GroupDataManager.getInstance().checkUserData(true);
                                    break;
                                }
                            }
                        }
                        ReportProxy.logEvent(context, "resetCitySuccess");
                        new Report.Builder(3075).submit();

                        // After reporting the success, this opens the home activity on the channel
                        // for currentCityCid and closes this screen.
                        NavibarHomeActivity.launchToChannel(context, currentCityCid, true);
                        context.finish();
                    }

                    @Override
                    public void onFail(Throwable throwable){
                        // On failure the screen stays open; the code only logs an event and shows
                        // a network error prompt.
                        ReportProxy.logEvent(context, "resetCityFailed");
                        CustomizedToastUtil.showPrompt(ResourceUtil.getString(R.string.network_error), false);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}
