/*
 * Shows one selectable city name. Each bind stores the City, and a tap on the row passes that
 * object to the helper's resetCity. After that, the row disables its own view.
 */
package com.wellatro.news.ui.settings.city.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.City;
import com.wellatro.terra.BaseViewHolder;

public class CityNameViewHolder extends BaseViewHolder<City> implements View.OnClickListener {
    private TextView cityName;
    private CityNameViewHolderHelper helper;
    private City city;

    public CityNameViewHolder(ViewGroup parent, CityNameViewHolderHelper helper) {
        super(parent, R.layout.city_name_layout);
        itemView.setOnClickListener(this);
        cityName = (TextView) findViewById(R.id.city_name);
        this.helper = helper;
    }

    @Override
    public void onBindViewHolder(City data) {
        // A click uses whatever City was bound last, so after a recycled holder is rebound, a tap
        // selects the new city.
        city = data;
        cityName.setText(data.cityName);
    }

    @Override
    public void onClick(View v) {
        helper.resetCity(city);
        itemView.setEnabled(false);
    }
}
