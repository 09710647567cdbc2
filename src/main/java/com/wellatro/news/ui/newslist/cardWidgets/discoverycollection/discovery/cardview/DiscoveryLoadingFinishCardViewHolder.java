/*
 * The list-holder form of the loading-finish card. It inflates the same layout and makes a tap on
 * bottom_title_2 open the home page through a helper it creates itself.
 */
package com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.cardview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.action.DiscoveryLoadingFinishHelper;
import com.wellatro.news.ui.newslist.data.DiscoveryLoadingFinishCard;
import com.wellatro.terra.BaseViewHolder;

public class DiscoveryLoadingFinishCardViewHolder extends
        BaseViewHolder<DiscoveryLoadingFinishCard> implements View.OnClickListener{

    private DiscoveryLoadingFinishHelper mHelper;
    private TextView bottomTitleTwo;

    public DiscoveryLoadingFinishCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.discovery_load_finish);
        // The helper is assigned only here, so the null check in onClick always passes for this
        // holder.
        mHelper = new DiscoveryLoadingFinishHelper();

        bottomTitleTwo = (TextView) findViewById(R.id.bottom_title_2);
        bottomTitleTwo.setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(DiscoveryLoadingFinishCard data) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom_title_2:
                if (mHelper != null) {
                    // As in the view form, the context must be an Activity, or the cast throws.
                    mHelper.launchHomePage((Activity) v.getContext());
                }
                break;

        }
    }
}
