/*
 * Shows the bound City's cityName in the text view of its own row layout. Unlike the other city
 * rows, it registers no click listener and holds no helper.
 */
package com.wellatro.news.ui.settings.city.ui;

import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.City;
import com.wellatro.terra.BaseViewHolder;

public class CityIndexViewHolder extends BaseViewHolder<City> {
    private TextView indexName;

    public CityIndexViewHolder(ViewGroup parent) {
        super(parent, R.layout.city_index_layout);
        indexName = (TextView) findViewById(R.id.city_index);
    }

    @Override
    public void onBindViewHolder(City data) {
        indexName.setText(data.cityName);
    }
}
