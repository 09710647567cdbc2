/*
 * Builds the quick-pick row: the GPS-detected city and up to three recent cities. Each bind reads
 * both from the CityHistoryConfig singleton rather than from the bound City. Every clickable view
 * carries its City as a view tag. onClick reads that tag, submits a report with a card id that
 * depends on whether the GPS view was tapped, and passes the city to the shared helper. The row
 * then disables its own view.
 */
package com.wellatro.news.ui.settings.city.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.wellatro.news.R;
import com.wellatro.news.data.City;
import com.wellatro.news.ui.settings.city.CityHistoryConfig;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.Report;
import com.wellatro.terra.BaseViewHolder;

import java.util.List;

public class CityLocationViewHolder extends BaseViewHolder<City> implements View.OnClickListener{
    private CityNameViewHolderHelper helper;
    private YdTextView gpsName;
    private LinearLayout gpsLayout;
    private YdTextView gpsLocation;
    private YdTextView historyLoactionName;
    private LinearLayout historyCityLayout;
    private YdTextView historyCity1;
    private YdTextView historyCity2;
    private YdTextView historyCity3;

    private City gpsCity;
    private List<City> historyCityList;

    public CityLocationViewHolder(ViewGroup parent, CityNameViewHolderHelper helper) {
        super(parent, R.layout.city_location_layout);
        itemView.setOnClickListener(this);
        this.helper = helper;

        gpsName = (YdTextView) findViewById(R.id.gpsName);
        gpsLayout = (LinearLayout) findViewById(R.id.gpsLayout);
        gpsLocation = (YdTextView) findViewById(R.id.gpsLocation);
        historyLoactionName = (YdTextView) findViewById(R.id.historyLoactionName);
        historyCityLayout = (LinearLayout) findViewById(R.id.historyCityLayout);
        historyCity1 = (YdTextView) findViewById(R.id.historyCity1);
        historyCity2 = (YdTextView) findViewById(R.id.historyCity2);
        historyCity3 = (YdTextView) findViewById(R.id.historyCity3);

        gpsLayout.setOnClickListener(this);
        historyCity1.setOnClickListener(this);
        historyCity2.setOnClickListener(this);
        historyCity3.setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(City data) {
        // The data argument is not used. The row's content depends only on the config, so
        // rebinding picks up any history change.
        gpsCity = CityHistoryConfig.getInstance().getGpsCity();
        // If there is no GPS city, or its name is empty, both the label and the layout are hidden
        // (GONE).
        if (gpsCity != null && !TextUtils.isEmpty(gpsCity.cityName)) {
            setGpsLayout(true);
            gpsLocation.setText(gpsCity.cityName);
            // onClick reads this tag back, so the GPS view always hands over the City object
            // fetched in this bind.
            gpsLayout.setTag(gpsCity);
        } else {
            setGpsLayout(false);
        }

        historyCityList = CityHistoryConfig.getInstance().getCity();
        if (historyCityList == null || historyCityList.size() == 0) {
            setHistoryCityLayout(false);
        } else {
            setHistoryCityLayout(true);
            // The loop covers exactly three children of historyCityLayout. Slot i gets entry i,
            // and entries past the third are never shown. For example, with two cities, slots 0
            // and 1 show them and slot 2 is set INVISIBLE.
            for (int i = 0; i < 3; i++) {
                YdTextView tv = (YdTextView) historyCityLayout.getChildAt(i);
                if (historyCityList.size() > i) {
                    tv.setText(historyCityList.get(i).cityName);
                    tv.setVisibility(View.VISIBLE);
                    tv.setTag(historyCityList.get(i));
                } else {
                    // INVISIBLE rather than GONE keeps the empty slot's space, so the filled slots
                    // keep their positions.
                    tv.setVisibility(View.INVISIBLE);
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Clicks on the GPS layout report card 6037. Every other click on a view using this
        // listener reports card 6038: the three history slots and the row itself.
        if (v == gpsLayout) {
            new Report.Builder(2502).page(5112).card(6037).submit();
        } else {
            new Report.Builder(2502).page(5112).card(6038).submit();
        }
        helper.resetCity((City) v.getTag());
        // Only itemView is disabled here. The child text views have their own enabled state.
        itemView.setEnabled(false);
    }

    private void setGpsLayout(boolean isShow) {
        gpsName.setVisibility(isShow ? View.VISIBLE : View.GONE);
        gpsLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void setHistoryCityLayout(boolean isShow) {
        historyLoactionName.setVisibility(isShow ? View.VISIBLE : View.GONE);
        historyCityLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
